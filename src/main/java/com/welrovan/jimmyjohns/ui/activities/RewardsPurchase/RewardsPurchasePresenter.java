/*
 * Runs the confirmation screen's logic for one claimed reward. Every action first resolves the
 * unclaimed reward into a redeemable Reward. It uses the session customer if it can, and otherwise
 * a fresh rewards lookup whose customer is also handed to the session. With an order in the
 * session, the reward is added to it through the order service and the user goes to checkout or
 * the menu. Without one, the view is asked to confirm an order type. Results are observed on the
 * main thread, and view calls after an async step are skipped once isValid is false.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsPurchase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.lifecycle.BasePresenter;
import network.OrderService;
import app.resources.AppContext;
import app.resources.StringIds;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

/**
 * Presenter of the confirmation page of a single {@link UnclaimedReward}.
 *
 * Resolves the redeemable reward and adds it to the current order or lets the user start a new one.
 */
public class RewardsPurchasePresenter extends BasePresenter {
    public interface View2 extends Callback {
        void openDeliveryOrder(Reward reward);

        void setLoading(boolean show);

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener retryListener);

        void openPickupOrder(Reward reward);

        void finish();

        void openCheckout();

        void confirmRedeem(Reward reward);

        boolean isValid();

        void showImage(String imageUrl);

        void scheduleHide();

        void openMenu();

        void setButtonText(String buttonText);
    }

    private final View2 view;
    /**
     * The reward the screen was opened for; it is matched against the customer's rewards to find
     * the one to redeem, and it supplies the image.
     */
    final UnclaimedReward reward;
    final OrderService checkoutService;
    final SessionManager session;
    final CartPresenter analytics;

    /**
     * Limits scheduleHide to this presenter's first start, so the delayed confetti does not repeat
     * after each return from the background.
     */
    private boolean firstStart = true;

    RewardsPurchasePresenter(View2 view, UnclaimedReward reward,
                             SessionManager session, OrderService checkoutService, CartPresenter analytics) {
        this.view = view;
        this.reward = reward;
        this.session = session;
        this.checkoutService = checkoutService;
        this.analytics = analytics;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (firstStart) {
            view.scheduleHide();
            firstStart = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        view.onAction();
    }

    void onPrimaryAction() {
        // The choice is made at click time from the session's order: no order leads to picking an
        // order type, and an existing order leads to adding the reward to it.
        if (session.getOrder() == null) {
            loadReward();
        } else {
            submitOrder();
        }
    }

    void onDeclineClicked() {
        // Declining reports the unclaimed reward, then closes.
        analytics.trackUnclaimedRewardView(reward);
        view.finish();
    }

    void close() {
        view.finish();
    }

    void onDeliverySelected(Reward reward) {
        view.openDeliveryOrder(reward);
    }

    void onPickupSelected(Reward reward) {
        view.openPickupOrder(reward);
    }

    void showDetails() {
        showRedeemLabel();
        // Called from the view's onCreate, so the label reflects whether an order existed then and
        // is not refreshed later.
        loadImage();
    }

    private void showRedeemLabel() {
        if (session.hasOrder()) {
            view.setButtonText(AppContext.getStringById(StringIds.addToOrderLabel));
        } else {
            view.setButtonText(AppContext.getStringById(StringIds.startNewOrderLabel));
        }
    }

    private void loadImage() {
        view.showImage(reward.getImageUrl());
    }

    private void submitOrder() {
        // Resolution and the order update run as one chain, so a missing reward or missing session
        // data arrives as a single error, and the retry reruns both steps. observeOn moves the
        // callbacks to the main thread so they can touch views.
        resolveReward()
                .flatMap(this::createOrderFlow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    public void handleOrder(Order order) {
                        // The session order is updated and analytics told even when the view is gone.
                        // Only navigation needs a live view.
                        session.setOrder(order);
                        analytics.trackRepeatOrderStartSuccess();

                        if (!view.isValid()) return;

                        // A validated order goes straight to checkout; otherwise the menu opens so
                        // the order can be finished there.
                        if (order.isValidated()) {
                            view.openCheckout();
                        } else {
                            view.openMenu();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException exception) {
                        if (view.isValid()) {
                            view.showError(exception, () -> submitOrder());
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean show) {
                        if (view.isValid()) {
                            view.setLoading(show);
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleOrder((Order) object);
                    }
                });
    }

    private Observable<Order> createOrderFlow(Reward reward) {
        // The reward is reported before the session check, so it is reported even when the
        // order step errors out.
        analytics.trackCheckoutRewardClick(reward);

        // Order, store and customer are all needed; if any is missing, the chain fails with the
        // no-active-order message instead of calling the service.
        if (session.getOrder() != null && session.getStore() != null && session.getCustomer() != null) {
            return checkoutService.addRewardToOrder(session.getOrder(), session.getStore(), reward, session.getCustomer());
        }

        return Observable.error(new JimmyJohnsException(AppContext.getStringById(StringIds.errorNoActiveOrder)));
    }

    private void loadReward() {
        resolveReward().observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void handleReward(Reward reward) {
                // On this path the reward is reported here, because createOrderFlow, which reports
                // it on the order path, is not used.
                analytics.trackCheckoutRewardClick(reward);

                if (!view.isValid()) return;

                view.confirmRedeem(reward);
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (view.isValid()) {
                    // Retry reruns the whole load, including reward resolution.
                    view.showError(exception, () -> loadReward());
                }
            }

            @Override
            public void onProgressStateChanged(boolean show) {
                if (view.isValid()) {
                    view.setLoading(show);
                }
            }

            @Override
            public void onNext(Object object) {
                handleReward((Reward) object);
            }
        });
    }

    private Observable<Reward> resolveReward() {
        final Customer customer = session.getCustomer();
        // Built up front so the missing-customer case and the not-found-after-lookup case report
        // the same message.
        JimmyJohnsException rewardNotFoundException = new JimmyJohnsException(AppContext.getStringById(StringIds.errorRewardNotFound));

        if (customer == null) {
            return Observable.error(rewardNotFoundException);
        }

        // The customer already in the session is checked first, and only a miss leads to a network
        // lookup.
        final Reward redeemableReward = customer.getAssociatedRedeemableReward(reward);

        if (redeemableReward != null) {
            return Observable.just(redeemableReward);
        }

        // Each fetched customer goes to setCustomerIfPresent on the session before the reward is
        // matched against it.
        return checkoutService.getRewardsInfoForCustomer(customer).doOnNext(session::setCustomerIfPresent)
                .map(rewardsInfoResponse -> findRedeemableReward(rewardNotFoundException, rewardsInfoResponse));
    }

    private Reward findRedeemableReward(JimmyJohnsException rewardNotFoundException, Customer customer) {
        final Reward redeemableReward = customer.getAssociatedRedeemableReward(reward);

        if (redeemableReward == null) {
            // A throw inside RxJava's map ends the stream with an error carrying this exception,
            // which the subscriber's error path then handles.
            throw rewardNotFoundException;
        }

        return redeemableReward;
    }
}
