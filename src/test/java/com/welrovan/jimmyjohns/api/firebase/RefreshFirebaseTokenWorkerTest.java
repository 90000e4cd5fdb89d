/*
 * work() builds WorkerParameters by hand and asks WorkManager's default factory for the worker by
 * class name. It then runs the worker's Rx work on the io scheduler while the test thread idles
 * the main looper, where the messaging token is delivered. The test first runs the worker with no
 * session, then places a real order through OrderingService against the local backend server. It
 * keeps only the customer's token in SessionManager and saves the order as the recent one.
 * tearDown logs out so the session singleton starts empty for the next test.
 */
package com.welrovan.jimmyjohns.api.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.messaging.ShadowFirebaseMessaging;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Future;

import app.network.OrderingService;
import app.session.SessionManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The queued worker, made by WorkManager's own factory, moves the recent order's tracking to this device's token. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseMessaging.class)
public class RefreshFirebaseTokenWorkerTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    private static Result work() throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        // With no custom factory, createWorkerWithDefaultFallback builds the worker reflectively
        // from its class name, so the worker must have the standard Context and WorkerParameters
        // constructor.
        Future<Result> result = ((RxWorker) WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(),
                RefreshFirebaseTokenWorker.class.getName(), params)).createWork().subscribeOn(Schedulers.io()).toFuture();
        // The token arrives on the main thread.
        long end = System.currentTimeMillis() + 10_000;
        // Idles the main looper until the future completes or 10 s pass; get then waits at most
        // one more second, so a stuck worker fails with a TimeoutException instead of hanging.
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void aReturningCustomersRecentOrderIsTrackedOnThisDevice() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        SessionManager session = SessionManager.getInstance();
        // Nobody to register: nothing is sent.
        assertEquals(Result.success(), work());

        Store store = service.getRestaurantById("1001").blockingFirst();
        // A pickup order is started, given an item and submitted with cash, so the backend holds a
        // real order id with a tracking subscription to compare.
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email("pat@example.com").phoneNumber("5555550100").build();
        RecentOrder placed = ((Pair<Order, RecentOrder>) service.submitOrder(null, order, contact, StartOrderMethod.NEW, new Cash(), null).blockingFirst()).second;
        String before = service.getOrderStatus(placed.getId()).blockingFirst().getTrackingEventSubscriptionId();
        // A new launch: the customer's token is kept, the customer is not loaded yet.
        session.setCustomer(new Customer.Builder().authToken("tok-1").isAuthenticated(true).build());
        session.setCustomer(null);
        // The placed order becomes the recent order the worker looks up.
        session.saveRecentOrder(placed, "");

        assertEquals(Result.success(), work());
        // The order now has a different tracking subscription id, which shows the worker reached
        // the server with this device's token.
        assertNotEquals(before, service.getOrderStatus(placed.getId()).blockingFirst().getTrackingEventSubscriptionId());

        // An order the server does not know: the work is tried again later.
        session.saveRecentOrder(new RecentOrder.Builder().id("no-such-order").build(), "");
        assertEquals(Result.retry(), work());
    }
}
