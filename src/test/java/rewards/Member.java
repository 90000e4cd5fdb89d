/*
 * Set-up helpers for the rewards tests. Every call goes through the OrderingService singleton and
 * blocks on it. Each result is stored in the SessionManager, so screens opened afterwards see a
 * signed-in customer. signIn or signInVisitsMember must run before order, because order reads its
 * customer back from the session.
 */
package rewards;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;

import android.os.Looper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import app.network.OrderingService;
import app.session.SessionManager;

/** Test set-up: a new account on the backend stand-in, its rewards loaded, signed in to the session. */
public final class Member {

    public static Customer signIn() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        // System.nanoTime makes each e-mail distinct, so every call registers a new account.
        String email = "member" + System.nanoTime() + "@example.com";
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email(email).phoneNumber("5555550100").build();
        Customer customer = service.createUser(contact, "secret-pass-1", null).blockingFirst();
        // The new customer is reloaded in full and then given its rewards info, so the session
        // customer carries the balance that the rewards screens read.
        customer = service.getRewardsInfoForCustomer(service.loadCustomerDetails(customer).blockingFirst()).blockingFirst();
        SessionManager.getInstance().setCustomer(customer);
        return customer;
    }

    /** The stand-in's member of the earlier visits programme (data/loyalty.json) signs in through the app. */
    public static Customer signInVisitsMember() {
        server.BackendServer.shared();
        Customer customer = OrderingService.getInstance().authenticate("early.member@example.com", "visits-pass-1", null).blockingFirst();
        SessionManager.getInstance().setCustomer(customer);
        return customer;
    }

    /** The signed-in member picks up and pays for two of item 102 at store 1001 (points earned); the session gets the new balance. */
    public static Customer order() {
        OrderingService service = OrderingService.getInstance();
        Customer customer = SessionManager.getInstance().getCustomer();
        // The started order carries both the order and its store, and addItemsToOrder needs the
        // two together.
        StartedOrderWrapper started = service.startPickupWithReward(service.getRestaurantById("1001").blockingFirst(), customer, null, null).blockingFirst();
        OrderItem item = new OrderItem.Builder().menuItemId("102").quantity(2).selectedOptions(Collections.emptyList()).build();
        Order order = service.addItemsToOrder(started.getOrder(), started.getStore(), Collections.singletonList(item), null).blockingFirst();
        service.submitOrder(customer, order, customer.getContactInfo(), StartOrderMethod.NEW, new Cash(), null).blockingFirst();
        // Rewards are fetched again only after submitOrder has been awaited, so the points from
        // this order are included.
        customer = service.getRewardsInfoForCustomer(customer).blockingFirst();
        SessionManager.getInstance().setCustomer(customer);
        return customer;
    }

    /** Runs the main looper until the stand-in's answers have arrived and done holds (20 s at most, for a loaded machine). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // One drain before the first check lets a condition that queued work already satisfies
        // return without any sleep.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // 400 rounds of 50 ms make the 20 s ceiling. If done never holds, the loop simply ends and
        // the caller's assertion reports it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
