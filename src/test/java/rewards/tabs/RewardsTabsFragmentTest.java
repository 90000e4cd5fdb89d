/*
 * Signs in the visits-programme member, places an order, then opens the rewards tab of the main
 * screen. It checks the offers tabs against the customer that the order returned. signOut clears
 * both the session customer and CustomerSession after the test, so the next test starts signed
 * out.
 */
package rewards.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.LinearCardBinding;
import app.resources.StringIds2;
import mellatra.RewardsFragment;
import rewards.Member;

/** A member of the visits programme gets the offers tabs, which show what is left to the next reward on the rewards home and the order in the history. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTabsFragmentTest {

    @After
    public void signOut() {
        app.session.SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    @Test
    public void offersTabsShowTheNextRewardAndTheOrderThatEarnedPoints() throws Exception {
        Member.signInVisitsMember();
        // The orders-to-go figure comes from the rewards info read after the order, so the home
        // label must show the count with this order included.
        int toGo = Member.order().getRewardsInfo().getNextRewardInfo().getOrdersToGo();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.nav_rewards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RewardsFragment tab = (RewardsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The rewards fragment's children may appear only after later work runs, so the test waits
        // for any child before it looks up the tabs by tag.
        Member.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RewardsTabsFragment tabs = (RewardsTabsFragment) tab.getChildFragmentManager().findFragmentByTag(RewardsTabsFragment.class.getName());
        assertNotNull("the offers tabs are shown", tabs);
        Fragment home = tabs.getChildFragmentManager().findFragmentByTag("REWARDS_HOME_FRAGMENT_TAG");
        assertEquals(String.valueOf(toGo), ((app.rewards.ui.RewardsFragment) home).getBinding().welcomeLabel.getText().toString());

        tabs.getBinding().slidingTabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((app.rewards.RewardsFragment) tabs.getChildFragmentManager().findFragmentByTag("REWARDS_HISTORY_FRAGMENT_TAG")).getBinding().listView;
        // Visibility 0 is View.VISIBLE, so this waits until the history list is shown.
        Member.await(() -> list.getVisibility() == 0);
        assertEquals(2 + 2, list.getAdapter().getCount());
        // Row 2 is built straight from the adapter, without scrolling, and bound so its second
        // line can be read; that line must carry the reward-earned text.
        LinearCardBinding row = LinearCardBinding.bind(list.getAdapter().getView(2, null, list));
        assertEquals(activity.getString(StringIds2.rewardEarned), row.secondText.getText().toString());
    }
}
