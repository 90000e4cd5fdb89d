/*
 * Drives the rewards screen. On create it shows the customer's rewards from the session; on a tap
 * it either asks the order service to remove the reward already applied to the session order, adds
 * the tapped reward to that order, or asks the view to start a new order carrying it. Each network
 * call is observed on the main thread, stores the returned order in the session even if the view
 * is gone, and calls the view only while view.isValid() is true. The mode fixed at construction
 * picks the header shown, the analytics event a selection records, and what follows a redeem or
 * save.
 */
package app.rewards3;

import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.network.OrderService;
import app.rx.LoadingSubscriber;
import app.rx.UiSchedulers;
import app.session.SessionManager;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.List;

public class RewardsPresenter extends BasePresenter {

    final RewardsView view;
    final OrderService orderApi;
    final SessionManager session;
    private final CartPresenter analytics;
    private final RewardsMode mode;

    public RewardsPresenter(RewardsView view, OrderService orderApi, SessionManager session, CartPresenter analytics, RewardsMode mode) {
        this.view = view;
        this.orderApi = orderApi;
        this.session = session;
        this.analytics = analytics;
        this.mode = mode;
    }

    /**
     * The order returned by the server is stored in the session even when the view is gone, so the
     * session keeps the redeemed state.
     */
    private void redeemReward(Order order, Store store, Reward reward, Customer customer) {
        orderApi.addRewardToOrder(order, store, reward, customer)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void handleOrder(Order submitted) {
                        session.setOrder(submitted);
                        // Responses can arrive after the screen is gone, so every view call below
                        // is guarded.
                        if (view.isValid()) {
                            // Uses the customer captured when the reward was tapped, not a fresh
                            // read from the session.
                            List rewards = customer.getRewardsInfo().getRewards();
                            // Read after setOrder above, so it reflects the order just returned.
                            AppliedRewardInfo appliedInfo = getAppliedRewardInfo2();
                            updateView(rewards, appliedInfo);

                            // After the reward is added, the order is submitted again with the
                            // store currently in the session.
                            saveOrder(submitted, session.getStore());
                            // Recorded as soon as the save starts, before its result is known.
                            RewardsPresenter.this.analytics.trackRepeatOrderStartSuccess();


                            // Uses the order from this call, not the saved one: in review mode a
                            // total of 0 or less ends the review, while status mode never finishes
                            // here.
                            if (mode == RewardsMode.REVIEW_ORDER && submitted.getLedger().getTotal() <= 0) {
                                view.finishReview();
                            }
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOrder((Order) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        // Progress is forwarded to the host through the view, and only while the
                        // view is valid.
                        if (view.isValid()) {
                            view.setProgressVisible(loading);
                        }
                    }
                });
    }

    /**
     * The header depends on the mode. The list's applied marker is read from the session at call time,
     * not taken from the info argument.
     */
    private void updateView(List rewards, AppliedRewardInfo info) {
        if (mode == RewardsMode.REWARDS_STATUS) {
            view.showNoRewards();
        } else if (mode == RewardsMode.REVIEW_ORDER) {
            view.showReviewRewards(rewards, info);
        }

        view.showRewardList(rewards, getAppliedRewardInfo2());
    }

    /**
     * Returns null when the session has no order.
     */
    private AppliedRewardInfo getAppliedRewardInfo2() {
        if (session.hasOrder()) {
            return session.getOrder().getAppliedRewardInfo();
        } else {
            return null;
        }
    }

    private void saveOrder(Order order, Store store) {
        // The result only changes the view in status mode: success opens the cart and failure
        // opens the menu. In review mode errors are not shown and only progress reaches the view.
        orderApi.validateAndSubmit(order, store)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void handleOrder(Order submitted) {
                        // The base subscriber sees the order before it is stored in the session.
                        super.onNext(submitted);
                        session.setOrder(submitted);

                        if (view.isValid()) {
                            if (mode == RewardsMode.REWARDS_STATUS) {
                                view.openCart();
                            }
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            if (mode == RewardsMode.REWARDS_STATUS) {
                                view.openMenu();
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOrder((Order) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setProgressVisible(loading);
                        }
                    }
                });
    }

