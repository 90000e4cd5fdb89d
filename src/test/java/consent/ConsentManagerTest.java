/*
 * Drives MainTabActivity in Robolectric to the More tab, taps its profile button, and waits until
 * the privacy button becomes enabled, which marks the consent banner as shown.
 */
package consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.time.Duration;

import app.more.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab's privacy choices open the consent banner; its rows wait until it shows. */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @Test
    public void privacyChoicesShowTheConsentBanner() throws InterruptedException {
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        activity.findViewById(R.id.nav_more).performClick();
        // Idling the main looper runs the pending fragment transaction, so the MoreFragment can be
        // found in the container.
        shadowOf(Looper.getMainLooper()).idle();
        MoreFragment more = (MoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        more.getBinding().profileButton.performClick();
        assertFalse("the rows wait while the consent data loads", more.getBinding().privacyButton.isEnabled());
        // The advertising id is fetched off the main thread; the banner then shows on it.
        for (int i = 0; i < 100 && !more.getBinding().privacyButton.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the banner showed", more.getBinding().privacyButton.isEnabled());
    }
}
