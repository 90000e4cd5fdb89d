/*
 * Verifies that the rewards overview activity hosts a WebViewFragment in its fragment container.
 * The WebView found by id must be the fragment's own, and the toolbar must carry the overview
 * title. The page requested must be the overview URL string resource.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import com.jimmyjohns.R;
import webview.WebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class RewardsOverviewActivityTest {

    @Test
    public void showsTheOverviewPageUnderItsToolbar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsOverviewActivity.class);
        RewardsOverviewActivity activity = Robolectric.buildActivity(RewardsOverviewActivity.class, intent).setup().get();
        // Draining the main looper lets pending fragment commits and posted work run, so
        // findFragmentById and the web view lookup see the attached fragment.
        ShadowLooper.idleMainLooper();

        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        WebView web = activity.findViewById(ResourceIds.web_view);
        // assertSame proves there is only one web view: the one reached by id in the activity is
        // the very instance the fragment's binding holds.
        assertSame(fragment.getBinding().webView, web);
        assertSame(activity.findViewById(R.id.toolbar), activity.getToolbar());
        assertEquals(activity.getString(R.string.rewards_overview_title), String.valueOf(activity.getToolbar().getTitle()));
        // Robolectric's WebView shadow records the last URL passed to loadUrl without fetching it,
        // so this checks only the address requested.
        assertEquals(activity.getString(R.string.url_rewards_overview), shadowOf(web).getLastLoadedUrl());
    }
}
