/*
 * Drives the main tabbed screen: it decides which tab shows first, routes rewards and account
 * requests to the view, and keeps an unread-rewards badge current. The unread count flows one way.
 * refreshUnreadCount fetches reward messages, counts the unread ones and posts a sticky
 * UnreadMessagesEvent on the shared EventBus, and the sticky subscriber passes that event to
 * updateUnreadBadge. Order and store-location events only ask the view to refresh orders. The
 * current tab and the non-home flag survive recreation through onSaveInstanceState and onCreate,
 * and bus registration is bounded by onStart and onStop.
 */
package com.welrovan.jimmyjohns.ui.activities.MainTab;

import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.rewards2.RewardsPresenter;
import rewards2.RewardsTabsPresenter;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.events.StoreLocationUpdatedEvent;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.utils.RewardsMessageStatusStore;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("CheckResult")
public class MainTabPresenter extends BasePresenter {
    private final MainTabView view;
    private final SessionManager session;
    private final OrderingService ordersRepository;
    private final EventBus eventBus;
    /**
     * Used only for the rewards-enabled check, both when choosing how to open rewards and when
     * setting rewards visibility.
     */
    private AppConfigStore rewards;
    /**
     * Only stored, saved and restored in this class; no method here reads it to make a decision.
     */
    private boolean hasBeenToNonHomeTab;
    /**
     * Null until chosen. getCurrentTab picks a default lazily, and onCreate may restore a value
     * from the saved Bundle.
     */
    private TabType currentTab;

    public static enum TabType {
        HOME,
        MENU,
        REWARDS,
        FIND_A_JJ,
        MORE
    }

    public MainTabPresenter(final MainTabView view, final SessionManager session, OrderingService repository, final EventBus eventBus, final AppConfigStore rewards) {
        this.view = view;
        this.session = session;
        this.ordersRepository = repository;
        this.eventBus = eventBus;
        this.rewards = rewards;
    }

    /**
     * Returns 0 when the session holds no order, so the order is only read when it exists.
     */
    int getOrderItemCount() {
        if (session.hasOrder()) {
            return session.getOrder().getOrderItems().size();
        } else {
            return 0;
        }
    }

    /**
     * The default is chosen only once: MENU if an order exists at the first call, HOME otherwise.
     * After that the stored tab is returned even if the order state changes, until setCurrentTab
     * or a restore replaces it.
     */
    TabType getCurrentTab() {
        if (currentTab == null) {
            if (SessionManager.getInstance().hasOrder()) {
                currentTab = TabType.MENU;
            } else {
                currentTab = TabType.HOME;
            }
        }
        return currentTab;
    }

    boolean isSessionActive() {
        return session.hasOrder();
    }

    /**
     * Three outcomes are tried in order. A signed-in customer with rewards info gets the rewards
     * tab opened on the requested tab. Otherwise, if rewards are enabled for the session's
     * customer (which may be absent), the request is mapped to a rewards section. Failing both,
     * the view shows that rewards are unavailable. The unread count is refreshed in every case.
     */
    void selectTab(RewardsPresenter.RewardsTab tab) {
        if (session.hasCustomer() && session.getCustomer().getRewardsInfo() != null)
        {
            view.showRewardsTab(tab);
        } else if (rewards.isRewardsEnabledFor(session.getCustomer())) {
            openRewardsSection(tab);
        } else {
            view.showRewardsUnavailable();
        }

        refreshUnreadCount();
    }

    public void refreshRewards() {
        updateRewardsVisibility();
    }

    /**
     * With a customer, the count comes from the fetched messages and is posted on the main thread
     * once they arrive. Without one, a zero event is posted at once, so a count left from an
     * earlier customer is replaced.
     */
    private void refreshUnreadCount() {
        if (session.hasCustomer()) {
            ordersRepository.getRewardMessages(session.getCustomer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {

                        // Counting is delegated to RewardsMessageStatusStore for the current
                        // customer. Because the event is posted sticky, a later getStickyEvent or
                        // sticky registration still sees the latest count.
                        public void onMessages(List rewardMessages) {
                            final int unreadCountMessages = RewardsMessageStatusStore.countUnreadMessages(session.getCustomer(), rewardMessages);
                            eventBus.postSticky(new UnreadMessagesEvent(unreadCountMessages));
                        }

                        @Override
                        public void onNext(Object rewardMessages) {
                            // The subscriber receives untyped values, so each emission is cast to
                            // a List before counting.
                            onMessages((List) rewardMessages);
                        }
                    });

        } else {
            // Clear Count
            eventBus.postSticky(new UnreadMessagesEvent(0));
        }
    }

