package com.welrovan.jimmyjohns.ui.activities.RewardsPurchase;

import cart.Callback;
import cart.CartPresenter;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.session.SessionManager;
import app.rx.LoadingSubscriber;

/**
 * Screen logic for buying one unclaimed reward with points. Gives the reward's cost and image to
 * the view and sends the purchase for the signed-in customer.
 */
public class RewardsPurchasePresenter extends BasePresenter {
    final UnclaimedReward reward;
    private final RewardsPurchaseView view;
    final SessionManager sessionManager;
    final OrderingService orderingService;
    final CartPresenter cartPresenter;

    RewardsPurchasePresenter(RewardsPurchaseView rewardsPurchaseView, UnclaimedReward unclaimedReward, SessionManager sessionManager, OrderingService orderingService, CartPresenter rewardsManager) {
        this.view = rewardsPurchaseView;
        this.reward = unclaimedReward;
        this.sessionManager = sessionManager;
        this.orderingService = orderingService;
        this.cartPresenter = rewardsManager;
    }

    // Gives the anonymous subscriber access to the private view
    static RewardsPurchaseView getView(RewardsPurchasePresenter presenter) {
        return presenter.view;
    }

    void removeAndFinish() {
        // The reward is marked removed before finish(), so the cart is updated even though the
        // screen goes away.
        this.cartPresenter.markRewardRemoved(this.reward);
        this.view.finish();
    }

    void showDetails() {
        this.view.showPointsCost(this.reward.getPointsCost());
        this.view.showRewardImage(this.reward.getImageUrl());
    }

    void placeOrder() {
        Customer customer = this.sessionManager.getCustomer();
        // With no signed-in customer this does nothing at all. No request is sent, no progress is
        // shown and no error appears.
        if (customer != null) {
            // The reward is taken out of the cart before the request is sent. onError does not put
            // it back, so a failed purchase still leaves it removed.
            this.cartPresenter.removeUnclaimedReward(this.reward);
            this.orderingService.purchaseReward(customer, this.reward).observeOn(be.b_2.d()).subscribe(new LoadingSubscriber() {

                public void handleCustomer(Customer customer) {
                    RewardsPurchasePresenter.this.sessionManager.setCustomerIfPresent(customer);
                    // The session customer is stored before this check, so the returned customer
                    // is kept even when the screen is no longer valid.
                    if (!RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).isValid()) {
                        return;
                    }
                    // Goes to the order flow when there is no current order, or when that order's
                    // store supports rewards. Otherwise the screen simply closes.
                    if (RewardsPurchasePresenter.this.sessionManager.getOrder() == null || RewardsPurchasePresenter.this.sessionManager.getOrder().getStore().supportsRewards()) {
                        RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).openOrderFlow(RewardsPurchasePresenter.this.reward);
                    } else {
                        RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).finish();
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleCustomer((Customer) o);
                }

                @Override
                public void onProgressStateChanged(boolean show) {
                    // Callbacks can arrive after the screen is gone, so the view is only touched
                    // while isValid() is true.
                    if (RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).isValid()) {
                        RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).showProgress(show);
                    }
                }

                @Override
                public void onError(JimmyJohnsException exception) {
                    if (RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).isValid()) {
                        RewardsPurchasePresenter.getView(RewardsPurchasePresenter.this).showError(exception, null);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.view.onAction();
    }

    public interface RewardsPurchaseView extends Callback {
        void finish();

        boolean isValid();

        void openOrderFlow(UnclaimedReward rewardState);

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener);

        void showPointsCost(int pointsCost);

        void showProgress(boolean show);

        void showRewardImage(String imageUrl);
    }
}
