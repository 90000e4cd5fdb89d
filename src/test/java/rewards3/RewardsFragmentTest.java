/*
 * Signs in a new member and opens the rewards tab. It then adds two badges, one available and one
 * achieved, to the session customer. Finally it checks that the badges page pager and the badge
 * alert both receive them.
 */
package rewards3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadgeStatus;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgesAlertModalActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.SessionManager;
import rewards.Member;

/** The rewards tab's badges page lists the member's badges in the pager and alerts the unseen ones. */
@RunWith(RobolectricTestRunner.class)
public class RewardsFragmentTest {

    @After
    public void signOut() {
        SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    @Test
    public void badgesPageShowsThePagerAndAlertsUnseenBadges() throws Exception {
        Customer member = Member.signIn();
        RewardsBadge available = new RewardsBadge.Builder().id("1").name("Regular").status(RewardsBadgeStatus.AVAILABLE).build();
        RewardsBadge achieved = new RewardsBadge.Builder().id("2").name("First order").status(RewardsBadgeStatus.ACHIEVED).build();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.nav_rewards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The rewards tab holds the programme screen as a child fragment, and the first child is
        // the one whose tab layout is used below.
        Member.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        Fragment programme = tab.getChildFragmentManager().getFragments().get(0);
        // The stand-in serves no badges: they are given once the status page's refresh is in.
        Member.await(() -> SessionManager.getInstance().getCustomer() != member);
        Customer loaded = SessionManager.getInstance().getCustomer();
        // The customer is rebuilt from the loaded one with a new rewards info that carries the two
        // badges. It is then stored back in the session for the badges page to read.
        SessionManager.getInstance().setCustomer(loaded.copyBuilder().rewardsInfo(
                new RewardsInfo.Builder(loaded.getRewardsInfo()).badges(Arrays.asList(available, achieved)).build()).build());
        TabLayout tabs = programme.getView().findViewById(app.resources.ResourceIds.tab_layout);
        // Tab 1 is the badges page. Its fragment is found by tag once the looper has run the tab
        // switch.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RewardsFragment badges = (RewardsFragment) programme.getChildFragmentManager().findFragmentByTag("REWARDS_BADGES_FRAGMENT_TAG");
        Member.await(() -> badges.getBinding().headerBinding.pager.getAdapter() != null);
        // Both badges appear in the pager, whatever their status.
        assertEquals(2, badges.getBinding().headerBinding.pager.getAdapter().getItemCount());
        Intent alert = shadowOf(activity).getNextStartedActivity();
        assertEquals(BadgesAlertModalActivity.class.getName(), alert.getComponent().getClassName());
        // The alert also gets both badges in EXTRA_BADGES, the achieved one as well as the
        // available one.
        assertEquals(2, alert.getParcelableArrayListExtra("EXTRA_BADGES").size());
    }
}
