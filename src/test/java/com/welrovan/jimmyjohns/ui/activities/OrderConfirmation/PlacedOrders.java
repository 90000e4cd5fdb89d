/*
 * Builds one placed order by chaining OrderingService calls, waiting on each with blockingFirst.
 * It looks up store 1001, starts a pickup there, and adds one of item 101 with no options. It then
 * submits the order with a contact and Cash. submitOrder's result is cast to a Pair whose second
 * element is the RecentOrder the tests use.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderConfirmation;

import android.util.Pair;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import java.util.Collections;
import app.network.OrderingService;

/** A guest's cash pickup order of one item at store 1001, placed on the stand-in (confirmation, tracker, details tests). */
public final class PlacedOrders {

    private PlacedOrders() {
    }

    @SuppressWarnings("unchecked")
    public static RecentOrder guestPickup() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email("pat@example.com").phoneNumber("5555550100").build();
        // The cast is unchecked, hence the @SuppressWarnings; a result of any other type would
        // throw ClassCastException here.
        return ((Pair<Order, RecentOrder>) service.submitOrder(null, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst()).second;
    }
}
