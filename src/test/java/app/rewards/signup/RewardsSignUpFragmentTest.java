/*
 * Drives the main tab activity under Robolectric with the rewards_program flag served off and taps
 * the rewards tab. It checks that the sign-up fragment fills the container and that the cart and
 * account menu items are hidden. It then clicks the two content views and reads the started
 * intents in order, expecting the account activity first in create-account mode and then in log-in
 * mode. The flag is served back on after each test so later tests see it on.
 */
package app.rewards.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import analytics.Flags;

/** Signed out, the rewards tab offers log-in and account creation instead of the host's cart and account items. */
@RunWith(RobolectricTestRunner.class)
public class RewardsSignUpFragmentTest {

    @After
    public void serveTheFlagBack() {
        Flags.serve("rewards_program", true);
    }

    @Test
    public void signedOutRewardsTabOpensLogInAndAccountCreation() {
        // With the rewards programme flag off, a guest is offered the programme instead of its catalogue.
        Flags.serve("rewards_program", false);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.nav_rewards).performClick();
        // Idling the main looper runs any posted fragment transaction before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's string form is the failure message, so a failure shows which fragment was
        // found instead.
        assertTrue(String.valueOf(tab), tab instanceof RewardsSignUpFragment);
        ShadowActivity shadow = shadowOf(activity);
        assertFalse(shadow.getOptionsMenu().findItem(R.id.menu_cart).isVisible() || shadow.getOptionsMenu().findItem(R.id.menu_account).isVisible());

        ((RewardsSignUpFragment) tab).getBinding().scrollContentItems.performClick();
        ((RewardsSignUpFragment) tab).getBinding().scrollContentSection.performClick();
        // getNextStartedActivity returns intents in the order they were started, so the items
        // click must start create-account and the section click must start log-in.
        for (String mode : new String[] {"CREATE_ACCOUNT", "LOGIN"}) {
            Intent next = shadow.getNextStartedActivity();
            assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
            // The extra goes through String.valueOf, so the comparison holds whether the start
            // mode is stored as an enum or as a string.
            assertEquals(mode, String.valueOf(next.getSerializableExtra("EXTRA_ACCOUNT_START_MODE")));
        }
    }
}
