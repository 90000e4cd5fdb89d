/*
 * Puts a legal notice into FirebaseRemoteConfig as defaults, reads it back through
 * JJRemoteConfig.getLegalData, and opens LegalActivity from createLegalIntent with that LegalData.
 * The test checks the bound texts, then clicks the star button. It expects the activity to finish
 * with RESULT_OK and a freshly read config to no longer ask for the notice. The @After method
 * resets the defaults because the config instance is shared and these values would otherwise leak
 * into later tests.
 */
package com.welrovan.jimmyjohns.ui.activities.Legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;
import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData;

import java.util.HashMap;
import java.util.Map;

import app.resources.RawIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legal notice shows its texts, and continuing accepts it and returns to the splash. */
@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest {

    /** The stand-in keeps its values across tests: put the app's defaults back. */
    @After
    public void restoreRemoteConfigDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RawIds.remoteConfigDefaults);
    }

    @Test
    public void continuingAcceptsTheNoticeAndReturnsTheLaunchExtras() {
        Map<String, Object> config = new HashMap<>();
        config.put("legalModalId", "terms-2");
        config.put("legalModalTitle", "New terms");
        config.put("legalModalDescription", "Read the Terms before you order.");
        config.put("legalModalButtonText", "Agree");
        // The start and end fields open a window around the present, so shouldShowLegalModal is
        // true whenever the test runs.
        config.put("legalModalStartDate", "2000-01-01");
        config.put("legalModalStartTime", "00:00");
        config.put("legalModalEndDate", "2999-01-01");
        config.put("legalModalEndTime", "00:00");
        // The links value is a JSON object that maps a link label to its address.
        config.put("legalModalLinks", "{\"Terms\":\"http://localhost/terms\"}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        LegalData legal = new JJRemoteConfig(FirebaseRemoteConfig.getInstance()).getLegalData();
        // Guard assertion: if the notice were hidden from the start, the final assertFalse would
        // pass for the wrong reason.
        assertTrue(legal.shouldShowLegalModal());

        Intent intent = LegalActivity.createLegalIntent(RuntimeEnvironment.getApplication(), legal, null, null);
        LegalActivity activity = Robolectric.buildActivity(LegalActivity.class, intent).setup().get();
        // The config title is expected in subtitleLabel and the description in titleLabel.
        assertEquals("New terms", activity.getBinding().subtitleLabel.getText().toString());
        assertEquals("Read the Terms before you order.", activity.getBinding().titleLabel.getText().toString());

        activity.findViewById(R.id.button_row_star_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A new JJRemoteConfig over the same shared instance is asked again, so the assertion
        // shows that acceptance is kept beyond the activity.
        assertFalse(new JJRemoteConfig(FirebaseRemoteConfig.getInstance()).getLegalData().shouldShowLegalModal());
    }
}
