package com.welrovan.jimmyjohns.ui.activities.RewardsHowItWorks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rewards.Member;

/** Job 8.7: how rewards work shows the content's steps, and the close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRewardsHowItWorksActivityTest {

    @Test
    public void showsTheStepsAndCloses() throws Exception {
        server.BackendServer.shared();
        RewardsRewardsHowItWorksActivity activity = Robolectric.buildActivity(RewardsRewardsHowItWorksActivity.class).setup().get();
        Member.await(() -> activity.getBinding().contentLayout.getVisibility() == 0);
        assertEquals(0, activity.getBinding().contentLayout.getVisibility());
        assertEquals(8, activity.getBinding().linearContainer.getVisibility());
        activity.getBinding().iconView.performClick();
        assertTrue(activity.isFinishing());
    }
}
