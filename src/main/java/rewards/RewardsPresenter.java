/*
 * Runs a rewards list screen against session state. It shows the cached customer's rewards,
 * next-reward progress and badges, and reloads rewards info from the ordering service. It also
 * applies a tapped reward to the current order and submits that order, removes an applied reward,
 * and fetches a barcode URI. SessionManager holds the customer, order and store that these steps
 * read and that successful calls overwrite. Each network call observes on the Android main thread
 * and checks view.isValid before touching the view, passing LoadingSubscriber progress to
 * showProgress.
 */
package rewards;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.net.Uri;
import android.os.Handler;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.NextRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.DateFormats;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RewardsPresenter extends BasePresenter {
    /**
     * Display-ready row built by showRewardItems; redeemBy is already formatted as a slash date,
     * or empty text when the reward has none, and applied marks the reward attached to the
     * session's order.
     */
    public static class RewardItem {

        public final String title, description, redeemBy;
        public final boolean applied;

        private RewardItem(String title, String description, String redeemBy, boolean applied) {
            this.title = title;
            this.description = description;
            this.redeemBy = redeemBy;
            this.applied = applied;
        }
    }

    public interface RewardsView extends Callback {
        void runDelayed(SnackbarHelper.OnActionClickListener onActionClickListener);

        void updateCustomer(Customer customer);

        void showOrderSuccess();

        void showRewardDetails(Reward reward);

        void showSignInPrompt();

        void displayRewards(List<RewardItem> rewardItems, int quantity, boolean usable);

        void setNextReward(int required, int toGo);

        boolean isValid();

        void showRetry();

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener onActionClickListener);

        void showNotSupported();

        void refreshView();

        void showEmptyRewards();

        void showRewardsUnavailable();

        void showBarcode(Uri uri);

        boolean isShowingRewards();

        void showNoBadges();

        void setBadges(List<RewardsBadge> badges);

        void setAddresses(List<RewardsBadge> addresses);

        void showProgress(boolean active);

        boolean isVisible();
    }

    private final OrderingService api;
    private final SessionManager session;
    private final CartPresenter analytics;
    private final RewardsView view;
    /**
     * When true, refreshRewards always reloads from the network; when false it reloads only if the
     * cached customer cannot be shown.
     */
    private final boolean autoLoad;
    /**
     * Ids of badges already passed to analytics.trackBadgeTermsExpanded, so each is reported once while it is
     * tracked.
     */
    private final Set badgeIds;

    public RewardsPresenter(RewardsView view, OrderingService api, SessionManager session,
                     CartPresenter analytics, boolean autoLoad) {
        this.view = view;
        this.api = api;
        this.session = session;
        this.analytics = analytics;
        this.autoLoad = autoLoad;
        badgeIds = new HashSet();
    }

    public void clearSelectedReward() {
        // Passes null through the same call that redeemRewardAt uses with a real reward to open
        // its details.
        view.showRewardDetails(null);
    }

    private void redeemReward(final Order order, final Store store,
                              final RewardsInfo rewardsInfo,
                              final AppliedRewardInfo appliedRewardInfo) {
        // Takes the applied reward back off the order; rewardsInfo is the caller's snapshot and is
        // redrawn against the returned order so the applied flags follow it.
        api.removeReward(order, store, appliedRewardInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    public void handleOrder(Order order) {
                        session.setOrder(order);
                        // canShowRewards checks that the session's rewards data is complete before
                        // the list is redrawn.
                        if (view.isValid() && canShowRewards()) {
                            showRewardItems(rewardsInfo);
                        }
                    }

                    public void onError(JimmyJohnsException exception) {
                        if (view.isValid()) {
                            view.showError(exception, null);
                        }
                    }

                    public void onNext(Object object) {
                        handleOrder((Order) object);
                    }

                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.showProgress(loading);
                        }
                    }
                });
    }

    private void applyReward(final Order order, final Store store, final Reward reward, final Customer customer) {
        // First step of a two-call chain: the reward is added to the order, and on success the
        // updated order goes straight to submitOrder, which ends in showOrderSuccess or showRetry.
        api.addRewardToOrder(order, store, reward, customer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    public void handleOrder(Order order) {
                        session.setOrder(order);
                        if (view.isValid()) {
                            // Submits with the session's current store rather than the store
                            // passed in, and only while the view is still valid, so a closed
                            // screen does not submit.
                            submitOrder(order, session.getStore());
                            analytics.trackRepeatOrderStartSuccess();
                        }
                    }

                    public void onError(JimmyJohnsException exception) {
                        if (view.isValid()) {
                            view.showError(exception, null);
                        }
                    }

                    public void onNext(Object object) {
                        handleOrder((Order) object);
                    }

                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.showProgress(loading);
                        }
                    }
                });
    }

    private void submitOrder(final Order order, final Store store) {
        api.validateAndSubmit(order, store)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    public void handleOrder(Order order) {
                        super.onNext(order);
                        session.setOrder(order);
                        if (view.isValid()) {
                            view.showOrderSuccess();
                        }
                    }

                    public void onError(JimmyJohnsException exception) {
                        if (view.isValid()) {
                            // A failed submit shows a retry state rather than calling showError,
                            // and the session keeps the order stored after the earlier add.
                            view.showRetry();
                        }
                    }

                    public void onNext(Object object) {
                        handleOrder((Order) object);
                    }

                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.showProgress(loading);
                        }
                    }
                });
    }

    private boolean isLegacyProgram() {
        return (session.hasCustomer()
                && session.getCustomer().hasRewardsAccount())
                && Boolean.TRUE.equals(session.getCustomer().getRewardsInfo().hasLegacyProgram());
    }

    private boolean canShowRewards() {
        // showNextReward and showRewardItems dereference both values without checks, and every
        // path into showRewards passes this test first.
        return ((session.hasCustomer()
                && session.getCustomer().hasRewardsAccount())
                && session.getCustomer().getRewardsInfo().getNextRewardInfo() != null)
                && session.getCustomer().getRewardsInfo().getRewards() != null;
    }

    private void refreshWhenVisible() {
        // Runs after the delayed post, when the screen may be hidden or switched away; all
        // conditions must still hold before badges are marked seen and the view gets the updated
        // customer.
        if ((session.hasCustomer()
                && view.isValid())
                && (view.isVisible()
                && view.isShowingRewards())
                && RewardsBadgeHelper.shouldHighlightBadges(session.getCustomer())) {
            RewardsBadgeHelper.markBadgesSeen(session.getCustomer());
            view.updateCustomer(session.getCustomer());
        }
    }

    private void loadCustomer() {
        if (session.hasCustomer()) {
            api.getRewardsInfoForCustomer(session.getCustomer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        public void handleCustomer(Customer customer) {
                            session.setCustomerIfPresent(customer);
                            if (view.isValid()) {
                                // Legacy-program customers see their rewards when the data is
                                // complete, or an unavailable state otherwise; all other customers
                                // get a sign-in prompt.
                                if (isLegacyProgram()) {
                                    if (canShowRewards()) {
                                        showRewards();
                                    } else {
                                        view.showRewardsUnavailable();
                                    }
                                } else {
                                    view.showSignInPrompt();
                                }
                            }
                        }

                        public void onError(JimmyJohnsException exception) {
                            if (view.isValid()) {
                                // If cached rewards are still usable, the view gets a retry action
                                // that calls loadCustomer again; otherwise it shows the
                                // unavailable state.
                                if (canShowRewards()) {
                                    view.runDelayed(() -> loadCustomer());
                                } else {
                                    view.showRewardsUnavailable();
                                }
                            }
                        }

                        public void onNext(Object object) {
                            handleCustomer((Customer) object);
                        }

                        public void onProgressStateChanged(boolean loading) {
                            if (view.isValid()) {
                                view.showProgress(loading);
                            }
                        }
                    });
        }
    }

    private boolean hasBadges(RewardsInfo rewardsInfo) {
        return rewardsInfo.getBadges() != null && !rewardsInfo.getBadges().isEmpty();
    }

    private void showBadges(List<RewardsBadge> badges) {
        view.setBadges(badges);
        view.refreshView();
    }

    private void scheduleRefresh() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the 300 ms wait comes before the checks in refreshWhenVisible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                refreshWhenVisible();
            }
        }, 300);
    }

    private void showRewards() {
        Customer customer = session.getCustomer();
        if (customer != null) {
            // Computed before anything is drawn; when unseen badges exist they go to setAddresses
            // and no delayed refresh is scheduled below, so this call does not mark them seen.
            boolean shouldHighlight = RewardsBadgeHelper.hasUnseenBadges(customer);
            if (shouldHighlight) {
                view.setAddresses(RewardsBadgeHelper.getUnseenBadgesSorted(customer));
            }
            RewardsInfo rewardsInfo = customer.getRewardsInfo();
            showNextReward(rewardsInfo);
            showRewardItems(rewardsInfo);
            if (hasBadges(rewardsInfo)) {
                showBadges(rewardsInfo.getBadges());
                if (!shouldHighlight) {
                    scheduleRefresh();
                }
            } else {
                view.showNoBadges();
            }
        }
    }

    private void showRewardItems(RewardsInfo rewardsInfo) {
        // Quantity is the sum of every reward's count, not the number of rows; for example,
        // rewards with quantities 2 and 1 give two rows and 3.
        int quantity = 0;
        List<RewardItem> appliedReward = new ArrayList();
        AppliedRewardInfo appliedRewardInfo = null;
        // Without a session order appliedRewardInfo stays null and every row is marked not
        // applied.
        if (session.getOrder() != null) {
            appliedRewardInfo = session.getOrder().getAppliedRewardInfo();
        }
        for (Reward reward : rewardsInfo.getRewards()) {
            boolean isApplied = appliedRewardInfo != null
                    && appliedRewardInfo.matches(reward);
            String redeemBy = reward.getRedeemByDate() != null
                    ? DateFormats.formatSlashDate(reward.getRedeemByDate()) : "";
            appliedReward.add(new RewardItem(reward.getQuantityTitle(), reward.getDescription(), redeemBy, isApplied));
            quantity += reward.getQuantity();
        }
        view.displayRewards(appliedReward, quantity, session.hasOrder());
    }

    private void showNextReward(RewardsInfo rewardsInfo) {
        NextRewardInfo nextReward = rewardsInfo.getNextRewardInfo();
        int required = nextReward.getOrdersRequired();
        int toGo = nextReward.getOrdersToGo();
        // When rewards are waiting and the counter sits at its start, progress shows as complete:
        // required 5, toGo 5 with one reward gives (5, 0), while toGo 2 gives (5, 2), and no
        // rewards gives (5, 5).
        if (rewardsInfo.getRewards().isEmpty() || toGo != required) {
            view.setNextReward(required, toGo);
        } else {
            view.setNextReward(required, 0);
        }
    }

    public void refresh() {
        view.refreshView();
    }

    public void resetView() {
        view.refreshView();
    }

    public void refreshRewards() {
        // Cached data is drawn first so the screen is filled before any network reply.
        if (canShowRewards()) {
            showRewards();
        } else {
            view.showEmptyRewards();
        }
        // canShowRewards is checked again, so a customer whose data was just shown is reloaded
        // only when autoLoad is set.
        if (autoLoad || !canShowRewards()) {
            loadCustomer();
        }
    }

    public void refreshCustomerInfo() {
        loadCustomer();
    }

    public void loadRewardsUri() {
        if (session.hasCustomer()) {
            final Customer customer = session.getCustomer();
            // The emitted item is cast to a Uri and handed to showBarcode.
            api.fetchUserDetailsWithAuth(customer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        public void handleUri(Uri uri) {
                            if (view.isValid()) {
                                view.showBarcode(uri);
                            }
                        }

                        public void onError(JimmyJohnsException exception) {
                            if (view.isValid()) {
                                view.showError(exception, null);
                            }
                        }

                        public void onNext(Object object) {
                            handleUri((Uri) object);
                        }

                        public void onProgressStateChanged(boolean loading) {
                            if (view.isValid()) {
                                view.showProgress(loading);
                            }
                        }
                    });
        }
    }

    public void updateBadges(List<RewardsBadge> oldBadges, List<RewardsBadge> newBadges) {
        // Each new badge id is tracked once until it appears in oldBadges: new [a, b] with old [b]
        // tracks a and b, then drops b, leaving {a}, so b is tracked again the next time it is
        // new.
        for (RewardsBadge badge : newBadges) {
            String id = badge.getId();
            if (!badgeIds.contains(id)) {
                badgeIds.add(id);
                analytics.trackBadgeTermsExpanded(badge);
            }
        }
        for (RewardsBadge badge : oldBadges) {
            badgeIds.remove(badge.getId());
        }
    }

    public void redeemRewardAt(int position) {
        final RewardsInfo rewardsInfo;
        if (session.hasCustomer() && session.getCustomer().hasRewardsAccount()) {
            rewardsInfo = session.getCustomer().getRewardsInfo();
            // position indexes the customer's rewards list, the same order showRewardItems used
            // for the displayed rows; an index outside it throws.
            Reward reward = rewardsInfo.getRewards().get(position);
            analytics.trackRewardView(reward);
            // With an order and a store, the tap applies and submits the reward if the store
            // supports rewards; with either one missing it opens the reward's details instead.
            if (session.hasOrder() && session.hasStore()) {
                if (session.getStore().supportsRewards()) {
                    applyReward(session.getOrder(), session.getStore(), reward, session.getCustomer());
                } else {
                    view.showNotSupported();
                }
            } else {
                view.showRewardDetails(reward);
            }
        }
    }

    public void applyRewardAt(int position) {
        Reward reward;
        if (session.hasOrder() && session.hasStore() && session.hasCustomer()) {
            RewardsInfo rewardsInfo = session.getCustomer().getRewardsInfo();
            AppliedRewardInfo appliedRewardInfo = session.getOrder().getAppliedRewardInfo();
            if (rewardsInfo != null
                    && appliedRewardInfo != null) {
                reward = rewardsInfo.getRewards().get(position);
                // A tap does something only on the reward already applied to the order: it goes to
                // redeemReward, which removes it. Taps on other rewards, or with no applied
                // reward, are ignored.
                if (reward.getId().equals(appliedRewardInfo.getRewardId())) {
                    redeemReward(session.getOrder(), session.getStore(), rewardsInfo, appliedRewardInfo);
                }
            }
        }
    }

    public void showLoadError() {
        view.showRetry();
    }

    public void onBadgeClicked(RewardsBadge badge) {
        analytics.trackBadgeImpressionModal(badge);
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
        view.refreshView();
    }

    public void requestRefresh() {
        // Public entry to the same 300 ms delayed badge check that showRewards uses.
        scheduleRefresh();
    }
}
