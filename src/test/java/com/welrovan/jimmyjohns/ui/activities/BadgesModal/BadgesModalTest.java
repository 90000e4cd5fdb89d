/*
 * Launches the badge modals the way the app does, through their static launch methods from a host
 * activity, then builds each modal from the captured intent. The alert modal must page through
 * every badge and finish with RESULT_OK. The detail modal must show ProgressBadgeFragment for
 * AVAILABLE badges and RewardsBadgeFragment for every other status, and close when its image is
 * tapped.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadgeStatus;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rewards.ProgressBadgeFragment;
import rewards.RewardsBadgeFragment;

/** The new-badges alert pages through each badge and closes with OK; a badge's detail shows the page for its status. */
@RunWith(RobolectricTestRunner.class)
public class BadgesModalTest {

    /**
     * Only id and status vary; name is "Badge " plus the id.
     */
    static RewardsBadge badge(String id, RewardsBadgeStatus status) {
        return new RewardsBadge.Builder().id(id).name("Badge " + id).description("Visit three times").status(status).build();
    }

    /**
     * Runs the launch call against a set-up host and returns the intent it started, without
     * running the target activity.
     */
    private static Intent launched(java.util.function.Consumer<Activity> launch) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void alertPagesThroughTheBadgesAndClosesWithOk() {
        Intent intent = launched(host -> BadgesAlertModalActivity.launch(host,
                Arrays.asList(badge("1", RewardsBadgeStatus.AVAILABLE), badge("2", RewardsBadgeStatus.ACHIEVED))));
        BadgesAlertModalActivity alert = Robolectric.buildActivity(BadgesAlertModalActivity.class, intent).setup().get();
        app.binding.TabsBinding tabs = (app.binding.TabsBinding) alert.getBinding();
        // One page per badge passed to launch: two here.
        assertEquals(2, tabs.viewpager.getAdapter().getCount());
        assertEquals(View.VISIBLE, tabs.slidingTabs.getVisibility());
        // backButton acts as the alert's OK, closing it with RESULT_OK.
        tabs.backButton.performClick();
        assertTrue(alert.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(alert).getResultCode());
    }

    @Test
    public void detailShowsThePageForTheBadgesStatus() {
        // Loops over every status value, so a status added later is checked too and expects the
        // RewardsBadgeFragment page.
        for (RewardsBadgeStatus status : RewardsBadgeStatus.values()) {
            Intent intent = launched(host -> BadgeDetailModalActivity.launch(host, badge("3", status)));
            BadgeDetailModalActivity detail = Robolectric.buildActivity(BadgeDetailModalActivity.class, intent).setup().get();
            // Idling lets the detail's fragment transaction commit before the container is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            Class<?> page = status == RewardsBadgeStatus.AVAILABLE ? ProgressBadgeFragment.class : RewardsBadgeFragment.class;
            assertTrue(page.isInstance(detail.getSupportFragmentManager().findFragmentById(app.resources.ResourceIds.fragmentContainer)));
            ((app.binding.ImageContainerBinding) detail.getBinding()).image.performClick();
            // Tapping the image closes the detail for every status.
            assertTrue(detail.isFinishing());
        }
    }
}
