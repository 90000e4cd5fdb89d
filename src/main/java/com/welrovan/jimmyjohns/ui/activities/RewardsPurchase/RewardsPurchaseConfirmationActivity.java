/*
 * Confirmation screen shown after a reward is claimed, driven by RewardsPurchasePresenter through
 * the View2 callbacks. The primary button either adds the reward to the current order or, with no
 * order, asks for delivery or carryout and starts a new order. Each navigation starts the next
 * screen and then finishes this one. Confetti plays once shortly after the first start and again
 * at every touch-down.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsPurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;

import app.binding.SpacerFrameBinding;
import network.OrderService;
import app.resources.DimenIds;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.ConfettiUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

/**
 * Displays a confirmation of a redeemed {@link UnclaimedReward}.
 *
 * Allows the user to start an order with the {@link Reward} or add it to the current order.
 */
public class RewardsPurchaseConfirmationActivity
        extends BaseActivity<SpacerFrameBinding, RewardsPurchasePresenter> implements RewardsPurchasePresenter.View2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBinding().spacerFrameIcon.setOnClickListener(this::onCancelClicked);
        getBinding().spacerFrameButton.setOnClickListener(this::onContinueClicked);
        // The caption is the decline control, which reports the reward before closing.
        getBinding().spacerFrameCaption.setOnClickListener(this::onDeclineClicked);

        getLifecycleDelegate().showDetails();
    }

    private void onCancelClicked(android.view.View view) {
        getLifecycleDelegate().close();
    }

    private void onContinueClicked(android.view.View view) {
        getLifecycleDelegate().onPrimaryAction();
    }

    private void onDeclineClicked(android.view.View view) {
        getLifecycleDelegate().onDeclineClicked();
    }

    /**
     * Opens the confirmation of a claimed reward and closes the calling activity.
     *
     * @param rewardsUnclaimed Unclaimed reward.
     */
    public static void start(Activity activity, UnclaimedReward rewardsUnclaimed) {
        Intent intent = new Intent(activity, RewardsPurchaseConfirmationActivity.class);
        intent.putExtra("EXTRA_UNCLAIMED_REWARD", rewardsUnclaimed);
        activity.startActivity(intent);
        // The calling activity is finished as well, so Back from the confirmation does not return
        // to the screen that claimed the reward.
        activity.finish();
    }

    @Override
    public void scheduleHide() {
        // Posting to the frame delays hideKeyboard by 500 ms; the presenter calls this only on its
        // first start.
        getBinding().frame.postDelayed(this::hideKeyboard, 500L);
    }

    @Override
    public void onAction() {
        getAnalytics().trackPurchaseRewardConfirmationScreen(this);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        WindowInsetsUtils.applyInsetsTopMargin(insets, (int) getResources().getDimension(DimenIds.closeButtonTopMargin), getBinding().spacerFrameIcon);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public RewardsPurchasePresenter createPresenter(Bundle savedInstanceState) {
        // The extra key matches the one start writes, and the reward is passed to the presenter as
        // read.
        UnclaimedReward reward = getIntent().getParcelableExtra("EXTRA_UNCLAIMED_REWARD");

        return new RewardsPurchasePresenter(this, reward, SessionManager.getInstance(),
                OrderService.getInstance(), getAnalytics());
    }

    @Override
    public SpacerFrameBinding createBinding(LayoutInflater layoutInflater) {
        return SpacerFrameBinding.inflate(layoutInflater);
    }

    @Override
    public void openDeliveryOrder(Reward reward) {
        // Both order types enter the start-order flow from the menu entry point carrying the
        // resolved reward, and this screen closes behind it.
        StartOrderActivity.startOrderWithReward(this, OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU, reward);
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        getBinding().header.progressBar.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        getBinding().spacerFrameButton.setEnabled(!loading);
        // The button and the caption are disabled together while loading, so neither the primary
        // action nor decline can run during a request.
        getBinding().spacerFrameCaption.setEnabled(!loading);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener retryListener) {
        SnackbarHelper.show(this, exception, retryListener);
    }

    @Override
    public void openPickupOrder(Reward reward) {
        StartOrderActivity.startOrderWithReward(this, OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU, reward);
        finish();
    }

    @Override
    public void setButtonText(String buttonText) {
        getBinding().spacerFrameButton.setText(buttonText);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void confirmRedeem(Reward reward) {
        // The dialog's choice goes back to the presenter, which opens the matching order type;
        // carryout maps to pickup.
        DialogUtils.showOrderTypeDialog(this, new DialogUtils.OrderTypeListener() {
            @Override
            public void onDeliverySelected() {
                getLifecycleDelegate().onDeliverySelected(reward);
            }

            @Override
            public void onCarryoutSelected() {
                getLifecycleDelegate().onPickupSelected(reward);
            }
        });
    }

    @Override
    public void showImage(String imageUrl) {
        ImageLoader2.loadRewardItemImage(getBinding().spacerFrameBadge, imageUrl);
    }

    @Override
    public void openMenu() {
        // Reached after the reward is added to an order that is not validated; the menu tab opens
        // and this screen closes.
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.MENU);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every touch-down plays confetti at its position, truncated to whole pixels. The
            // event is still passed on below, so the buttons work as usual.
            ConfettiUtils.showConfettiAtPoint((int) event.getX(), (int) event.getY(), this,
                    getBinding().frame);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void openCheckout() {
        // Reached when the order returned after adding the reward is validated.
        CheckoutActivity.start(this, CheckoutActivity.Screen.CART);
        finish();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    private void hideKeyboard() {
        // The delayed call can arrive after the screen has gone, so it checks isValid before
        // touching the frame.
        if (isValid()) {
           ConfettiUtils.showConfettiAtThird(getApplicationContext(), getBinding().frame);
        }
    }
}
