package com.welrovan.jimmyjohns.ui.activities.RecentOrderDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ItemDetailsBinding;
import app.checkin.CheckInFragment;
import app.network.OrderingService;

/** Job 5.4: a placed pickup order shows its details and checking in tells the store. */
@RunWith(RobolectricTestRunner.class)
public class RecentOrderDetailsActivityTest {

    @Test
    public void showsThePlacedOrderAndChecksIn() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email("pat@example.com").phoneNumber("5555550100").build();
        RecentOrder placed = ((Pair<Order, RecentOrder>) service.submitOrder(null, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst()).second;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentOrderDetailsActivity.class).putExtra("EXTRA_RECENT_ORDER", placed);
        RecentOrderDetailsActivity activity = Robolectric.buildActivity(RecentOrderDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckInFragment fragment = (CheckInFragment) activity.getSupportFragmentManager().findFragmentByTag(CheckInFragment.class.getName());
        ItemDetailsBinding binding = ItemDetailsBinding.bind(fragment.requireView());
        assertEquals(1, binding.detailsContainer.getChildCount());
        StarButton checkIn = binding.starButton;
        assertEquals(View.VISIBLE, checkIn.getVisibility());

        checkIn.performClick();
        for (int i = 0; i < 100 && checkIn.getText().equals(activity.getString(com.jimmyjohns.R.string.arrival_check_in)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(CustomerArrivalStatus.ARRIVED, service.getOrderStatus(placed.getId()).blockingFirst().getCustomerArrivalStatus());
        assertFalse(checkIn.isEnabled());
    }
}
