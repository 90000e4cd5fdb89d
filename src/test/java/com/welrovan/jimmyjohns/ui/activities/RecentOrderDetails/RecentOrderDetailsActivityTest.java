/*
 * Opens RecentOrderDetailsActivity with a freshly placed guest pickup as EXTRA_RECENT_ORDER and
 * inspects the CheckInFragment it adds, which is found by its class name used as a tag and bound
 * with ItemDetailsBinding. The first test clicks the check-in star button and waits for its label
 * to change. It then checks through OrderingService that the order's arrival status is ARRIVED and
 * that the button is disabled. The second test checks the toolbar title and which rows are visible
 * or gone.
 */
package com.welrovan.jimmyjohns.ui.activities.RecentOrderDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.ui.activities.OrderConfirmation.PlacedOrders;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ItemDetailsBinding;
import app.checkin.CheckInFragment;
import app.network.OrderingService;

/** A placed pickup order shows its details and checking in tells the store. */
@RunWith(RobolectricTestRunner.class)
public class RecentOrderDetailsActivityTest {

    @Test
    public void showsThePlacedOrderAndChecksIn() throws Exception {
        RecentOrder placed = PlacedOrders.guestPickup();
        OrderingService service = OrderingService.getInstance();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentOrderDetailsActivity.class).putExtra("EXTRA_RECENT_ORDER", placed);
        RecentOrderDetailsActivity activity = Robolectric.buildActivity(RecentOrderDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckInFragment fragment = (CheckInFragment) activity.getSupportFragmentManager().findFragmentByTag(CheckInFragment.class.getName());
        // The fragment's root view is bound only after idling, because requireView throws if the
        // fragment has no view yet.
        ItemDetailsBinding binding = ItemDetailsBinding.bind(fragment.requireView());
        // One child in detailsContainer: the placed order holds a single item line.
        assertEquals(1, binding.detailsContainer.getChildCount());
        StarButton checkIn = binding.starButton;
        assertEquals(View.VISIBLE, checkIn.getVisibility());

        checkIn.performClick();
        // Polls up to 100 times, advancing the looper by 50 ms and sleeping 20 ms each round,
        // while the button still shows arrival_check_in. A changed label is taken to mean the
        // check-in call has returned.
        for (int i = 0; i < 100 && checkIn.getText().equals(activity.getString(com.jimmyjohns.R.string.arrival_check_in)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The arrival status is read back from OrderingService rather than from the screen, so the
        // assertion checks the order's recorded state.
        assertEquals(CustomerArrivalStatus.ARRIVED, service.getOrderStatus(placed.getId()).blockingFirst().getCustomerArrivalStatus());
        assertFalse(checkIn.isEnabled());
    }

    /** The screen is titled "Check in" and shows only the rows the fragment fills. */
    @Test
    public void titledCheckInAndShowsOnlyTheRowsItFills() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentOrderDetailsActivity.class).putExtra("EXTRA_RECENT_ORDER", PlacedOrders.guestPickup());
        RecentOrderDetailsActivity activity = Robolectric.buildActivity(RecentOrderDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.jimmyjohns.R.string.check_in_label), activity.getToolbar().getTitle().toString());
        ItemDetailsBinding binding = ItemDetailsBinding.bind(activity.getSupportFragmentManager().findFragmentByTag(CheckInFragment.class.getName()).requireView());
        // detailText, quantityText and detailsContainer must be VISIBLE, and the five rows below
        // must be GONE rather than INVISIBLE, so they take up no space.
        for (View filled : new View[] {binding.detailText, binding.quantityText, binding.detailsContainer}) {
            assertEquals(View.VISIBLE, filled.getVisibility());
        }
        for (View unfilled : new View[] {binding.nameText, binding.priceText, binding.totalText, binding.noteText, binding.statusText}) {
            assertEquals(View.GONE, unfilled.getVisibility());
        }
    }
}
