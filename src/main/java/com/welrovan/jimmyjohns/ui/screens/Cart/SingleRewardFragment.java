/*
 * Shows a single reward in the cart, acting as both the view and the redeem listener for a
 * RewardsPresenter built from shared singletons. The presenter pushes data through showRewards,
 * which keeps only the first reward and renders it as applied or not. A button click goes back to
 * the presenter's onRewardClicked through redeem. Progress and errors are handed to the cart
 * callback from setViewCallback and are dropped until one is set, while navigation goes through
 * the OrderManager singleton.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import services.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navigation.OrderManager;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import date.RedeemDate;

import account.AccountRepository;

import java.util.List;

import mvp.MvpFragment;

import util.DateFormatter;
import util.DialogFactory;

import app.rx.SchedulerProvider;

public class SingleRewardFragment extends  MvpFragment<RewardsPresenter>
        implements RewardsPresenter.RewardsView, RewardsPresenter.RedeemListener{

    private CartActions.CartCallback viewCallback;

    @BindView(R.id.rewardName)
    TextView rewardName;
    @BindView(R.id.rewardStatusLabel)
    TextView rewardStatusLabel;
    @BindView(R.id.redeemReward)
    StarButton redeemReward;

    /**
     * This stays null until showRewards runs, and the click handler passes it on as it is.
     */
    private Reward reward;

    @Override
    public RewardsPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        return new RewardsPresenter(this, ServiceLocator.getInstance(),
                AccountRepository.getInstance(), SchedulerProvider.getInstance());
    }

    /**
     * Left empty; this screen reports progress through onProgressChanged and the cart callback
     * instead.
     */
    @Override
    public void setLoadingVisible(boolean isLoading) {
    }

    @Override
    public void openCart() {
        getNavigator().openCart(getActivity());
    }

    @Override
    public void setViewCallback(@NonNull CartActions.CartCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Unlike the list rows, the label here holds only the formatted date, with no redeem-by
     * wording.
     */
    private void updateRewardStatus() {
        RedeemDate rewardExpirationDate = reward.getRedeemByDate();
        if (rewardExpirationDate != null) {
            String date = DateFormatter.formatDate(reward.getRedeemByDate());
            rewardStatusLabel.setVisibility(View.VISIBLE);
            rewardStatusLabel.setText(date);
        } else {
            rewardStatusLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRewards(@NonNull List<Reward> rewards, @Nullable AppliedRewardInfo appliedRewardInfo, int rewardCount) {
        // Only the first reward is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        reward = rewards.get(0);

        // The applied reward shows its plain title and the added label. Otherwise the row shows
        // the quantity title and the redeem-by date, if there is one.
        if (appliedRewardInfo != null && appliedRewardInfo.getRewardId().matches(reward.getId())) {
            rewardName.setText(reward.getTitle());
            rewardStatusLabel.setVisibility(View.VISIBLE);
            rewardStatusLabel.setText(getContext().getText(R.string.reward_added));
            redeemReward.setActive(true);
            redeemReward.setText(R.string.remove);
            redeemReward.setContentDescription(getString(R.string.accessible_remove_reward));
        } else {
            rewardName.setText(reward.getQuantityTitle());
            updateRewardStatus();
            redeemReward.setActive(false);
            redeemReward.setText(R.string.redeem_reward);
            redeemReward.setContentDescription(getString(R.string.accessible_redeem_reward));
        }

    }

    @Override
    public void setRedeemEnabled(boolean enabled) {
        // The presenter can call this when the button field is null, so the call is skipped in
        // that case.
        if (redeemReward != null)
        {
            redeemReward.setEnabled(enabled);
        }
    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        if (viewCallback != null) {
            viewCallback.showProgress(inProgress);
        }
    }

    @Override
    public void onError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback) {
        if (viewCallback != null) {
            viewCallback.showError(error, callback);
        }
    }

    @Override
    public void redeem(@NonNull Reward reward) {
        // Redeem and remove both reach onRewardClicked; the presenter gets the reward, not the
        // button state.
        this.getPresenter().onRewardClicked(reward);
    }

    @Override
    public void showAddItemError() {
        DialogFactory.show(getActivity(), getString(R.string.error_add_item_to_redeem_rewards));

    }

    @Override
    public void openMenu() {
        getNavigator().openMenu(getActivity());
    }

    private OrderManager getNavigator() {
        return OrderManager.getInstance();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_reward_cart, container, false);
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);
        // Every click, whether the button reads redeem or remove, goes through redeem with the
        // stored reward.
        redeemReward.setOnClickListener(this::onRedeemClicked);
    }

    private void onRedeemClicked(View view) {
        redeem(reward);
    }
}
