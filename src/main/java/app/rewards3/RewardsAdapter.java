/*
 * Binds a list of rewards to card rows and reports taps on each row's button to a single listener.
 * setRewards replaces the list and the applied-reward info together, and both it and
 * setEnabledState redraw every row. For each row, bindReward decides what to show from the
 * reward's own fields, and sets the button's applied or apply state by comparing the reward's id
 * with the applied info.
 */
package app.rewards3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.utils.DateFormats;

import java.util.ArrayList;
import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setRewards copies the caller's elements in, so later changes to the
     * caller's list don't reach the rows until the next setRewards.
     */
    private final List rewards = new ArrayList<>();
    private RewardClickListener listener;
    /**
     * Starts true and only affects whether the applied row's button is active.
     */
    private boolean enabled;

    /**
     * Null means no reward is applied, so every row shows the apply state.
     */
    private AppliedRewardInfo appliedInfo;

    RewardsAdapter(RewardClickListener listener) {
        this.listener = listener;
        this.enabled = true;
    }

    private void notifyRewardClicked(Reward reward, View view) {
        listener.onRewardClicked(reward);
    }

    public void bindReward(RewardViewHolder holder, int position) {
        Reward reward = (Reward) rewards.get(position);
        holder.binding.priceText.setText(reward.getQuantityTitle());

        if (!reward.getDescription().isEmpty()) {
            holder.binding.titleText.setText(reward.getDescription());
            holder.binding.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.titleText.setVisibility(View.GONE);
        }

        if (reward.getRedeemByDate() != null) {
            String date = DateFormats.formatSlashDate(reward.getRedeemByDate());
            holder.binding.subtitleText.setText(AppContext.getFormattedString(StringIds.redeemByDate, date));
            holder.binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the date line's space, so rows with and without a
            // date keep the same layout.
            holder.binding.subtitleText.setVisibility(View.INVISIBLE);
        }

        // Set on every bind because holders are recycled; the lambda captures this position's
        // reward, so a reused row reports the reward it now shows.
        holder.binding.starButton.setOnClickListener(view -> notifyRewardClicked(reward, view));

        if (reward.getImageUrlPath().isEmpty()) {
            holder.binding.iconImage.setImageResource(DrawableIds.rewardItemPlaceholder);
        } else {
            ImageLoader2.loadRewardItemImage(holder.binding.iconImage, reward.getImageUrlPath());
        }

        // The row whose id matches the applied reward id shows the thumbnail and applied text, and
        // its button is active only while the adapter is enabled; buttons on all other rows are
        // set inactive.
        if (appliedInfo != null && appliedInfo.getRewardId().matches(reward.getId())) {
            holder.binding.thumbnailImage.setVisibility(View.VISIBLE);
            holder.binding.starButton.setText(AppContext.getStringById(StringIds2.rewardAppliedButton));
            holder.binding.starButton.setContentDescription(AppContext.getStringById(StringIds2.rewardAppliedButtonDescription));
            holder.binding.starButton.setActive(enabled);
        } else {
            holder.binding.thumbnailImage.setVisibility(View.GONE);
            holder.binding.starButton.setText(AppContext.getStringById(StringIds2.rewardApplyButton));
            holder.binding.starButton.setContentDescription(AppContext.getStringById(StringIds2.rewardApplyButtonDescription));
            holder.binding.starButton.setActive(false);
        }
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding binding = CardItemBinding.inflate(inflater, parent, false);
        return new RewardViewHolder(binding);
    }

    void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    void setRewards(List rewards, AppliedRewardInfo appliedInfo) {
        // Clearing first stops rows from piling up across calls.
        this.rewards.clear();
        this.rewards.addAll(rewards);
        this.appliedInfo = appliedInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReward((RewardViewHolder) holder, position);
    }

    public interface RewardClickListener {
        void onRewardClicked(Reward reward);
    }

    public static class RewardViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding binding;

        public RewardViewHolder(CardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
