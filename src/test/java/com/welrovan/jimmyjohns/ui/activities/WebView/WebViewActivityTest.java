/*
 * Checks that the web-view screen, launched through its startWithJs helper, shows the given title,
 * loads the given address and has JavaScript on when asked. The intent the helper fires is fed to
 * Robolectric, so the screen receives the real extras.
 */
package com.welrovan.jimmyjohns.ui.activities.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import webview.WebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageWithJavaScriptAsAsked() {
        // Every caller starts it from an activity (a plain context would need FLAG_ACTIVITY_NEW_TASK).
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebViewActivity.startWithJs(host, "Help", "http://localhost:8765/web/help", true, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // Runs the posted fragment transaction so the fragment and its web view exist before they
        // are looked up.
        ShadowLooper.idleMainLooper();

        // A newer-generation screen (BaseFragment<P, B>) on its bases: its binding holds the shown web view.
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getName());
        WebView web = activity.findViewById(ResourceIds.web_view);
        // The check is for the same instance, not an equal one: the view found in the activity
        // must be the one the fragment's binding holds.
        assertSame(fragment.getBinding().webView, web);
        assertEquals("Help", String.valueOf(activity.getToolbar().getTitle()));
        assertEquals("http://localhost:8765/web/help", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