    void onAccountClicked() {
        openAccount();
    }

    void setHasBeenToNonHomeTab(boolean hasBeenToNonHomeTab) {
        this.hasBeenToNonHomeTab = hasBeenToNonHomeTab;
    }

    void setCurrentTab(TabType currentTab) {
        this.currentTab = currentTab;
    }

    public void showHomeTab() {
        view.showHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(UnreadMessagesEvent event) {
        updateUnreadBadge(event);
    }

    /**
     * Zero wins whenever no customer is signed in, even if the event carries a count. A null event
     * also reads as zero.
     */
    private int countUnread(UnreadMessagesEvent event) {
        // Logged-out customers never get an unread count
        if (!session.hasCustomer()) return 0;

        if (event != null) {
            return event.getUnreadMessagesCount();
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null Bundle means a first start, so both fields keep their defaults and getCurrentTab
        // chooses the tab later.
        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState. If the saved value was null,
            // currentTab stays null and getCurrentTab fills it.
            currentTab = (TabType) savedInstanceState.getSerializable("CURRENT_TAB_TYPE_KEY");
            hasBeenToNonHomeTab = savedInstanceState.getBoolean("HAS_BEEN_TO_NON_HOME_TAB_KEY");
        }

        view.showCustomer(session.getCustomer());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OrderUpdatedEvent orderUpdatedEvent) {
        view.refreshOrders();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("CURRENT_TAB_TYPE_KEY", currentTab);
        outState.putBoolean("HAS_BEEN_TO_NON_HOME_TAB_KEY", hasBeenToNonHomeTab);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The badge is set first from whatever eventBus.getStickyEvent returns for UnreadMessagesEvent. A null
        // result shows as 0.
        updateUnreadBadge(eventBus.getStickyEvent(UnreadMessagesEvent.class));

        // Sticky subscribers receive the stored UnreadMessagesEvent on registration, so the badge
        // can be set a second time with the same event before the fresh fetch posts a new one.
        eventBus.register(this);

        // Runs after registration, so the event it posts reaches onEventMainThread while this
        // presenter is listening.
        refreshUnreadCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with eventBus.register(this) in onStart; keep the two calls matched across start and
        // stop.
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(StoreLocationUpdatedEvent event) {
        view.refreshOrders();
    }

    /**
     * Only an authenticated customer gets ACCOUNT mode. A missing customer and an unauthenticated
     * one both lead to LOGIN.
     */
    private void openAccount() {
        SessionManager sessionManager = SessionManager.getInstance();
        if (!sessionManager.hasCustomer()) {
            view.openAccountScreen(AccountPresenter.StartMode.LOGIN);
        } else {
            if (sessionManager.getCustomer().isAuthenticated()) {
                view.openAccountScreen(AccountPresenter.StartMode.ACCOUNT);
            } else {
                view.openAccountScreen(AccountPresenter.StartMode.LOGIN);
            }
        }
    }

    /**
     * A null tab opens the view with no specific rewards tab. STATUS and BADGES both map to
     * REWARDS, and FAQ maps to FAQ. Any other value opens nothing.
     */
    private void openRewardsSection(RewardsPresenter.RewardsTab tab) {
        if (tab == null) {
            view.openTab(null);
            return;
        }

        switch (tab) {
            case STATUS:
            case BADGES:
                view.openTab(RewardsTabsPresenter.RewardsTab.REWARDS);
                break;
            case FAQ:
                view.openTab(RewardsTabsPresenter.RewardsTab.FAQ);
                break;
            default:
                break;
        }
    }

    private void updateRewardsVisibility() {
        view.setRewardsVisible(rewards.isRewardsEnabledFor(session.getCustomer()));
    }

    /**
     * Does nothing while the view reports itself invalid, so events that arrive after the view is
     * gone change nothing.
     */
    private void updateUnreadBadge(UnreadMessagesEvent event) {
        if (!view.isValid()) return;

        final int count = countUnread(event);
        view.setUnreadCount(count);
    }

    /**
     * Operations the hosting screen provides. isValid gates every badge update.
     */
    public interface MainTabView {
        void showCustomer(final Customer customer);

        void openAccountScreen(AccountPresenter.StartMode mode);

        void setRewardsVisible(final boolean visible);

        boolean isValid();

        void openTab(final RewardsTabsPresenter.RewardsTab tab);

        void setUnreadCount(int count);

        void refreshOrders();

        void showRewardsTab(final RewardsPresenter.RewardsTab startTab);

        void showRewardsUnavailable();

        void showHome();

        void onTabChanged(TabType justExited, TabType isEntering);
    }

}
