/*
 * Unit-tests RewardsMessagesInboxPresenter with its own SessionManager and a private EventBus
 * instead of the shared ones, so its effects stay inside the test. The view stub appends each
 * opened message id to a StringBuilder, and a Counter on the private bus records each unread count
 * posted. Opening a message with no customer posts nothing. Once a customer is set, each newly
 * opened message lowers the unread count over the list, and reopening one posts the same count
 * again.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDate;

import java.util.Arrays;
import java.util.List;

import app.resources.AppContext;
import app.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardsMessagesInboxPresenterTest {

    /**
     * Collects ids in the order showMessageDetail is called, so one string comparison checks the
     * whole call sequence.
     */
    private final StringBuilder opened = new StringBuilder();
    private final SessionManager session = new SessionManager();
    private final EventBus bus = new EventBus();

    @Before
    public void setUp() {
        // Robolectric makes a fresh application for each test, so it is handed to AppContext again
        // in every @Before.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    public static class Counter {
        int unread = -1;

        @Subscribe
        public void on(UnreadMessagesEvent e) {
            unread = e.getUnreadMessagesCount();
        }
    }

    private static RewardsMessage message(String id) {
        return new RewardsMessage(id, "t" + id, "b" + id, null, LocalDate.of(2026, 12, 1));
    }

    @Test
    public void openingAMessageMarksItReadAndPostsTheUnreadCountOfTheSignedInCustomer() {
        RewardsMessagesInboxPresenter presenter = new RewardsMessagesInboxPresenter(new RewardsMessagesInboxPresenter.View() {
            public void showMessageDetail(RewardsMessage message) { opened.append(message.getId()); }
            public void showInbox() { }
        }, session, bus);
        List<RewardsMessage> messages = Arrays.asList(message("1"), message("2"), message("3"));

        Counter counter = new Counter();
        bus.register(counter);
        presenter.onMessageOpened(messages.get(0), messages);
        // -1 means no event arrived: with no customer in this session, nothing is counted, though
        // the view was still told to show the message (the leading 1 in the id string).
        assertEquals("no customer: nothing counted", -1, counter.unread);

        session.setCustomer(new Customer.Builder().authToken("t").isAuthenticated(true)
                .contactInfo(new ContactInfo.Builder().email("inbox@example.com").build()).build());
        presenter.onMessageOpened(messages.get(1), messages);
        // Message 1 was opened without a customer and was not counted as read, so only message 2
        // is read now: 3 - 1 = 2 unread.
        assertEquals(2, counter.unread);
        presenter.onMessageOpened(messages.get(1), messages);
        // Message 2 is already read, so reopening it leaves 2 rather than dropping to 1.
        assertEquals("opening it again changes nothing", 2, counter.unread);
        presenter.onMessageOpened(messages.get(2), messages);
        // Messages 2 and 3 are now read: 3 - 2 = 1.
        assertEquals(1, counter.unread);
        // Every call reached the view, the repeated one included, giving the ids 1, 2, 2, 3 in
        // order.
        assertEquals("1223", opened.toString());
    }
}
