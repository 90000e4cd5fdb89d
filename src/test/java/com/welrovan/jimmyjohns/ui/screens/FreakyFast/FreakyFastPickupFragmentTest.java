/*
 * Checks the pickup tab of the quick reorder screen against the session's store. Each test signs a
 * member in with one saved fave through QuickReorder, opens the screen, casts its shown child to
 * the pickup fragment, and reads that fragment's widgets and the root presenter. With a session
 * store, the store spinner lists it and the presenter adopts it. Without one, the screen prompts
 * for a location and hands off to the start-order screen. Session state lives in a process-wide
 * singleton, so the After hook resets it between tests.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder.FreakyFastOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.OrderingService;
import app.session.SessionManager;
import rewards.Member;

/** Quick reorder by pickup offers the member's stores with the session's store chosen, or sends the member to choose one. */
@RunWith(RobolectricTestRunner.class)
public class FreakyFastPickupFragmentTest {

    /**
     * SessionManager is a singleton that outlives each test, so the member, order and store are
     * cleared here; otherwise the next test would start signed in or with a store already set.
     */
    @After
    public void signOutAndClearTheOrder() {
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void theSessionStoreJoinsTheFaveStoresAndGetsTheOrder() throws Exception {
        Customer customer = QuickReorder.memberWithFave();
        OrderingService service = OrderingService.getInstance();
        // Makes 1003 the member's default fave location while the saved fave points at 1001 and
        // the session is set to 1001 below, so the spinner has to combine stores from more than
        // one source.
        service.setDefaultFaveLocation(customer, service.getRestaurantById("1003").blockingFirst()).blockingFirst();
        SessionManager.getInstance().setStore(service.getRestaurantById("1001").blockingFirst());

        FreakyFastOrderActivity activity = QuickReorder.open();
        FreakyFastPickupFragment pickup = (FreakyFastPickupFragment) QuickReorder.child(activity);
        OrderRootPresenter root = QuickReorder.root(activity).getOrderRootPresenter();
        // The presenter gets its store asynchronously; await polls until it is set, so the
        // assertions below do not read a half-filled spinner.
        Member.await(() -> root.getStore() != null);
        assertEquals(View.VISIBLE, pickup.spinnerRecentStores.getVisibility());
        // Two entries with 1001 selected: the session store is the one chosen in the spinner and
        // also the one the root presenter orders from.
        assertEquals(2, pickup.spinnerRecentStores.getCount());
        assertEquals("1001", ((Store) pickup.spinnerRecentStores.getSelectedItem()).getId());
        assertEquals("1001", root.getStore().getId());
    }

    @Test
    public void withoutAStoreTheMemberIsSentToChooseOne() throws Exception {
        QuickReorder.memberWithFave();
        FreakyFastOrderActivity activity = QuickReorder.open();
        FreakyFastPickupFragment pickup = (FreakyFastPickupFragment) QuickReorder.child(activity);
        // Runs the main-thread work queued during set-up so the label and date spinner show the
        // no-store state before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ffo_new_location_selection), pickup.singleSavedRecentAddress.getText().toString());
        // With no store chosen, the date spinner is expected to be disabled.
        assertEquals(false, pickup.spinnerDate.isEnabled());
        pickup.singleRecentAddressContainer.performClick();
        // Tapping the address row must launch the start-order screen, and the extra asks it for a
        // pickup order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OrderType.PICKUP, next.getSerializableExtra("EXTRA_ORDER_TYPE"));
    }
}
