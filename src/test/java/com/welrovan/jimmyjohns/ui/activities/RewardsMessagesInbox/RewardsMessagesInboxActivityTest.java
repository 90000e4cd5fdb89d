package com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

import app.rewards4.RewardsMessagesFragment;
import rewards.message.RewardsMessageFragment;

/** Job 8.16: the inbox opens on its list, and opening a message shows its detail. Draft: runs once the ring lands. */
@RunWith(RobolectricTestRunner.class)
public class RewardsMessagesInboxActivityTest {

    @Test
    public void inboxOpensOnTheListAndAMessageOpensItsDetail() {
        server.BackendServer.shared();
        ActivityController<RewardsMessagesInboxActivity> controller = Robolectric.buildActivity(RewardsMessagesInboxActivity.class).setup();
        RewardsMessagesInboxActivity activity = controller.get();
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("REWARDS_INBOX_FRAGMENT_TAG");
        assertTrue(list instanceof RewardsMessagesFragment);

        activity.showMessageDetail(new RewardsMessage("7", "Free cookie", "Show this at the counter", null, LocalDate.of(2026, 12, 1)));
        ShadowLooper.idleMainLooper();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("REWARDS_MESSAGES_FRAGMENT_TAG");
        assertTrue(detail instanceof RewardsMessageFragment);
        assertTrue(String.valueOf(((RewardsMessageFragment) detail).getBinding().titleText.getText()).contains("Free cookie"));
    }
}
