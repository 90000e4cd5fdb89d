/*
 * Builds MainTabActivity and drives it as a user would: the bottom nav chooses the page held in
 * R.id.container, and each More row is found by its visible text and clicked. The first test
 * checks each started intent's target class and its extras or data, then the Theme dialog, and
 * then that Privacy choices disables the rows. The second serves the rewards_program flag and
 * delivers startWithUnavailableError's intent back through onNewIntent twice. It checks that the
 * info dialog fragment is added only once.
 */
package com.welrovan.jimmyjohns.ui.activities.MainTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Preferences.PreferencesActivity;
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.Flags;
import app.more.MoreFragment;
import app.home.HomeFragment;

/** The main tab screen's tabs and its launch extras. */
@RunWith(RobolectricTestRunner.class)
public class MainTabScreensTest {

    private static MainTabActivity start(Intent intent) {
        // The shared BackendServer is obtained before the build; setup runs create through resume,
        // and idling lets posted fragment work finish.
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(MainTabActivity activity) {
        // Returns whichever fragment currently fills R.id.container, which is how the tests tell
        // which tab is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The More row that shows this label, found as a user finds it. */
    private static View row(MainTabActivity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case. The
        // size check therefore fails, with the label as its message, when a label matches no row
        // or several rows.
        page(activity).getView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        return found.get(0);
    }

    @Test
    public void homeIsTheFirstPageAndEachMoreRowStartsItsScreen() {
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue(page(activity) instanceof HomeFragment);

        activity.findViewById(R.id.nav_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof MoreFragment);

        // Each label shown, with the screen it starts and the page that screen shows (Preferences waits for its flag).
        String[][] rows = {{"Account", AccountActivity.class.getName(), "LOGIN"}, {"Settings", PreferencesActivity.class.getName(), ""},
                {"Website", null, activity.getString(R.string.website_url)}, {"Help", WebViewActivity.class.getName(), activity.getString(R.string.help_url)},
                {"About", WebViewActivity.class.getName(), activity.getString(R.string.about_url)},
                {"Terms of use", WebViewActivity.class.getName(), activity.getString(R.string.terms_url)},
                {"Privacy policy", WebViewActivity.class.getName(), activity.getString(R.string.privacy_policy_url)},
                {"Licenses", WebViewActivity.class.getName(), activity.getString(R.string.licenses_url)}};
        // Column two is the expected target class, null for Website because its intent has no
        // component. Column three must appear in the extras' string form or equal the data.
        // Settings expects "", which every string contains, so only its class is really checked.
        for (String[] expected : rows) {
            row(activity, expected[0]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, such as one opened by URL, yields null here and is
            // compared with the null column.
            assertEquals(expected[0], expected[1], next.getComponent() == null ? null : next.getComponent().getClassName());
            // String.valueOf turns null extras or null data into the text "null" instead of
            // throwing.
            assertTrue(expected[0], String.valueOf(next.getExtras()).contains(expected[2]) || String.valueOf(next.getData()).equals(expected[2]));
        }
        row(activity, "Theme").performClick();
        // isShown is true only if radio_oak and all its parents are visible in the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.radio_oak).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        // Privacy choices load the consent data first: the rows wait meanwhile.
        row(activity, "Privacy choices").performClick();
        assertFalse(row(activity, "Account").isEnabled());
    }

    @Test
    public void rewardsUnavailableAtStoreShowsTheInfoDialogOnce() {
        // The rewards programme flag as the launch serves it: on for a guest.
        Flags.serve("rewards_program", true);
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // startWithUnavailableError starts an intent rather than changing this activity, so the
        // test delivers that intent back to the same activity through onNewIntent.
        MainTabActivity.startWithUnavailableError(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        activity.onNewIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rewards_enabled_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The same intent is delivered a second time, and the count of fragments with the dialog
        // tag must still be one.
        activity.onNewIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG".equals(f.getTag())).count());
    }
}
