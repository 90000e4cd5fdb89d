package com.welrovan.jimmyjohns.ui.activities.MainTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.more.MoreFragment;
import app.home.HomeFragment;

/** The main tab screen's tabs and its launch extras (jobs 1.6, 1.8, 1.9). */
@RunWith(RobolectricTestRunner.class)
public class MainTabScreensTest {

    private static MainTabActivity start(Intent intent) {
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(MainTabActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeIsTheFirstPageAndTheMoreTabOpensItsWebPages() {
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue(page(activity) instanceof HomeFragment);

        activity.findViewById(R.id.nav_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof MoreFragment);

        activity.findViewById(R.id.more_privacy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains(activity.getString(R.string.privacy_policy_url)));
    }

    @Test
    public void rewardsUnavailableAtStoreShowsTheInfoDialogOnce() {
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        MainTabActivity.startWithUnavailableError(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        activity.onNewIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rewards_disabled_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        activity.onNewIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG".equals(f.getTag())).count());
    }
}
