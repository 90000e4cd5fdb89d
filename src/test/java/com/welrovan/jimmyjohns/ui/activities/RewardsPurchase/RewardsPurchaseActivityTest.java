/*
 * Follows a signed-in member from buying a catalog reward to starting an order. Member.order
 * supplies the customer whose point balance and first catalog item set the expected values. The
 * purchase screen spends the points and starts the confirmation screen. The confirmation screen is
 * then built from that captured intent, and after the dialog's right button it starts
 * StartOrderActivity for pickup with the reward attached.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsPurchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ResourceIds;
import app.session.SessionManager;
import rewards.Member;

/** A member buys a reward with points, then starts a pickup order that carries it. */
@RunWith(RobolectricTestRunner.class)
public class RewardsPurchaseActivityTest {

    @After
    public void signOut() {
        SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    @Test
    public void memberBuysARewardAndStartsAPickupOrderWithIt() throws Exception {
        Member.signIn();
        Customer customer = Member.order();
        // The balance is read before the purchase so the spend can be checked against it.
        int points = customer.getRewardsInfo().getPoints();
        UnclaimedReward cookie = customer.getRewardsInfo().getCatalog().get(0);
        // The reward is the only extra the purchase screen needs, so a bare Intent is enough;
        // buildActivity fills in the component.
        Intent intent = new Intent().putExtra("EXTRA_REWARD", cookie);
        RewardsPurchaseActivity purchase = Robolectric.buildActivity(RewardsPurchaseActivity.class, intent).setup().get();
        purchase.getBinding().starButton.performClick();
        // The purchase completes asynchronously; once the next started activity is queued, the
        // purchase has gone through.
        Member.await(() -> shadowOf(purchase).peekNextStartedActivity() != null);
        // The customer is reread from the session manager, so the new balance must have been
        // stored there: for example, 120 points less a 40-point cost leaves 80.
        assertEquals(points - cookie.getPointsCost(), (int) SessionManager.getInstance().getCustomer().getRewardsInfo().getPoints());

        Intent confirmation = shadowOf(purchase).getNextStartedActivity();
        assertEquals(RewardsPurchaseConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        // The intent captured from the purchase screen is reused so the confirmation screen gets
        // exactly the extras the purchase gave it.
        RewardsPurchaseConfirmationActivity confirm = Robolectric.buildActivity(RewardsPurchaseConfirmationActivity.class, confirmation).setup().get();
        confirm.getBinding().spacerFrameButton.performClick();
        Member.await(() -> ShadowDialog.getLatestDialog() != null);
        // The right button of the latest dialog picks the order type, which the EXTRA_ORDER_TYPE
        // assertion shows is pickup.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.right_button).performClick();
        Intent order = shadowOf(confirm).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(OrderType.PICKUP, order.getSerializableExtra("EXTRA_ORDER_TYPE"));
        // The reward attached to the order must carry the unclaimed reward's redemption id as its
        // own id.
        assertEquals(cookie.getRedemptionId(), ((Reward) order.getParcelableExtra("EXTRA_REWARD_TO_ADD")).getId());
    }
}
