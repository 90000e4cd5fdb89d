/*
 * Feeds a RecyclerView with reward rows. Each row shows the reward's quantity title, an optional
 * redeem-by date and a StarButton that reads redeem or, for the reward matching the applied
 * reward, remove. Callers push a new list and applied-reward info through updateRewards, and
 * change redeemability or focusability through the setters. Each of these stores the state and
 * calls notifyDataSetChanged, so onBindViewHolder re-reads it for every row. Clicks go straight to
 * the RedeemListener with the row's reward, whether the button reads redeem or remove.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import date.RedeemDate;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import java.util.ArrayList;
import java.util.List;

import util.DateFormatter;

public final class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {

    @NonNull
    private final Context context;
    @NonNull
    private final RewardsPresenter.RedeemListener redeemListener;
    @NonNull
    private final List<Reward> rewards = new ArrayList<>();
    @Nullable
    private AppliedRewardInfo appliedRewardInfo;
    private boolean redeemEnabled;
    private boolean focusable;

    RewardsAdapter(@NonNull Context context,
                   @NonNull boolean focusable,
                   @NonNull RewardsPresenter.RedeemListener redeemListener) {
        this.context = context;
        this.focusable = focusable;
        this.redeemListener = redeemListener;
        // Redeem buttons start enabled until setRedeemEnabled(false) is called.
        this.redeemEnabled = true;
    }

    /**
     * Redeem and remove both make this same call; the clicked view is ignored and only the reward
     * is passed on.
     */
    private void onRedeemClicked(Reward reward, View v) {
        redeemListener.redeem(reward);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Reward reward = rewards.get(position);
        holder.rewardName.setText(reward.getQuantityTitle());

        RedeemDate redeemByDate = reward.getRedeemByDate();
        if (redeemByDate != null) {
            String date = DateFormatter.formatDate(reward.getRedeemByDate());
            holder.rewardStatusLabel.setVisibility(View.VISIBLE);
            holder.rewardStatusLabel.setText(context.getString(R.string.label_redeem_by, date));
        } else {
            holder.rewardStatusLabel.setVisibility(View.GONE);
        }

        // The listener is reset on each bind so a recycled holder acts on its current reward, not
        // the one it showed before.
        holder.redeemReward.setOnClickListener(v -> onRedeemClicked(reward, v));

        // The applied reward's row switches to the active remove state and overwrites the label
        // with the added text. The label keeps the visibility set above, so with no redeem-by date
        // it stays hidden.
        if (appliedRewardInfo != null && appliedRewardInfo.getRewardId().matches(reward.getId())) {
            holder.redeemReward.setText(context.getString(R.string.remove));
            holder.redeemReward.setContentDescription(context.getString(R.string.accessible_remove_reward));
            holder.rewardStatusLabel.setText(context.getString(R.string.reward_added));
            holder.redeemReward.setActive(true);
        } else {
            holder.redeemReward.setText(context.getString(R.string.redeem_reward));
            holder.redeemReward.setContentDescription(context.getString(R.string.accessible_redeem_reward));
            holder.redeemReward.setActive(false);
        }

        // This is set after the branch so redeem and remove buttons both follow the shared enabled
        // flag.
        holder.redeemReward.setEnabled(redeemEnabled);
        holder.itemView.setFocusable(focusable);
        // When the row is not focusable, it and all its children are hidden from accessibility
        // services, not just skipped for focus.
        holder.itemView.setImportantForAccessibility(focusable
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View rewardRedeemItem = LayoutInflater.from(context).
                inflate(R.layout.include_multiple_reward_redeem, parent, false);
        return new ViewHolder(rewardRedeemItem);
    }

    void setFocusable(boolean focusable) {
        this.focusable = focusable;
        notifyDataSetChanged();
    }

    void setRedeemEnabled(boolean enabled) {
        this.redeemEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * An empty list gives zero rows, and a null appliedInfo clears any earlier applied state.
     */
    void updateRewards(@NonNull List<Reward> rewards, @Nullable AppliedRewardInfo appliedInfo) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        this.appliedRewardInfo = appliedInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rewardName)
        TextView rewardName;
        @BindView(R.id.rewardStatusLabel)
        TextView rewardStatusLabel;
        @BindView(R.id.redeemReward)
        StarButton redeemReward;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
