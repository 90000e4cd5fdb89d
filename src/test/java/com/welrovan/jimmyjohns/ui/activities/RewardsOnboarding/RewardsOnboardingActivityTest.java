/*
 * Checks the rewards onboarding activity against the shared backend. Clicking the intro's right
 * button and draining the main looper must leave the left group visible and the right group
 * invisible. The close control, found by its content description, must finish the activity when
 * tapped.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AccountScreens;

/** The onboarding opens on its intro; its button leads to the pager pages; its close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class RewardsOnboardingActivityTest {

    @Test
    public void introLeadsToThePagerPages() {
        server.BackendServer.shared();
        RewardsOnboardingActivity activity = Robolectric.buildActivity(RewardsOnboardingActivity.class).setup().get();
        activity.getBinding().rightStarButton.performClick();
        // Draining the main looper runs any work the click posted before the group visibilities
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.getBinding().leftGroup.getVisibility());
        assertEquals(View.INVISIBLE, activity.getBinding().rightGroup.getVisibility());
    }

    @Test
    public void tappingTheCloseButtonClosesTheOnboarding() {
        server.BackendServer.shared();
        // Set before the activity is built so its window is created in touch mode, the mode the
        // tap below is delivered in.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        RewardsOnboardingActivity activity = Robolectric.buildActivity(RewardsOnboardingActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches descriptions rather than text, so the close
        // control is found by its l1_close description; found.get(0) throws if nothing matches.
        decor.findViewsWithText(found, activity.getString(com.jimmyjohns.R.string.l1_close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View close = found.get(0);
        AccountScreens.tap(close);
        assertTrue(activity.isFinishing());
    }
}
