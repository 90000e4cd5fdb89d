/*
 * Exercises the rewards inbox activity. One test shows it opens on the inbox list fragment under
 * its tag, and that showMessageDetail swaps in the detail fragment showing the message title. The
 * other test, signed in against the backend, clicks the first of two message rows, marks that
 * message read from the menu, and expects the detail to close and the list to shrink to one. A
 * Counter subscribed to the default EventBus records the unread count each UnreadMessagesEvent
 * carries.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

import app.rewards4.RewardsMessagesFragment;
import rewards.Member;
import rewards.message.RewardsMessageFragment;

/** The inbox opens on its list, opening a message shows its detail, and marking it read returns to the inbox without it. */
@RunWith(RobolectricTestRunner.class)
public class RewardsMessagesInboxActivityTest {

    @Test
    public void inboxOpensOnTheListAndAMessageOpensItsDetail() {
        server.BackendServer.shared();
        // setup() runs the activity through create, start, resume and visible, so the inbox
        // fragment is already committed when looked up by tag.
        ActivityController<RewardsMessagesInboxActivity> controller = Robolectric.buildActivity(RewardsMessagesInboxActivity.class).setup();
        RewardsMessagesInboxActivity activity = controller.get();
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("REWARDS_INBOX_FRAGMENT_TAG");
        assertTrue(list instanceof RewardsMessagesFragment);

        activity.showMessageDetail(new RewardsMessage("7", "Free cookie", "Show this at the counter", null, LocalDate.of(2026, 12, 1)));
        // Draining the main looper lets the detail fragment transaction complete before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("REWARDS_MESSAGES_FRAGMENT_TAG");
        assertTrue(detail instanceof RewardsMessageFragment);
        assertTrue(String.valueOf(((RewardsMessageFragment) detail).getBinding().titleText.getText()).contains("Free cookie"));
    }

    @Test
    public void markingAMessageReadReturnsToTheInboxWithOneMessageFewer() throws Exception {
        Member.signIn();
        Counter counter = new Counter();
        // Registered before the activity is built so an unread-count event posted while the inbox
        // loads or a message opens is not missed.
        EventBus.getDefault().register(counter);
        RewardsMessagesInboxActivity activity = Robolectric.buildActivity(RewardsMessagesInboxActivity.class).setup().get();
        RewardsMessagesFragment inbox = (RewardsMessagesFragment) activity.getSupportFragmentManager().findFragmentByTag("REWARDS_INBOX_FRAGMENT_TAG");
        RecyclerView list = inbox.getBinding().recyclerList;
        Member.await(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric does no real layout pass, so the RecyclerView is measured and laid out by
        // hand; without it no rows are attached and getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("REWARDS_MESSAGES_FRAGMENT_TAG") instanceof RewardsMessageFragment);
        // With two messages unread, opening one posts a count of 1, the other message.
        assertEquals("the other message is unread", 1, counter.unread);

        // Reset to -1 so the next assertion proves a fresh event arrived after marking read,
        // rather than reading the earlier value.
        counter.unread = -1;
        shadowOf(activity).clickMenuItem(R.id.action_mark_as_read);
        Member.await(() -> activity.getSupportFragmentManager().findFragmentByTag("REWARDS_MESSAGES_FRAGMENT_TAG") == null);
        // After marking read, the count is taken among the messages left, and the one remaining is
        // still unread, so the event again carries 1.
        assertEquals("recounted among the messages left", 1, counter.unread);
        RewardsMessagesFragment back = (RewardsMessagesFragment) activity.getSupportFragmentManager().findFragmentByTag("REWARDS_INBOX_FRAGMENT_TAG");
        Member.await(() -> back.getBinding().recyclerList.getAdapter().getItemCount() == 1);
        assertEquals(1, back.getBinding().recyclerList.getAdapter().getItemCount());
        // Unregistering from the process-wide default bus keeps this counter from receiving events
        // posted in later tests.
        EventBus.getDefault().unregister(counter);
    }

    public static class Counter {
        int unread = -1;

        @Subscribe
        public void on(UnreadMessagesEvent e) {
            unread = e.getUnreadMessagesCount();
        }
    }
}
