/*
 * Drives the checkout button of the quick-reorder root for a signed-in member with a saved fave.
 * The store is put in the session before the screen opens and a slot is chosen, so the fave is the
 * only choice left. The first checkout tap must show a prompt. The second tap, after a fave is
 * tapped, must open checkout on the review screen with the fave in the session order.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder.FreakyFastOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.OrderingService;
import app.session.SessionManager;
import rewards.Member;

/** The quick reorder root puts the chosen fave into an order at the chosen store and time, then opens checkout. */
@RunWith(RobolectricTestRunner.class)
public class FreakyFastOrderRootFragmentTest {

    @After
    public void signOutAndClearTheOrder() {
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void checkoutAsksForAFaveThenOrdersTheChosenOne() throws Exception {
        QuickReorder.memberWithFave();
        SessionManager session = SessionManager.getInstance();
        session.setStore(OrderingService.getInstance().getRestaurantById("1001").blockingFirst());
        FreakyFastOrderActivity activity = QuickReorder.open();
        FreakyFastPickupFragment pickup = (FreakyFastPickupFragment) QuickReorder.child(activity);
        QuickReorder.chooseSlot(pickup.spinnerDate, pickup.spinnerTime);

        activity.findViewById(R.id.checkoutButton).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog message is the fave prompt after a dash prefix.
        assertEquals(" — " + activity.getString(R.string.ffo_select_fave), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing posts work, and idling lets it run before the fave list is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView faves = activity.findViewById(R.id.freakyFastFaveRecyclerView);
        // Taps the first fave card in the list.
        faves.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.checkoutButton).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still reads it; the wait
        // covers checkout starting asynchronously.
        Member.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CheckoutActivity.Screen.FFO_REVIEW, next.getSerializableExtra("extra_checkout_screen"));
        // The session order is built from the chosen fave, and its first item must carry a
        // quantity of 2.
        assertEquals(2, session.getOrder().getOrderItems().get(0).getQuantity());
    }
}
