/*
 * Places a real order through OrderingService and checks that the account screen's order history
 * lists it and opens its details. The test creates a customer, starts a pickup order, adds one
 * item and submits it with cash, blocking on each service call. It then puts the customer into the
 * session so the history screen loads that account. The list fills asynchronously, so the test
 * pumps the main looper until a row appears before clicking it.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.screens.OrderDetails.OrderDetailsFragment;

import java.time.Duration;
import java.util.Collections;

import app.network.OrderingService;
import app.session.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;

/** The signed-in customer's past order is listed and opens its details. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryFragmentTest {

    /**
     * Logs the created customer out and clears any order and store so the singleton session does
     * not carry into later tests.
     */
    @After
    public void signOutAndClearTheOrder() {
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void listsThePlacedOrderAndOpensItsDetails() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        // A nanoTime-based email gives each run a fresh account, so creating the user does not
        // clash with one made by an earlier run.
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email("h" + System.nanoTime() + "@example.com").phoneNumber("5555550100").build();
        Customer customer = service.createUser(contact, "secret-pass-1", null).blockingFirst();
        Store store = service.getRestaurantById("1001").blockingFirst();
        // startPickupWithReward emits a wrapper and getOrder takes the order from it; the variable
        // is then reassigned to what addItemsToOrder returns, so the submitted order carries the
        // item.
        Order order = service.startPickupWithReward(store, customer, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        service.submitOrder(customer, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst();
        // The session customer is set only after the order is submitted, so the order is already
        // placed when the history screen starts.
        SessionManager.getInstance().setCustomer(customer);

        // Both the start mode and the finish mode are ORDER_HISTORY, so the account activity opens
        // straight on the history screen.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createStartIntent(
                RuntimeEnvironment.getApplication(), AccountPresenter.StartMode.ORDER_HISTORY, AccountPresenter.FinishMode.ORDER_HISTORY)).setup().get();
        ListView list = activity.findViewById(R.id.orderHistoryListView);
        // The list has header views, so its adapter is a HeaderViewListAdapter and the data count
        // comes from the wrapped adapter. Each round advances the main looper by 50 ms and sleeps
        // 20 ms of real time so background results can post back. After 100 rounds, about two
        // seconds of sleeping, the loop gives up and the assertion below fails.
        for (int i = 0; i < 100 && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        // Header rows come first, so the first order row is at position getHeaderViewsCount();
        // getView builds that row and performClick runs its click listener directly, with no
        // layout pass.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the fragment transaction started by the click run, after which the
        // details fragment is among the activity's fragments.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderDetailsFragment));
    }
}
