/*
 * Decides from the session customer whether the rewards screen shows badges or an empty state, or
 * sends the user to the rewards tab, and reports badge visibility to analytics. initialLoad shows
 * cached badges from the session at once, and fetches fresh data when refresh is forced or nothing
 * is cached. loadCustomer stores the fetched customer in the session and then checks again, and
 * its async callbacks ask isValid before touching the view. seenBadgeIds keeps its state across
 * every scroll check for the presenter's lifetime.
 */
package rewards3;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.lifecycle.BasePresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.network.OrderingService;

import app.session.SessionManager;

import app.rx.LoadingSubscriber;

import app.rx.UiSchedulers;

import cart.Callback;
import cart.CartPresenter;

public class RewardsPresenter extends BasePresenter {

    final RewardsView view;
    final OrderingService repository;

    private final SessionManager session;
    private final CartPresenter analytics;

    /**
     * Holds the ids of badges currently counted as fully visible; an id is removed only when that
     * badge is fully hidden.
     */
    private final Set<String> seenBadgeIds;
    final boolean forceRefresh;

    public RewardsPresenter(RewardsView view, OrderingService repository,
                            SessionManager session, CartPresenter analytics, boolean forceRefresh) {
        this.view = view;
        this.repository = repository;
        this.session = session;
        this.analytics = analytics;
        this.forceRefresh = forceRefresh;
        this.seenBadgeIds = new HashSet<>();
    }

    /**
     * Boolean.FALSE.equals treats a null legacy flag like true, so a customer with an unknown flag
     * is sent to the rewards tab.
     */
    private boolean hasNonLegacyProgram() {
        return session.hasCustomer()
                && session.getCustomer().hasRewardsAccount()
                && Boolean.FALSE.equals(session.getCustomer().getRewardsInfo().hasLegacyProgram());
    }

    private boolean hasBadges() {
        return session.hasCustomer() && session.getCustomer().hasRewardsAccount()
                && session.getCustomer().getRewardsInfo().getBadges() != null;
    }

    /**
     * Without a customer there is nothing to fetch, and no progress is shown.
     */
    private void loadCustomer() {
        if (!session.hasCustomer()) {
            return;
        }

        repository.getRewardsInfoForCustomer(session.getCustomer()).observeOn(UiSchedulers.mainThread()).subscribe(new LoadingSubscriber<Customer>() {
            @Override
            public void onNext(Customer customer) {
                // The session is updated before the validity check, so fresh data is kept even if
                // the view is gone.
                session.setCustomerIfPresent(customer);

                if (!view.isValid()) {
                    return;
                }

                // The legacy check runs first, so a customer without a non-legacy program is
                // redirected even when badges exist.
                if (!hasNonLegacyProgram()) {
                    view.openRewardsTab();
                } else if (hasBadges()) {
                    showCustomerBadges();
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (!view.isValid()) {
                    return;
                }

                // When badges are cached, they stay on screen and the snackbar offers a retry that
                // runs loadCustomer again; otherwise the empty state is shown.
                if (hasBadges()) {
                    view.showDialog(RewardsPresenter.this::loadCustomer);
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onProgressStateChanged(boolean inProgress) {
                if (view.isValid()) {
                    view.setProgressVisible(inProgress);
                }
            }
        });
    }

    private void deliverBadges(List<RewardsBadge> rewardsBadgeList) {
        view.showBadges(rewardsBadgeList);
        view.scheduleBadgeCheck();
    }

    /**
     * The alert modal for unseen badges is launched before the badge list is delivered to the
     * view.
     */
    private void showCustomerBadges() {
        Customer customer = session.getCustomer();
        if (customer != null) {
            if (RewardsBadgeHelper.hasUnseenBadges(customer)) {
                view.showAlertModal(RewardsBadgeHelper.getUnseenBadgesSorted(customer));
            }
            RewardsInfo info = customer.getRewardsInfo();
            if (info != null && info.getBadges() != null) {
                deliverBadges(info.getBadges());
            }
        }
    }

    public void onBadgeSelected(final RewardsBadge currentBadge) {
        analytics.trackBadgeImpressionModal(currentBadge);
    }


    void refreshBadges() {
        view.scheduleBadgeCheck();
    }

    /**
     * A badge is reported only when it becomes fully visible. While it stays visible,
     * repeated scroll checks do nothing. Once it is fully hidden, its id is dropped, so scrolling
     * it back reports it again.
     */
    void updateBadgeRecords(List<RewardsBadge> notVisibleBadges, List<RewardsBadge> visibleBadges) {
        for (RewardsBadge currBadge : visibleBadges) {
            String id = currBadge.getId();
            if (!seenBadgeIds.contains(id)) {
                seenBadgeIds.add(id);
                analytics.trackBadgeTermsExpanded(currBadge);
            }
        }

        for (RewardsBadge currBadge : notVisibleBadges) {
            seenBadgeIds.remove(currBadge.getId());
        }
    }


    void reloadCustomer() {
        loadCustomer();
    }

    void onScrollChanged() {
        view.scheduleBadgeCheck();
    }


    /**
     * Example: with cached badges and no forced refresh, the badges are shown and nothing is
     * fetched. With no cached badges, the content is hidden and a fetch starts.
     */
    void initialLoad() {
        if (hasBadges()){
            showCustomerBadges();
        } else {
            view.hideContent();
        }

        if (forceRefresh || !hasBadges()) {
            loadCustomer();
        }
    }

    @Override
    public void onResume() {
        // Each resume reports the screen view and then checks badge visibility again.
        super.onResume();
        view.onAction();
        view.scheduleBadgeCheck();
    }

    /**
     * Has the view check isValid before async results are applied.
     */
    interface RewardsView extends Callback {

        void showBadges(List<RewardsBadge> rewardsBadgeList);

        void showDialog(SnackbarHelper.OnActionClickListener listener);

        void scheduleBadgeCheck();

        void showAlertModal(List<RewardsBadge> unseenBadgesSorted);

        void showEmptyState();

        void setProgressVisible(boolean visible);

        void hideContent();

        boolean isValid();

        void openRewardsTab();
    }

}
