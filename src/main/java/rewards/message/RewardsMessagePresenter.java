/*
 * Presents a single rewards message: it hands the message to the view on create, asks the view to
 * record analytics on each resume, and on request deletes the message through the ordering
 * service. Deletion results arrive on the Android main thread, refresh the unread count via a
 * sticky EventBus event and then pop the view; every view call is guarded by isValid.
 */
package rewards.message;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.RewardsMessageStatusStore;

import java.util.List;


final class RewardsMessagePresenter extends BasePresenter {

    /**
     * Contract the fragment fulfils; isValid tells the presenter whether the view can still be
     * updated.
     */
    interface RewardsMessageView extends Callback {

        void showRewardsMessage(RewardsMessage message);

        void showProgress(boolean enable);

        void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener);

        boolean isValid();

        void pop();
    }

    private final RewardsMessage message;
    private final RewardsMessageView view;
    private final OrderingService messageService;
    private final EventBus eventBus;
    private final SessionManager session;

    RewardsMessagePresenter(RewardsMessageView view,
                            RewardsMessage message,
                            OrderingService service,
                            SessionManager session,
                            EventBus eventBus) {
        this.view = view;
        this.message = message;
        this.messageService = service;
        this.session = session;
        this.eventBus = eventBus;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show data
        view.showRewardsMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    void markAsRead() {
        // The message id is stored as a string and must parse as an int; Integer.parseInt throws
        // NumberFormatException otherwise.
        messageService.deleteMessage(session.getCustomer(), Integer.parseInt(message.getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    @Override
                    public void onProgressStateChanged(boolean processing) {
                        if (view.isValid()) {
                            view.showProgress(processing);
                        }
                    }

                    // The unread count is posted even if the view is gone, so other subscribers
                    // still see the new total.
                    public void onMessagesReceived(List messages) {
                        // Update the unread count
                        updateUnreadCount(messages);
                        // Go back
                        if (view.isValid()) {
                            view.pop();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException error) {
                        if (view.isValid()) {
                            view.showError(error, null);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        onMessagesReceived((List) result);
                    }
                });
    }

    private void updateUnreadCount(List messages) {
        // Sticky posting keeps the latest count on the bus, so subscribers registering later still
        // receive it.
        int count = RewardsMessageStatusStore.countUnreadMessages(session.getCustomer(), messages);
        eventBus.postSticky(new UnreadMessagesEvent(count));
    }

    RewardsMessage getMessage() {
        return message;
    }
}
