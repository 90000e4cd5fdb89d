/*
 * Exercises SessionManager on fresh instances rather than the singleton, while persisted values
 * still pass between instances: a manager created later sees the token, order and store that an
 * earlier one stored. The tests cover a bundle save and restore through a real parcel round trip
 * and the sign-in rule for unauthenticated customers. They also cover clearing the order, store
 * and token, menu precedence with a sticky OrderUpdatedEvent on a private bus, and a guest recent
 * order kept with a null customer id.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionManagerTest {

    @Before
    public void setUp() {
        // Runs before each test, so every manager built afterwards finds an application in
        // AppContext.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    private static Customer signedIn(String token) {
        // The builder marks the customer authenticated; a plain new Customer() does not count as
        // signed in, as the second test shows.
        return new Customer.Builder().authToken(token).isAuthenticated(true).build();
    }

    @Test
    public void sessionSurvivesSaveAndRestoreIntoAFreshProcess() {
        SessionManager session = new SessionManager();
        session.setCustomer(signedIn("tok-1"));
        session.setStore(new Store.Builder().id("1001").build());
        session.setOrder(new Order.Builder().id("basket-1").build());
        session.setNationalMenu(new Menu());
        Bundle state = new Bundle();
        session.saveSession(state);

        // Writing the bundle to a Parcel and reading it back forces every value through its
        // parcelled form, as a process restart does, instead of keeping the same object references
        // in memory.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restoredState = Bundle.CREATOR.createFromParcel(parcel);

        SessionManager restored = new SessionManager();
        restored.restoreSession(restoredState);
        assertTrue(restored.hasCustomer());
        assertEquals("tok-1", restored.getCustomer().getAuthToken());
        assertEquals("basket-1", restored.getOrder().getId());
        assertEquals("1001", restored.getStore().getId());
        assertTrue(restored.hasNationalMenu());
        // Only the national menu was set, so after the restore the store menu must still be
        // absent.
        assertFalse(restored.hasStoreMenu());
    }

    @Test
    public void tokenAndStartedOrderAreKeptForTheNextLaunchUntilSignOutOrClear() {
        SessionManager session = new SessionManager();
        // An unauthenticated customer leaves hasCustomer false, and after that
        // setCustomerIfPresent does not sign the later customer in either.
        session.setCustomer(new Customer());
        assertFalse(session.hasCustomer());
        session.setCustomerIfPresent(signedIn("late"));
        assertFalse("no sign-in after sign-out", session.hasCustomer());

        session.setCustomer(signedIn("tok-2"));
        session.setStore(new Store.Builder().id("1002").build());
        session.setOrder(new Order.Builder().id("basket-2").build());
        // A new instance reads the token, order and store that the first one persisted, as the
        // next launch of the app would.
        SessionManager nextLaunch = new SessionManager();
        assertEquals("tok-2", nextLaunch.getToken());
        assertEquals("basket-2", nextLaunch.loadOrder().getId());
        assertEquals("1002", nextLaunch.loadStore().getId());

        // Clearing on one instance also removes the persisted ids that the other instance checks,
        // so this storage is shared by all instances.
        session.clearOrderAndStore();
        assertFalse(session.hasOrder());
        assertFalse(nextLaunch.hasRecentOrderId());
        assertFalse(nextLaunch.hasSavedStore());

        // Logout likewise removes the persisted token for every instance.
        session.logout();
        assertFalse(session.hasCustomer());
        assertFalse(nextLaunch.hasToken());
    }

    @Test
    public void storeMenuWinsOverNationalMenuAndChangesArePostedSticky() {
        SessionManager session = new SessionManager();
        EventBus bus = EventBus.builder().build();
        // A bus built only for this test lets getStickyEvent read exactly what this manager
        // posted.
        session.setEventBus(bus);
        Menu national = new Menu();
        Menu store = new Menu();
        session.setNationalMenu(national);
        assertSame(national, session.getActiveMenu());
        session.setStoreMenu(store);
        // The store menu is returned even though the national menu is still set.
        assertSame(store, session.getActiveMenu());

        Order order = new Order.Builder().id("basket-3").build();
        session.setOrder(order);
        assertSame(order, bus.getStickyEvent(OrderUpdatedEvent.class).order);
    }

    @Test
    public void guestRecentOrderIsKeptWithoutACustomerAndForgottenWhenCleared() {
        SessionManager session = new SessionManager();
        RecentOrder recent = new RecentOrder.Builder().id("order-9").build();
        // A null customer is kept as a recorded but null customer id, so hasRecentCustomerId is
        // true while getRecentCustomerId returns null.
        session.saveRecentOrder(recent, null);
        assertTrue(session.hasRecentOrder());
        assertTrue(session.hasRecentCustomerId());
        assertNull(session.getRecentCustomerId());
        assertEquals("order-9", session.getRecentOrderId());
        assertNull(session.getRecentOrderPair().second);

        // Setting both to null removes the whole pair, so getRecentOrderPair returns null rather
        // than a pair of nulls.
        session.setRecentOrder(null, null);
        assertNull(session.getRecentOrderPair());
        assertFalse(session.hasRecentOrder());
    }
}
