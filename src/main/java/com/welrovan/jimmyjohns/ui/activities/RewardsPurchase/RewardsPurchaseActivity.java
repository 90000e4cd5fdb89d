/*
 * Shows a single unclaimed reward. It reads the reward from its intent and hands it to
 * RewardsPurchaseDetailPresenter along with the session, the order service and analytics. It then
 * renders what the presenter pushes back: points, image, loading state and errors. The redeem
 * button calls the presenter's redeem, and two other controls both close. When a claim succeeds,
 * it opens the confirmation screen for that reward and finishes.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsPurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;

import app.binding.StarItemBinding;
import network.OrderService;
import app.resources.AppContext;
import app.resources.StringIds;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

/**
 * Displays details of a single reward item.
 */
public class RewardsPurchaseActivity extends BaseActivity<StarItemBinding, RewardsPurchaseDetailPresenter>
        implements RewardsPurchaseDetailPresenter.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBinding().thumbnailImage.setOnClickListener(this::onCloseClicked);
        getBinding().starButton.setOnClickListener(this::onRedeemClicked);
        // The badge text closes the screen the same way the thumbnail does.
        getBinding().badgeText.setOnClickListener(this::onDismissClicked);

        getLifecycleDelegate().showDetails();
    }

    private void onCloseClicked(android.view.View view) {
        getLifecycleDelegate().close();
    }

    private void onRedeemClicked(android.view.View view) {
        getLifecycleDelegate().redeem();
    }

    private void onDismissClicked(android.view.View view) {
        getLifecycleDelegate().close();
    }

    /**
     * Opens the details of an unclaimed reward.
     *
     * @param rewardsUnclaimed Unclaimed reward.
     */
    public static void start(Activity activity, UnclaimedReward rewardsUnclaimed) {
        Intent intent = new Intent(activity, RewardsPurchaseActivity.class);
        // The key must match the one createPresenter reads back; the reward travels as a
        // Parcelable extra.
        intent.putExtra("EXTRA_REWARD", rewardsUnclaimed);
        activity.startActivity(intent);
    }

    @Override
    public void onAction() {
        getAnalytics().trackPurchaseRewardModalScreen(this);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        WindowInsetsUtils.applyInsetsTopAndBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public StarItemBinding createBinding(LayoutInflater layoutInflater) {
        return StarItemBinding.inflate(layoutInflater);
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the redeem button is disabled, so it cannot be pressed again until the
        // request ends.
        getBinding().includedSection.progressBar.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        getBinding().starButton.setEnabled(!loading);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener retryListener) {
        SnackbarHelper.show(this, exception, retryListener);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onRewardClaimed(UnclaimedReward reward) {
        // Opens the confirmation with the reward the presenter reports as claimed, then finishes
        // so Back does not return here.
        RewardsPurchaseConfirmationActivity.start(this, reward);
        finish();
    }

    @Override
    public void showPoints(int points) {
        // The same point count fills both the price label and the redeem button's label through
        // their format strings.
        getBinding().priceText.setText(AppContext.getFormattedString(StringIds.rewardPointsCost, points));
        getBinding().starButton.setText(AppContext.getFormattedString(StringIds.redeemForPoints, points));
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void showImage(String imageUrl) {
        ImageLoader2.loadRewardItemImage(getBinding().favoriteImage, imageUrl);
    }

    @Override
    public RewardsPurchaseDetailPresenter createPresenter(Bundle savedInstanceState) {
        // The reward comes from the extra that start put on the intent, and the presenter is built
        // around it.
        UnclaimedReward unclaimedReward = getIntent().getParcelableExtra("EXTRA_REWARD");

        return new RewardsPurchaseDetailPresenter(this, unclaimedReward, SessionManager.getInstance(),
                OrderService.getInstance(), getAnalytics());
    }
}
