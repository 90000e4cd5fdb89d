/*
 * Places a guest cash pickup order through PlacedOrders and opens OrderConfirmationActivity with
 * that order and with attributes that RoktAttributesFactory builds from the session and the order.
 * One test checks that formOptionsTitle shows the confirmation number and that arOrderButton is
 * visible. It also checks that itemDetailsContainer starts AccountActivity in CREATE_ACCOUNT mode.
 * The other two tests flip the isAgeCheckbox tracker switch from each starting state and wait for
 * the reply message view to appear.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderConfirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.utils.NotificationChannels;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ItemDetailBinding;
import app.raltetia.RoktAttributesFactory;
import app.resources.ResourceIds;
import app.session.SessionManager;
import permissions.PermissionType;

/** The confirmation of a guest pickup order shows its number and check-in, and offers an account. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationActivityTest {

    /**
     * The whole order travels under the confirmation_number key, alongside rokt_attributes; idling
     * afterwards runs the work the activity posts while it starts.
     */
    private static OrderConfirmationActivity confirm(RecentOrder placed) {
        OrderConfirmationActivity activity = Robolectric.buildActivity(OrderConfirmationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmationActivity.class).putExtra("confirmation_number", placed)
                        .putExtra("rokt_attributes", RoktAttributesFactory.INSTANCE.createAttributes(SessionManager.getInstance(), placed))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheOrderAndOffersAnAccount() throws Exception {
        RecentOrder placed = PlacedOrders.guestPickup();

        OrderConfirmationActivity activity = confirm(placed);
        ItemDetailBinding binding = activity.getBinding();
        // The test uses contains, so the label may carry other text around the number.
        assertTrue(binding.formOptionsTitle.getText().toString().contains(placed.getConfirmationNumber()));
        assertEquals(View.VISIBLE, binding.arOrderButton.getVisibility());

        binding.itemDetailsContainer.performClick();
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // The start mode travels as a serializable extra under EXTRA_ACCOUNT_START_MODE.
        assertEquals(AccountPresenter.StartMode.CREATE_ACCOUNT, account.getSerializableExtra("EXTRA_ACCOUNT_START_MODE"));
    }

    /** The app's FirebaseMessaging hands over the device's token, and the order is tracked. */
    @Test
    public void theTrackerSwitchTurnsTrackingOn() throws Exception {
        // Turns off the order-tracker push permission before the screen opens, so the switch
        // starts unchecked and the click subscribes.
        NotificationChannels.setEnabled(null, PermissionType.PUSH_ORDER_TRACKER, false);
        OrderConfirmationActivity activity = confirm(PlacedOrders.guestPickup());
        activity.getBinding().isAgeCheckbox.performClick();

        assertEquals(activity.getString(R.string.orderTrackingSubscribed), message(activity).getText().toString());
        assertTrue(activity.getBinding().isAgeCheckbox.isChecked());
    }

    /** With push on (the default) the order is placed tracked, so the switch, shown on, turns tracking off. */
    @Test
    public void theTrackerSwitchTurnsTrackingOff() throws Exception {
        OrderConfirmationActivity activity = confirm(PlacedOrders.guestPickup());
        // Guard: with the setting left at its default, the switch starts checked, which is what
        // makes the click an unsubscribe.
        assertTrue(activity.getBinding().isAgeCheckbox.isChecked());
        activity.getBinding().isAgeCheckbox.performClick();

        assertEquals(activity.getString(R.string.orderTrackingUnsubscribed), message(activity).getText().toString());
        assertFalse(activity.getBinding().isAgeCheckbox.isChecked());
    }

    /** The answer to the switch, once the calls come back to the main thread. */
    private static TextView message(OrderConfirmationActivity activity) throws InterruptedException {
        TextView message = null;
        // Polls for up to 10,000 ms in 20 ms steps and drains the main looper on each pass,
        // because the reply arrives from other threads. If the view never appears, null is
        // returned and the caller's getText throws NullPointerException, which fails the test.
        for (long end = System.currentTimeMillis() + 10_000; message == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            message = activity.findViewById(ResourceIds.messageText);
        }
        return message;
    }
}
