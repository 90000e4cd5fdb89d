/*
 * Checks that both More-tab rows, preferences and settings, start a host activity whose fragment
 * container holds PushSettingsFragment and whose action bar shows the push notifications title.
 * The test builds the main tab activity and opens More by clicking its nav item. For each row it
 * pairs the clicked view with the expected host class by array index, reads the started intent
 * from the shadow, and builds that activity from the intent.
 */
package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.Preferences.PreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.more.MoreFragment;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import pushsettings.PushSettingsFragment;

/** Both More rows open a host that shows the push settings under its title. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    @Test
    public void preferencesAndSettingsRowsOpenThePushSettings() {
        server.BackendServer.shared();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.nav_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The More fragment is in the container only after the looper idle above has run the tab
        // switch.
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        android.view.View[] rows = {more.getBinding().preferencesButton, more.getBinding().settingsButton};
        // The index order must match rows: the preferences row opens OptionsActivity and the
        // settings row opens PreferencesActivity.
        Class<?>[] hosts = {OptionsActivity.class, PreferencesActivity.class};
        for (int i = 0; i < 2; i++) {
            Class<?> host = hosts[i];
            rows[i].performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the one started
            // by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(host.getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = Robolectric.buildActivity((Class<AppCompatActivity>) host, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer) instanceof PushSettingsFragment);
            assertEquals(activity.getString(StringIds2.pushNotificationsTitle), String.valueOf(activity.getSupportActionBar().getTitle()));
        }
    }
}
