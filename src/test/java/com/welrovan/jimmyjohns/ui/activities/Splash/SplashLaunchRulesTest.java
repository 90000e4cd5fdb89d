/*
 * Drives SplashActivity, started from the launcher intent, through the launch rules of
 * SplashPresenter and LaunchController under fixed remote-config values and an emulated network
 * state. launch() lays each test's overrides over values that switch off updates and the legal
 * notice, sets them as Firebase Remote Config defaults, and builds the activity. It then polls
 * until a next activity starts or a dialog appears, and each test checks which happened: a
 * required update blocks, an optional update can be declined, a legal notice in its window opens
 * LegalActivity until accepted, and offline shows a network error. setOnline and the config
 * defaults change process-wide state, which the @After hook partly restores.
 */
package com.welrovan.jimmyjohns.ui.activities.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.ui.activities.Legal.LegalActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import app.remoteconfig.RemoteConfigManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resources.RawIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Launch rules of SplashPresenter and LaunchController, run from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.welrovan.jimmyjohns.ShadowPlayServices.class)
public class SplashLaunchRulesTest {

    /** The stand-in keeps its values across tests: put the app's defaults back. */
    @After
    public void restoreRemoteConfigDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RawIds.remoteConfigDefaults);
    }

    /** Sets whether the emulated device's default network reaches the internet. */
    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object has no capabilities, so offline is expressed by simply not
        // adding NET_CAPABILITY_INTERNET.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the current active network, the one the device reports
        // as its default.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Starts the launcher activity with these remote-config values only: no update, no legal notice, then the overrides. */
    private SplashActivity launch(Map<String, Object> overrides) throws InterruptedException {
        server.BackendServer.shared();
        // RemoteConfigManager's instance is created before the defaults below are written.
        RemoteConfigManager.getInstance();
        Map<String, Object> config = new HashMap<>();
        // Both versions at 0.0.0 keep the update dialogs out of the launch unless a test overrides
        // them.
        config.put("minimumRequiredAppVersion", "0.0.0");
        config.put("currentAppVersion", "0.0.0");
        config.put("legalModalId", "");
        // Overrides are applied last, so a test's values replace the base ones under the same
        // keys.
        config.putAll(overrides);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Each round advances the main looper's clock by 100 ms and sleeps 50 ms of real time, so
        // both scheduled delays and background work can finish. The loop runs at most 100 rounds
        // and stops at the first started activity or dialog.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null
                && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return splash;
    }

    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        // AppCompat alert dialogs keep their title in androidx.appcompat.R.id.alertTitle, so the
        // title is read from that view.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void requiredUpdateBlocksTheLaunch() throws Exception {
        setOnline(true);
        Map<String, Object> config = new HashMap<>();
        // Both minimum and current set to 99.0.0 make the update required: the dialog blocks and
        // nothing is started.
        config.put("minimumRequiredAppVersion", "99.0.0");
        config.put("currentAppVersion", "99.0.0");
        SplashActivity splash = launch(config);

        assertEquals("Update available", dialogTitle());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // While the update dialog blocks, the app is not marked as in the foreground.
        assertFalse(((App) splash.getApplication()).isInForeground());
    }

    @Test
    public void optionalUpdateCanBeDeclinedAndTheLaunchGoesOn() throws Exception {
        setOnline(true);
        Map<String, Object> config = new HashMap<>();
        // Only the current version is raised, so the update is offered but not required, and
        // nothing starts until the dialog is answered.
        config.put("currentAppVersion", "99.0.0");
        SplashActivity splash = launch(config);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Home, with the CMS promo above it while its campaign runs.
        List<String> started = new ArrayList<>();
        // Every queued launch is drained, since the home screen and the promo can both be started,
        // and the check is on membership rather than position.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(MainTabActivity.class.getName()));
    }

    @Test
    public void currentLegalNoticeOpensTheLegalScreenUntilAccepted() throws Exception {
        setOnline(true);
        Map<String, Object> config = new HashMap<>();
        // A notice id with a start far in the past and an end far in the future puts the current
        // time inside the notice window.
        config.put("legalModalId", "terms-1");
        config.put("legalModalTitle", "New terms");
        config.put("legalModalStartDate", "2000-01-01");
        config.put("legalModalStartTime", "00:00");
        config.put("legalModalEndDate", "2999-01-01");
        config.put("legalModalEndTime", "00:00");
        SplashActivity splash = launch(config);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), next.getComponent().getClassName());
        // While the legal screen is pending, the app is not yet marked as in the foreground.
        assertFalse(((App) splash.getApplication()).isInForeground());

        // Accepting returns to the splash, which goes on to the main tab.
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, next).setup().get();
        legal.getBinding().starButton.performClick();
        // The activities are built separately, so the legal screen's result code and intent are
        // handed back to the splash by hand, as if LegalActivity had returned.
        shadowOf(splash).receiveResult(next, shadowOf(legal).getResultCode(), shadowOf(legal).getResultIntent());
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After starting the main tab, the splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchShowsTheNetworkError() throws Exception {
        // Without the internet capability, the launch shows the network error dialog and starts
        // nothing.
        setOnline(false);
        SplashActivity splash = launch(new HashMap<>());

        assertEquals("Network Error", dialogTitle());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