    /**
     * Does nothing unless there is a customer with a rewards account. The reward is first handed
     * to analytics according to the mode. It is then redeemed on the current order, or a new order
     * is started that carries it.
     */
    private void selectReward(Reward reward) {
        if (session.hasCustomer() && session.getCustomer().hasRewardsAccount()) {
            if (mode == RewardsMode.REVIEW_ORDER) {
                analytics.trackRewardDetailClick(reward);
            } else if (mode == RewardsMode.REWARDS_STATUS) {
                analytics.trackRewardView(reward);
            }

            // Redeeming needs both an order and a store; if either is missing, a new order is
            // started with the reward even when the other exists.
            if (session.hasOrder() && session.hasStore()) {
                // A store without reward support gets the unavailable dialog and no network call.
                if (session.getStore().supportsRewards()) {
                    redeemReward(session.getOrder(), session.getStore(), reward, session.getCustomer());
                } else {
                    view.showUnavailableDialog();
                }
            } else {
                view.startOrder(reward);
            }
        }
    }

    private void refreshAppliedReward(Reward reward) {
        // Each guard returns without telling the view, so such a tap does nothing visible.
        if (!session.hasOrder()) {
            return;
        }

        if (!session.hasStore()) {
            return;
        }

        if (!session.hasCustomer()) {
            return;
        }

        RewardsInfo info = session.getCustomer().getRewardsInfo();
        AppliedRewardInfo applied = session.getOrder().getAppliedRewardInfo();

        // Removal happens only if the tapped reward is still the one applied; a null rewards info
        // also stops here, since the redraw after removal needs its list.
        if (info == null || applied == null || !reward.getId().equals(applied.getRewardId())) {
            return;
        }

        refreshRewards(session.getOrder(), session.getStore(), info, applied);
    }

    private void refreshRewards(Order order, Store store, RewardsInfo info, AppliedRewardInfo appliedInfo) {
        // The redraw after removal uses the rewards list captured before the call and is skipped
        // when that list is null.
        orderApi.removeReward(order, store, appliedInfo)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    public void handleOrder(Order submitted) {
                        session.setOrder(submitted);
                        if (view.isValid() && info.getRewards() != null) {
                            updateView(info.getRewards(), getAppliedRewardInfo2());
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOrder((Order) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setProgressVisible(loading);
                        }
                    }
                });
    }

    void onRewardTapped(Reward reward) {
        // Tapping the reward that is already applied removes it: with applied id A, tapping A
        // removes it, while tapping B, or any tap with no order, goes to selectReward.
        if (session.getOrder() != null) {
            AppliedRewardInfo applied = session.getOrder().getAppliedRewardInfo();

            if (applied != null && reward.getId().equals(applied.getRewardId())) {
                refreshAppliedReward(reward);
                return;
            }
        }
        selectReward(reward);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires a customer with rewards info in the session; when the rewards list is null
        // nothing is shown.
        List rewards = session.getCustomer().getRewardsInfo().getRewards();
        if (rewards != null) {
            updateView(rewards, getAppliedRewardInfo2());
        }
    }

    /**
     * Sets the header, the analytics event and what follows a save or redeem.
     */
    public enum RewardsMode {
        REWARDS_STATUS,
        REVIEW_ORDER
    }

    /**
     * Implemented by the parent fragment; its mode is read when the presenter is created.
     */
    public interface RewardsHost {
        void setProgressVisible(boolean visible);

        RewardsMode getMode();
    }

    /**
     * Optional for the parent; only review mode with an order total of 0 or less triggers it.
     */
    public interface FinishListener {
        void onFinished();
    }

    /**
     * isValid() is checked before view calls made from network results.
     */
    public interface RewardsView {
        void showNoRewards();

        void setProgressVisible(boolean loading);

        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onOk);

        void openCart();

        void startOrder(Reward reward);

        boolean isValid();

        void showReviewRewards(List rewards, AppliedRewardInfo appliedInfo);

        void openMenu();

        void showRewardList(List rewards, AppliedRewardInfo appliedInfo);

        void setEnabled(boolean enabled);

        void showUnavailableDialog();

        void finishReview();
    }
}
