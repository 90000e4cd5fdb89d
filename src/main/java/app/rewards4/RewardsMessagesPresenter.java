/*
 * Loads rewards messages for the session customer, keeps the latest list in the messages field,
 * and pushes it to the view together with the ids already read. loadMessages requests a fresh list
 * and falls back to an empty state on error. fetchMessages sends the held list through the
 * service's filter and reports errors with a snackbar. Each successful load, and each
 * clearMessages call, posts a sticky unread-count event on the bus. State survives recreation
 * through the saved Bundle: when a customer is present, onRestoreState shows any saved list at
 * once and then reloads.
 */
package app.rewards4;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;
import com.welrovan.jimmyjohns.utils.RewardsMessageStatusStore;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.network.OrderingService;

import app.rx.LoadingSubscriber;

import app.session.SessionManager;

import cart.Callback;

import app.lifecycle.BasePresenter;

final class RewardsMessagesPresenter extends BasePresenter {

    /**
     * Bundle key under which onSaveInstanceState stores the list and restoreMessages reads it
     * back.
     */
    private static final String REWARDS_MESSAGES_KEY = "REWARDS_MESSAGES_KEY";

    private final RewardsMessagesView view;
    private final OrderingService messageService;
    private final SessionManager customerSession;
    private final EventBus eventBus;

    /**
     * Latest list from the service or the restored Bundle, null before either. It is shared by
     * both subscribers, clearMessages and the unread count.
     */
    private List messages;

    RewardsMessagesPresenter(RewardsMessagesView view, OrderingService messageService,
                             SessionManager customerSession, EventBus eventBus) {
        this.view = view;
        this.messageService = messageService;
        this.customerSession = customerSession;
        this.eventBus = eventBus;
    }

    private void postUnreadCount() {
        // Posting sticky keeps the last count on the bus, so a subscriber that registers later
        // still receives it.
        int unreadMessages = RewardsMessageStatusStore.countUnreadMessages(customerSession.getCustomer(), messages);

        eventBus.postSticky(new UnreadMessagesEvent(unreadMessages));
    }

    private void restoreMessages(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A Bundle without the key yields null, which sets messages back to null.
            messages = savedInstanceState.getParcelableArrayList(REWARDS_MESSAGES_KEY);
        }
    }

    private void deliverMessages(Customer customer, List messages) {
        // Read ids come from the store for this customer, so the view can mark each message as
        // read or unread.
        Set messageIds = RewardsMessageStatusStore.getReadMessageIds(customer);
        view.showMessages(messages, messageIds);
    }

    void fetchMessages() {

        // The currently held list, which may be null before any load, goes through the service
        // filter for the session customer. Results are observed on the main thread.
        messageService.filterByList(customerSession.getCustomer(), messages)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber() {
                @Override
                public void onProgressStateChanged(boolean inProgress) {
                    // Every view call is guarded by isValid, so a response that arrives after the
                    // view is gone is dropped.
                    if (view.isValid()) {
                        view.setLoading(inProgress);

                        // Indicate that we have messages if the service was successful.
                        // Do not update this until the loading process is finished though.
                        view.setHasMessages(!inProgress && messages != null && !messages.isEmpty());
                    }
                }

                public void onLoaded(List messages) {

                    // The parameter shadows the field, hence the qualified assignment. The field
                    // is stored and the count posted even when the view is no longer valid.
                    RewardsMessagesPresenter.this.messages = messages;
                    postUnreadCount();

                    if (view.isValid()) {
                        deliverMessages(customerSession.getCustomer(), messages);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onLoaded((List) o);
                }

                @Override
                public void onError(JimmyJohnsException e) {
                    if (view.isValid()) {
                        // A failed refresh leaves the current list on screen and shows a snackbar
                        // with no action.
                        view.showError(e, null);
                    }
                }
            });
    }

    void loadMessages(final Customer customer) {
        // Unlike fetchMessages, this requests a fresh list for the given customer and ignores the
        // held one.
        messageService.getRewardMessages(customer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber() {
                @Override
                public void onProgressStateChanged(boolean inProgress) {
                    // The flag reads the field, not the callback argument. While inProgress is
                    // true it is false; once loading ends with a stored list of 3 messages it
                    // becomes true; with an empty or null list it stays false.
                    if (view.isValid()) {
                        view.setLoading(inProgress);

                        // Indicate that we have messages if the service was successful.
                        // Do not update this until the loading process is finished though.
                        view.setHasMessages(!inProgress && messages != null && !messages.isEmpty());
                    }
                }

                public void onLoaded(List messages) {

                    RewardsMessagesPresenter.this.messages = messages;
                    postUnreadCount();

                    if (view.isValid()) {
                        // The customer passed in is used here rather than the session one.
                        deliverMessages(customer, messages);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onLoaded((List) o);
                }

                @Override
                public void onError(JimmyJohnsException e) {
                    if (view.isValid()) {
                        // A load failure replaces the list with the header error panel, whose
                        // reload button calls loadMessages again.
                        view.showEmptyState();
                    }
                }
            });
    }

    void clearMessages() {
        // Without a session customer there is nothing to mark, so the list and the count stay
        // unchanged.
        if (!customerSession.hasCustomer()) {
            return;
        }

        Customer customer = customerSession.getCustomer();

        // Marking must come first, because the unread count and the redelivered read ids are both
        // read from the store afterwards. With every message marked, the count posted is 0.
        RewardsMessageStatusStore.markMessagesRead(customer, messages);

        postUnreadCount();
        deliverMessages(customer, messages);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        if (!customerSession.hasCustomer()) {
            return;
        }

        // A saved list is shown immediately, so the screen is not blank while the reload below
        // runs.
        restoreMessages(savedInstanceState);

        if (messages != null) {
            deliverMessages(customerSession.getCustomer(), messages);
        }

        // Always load messages.
        loadMessages(customerSession.getCustomer());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putParcelableArrayList takes an ArrayList, so the list is copied into one; a null list
        // is saved as null.
        outState.putParcelableArrayList(REWARDS_MESSAGES_KEY, messages == null ? null : new ArrayList<>(messages));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reports the screen to analytics through the view's onAction.
        view.onAction();
    }

    /**
     * Callbacks the fragment implements; isValid tells the presenter whether the view can still be
     * updated.
     */
    interface RewardsMessagesView extends Callback {

        void showMessages(List messages, Set lastReadMessageIds);

        void showEmptyState();

        void setHasMessages(boolean hasMessages);

        void setLoading(boolean isLoading);

        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onActionClicked);

        boolean isValid();

    }

}
