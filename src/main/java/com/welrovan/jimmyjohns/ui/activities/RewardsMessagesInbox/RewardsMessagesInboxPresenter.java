/*
 * Decides what the inbox screen shows and keeps the unread count current. Opening a message shows
 * its detail. For a signed-in customer it also marks the message read and posts the new unread
 * count as a sticky event.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;
import com.welrovan.jimmyjohns.utils.RewardsMessageStatusStore;

import java.util.List;

class RewardsMessagesInboxPresenter extends BasePresenter {
    private final View view;
    private final SessionManager sessionManager;
    private final EventBus eventBus;

    interface View {
        void showMessageDetail(RewardsMessage message);

        void showInbox();
    }

    RewardsMessagesInboxPresenter(View view, SessionManager sessionManager, EventBus eventBus) {
        this.view = view;
        this.sessionManager = sessionManager;
        this.eventBus = eventBus;
    }

    void onMessageOpened(RewardsMessage message, List<RewardsMessage> messages) {
        view.showMessageDetail(message);

        // Without a customer the detail still opens, but no read state is stored and no count is
        // posted.
        if (sessionManager.hasCustomer()) {
            RewardsMessageStatusStore.markMessageRead(sessionManager.getCustomer(), message);

            int unreadMessages = RewardsMessageStatusStore.countUnreadMessages(sessionManager.getCustomer(), messages);
            // A sticky post keeps the latest count on the bus, so subscribers that register later
            // still receive it.
            eventBus.postSticky(new UnreadMessagesEvent(unreadMessages));
        }
    }

    void showInboxOnFirstLaunch(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            view.showInbox();
        }
    }
}
