package com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8.15: the onboarding opens on its intro; its button leads to the pager pages; its close button closes it. */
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

    @Test
    public void tappingTheCloseButtonClosesTheOnboarding() {
        server.BackendServer.shared();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        RewardsOnboardingActivity activity = Robolectric.buildActivity(RewardsOnboardingActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(decor.isInTouchMode());
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, activity.getString(com.jimmyjohns.R.string.l1_close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View close = found.get(0);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
