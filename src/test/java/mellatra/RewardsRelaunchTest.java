/*
 * Starts the app from its launcher intent under Robolectric and follows each started activity
 * until it reaches MainTabActivity. It then taps the rewards tab and inspects the result for a
 * member whose sign-in was kept and for a guest. launchAndOpenRewards sets touch mode and an
 * internet-capable network before the first activity is built. start turns each recorded intent
 * into a set-up activity by class name. For Compose content, shown walks the semantics tree and
 * gathers every text. The SessionManager singleton is logged out after each test.
 */
package mellatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ShadowPlayServices;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.binding.PanelBinding;
import app.common.CustomerSession;
import app.session.SessionManager;
import rewards.Member;
import rewards.overview.RewardsOverviewFragment;
import rewards2.RewardsAvailableFragment;
import rewards2.RewardsTabsFragment;

/** From the launcher, after a relaunch the stored member's rewards tab reaches the programme status with the member's points; a guest's lists the reward catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class RewardsRelaunchTest {

    @After
    public void signOut() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void relaunchedMemberReachesTheRewardsStatusWithThePoints() throws Exception {
        Member.signIn();
        // The points are read while the member is still in memory, so they can be compared with
        // what the relaunched app loads.
        int points = Member.order().getRewardsInfo().getPoints();
        // The app is closed: what lived in memory is gone, the stored sign-in stays.
        SessionManager.getInstance().setCustomer(null);
        CustomerSession.clear();

        MainTabActivity screen = launchAndOpenRewards();
        RewardsFragment tab = (RewardsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        Member.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        // 8 is View.GONE, so the tab's top content is hidden for a signed-in member.
        assertEquals(8, ((PanelBinding) tab.getBinding()).topContent.getVisibility());
        Fragment programme = tab.getChildFragmentManager().getFragments().get(0);
        RewardsOverviewFragment status = (RewardsOverviewFragment) programme.getChildFragmentManager().findFragmentByTag("REWARDS_STATUS_FRAGMENT_TAG");
        // The status list fills asynchronously. The test polls until it has any items and then
        // expects exactly three.
        Member.await(() -> status.getBinding().list.getAdapter().getItemCount() > 0);
        assertEquals(3, status.getBinding().list.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(points), SessionManager.getInstance().getCustomer().getRewardsInfo().getPoints());
        // A positive count keeps the equality above from passing on two empty values.
        assertTrue(points > 0);
    }

    @Test
    public void guestLaunchesAndTheRewardsTabListsTheCatalogue() throws Exception {
        server.BackendServer.shared();
        MainTabActivity screen = launchAndOpenRewards();
        // The flag service's datafile turns the rewards programme on for guests.
        RewardsTabsFragment tabs = (RewardsTabsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        RewardsAvailableFragment available = (RewardsAvailableFragment) tabs.getChildFragmentManager().findFragmentByTag("REWARDS_AVAILABLE_FRAGMENT_TAG");
        List<String> shown = new ArrayList<>();
        // Polls until the group is on screen and the compose texts include the last expected
        // reward. shown is refilled on every poll, so afterwards it holds the final reading.
        Member.await(() -> available.getBinding().group.isShown() && shown(available.getBinding().composeView, shown).contains("Free Sandwich"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Free Cookie", "Free Chips", "Free Sandwich")));
    }

    /** Fills in the texts that the compose view shows. */
    private static List<String> shown(ViewGroup composeView, List<String> texts) {
        // Cleared first so that repeated polls do not pile up duplicate texts.
        texts.clear();
        // The compose view gets its child only once composition has run, so an empty view yields
        // no texts.
        if (composeView.getChildCount() > 0) collect(((ViewRootForTest) composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // getOrNull gives null for nodes without a Text property. A node can carry several
        // strings, and each is added.
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString line : text) texts.add(line.getText());
        // The unmerged tree keeps child texts on their own nodes, so the walk has to visit every
        // child.
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }

    /** Starts the app from the launcher, follows what each screen starts to the main tab screen and taps its Rewards tab. */
    private static MainTabActivity launchAndOpenRewards() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaches the internet capability to the active network, so the app's connectivity checks
        // see a connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Activity screen = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Follow what each screen starts (the launch runs on background threads) until the main tab screen.
        while (!(screen instanceof MainTabActivity)) {
            // Up to 400 rounds, each advancing the looper clock by 100 ms and sleeping 50 ms so
            // background threads can post. That allows about 20 seconds of real time, and the loop
            // ends either way.
            for (int i = 0; i < 400 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                // idleFor moves simulated time forward, so main-thread tasks posted with a delay
                // also run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            screen = start(shadowOf(screen).getNextStartedActivity());
        }
        assertTrue(screen.getWindow().getDecorView().isInTouchMode());
        screen.findViewById(R.id.nav_rewards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainTabActivity) screen;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so whichever screen was started gets
        // built. The unchecked cast relies on that component being an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
