/*
 * Signs a member in, opens MainTabActivity and taps the rewards navigation item. It then walks the
 * fragment tree: the container holds this package's RewardsFragment, its first child is
 * app.rewards2.RewardsFragment, and that child holds a RewardsOverviewFragment under the status
 * tag.
 */
package mellatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rewards.Member;
import rewards.overview.RewardsOverviewFragment;

/** A member's rewards tab opens on the programme's status page with the points. */
@RunWith(RobolectricTestRunner.class)
public class RewardsFragmentTest {

    /**
     * Clears both the session customer and CustomerSession so the member signed in here does not
     * reach later tests in the same process.
     */
    @After
    public void signOut() {
        app.session.SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    @Test
    public void membersRewardsTabShowsTheProgrammeStatus() throws Exception {
        Member.signIn();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.nav_rewards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // String.valueOf(tab) puts the actual fragment, or null, into the failure message.
        assertTrue(String.valueOf(tab), tab instanceof RewardsFragment);
        // The programme fragment is added after the tab appears, so the test polls until the child
        // manager holds at least one fragment.
        Member.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        Fragment programme = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(programme instanceof app.rewards2.RewardsFragment);
        Fragment status = programme.getChildFragmentManager().findFragmentByTag("REWARDS_STATUS_FRAGMENT_TAG");
        assertTrue(status instanceof RewardsOverviewFragment);
    }
}
