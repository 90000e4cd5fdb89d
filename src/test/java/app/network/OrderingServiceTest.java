/*
 * Drives OrderingService against the shared BackendServer. One test follows a guest pickup order
 * from store lookup through pricing, submission and status tracking. The other covers an account's
 * creation, sign-in, rewards lookup, a refused reward purchase and a refused password. Every call
 * returns a stream read with blockingFirst, so each step waits for the server's answer and a
 * failure surfaces as a thrown exception. setUp prepares the server, the application context and
 * the service before each test.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.ErrorMapper;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;
import app.session.ApiConfig;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderingServiceTest {
    private OrderingService service;

    @Before
    public void setUp() {
        // The return value is unused; the call is made for its effect before the service is
        // initialized.
        BackendServer.shared();
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // Each test initializes the service again with the ApiConfig singleton before taking the
        // instance.
        OrderingService.initialize(ApiConfig.getInstance());
        service = OrderingService.getInstance();
    }

    /**
     * Builds the contact used both for guest submission and for account creation; only the email
     * varies, so each new account can get its own address.
     */
    private static ContactInfo contact(String email) {
        return new ContactInfo.Builder().firstName("Pat").lastName("Lee").email(email).phoneNumber("5555550100").build();
    }

    @Test
    public void guestPickupOrderIsPricedSubmittedAndTracked() {
        Store store = service.getRestaurantById("1001").blockingFirst();
        assertFalse(store.getBusinessHours().isEmpty());
        // With every trailing argument null, the started order is a plain pickup, as the order
        // type check below confirms.
        StartedOrderWrapper started = service.startPickupWithReward(store, null, null, null).blockingFirst();
        assertEquals(OrderType.PICKUP, started.getOrder().getOrderType());
        assertFalse(started.getMenu().getDisplayableSandwichMenuItemSections(null).isEmpty());

        // Quantity 2 of menu item 101 with an empty option list; the ledger below must price it
        // above zero.
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(2).selectedOptions(Collections.emptyList()).build();
        Order order = service.addItemsToOrder(started.getOrder(), started.getStore(), Collections.singletonList(item), null)
                .blockingFirst();
        double subtotal = order.getLedger().getSubtotal();
        assertTrue(subtotal > 0);
        // The ledger must add up within half a cent: for example a subtotal of 10.00 and tax of
        // 0.80 must give a total between 10.795 and 10.805, the tolerance absorbing double
        // rounding.
        assertEquals(subtotal + order.getLedger().getTax(), order.getLedger().getTotal(), 0.005);

        // A guest checkout with no customer, the NEW start method and Cash payment; the Pair's
        // second value is the recent order whose id the status lookup uses.
        Pair<Order, RecentOrder> placed = service.submitOrder(null, order, contact("guest@example.com"),
                StartOrderMethod.NEW, new Cash(), null).blockingFirst();
        RecentOrder status = service.getOrderStatus(placed.second.getId()).blockingFirst();
        assertEquals(placed.second.getId(), status.getId());
        assertNotNull(status.getStatus());
        // The tracked order carries the same total that was submitted, within the same half-cent
        // tolerance.
        assertEquals(order.getLedger().getTotal(), status.getLedger().getTotal(), 0.005);
    }

    @Test
    public void newAccountSignsInToOrderingAndRewardsAndAWrongPasswordIsRefused() {
        // nanoTime makes the address unique, so repeated runs against the same server never reuse
        // an account created earlier.
        String email = "pat" + System.nanoTime() + "@example.com";
        Customer created = service.createUser(contact(email), "secret-pass-1", null).blockingFirst();
        assertTrue(created.isAuthenticated());

        Customer signedIn = service.authenticate(email, "secret-pass-1", null).blockingFirst();
        assertTrue(signedIn.isAuthenticated());
        // Signing in again yields the token the creation returned, so the new account was already
        // signed in when it was created.
        assertEquals(created.getAuthToken(), signedIn.getAuthToken());
        assertEquals("Pat", signedIn.getContactInfo().getFirstName());

        Customer rewards = service.getRewardsInfoForCustomer(signedIn).blockingFirst();
        // A new account starts at zero points, with a catalog of three rewards.
        assertEquals(Integer.valueOf(0), rewards.getRewardsInfo().getPoints());
        assertEquals(3, rewards.getRewardsInfo().getCatalog().size());
        try {
            // Buying the first catalog entry with zero points must throw the API's exception type
            // straight out of blockingFirst; only the start of its message is checked.
            service.purchaseReward(rewards, rewards.getRewardsInfo().getCatalog().get(0)).blockingFirst();
            fail("no points, no reward");
        } catch (JimmyJohnsException e) {
            assertTrue(e.getMessage().startsWith("Not enough points"));
        }

        try {
            service.authenticate(email, "wrong-pass", null).blockingFirst();
            fail("a wrong password must fail");
        } catch (RuntimeException e) {
            // Here the failure is caught as a RuntimeException, so ErrorMapper converts it into
            // the API's exception type before the user-facing message is read.
            JimmyJohnsException error = ErrorMapper.fromThrowable(e);
            assertEquals("The email address or password is incorrect", error.getMessage());
        }
    }
}
