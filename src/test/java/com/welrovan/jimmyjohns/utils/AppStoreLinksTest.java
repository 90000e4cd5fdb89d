/*
 * Checks AppStoreLinks.openAppStore and the ActivityUtils lifecycle checks on Robolectric
 * activities. openAppStore first starts a market intent. Once the package manager can resolve only
 * the web page and activity resolution is enforced, it falls back to a browser intent. On a
 * finishing activity it starts nothing. The ActivityUtils checks run on a live, a null, a
 * finishing and a destroyed activity.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStoreLinksTest {

    @Test
    public void opensStoreThenFallsBackToBrowser() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppStoreLinks.openAppStore(activity);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", store.getDataString());
        // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, so any extra flag set by
        // openAppStore fails this.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());

        String web = "https://play.google.com/store/apps/details?id=com.example.app";
        // Registering a resolver for the web intent only and then turning on checkActivities makes
        // the market intent fail to start as unresolvable, which drives openAppStore to its
        // fallback.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        AppStoreLinks.openAppStore(activity);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(web, browser.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, browser.getFlags());

        // Once finish is called, openAppStore opens nothing, so the queue of started intents stays
        // empty.
        activity.finish();
        AppStoreLinks.openAppStore(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void activityChecksRejectMissingFinishingAndDestroyed() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // A freshly set-up activity passes all four checks.
        assertTrue(ActivityUtils.isActivityValid(activity) && ActivityUtils.isActive(activity)
                && ActivityUtils.isAvailable(activity) && ActivityUtils.isAlive(activity));
        // Only isAvailable is exercised with null.
        assertFalse(ActivityUtils.isAvailable(null));
        activity.finish();
        assertFalse(ActivityUtils.isActive(activity));
        // Calling destroy() after setup gives an activity past onDestroy, which isActivityValid
        // rejects.
        Activity destroyed = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        assertFalse(ActivityUtils.isActivityValid(destroyed));
    }
}
