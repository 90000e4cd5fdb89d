package com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8.15: the onboarding opens on its intro; its button leads to the pager pages. */
@RunWith(RobolectricTestRunner.class)
public class RewardsOnboardingActivityTest {

    @Test
    public void introLeadsToThePagerPages() {
        server.BackendServer.shared();
        RewardsOnboardingActivity activity = Robolectric.buildActivity(RewardsOnboardingActivity.class).setup().get();
        activity.getBinding().rightStarButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.getBinding().leftGroup.getVisibility());
        assertEquals(View.INVISIBLE, activity.getBinding().rightGroup.getVisibility());
    }
}
