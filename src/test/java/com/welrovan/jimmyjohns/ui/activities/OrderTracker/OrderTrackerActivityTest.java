package com.welrovan.jimmyjohns.ui.activities.OrderTracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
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
import app.network.OrderingService;

/** Job 5.2: the tracker opened for a received order shows it, and a pushed ready update moves it on. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackerActivityTest {

    @Test
    public void showsTheOrderStateAndFollowsPushedUpdates() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email("pat@example.com").phoneNumber("5555550100").build();
        RecentOrder placed = ((Pair<Order, RecentOrder>) service.submitOrder(null, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst()).second;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTrackerActivity.class)
                .putExtra("ShowOptInCheckbox", true).putExtra("OrderTrackerUpdate", new OrderTrackerUpdate(placed.getId(), null,
                        Collections.singletonList(new OrderTrackerStatus(LocalDateTime.now(), OrderTrackerState.RECEIVED)), OrderType.PICKUP));
        OrderTrackerActivity activity = Robolectric.buildActivity(OrderTrackerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTrackerBinding binding = activity.getBinding();
        assertEquals(activity.getString(R.string.orderReceivedStatus), binding.thirdLabel.getText().toString());

        OrderTrackerUpdate ready = new OrderTrackerUpdate(placed.getId(), null, Arrays.asList(
                new OrderTrackerStatus(LocalDateTime.now(), OrderTrackerState.RECEIVED),
                new OrderTrackerStatus(LocalDateTime.now(), OrderTrackerState.READY_FOR_PICKUP)), OrderType.PICKUP);
        EventBus.getDefault().postSticky(new OrderTrackerNotificationEvent("Ready", ready));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.readyForPickupStatus), binding.thirdLabel.getText().toString());
        assertEquals(View.GONE, binding.checkBox.getVisibility());
    }
}
