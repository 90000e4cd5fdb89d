/*
 * Opens OrderTrackerActivity for a freshly placed guest pickup, with an update that holds only
 * RECEIVED and with the opt-in checkbox flag set, and checks that the third label shows the
 * received status. It then posts a sticky OrderTrackerNotificationEvent carrying RECEIVED followed
 * by READY_FOR_PICKUP for the same order id. It expects the label to show the ready status and the
 * checkbox to be gone.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderTracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.ui.activities.OrderConfirmation.PlacedOrders;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;

import org.threeten.bp.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.OrderTrackerBinding;

/** The tracker opened for a received order shows it, and a pushed ready update moves it on. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackerActivityTest {

    @Test
    public void showsTheOrderStateAndFollowsPushedUpdates() {
        RecentOrder placed = PlacedOrders.guestPickup();

        // The update carries the placed order's id, a null second argument, and a single RECEIVED
        // status stamped with the current time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTrackerActivity.class)
                .putExtra("ShowOptInCheckbox", true).putExtra("OrderTrackerUpdate", new OrderTrackerUpdate(placed.getId(), null,
                        Collections.singletonList(new OrderTrackerStatus(LocalDateTime.now(), OrderTrackerState.RECEIVED)), OrderType.PICKUP));
        OrderTrackerActivity activity = Robolectric.buildActivity(OrderTrackerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTrackerBinding binding = activity.getBinding();
        assertEquals(activity.getString(R.string.orderReceivedStatus), binding.thirdLabel.getText().toString());

        // The list keeps RECEIVED first and READY_FOR_PICKUP last.
        OrderTrackerUpdate ready = new OrderTrackerUpdate(placed.getId(), null, Arrays.asList(
                new OrderTrackerStatus(LocalDateTime.now(), OrderTrackerState.RECEIVED),
                new OrderTrackerStatus(LocalDateTime.now(), OrderTrackerState.READY_FOR_PICKUP)), OrderType.PICKUP);
        // postSticky keeps the event on the default bus for subscribers that register later as
        // well; idling then runs main-thread delivery before the label is read.
        EventBus.getDefault().postSticky(new OrderTrackerNotificationEvent("Ready", ready));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.readyForPickupStatus), binding.thirdLabel.getText().toString());
        // The opt-in checkbox, requested by the ShowOptInCheckbox extra, is expected to be hidden
        // once the order is ready.
        assertEquals(View.GONE, binding.checkBox.getVisibility());
    }
}
