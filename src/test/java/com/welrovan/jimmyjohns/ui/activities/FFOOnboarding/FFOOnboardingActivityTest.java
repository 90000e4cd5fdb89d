/*
 * Calls FFOOnboardingActivity's static start method from a plain host activity, captures the
 * intent that call fires, and builds the onboarding from that intent once for each close button.
 * Each build checks that the pager holds exactly one page and that the first fragment is
 * FFOButtonOnboardingFragment. It then checks that clicking the button finishes the activity.
 */
package com.welrovan.jimmyjohns.ui.activities.FFOOnboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.screens.FFOButtonOnboarding.FFOButtonOnboardingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick reorder onboarding, started by its start method, pages the button page; close and got-it end it. */
@RunWith(RobolectricTestRunner.class)
public class FFOOnboardingActivityTest {

    @Test
    public void theOnboardingShowsItsPageAndBothButtonsCloseIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FFOOnboardingActivity.start(from);
        // The intent is read from the host's started-activity queue, so the test runs with exactly
        // the extras that start puts on it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (int button : new int[]{R.id.btnClose, R.id.gotItBtn}) {
            // A new activity is built for each button because the first click leaves the activity
            // finishing.
            FFOOnboardingActivity activity = Robolectric.buildActivity(FFOOnboardingActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = activity.findViewById(R.id.viewPager);
            assertEquals(1, pager.getAdapter().getCount());
            assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FFOButtonOnboardingFragment);
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
