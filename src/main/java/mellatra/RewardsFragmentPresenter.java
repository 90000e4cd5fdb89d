/*
 * Decides what the rewards host screen shows and keeps its inbox badge current. If a rewards
 * program is already known, initialLoad uses the session's customer directly. Otherwise it fetches
 * fresh rewards info first and then picks the rewards or offers tab; a failed fetch falls back to
 * the error panel. Unread counts come from the sticky UnreadMessagesEvent. Between onStart and
 * onStop each new event asks the view to rebuild its menu.
 */
package mellatra;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rewards2.RewardsPresenter;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import org.greenrobot.eventbus.ThreadMode;


public class RewardsFragmentPresenter extends BasePresenter {
    interface RewardsFragmentView {
        boolean isValid();

        void refreshMenu();

        void showRewardsTab(boolean overrideRewardsAlreadyInProgress, RewardsPresenter.RewardsTab rewardsTab);

        void showOffersTab(boolean overrideRewardsAlreadyInProgress);

        void openInbox();

        void setLoading(boolean visible);

        void showContent();
    }

    private final RewardsFragmentView view;
    private final SessionManager session;
    private final OrderingService api;
    private final EventBus eventBus;
    private final RewardsPresenter.RewardsTab subTab;

    public RewardsFragmentPresenter(RewardsFragmentView view, SessionManager session, OrderingService api, EventBus eventBus, RewardsPresenter.RewardsTab subTab) {
        this.view = view;
        this.session = session;
        this.api = api;
        this.eventBus = eventBus;
        this.subTab = subTab;
    }

    private void refreshCustomer() {
        // Without a customer nothing is requested, so neither the loading indicator nor the error
        // panel changes and a try-again tap has no visible effect.
        if (!this.session.hasCustomer()) {
            return;
        }

        this.api.getRewardsInfoForCustomer(this.session.getCustomer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    public void handleCustomer(Customer customer) {
                        RewardsFragmentPresenter.this.session.setCustomerIfPresent(customer);
                        // Callbacks run on the main thread after the request ends, when the view
                        // may already be gone, so each one checks isValid first.
                        if (RewardsFragmentPresenter.this.view.isValid()) {
                            // Passes false where initialLoad's cached path passes true; the flag
                            // is handed on to the chosen child fragment.
                            RewardsFragmentPresenter.this.showRewardsView(false);
                        }
                    }

                    public void onError(JimmyJohnsException error) {
                        if (RewardsFragmentPresenter.this.view.isValid()) {
                            RewardsFragmentPresenter.this.view.showContent();
                        }
                    }

                    public void onNext(Object obj) {
                        handleCustomer((Customer) obj);
                    }

                    public void onProgressStateChanged(boolean loading) {
                        if (RewardsFragmentPresenter.this.view.isValid()) {
                            RewardsFragmentPresenter.this.view.setLoading(loading);
                        }
                    }
                });
    }

    private void showRewardsView(boolean overrideRewardsAlreadyInProgress) {
        // Customers with no rewards account or on the legacy program get the offers tab; the rest
        // get the rewards tab opened at the requested sub-tab.
        if (!this.session.getCustomer().hasRewardsAccount() || this.session.getCustomer().getRewardsInfo().hasLegacyProgram()) {
            this.view.showOffersTab(overrideRewardsAlreadyInProgress);
        } else {
            this.view.showRewardsTab(overrideRewardsAlreadyInProgress, this.subTab);
        }
    }

    int getUnreadCount() {
        UnreadMessagesEvent unreadMessagesEvent = (UnreadMessagesEvent) this.eventBus.getStickyEvent(UnreadMessagesEvent.class);
        // Zero when signed out or when no UnreadMessagesEvent has been posted yet; for example, a
        // sticky event reporting 4 with a customer present gives 4.
        return (this.session.hasCustomer() && unreadMessagesEvent != null) ? unreadMessagesEvent.getUnreadMessagesCount() : 0;
    }

    boolean hasRewardsProgram() {
        // Short-circuits so getCustomer and getRewardsInfo are reached only when a customer with a
        // rewards account exists.
        return this.session.hasCustomer() && this.session.getCustomer().hasRewardsAccount() && this.session.getCustomer().getRewardsInfo().programTypeKnown();
    }

    void reload() {
        refreshCustomer();
    }

    void openRewardsInbox() {
        this.view.openInbox();
    }

    void initialLoad() {
        if (hasRewardsProgram()) {
            showRewardsView(true);
        } else {
            refreshCustomer();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadMessagesEvent unreadMessagesEvent) {
        if (this.view.isValid()) {
            this.view.refreshMenu();
        }
    }

    @Override
    public void onStart() {
        // With a sticky subscriber, registering makes EventBus deliver the latest
        // UnreadMessagesEvent at once; the explicit refreshMenu still covers the case where none
        // has been posted.
        this.eventBus.register(this);
        this.view.refreshMenu();
    }

    @Override
    public void onStop() {
        this.eventBus.unregister(this);
    }
}
