/*
 * Drives the screen where a customer buys one unclaimed reward with points. showDetails hands the
 * reward's points cost and image URL to the view. redeem reports the reward to the cart presenter
 * and sends the purchase for the session customer. On success it stores the returned customer and
 * then either opens the claimed reward or closes. close reports the reward through a different
 * cart call before finishing. The view may be gone by the time results arrive, so every callback
 * checks isValid before touching it, and onResume calls the view's onAction each time the screen
 * returns.
 */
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Screen logic for buying one unclaimed reward with points. Gives the reward's cost and image to
 * the view and sends the purchase for the signed-in customer.
 */
public class RewardsPurchaseDetailPresenter extends BasePresenter {
    /**
     * Fixed at construction; showDetails, redeem and close all act on this same reward.
     */
    final UnclaimedReward reward;
    private final View view;
    final SessionManager sessionManager;
    final OrderingService orderingService;
    final CartPresenter cartPresenter;

    RewardsPurchaseDetailPresenter(View rewardsPurchaseView, UnclaimedReward unclaimedReward, SessionManager sessionManager, OrderingService orderingService, CartPresenter cartPresenter) {
        this.view = rewardsPurchaseView;
        this.reward = unclaimedReward;
        this.sessionManager = sessionManager;
        this.orderingService = orderingService;
        this.cartPresenter = cartPresenter;
    }

    // Gives the anonymous subscriber access to the private view
    static View getView(RewardsPurchaseDetailPresenter presenter) {
        return presenter.view;
    }

    void close() {
        // The reward is reported before finish(), while the screen is still open.
        this.cartPresenter.trackUnclaimedRewardAlternate(this.reward);
        this.view.finish();
    }

    void showDetails() {
        // Only reads the reward and sends no request, so it can be called again to redraw the
        // details.
        this.view.showPoints(this.reward.getPointsCost());
        this.view.showImage(this.reward.getImageUrl());
    }

    void redeem() {
        // Read once when redeem is called; this same object is sent with the purchase request.
        Customer customer = this.sessionManager.getCustomer();
        // With no signed-in customer this does nothing at all. No request is sent, no progress is
        // shown and no error appears.
        if (customer != null) {
            // The reward is reported before the request is sent, so a failed purchase is reported
            // too.
            this.cartPresenter.trackUnclaimedRewardGift(this.reward);
            // Results are observed on the main thread, so the session and view updates in the
            // callbacks run there.
            this.orderingService.purchaseReward(customer, this.reward).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {

                public void handleCustomer(Customer customer) {
                    RewardsPurchaseDetailPresenter.this.sessionManager.setCustomerIfPresent(customer);
                    // The session customer is stored before this check, so the returned customer
                    // is kept even when the screen is no longer valid.
                    if (!RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).isValid()) {
                        return;
                    }
                    // Goes to the order flow when there is no current order, or when that order's
                    // store supports rewards. Otherwise the screen simply closes.
                    if (RewardsPurchaseDetailPresenter.this.sessionManager.getOrder() == null || RewardsPurchaseDetailPresenter.this.sessionManager.getOrder().getStore().supportsRewards()) {
                        RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).onRewardClaimed(RewardsPurchaseDetailPresenter.this.reward);
                    } else {
                        RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).finish();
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
                    if (RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).isValid()) {
                        RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).setLoading(show);
                    }
                }

                @Override
                public void onError(JimmyJohnsException exception) {
                    if (RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).isValid()) {
                        RewardsPurchaseDetailPresenter.getView(RewardsPurchaseDetailPresenter.this).showError(exception, null);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so whatever onAction does in the view repeats
        // each time the screen comes back.
        this.view.onAction();
    }

    /**
     * The screen's side of the contract; isValid tells the presenter whether the screen can still
     * be updated, and every purchase callback checks it first.
     */
    public interface View extends Callback {
        void finish();

        boolean isValid();

        void onRewardClaimed(UnclaimedReward rewardState);

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener);

        void showPoints(int pointsCost);

        void setLoading(boolean show);

        void showImage(String imageUrl);
    }
}
