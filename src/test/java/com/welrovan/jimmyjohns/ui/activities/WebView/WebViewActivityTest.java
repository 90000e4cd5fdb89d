package com.welrovan.jimmyjohns.ui.activities.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageWithJavaScriptAsAsked() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.startWithJs(app, "Help", "http://localhost:8765/web/help", true, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        WebView web = activity.findViewById(ResourceIds.web_view);
        assertEquals("http://localhost:8765/web/help", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
