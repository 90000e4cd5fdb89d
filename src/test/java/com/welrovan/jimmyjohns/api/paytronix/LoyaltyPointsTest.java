/*
 * Runs one loyalty round trip through OrderingService against BackendServer: register and sign in
 * a new user, submit a pickup order, check the points it earned, spend them on the cheapest
 * catalog reward, then apply that reward to a second order. The steps must run in this order,
 * because each one passes the Customer returned by the previous call on to the next. The order
 * helper builds each pickup order the same way.
 */
package com.welrovan.jimmyjohns.api.paytronix;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.network.OrderingService;
import app.resources.AppContext;
import app.session.ApiConfig;
import server.BackendServer;

/** The loyalty API as the app reaches it (OrderingService's PaytronixRestClient), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoyaltyPointsTest {

    @Test
    public void pointsFromAnOrderBuyARewardThatTheNextOrderTakesOff() {
        BackendServer.shared();
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        OrderingService.initialize(ApiConfig.getInstance());
        OrderingService service = OrderingService.getInstance();
        // nanoTime keeps the email unique, so createUser never meets an account left by an earlier
        // run on the shared server.
        String email = "points" + System.nanoTime() + "@example.com";
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email(email).phoneNumber("5555550100").build();
        service.createUser(contact, "secret-pass-1", null).blockingFirst();
        Customer customer = service.authenticate(email, "secret-pass-1", null).blockingFirst();
        Store store = service.getRestaurantById("1001").blockingFirst();

        Order order = order(service, store, customer, "102", 2);
        service.submitOrder(customer, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst();
        customer = service.getRewardsInfoForCustomer(customer).blockingFirst();
        int points = customer.getRewardsInfo().getPoints();
        // Points are floor((subtotal - discount) * 10); a subtotal of 15.49 with no discount gives
        // floor(154.9) = 154.
        assertEquals((int) Math.floor((order.getLedger().getSubtotal() - order.getLedger().getDiscount()) * 10), points);

        // The comparator subtracts point costs to find the cheapest entry; it throws if the
        // catalog is empty.
        UnclaimedReward cheapest = Collections.min(customer.getRewardsInfo().getCatalog(), (a, b) -> a.getPointsCost() - b.getPointsCost());
        customer = service.purchaseReward(customer, cheapest).blockingFirst();
        // The purchase returns a customer whose balance has dropped by exactly the reward's cost.
        assertEquals(points - cheapest.getPointsCost(), (int) customer.getRewardsInfo().getPoints());
        // The bought reward is the first in the rewards list, and its id equals the catalog
        // entry's redemption id.
        assertEquals(cheapest.getRedemptionId(), customer.getRewardsInfo().getRewards().get(0).getId());

        Order cookie = order(service, store, customer, "203", 1);
        cookie = service.addRewardToOrder(cookie, store, customer.getRewardsInfo().getRewards().get(0), customer).blockingFirst();
        // The applied reward discounts the one-item order by its whole subtotal, within half a
        // cent.
        assertEquals(cookie.getLedger().getSubtotal(), cookie.getLedger().getDiscount(), 0.005);
    }

    /**
     * Starts a pickup order at the store for the customer, then adds quantity of itemId with no
     * options; the returned order is the one after adding, so its ledger includes the item.
     */
    private static Order order(OrderingService service, Store store, Customer customer, String itemId, int quantity) {
        StartedOrderWrapper started = service.startPickupWithReward(store, customer, null, null).blockingFirst();
        OrderItem item = new OrderItem.Builder().menuItemId(itemId).quantity(quantity).selectedOptions(Collections.emptyList()).build();
        return service.addItemsToOrder(started.getOrder(), started.getStore(), Collections.singletonList(item), null).blockingFirst();
    }
}
