/*
 * Opens the how-it-works rewards screen twice against the shared backend. The first time, it waits
 * for the content layout to become visible with the fallback container gone, then checks that the
 * close icon finishes the activity. The second time, it waits for the toolbar to go GONE and
 * checks the same visibility pair.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsHowItWorks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rewards.Member;

/** How rewards work shows the content's steps (from the cache when opened again), and the close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRewardsHowItWorksActivityTest {

    @Test
    public void showsTheStepsAndCloses() throws Exception {
        server.BackendServer.shared();
        RewardsRewardsHowItWorksActivity activity = Robolectric.buildActivity(RewardsRewardsHowItWorksActivity.class).setup().get();
        // 0 is View.VISIBLE and 8 is View.GONE; the content shows only after the steps load
        // asynchronously, so the test polls before asserting.
        Member.await(() -> activity.getBinding().contentLayout.getVisibility() == 0);
        assertEquals(0, activity.getBinding().contentLayout.getVisibility());
        assertEquals(8, activity.getBinding().linearContainer.getVisibility());
        activity.getBinding().iconView.performClick();
        assertTrue(activity.isFinishing());

        // Opened again, the steps come from the cache at once, with no fallback panel over them.
        RewardsRewardsHowItWorksActivity again = Robolectric.buildActivity(RewardsRewardsHowItWorksActivity.class).setup().get();
        // Here the wait is on the toolbar root turning GONE; the content and fallback visibilities
        // are then checked exactly as for the first instance.
        Member.await(() -> again.getBinding().toolbarBinding.getRoot().getVisibility() == 8);
        assertEquals(0, again.getBinding().contentLayout.getVisibility());
        assertEquals(8, again.getBinding().linearContainer.getVisibility());
    }
}
