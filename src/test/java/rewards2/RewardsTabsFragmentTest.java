/*
 * Opens the main screen with no customer signed in and checks the rewards tabs that a non-member
 * or guest gets. After openTab(null) the looper is drained, so the tabs fragment is in the
 * container before its children are looked up by tag. Both tests wait with Member.await for a view
 * to become visible, where visibility 0 is View.VISIBLE, because the content is filled from
 * backend answers.
 */
package rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.SessionManager;
import rewards.Member;

/** The rewards tabs for non-members show the content cards and the reward catalogue, join opens account creation, and the FAQ tab lists the answers. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTabsFragmentTest {

    @Test
    public void nonMemberSeesTheContentCanJoinAndReadsTheFaq() throws Exception {
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.openTab(null);
        shadowOf(Looper.getMainLooper()).idle();
        RewardsTabsFragment tabs = (RewardsTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_cart).isVisible());
        RewardsAvailableFragment available = (RewardsAvailableFragment) tabs.getChildFragmentManager().findFragmentByTag("REWARDS_AVAILABLE_FRAGMENT_TAG");
        Member.await(() -> available.getBinding().secondGroup.getVisibility() == 0);
        assertEquals(0, available.getBinding().secondGroup.getVisibility());
        // The join button starts an activity rather than switching fragments, so the check reads
        // the next started intent from the shadow activity.
        available.getBinding().includedSecondary.viewButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // String.valueOf compares the serializable extra by its text, whatever type it has.
        assertEquals("CREATE_ACCOUNT", String.valueOf(next.getSerializableExtra("EXTRA_ACCOUNT_START_MODE")));

        // Tab 1 holds the FAQ. Draining the looper lets the tab switch add its fragment before the
        // lookup.
        tabs.getBinding().tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        rewards.faq.RewardsFragment faq = (rewards.faq.RewardsFragment) tabs.getChildFragmentManager().findFragmentByTag("REWARDS_FAQ_FRAGMENT_TAG");
        // The FAQ counts as loaded once its adapter holds any item.
        Member.await(() -> faq.getBinding().recyclerView.getAdapter().getItemCount() > 0);
        assertTrue(faq.getBinding().recyclerView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void guestSeesTheRewardCatalogue() throws Exception {
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.openTab(null);
        shadowOf(Looper.getMainLooper()).idle();
        RewardsTabsFragment tabs = (RewardsTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RewardsAvailableFragment available = (RewardsAvailableFragment) tabs.getChildFragmentManager().findFragmentByTag("REWARDS_AVAILABLE_FRAGMENT_TAG");
        // The guest's catalogue shows in group, where the non-member test waits on secondGroup.
        Member.await(() -> available.getBinding().group.getVisibility() == 0);
        assertEquals(0, available.getBinding().group.getVisibility());
        List<String> titles = new ArrayList<>();
        // The titles come from the session's catalogue, so the order checked is the order the
        // catalogue was stored in.
        for (UnclaimedReward reward : SessionManager.getInstance().getRewardsCatalog()) titles.add(reward.getTitle());
        assertEquals(Arrays.asList("Free Cookie", "Free Chips", "Free Sandwich"), titles);
    }
}
