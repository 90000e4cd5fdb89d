/*
 * Checks that the store's feature flags come from the remote config defaults, and that the rewards
 * switch follows a member's program before it falls back to the served experiment flag. The test
 * points the app context at the Robolectric application and loads the defaults resource into
 * Firebase Remote Config. It then subscribes to the manager's config stream and idles the main
 * looper, so the emitted config is in the holder array before applyRemoteConfig reads it. The flag
 * is served as false only inside a try block, and the finally block puts it back to true for the
 * checks after it.
 */
package app.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.Flags;
import app.remoteconfig.RemoteConfigManager;
import app.resources.AppContext;
import app.resources.RawIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigStoreTest {

    private static Customer member(Boolean legacyProgram) {
        return new Customer.Builder().rewardsInfo(new RewardsInfo.Builder("1").legacyProgram(legacyProgram).build()).build();
    }

    @Test
    public void flagsFollowTheRemoteConfigDefaultsAndTheRewardsRules() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        AppConfigStore store = AppConfigStore.getInstance();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RawIds.remoteConfigDefaults);
        JJRemoteConfig[] config = new JJRemoteConfig[1];
        // The one-slot array is what the lambda writes to, because a lambda cannot assign a local;
        // it is read only after the looper idle below has run.
        RemoteConfigManager.getInstance().observeConfig().subscribe(c -> config[0] = (JJRemoteConfig) c);
        shadowOf(Looper.getMainLooper()).idle();
        store.applyRemoteConfig(config[0]);
        assertTrue(store.isPromoCodeEntryEnabled());
        assertTrue(store.isMenuChevronsEnabled());
        assertTrue(store.isRegularMenuCategoryImagesEnabled());

        // Members on a known program follow it; everyone else gets the experiment flag.
        assertTrue(store.isRewardsEnabledFor(member(false)));
        // With the experiment flag still at its served value, legacyProgram true gives false and
        // false gives true, so a known program decides the answer.
        assertFalse(store.isRewardsEnabledFor(member(true)));
        Flags.serve("rewards_program", false);
        try {
            // A member with no program (null) and no customer at all now both follow the flag
            // served as false just above.
            assertFalse(store.isRewardsEnabledFor(member(null)));
            assertFalse(store.isRewardsEnabledFor(null));
        } finally {
            Flags.serve("rewards_program", true);
        }
        // Once the finally block has restored the flag, a null customer is enabled again, which
        // shows the flag and not the customer caused the earlier false.
        assertTrue(store.isRewardsEnabledFor(null));
    }
}
