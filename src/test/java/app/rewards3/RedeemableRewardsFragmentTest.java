/*
 * Runs a checkout scenario against the ordering service. A member signs in, buys the cheapest
 * catalogue reward and starts a pickup order at store "1001" with one item. Customer, store,
 * order, contact and a cash payment go into the session singleton. The checkout activity opens on
 * the review screen, the first card in the rewards list is tapped, and the test waits until the
 * session's order reports an applied reward whose id matches and whose discount equals the
 * subtotal. The session is logged out and cleared afterwards because the singleton outlives the
 * test.
 */
package app.rewards3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import rewards.Member;

/** On the review screen, tapping a claimed reward in its rewards list takes it off the order. */
@RunWith(RobolectricTestRunner.class)
public class RedeemableRewardsFragmentTest {

    /**
     * This is the same singleton instance the checkout screen reads, so the set-up below is what
     * the screen shows.
     */
    private final SessionManager session = SessionManager.getInstance();

    @After
    public void signOutAndClearTheOrder() {
        session.logout();
        session.clearOrderAndStore();
    }

    @Test
    public void tappingAClaimedRewardRedeemsItOnTheOrder() throws Exception {
        Member.signIn();
        Customer customer = Member.order();
        OrderingService service = OrderingService.getInstance();
        // The comparator subtracts point costs, so the lowest cost wins; with costs 100 and 250 it
        // returns -150 and picks 100.
        UnclaimedReward cheapest = Collections.min(customer.getRewardsInfo().getCatalog(), (a, b) -> a.getPointsCost() - b.getPointsCost());
        // The reward is read from the customer returned by the purchase, not from the one signed
        // in before it.
        customer = service.purchaseReward(customer, cheapest).blockingFirst();
        session.setCustomer(customer);
        Reward reward = customer.getRewardsInfo().getRewards().get(0);
        StartedOrderWrapper started = service.startPickupWithReward(service.getRestaurantById("1001").blockingFirst(), customer, null, null).blockingFirst();
        OrderItem item = new OrderItem.Builder().menuItemId("203").quantity(1).selectedOptions(Collections.emptyList()).build();
        Order order = service.addItemsToOrder(started.getOrder(), started.getStore(), Collections.singletonList(item), null).blockingFirst();
        session.setStore(started.getStore());
        session.setOrder(order);
        session.getOrderCache().setContactInfo(customer.getContactInfo());
        session.getOrderCache().setSelectedPayment(new Cash());

        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckoutActivity.class).putExtra("extra_checkout_screen", CheckoutActivity.Screen.FFO_REVIEW)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(com.jimmyjohns.R.id.rewards_container).findViewById(ResourceIds.group_recycler_view);
        // Measuring and laying out the list at 1000 by 2000 pixels makes it create child rows;
        // without this layout getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(ResourceIds.cardStarButton).performClick();
        // The test polls until the session order carries applied reward info instead of asserting
        // at once, so the redemption has finished before the checks.
        Member.await(() -> session.getOrder().getAppliedRewardInfo() != null);

        assertEquals(reward.getId(), session.getOrder().getAppliedRewardInfo().getRewardId());
        // The 0.005 tolerance absorbs floating-point rounding below half a cent.
        assertEquals(order.getLedger().getSubtotal(), session.getOrder().getLedger().getDiscount(), 0.005);
    }
}
