/*
 * Presenter for the badge alert modal. It passes the badge list to the view and decides from the
 * list size whether the screen is in single-badge mode. For a known customer, it also asks the
 * ordering service to refresh the customer with these badges; loadBadges shows the badges first
 * and then starts that refresh.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.graphics.Insets;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import java.util.List;

import cart.Callback;
import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

/**
 * Presenter for the badge alert screen.
 */
class BadgesAlertPresenter extends BasePresenter {

    interface BadgesAlertView extends Callback {
        void setBadges(List<RewardsBadge> badges, boolean singleBadge);

        void finish();

        void applyWindowInsets(Insets insets, int imeBottomInset, boolean singleBadge);
    }

    private final BadgesAlertView view;
    private final OrderingService rewardsService;
    private final SessionManager session;
    private final List<RewardsBadge> badges;

    BadgesAlertPresenter(BadgesAlertView view,
                         OrderingService rewardsService,
                         SessionManager session,
                         List<RewardsBadge> badges) {
        this.view = view;
        this.rewardsService = rewardsService;
        this.session = session;

        this.badges = badges;
    }

    private void syncRewards() {
        // The refresh runs only when the session has a customer and there is at least one badge;
        // the empty LoadingSubscriber adds no handling of its own, so the result is not used here.
        if (session.hasCustomer() && !badges.isEmpty()) {
            rewardsService.refreshCustomerFaves(session.getCustomer(), badges)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {});
        }
    }

    private boolean isSingleBadge() {
        // The rule is size <= 1, so an empty list also counts as single: 0 or 1 badges give true,
        // and 2 give false.
        return badges.size() <= 1;
    }

    void applyInsets(Insets insets, int imeBottomInset) {
        view.applyWindowInsets(insets, imeBottomInset, isSingleBadge());
    }

    void onCloseClicked() {
        view.finish();
    }

    public void loadBadges() {
        view.setBadges(this.badges, isSingleBadge());
        syncRewards();

    }

    /**
     * Package-level accessor the activity calls from usesEdgeToEdge.
     */
    boolean hasSingleBadge() {
        return isSingleBadge();
    }

    @Override
    public void onResume() {
        super.onResume();

        view.onAction();
    }
}
