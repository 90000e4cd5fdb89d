/*
 * Presenter for the single-badge modal: it holds the badge given at construction, tells the view
 * to show it, closes the view on request and triggers screen tracking on every resume.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import cart.Callback;
import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.session.SessionManager;

/**
 * Shows details of a single badge.
 */
class BadgeDetailPresenter extends BasePresenter {

    /**
     * finish is met by Activity.finish in BadgeDetailModalActivity, so onCloseClicked simply
     * closes that activity.
     */
    interface BadgeDetailView extends Callback {
        void showBadgeFragment(RewardsBadge badge);

        void finish();
    }

    private final BadgeDetailView view;
    private final OrderingService rewardsService;
    private final SessionManager session;
    private final RewardsBadge badge;

    BadgeDetailPresenter(BadgeDetailView view,
                         OrderingService rewardsService,
                         SessionManager session,
                         RewardsBadge badge) {
        this.view = view;
        this.rewardsService = rewardsService;
        this.session = session;

        this.badge = badge;
    }

    void onCloseClicked() {
        view.finish();
    }

    public RewardsBadge getBadge() {
        return badge;
    }

    public void showBadge() {
        view.showBadgeFragment(badge);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume makes the view log the badge screen again.
        view.onAction();
    }
}
