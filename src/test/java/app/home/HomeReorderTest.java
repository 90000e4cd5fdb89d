/*
 * Places a real order against the shared backend, then checks that the Home tab's reorder button
 * rebuilds that order as a new basket and opens checkout. Setup signs up a new customer, starts a
 * pickup order at a store, adds two of one item and submits it with cash, then clears the basket
 * and keeps the customer signed in. Main-looper idling alternates with short sleeps in two polling
 * loops while backend work completes.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;
import app.session.SessionManager;

/** Reordering a recent order from home builds a new basket of its items and opens the bag. */
@RunWith(RobolectricTestRunner.class)
public class HomeReorderTest {

    @After
    public void signOutAndClearTheOrder() {
        // Logging out alone would leave the rebuilt basket and store in the singleton session, so
        // both are cleared for the next test.
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void reorderBuildsABasketFromThePastOrder() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email("r" + System.nanoTime() + "@example.com").phoneNumber("5555550100").build();
        Customer customer = service.createUser(contact, "secret-pass-1", null).blockingFirst();
        Store store = service.getRestaurantById("1001").blockingFirst();
        // Only the order is taken from the pickup result; the other arguments are passed as null.
        Order order = service.startPickupWithReward(store, customer, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(2).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        // Submitting is what turns this into a past order that Home can offer for reordering.
        service.submitOrder(customer, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst();
        SessionManager session = SessionManager.getInstance();
        // Clears the basket the submission left in the session, so the reorder has to build it
        // again, while the customer stays signed in.
        session.clearOrderAndStore();
        session.setCustomer(customer);

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        View reorder = null;
        // Polls for at most 100 rounds of 100 ms of looper time plus a 20 ms real sleep, giving
        // about 12 seconds of real time for the recent-order card to appear.
        for (int i = 0; i < 100 && reorder == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets work on background threads progress, which advancing the looper
            // clock alone does not.
            Thread.sleep(20);
            reorder = activity.findViewById(com.jimmyjohns.R.id.starCardStarButton);
        }
        // Fails with a readable message if polling ran out, rather than throwing a
        // NullPointerException on the click.
        assertNotNull("no recent order shown", reorder);
        reorder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is open all day (stores.json) on its own date, which can be behind the device's.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG"));

        Intent next = null;
        // Building the basket takes several backend calls, so the launch of the next screen is
        // polled the same way.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        // The order cache records that the basket came from a repeated order rather than a new
        // one.
        assertEquals(StartOrderMethod.REPEAT_ORDER, session.getOrderCache().getStartOrderMethod());
        assertEquals(2, session.getOrder().getOrderItems().get(0).getQuantity());
        // The rebuilt basket is priced again, so the subtotals are compared as doubles within
        // 0.001.
        assertEquals(order.getLedger().getSubtotal(), session.getOrder().getLedger().getSubtotal(), 0.001);
    }
}
