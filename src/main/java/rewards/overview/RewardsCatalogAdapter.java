/*
 * Shows unclaimed rewards as cards ordered by point cost, and dims and disables the redeem button
 * on any reward the current balance cannot cover. Data arrives through setRewards together with
 * the balance. setButtonsEnabled turns the buttons on affordable rows on or off together. Both
 * calls rebind every row. A tap on a card's button passes that card's reward to the RedeemListener
 * given at construction.
 */
package rewards.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.utils.RewardSorter;

import java.util.ArrayList;
import java.util.List;

public class RewardsCatalogAdapter extends RecyclerView.Adapter {

    /**
     * The balance each reward's cost is compared against in bindReward. It is set only by
     * setRewards.
     */
    private int pointsBalance;
    /**
     * This only affects affordable rows. Rows the balance cannot cover stay disabled whatever this
     * holds.
     */
    private boolean buttonsEnabled;
    private RedeemListener listener;
    /**
     * Holds the sorted rewards currently shown. setRewards clears and refills it in place, and
     * positions from RecyclerView index straight into it.
     */
    private final List rewards = new ArrayList<UnclaimedReward>();

    public static class CatalogViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding binding;

        public CatalogViewHolder(CardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface RedeemListener {
        void onRedeem(UnclaimedReward reward);
    }

    RewardsCatalogAdapter(RedeemListener listener) {
        super();
        this.listener = listener;
        // Buttons start enabled until the host reports progress through setButtonsEnabled(false).
        this.buttonsEnabled = true;
    }

    private void onRedeemClicked(UnclaimedReward reward, View unused) {
        this.listener.onRedeem(reward);
    }

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding binding = CardItemBinding.inflate(inflater, parent, false);

        return new CatalogViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReward((CatalogViewHolder)holder, position);
    }

    public void bindReward(CatalogViewHolder holder, int position) {
        UnclaimedReward reward = (UnclaimedReward)rewards.get(position);

        holder.binding.titleText.setText(reward.getTitle());
        holder.binding.subtitleText.setText(reward.getDescription());
        holder.binding.starButton.setText(AppContext.getFormattedString(StringIds.pointsCostFormat, reward.getPointsCost()));
        holder.binding.starButton.setContentDescription(AppContext.getFormattedString(StringIds.pointsCostDescription, String.valueOf(reward.getPointsCost())));
        holder.binding.priceText.setVisibility(View.GONE);
        holder.binding.iconImage.setVisibility(View.GONE);
        // The lambda captures the reward bound at this moment. A recycled holder gets a new
        // listener on its next bind, so a tap never reaches a reward from an earlier position.
        holder.binding.starButton.setOnClickListener(view -> onRedeemClicked(reward, view));

        // An empty thumbnail URL falls back to the bundled placeholder drawable. Any other value
        // is passed to the image loader as is.
        if (reward.getThumbnailImageUrl().isEmpty()) {
            // load default image
            holder.binding.thumbnailImage.setImageResource(DrawableIds.placeholderImage);
        } else {
            // load reward image from thumbnail URL
            ImageLoader2.loadRewardItemImage(holder.binding.thumbnailImage, reward.getThumbnailImageUrl());
        }

        // Example: with a balance of 150, a 100-point reward gets full opacity and its button
        // follows buttonsEnabled. A 200-point reward gets half alpha (0.5 for the text, 128 of 255
        // for the image) and a disabled button. A cost equal to the balance counts as affordable.
        if (this.pointsBalance >= reward.getPointsCost()) {
            holder.binding.starButton.setEnabled(this.buttonsEnabled);
            holder.binding.titleText.setAlpha(1f);
            holder.binding.subtitleText.setAlpha(1f);
            holder.binding.thumbnailImage.setImageAlpha(255);
        }
        else {
            holder.binding.starButton.setEnabled(false);
            holder.binding.titleText.setAlpha(0.5f);
            holder.binding.subtitleText.setAlpha(0.5f);
            holder.binding.thumbnailImage.setImageAlpha(128);
        }
    }

    void setButtonsEnabled(boolean isEnabled) {
        this.buttonsEnabled = isEnabled;
        // A full rebind is needed because every affordable row's button reads this flag in
        // bindReward.
        this.notifyDataSetChanged();
    }

    void setRewards(List unclaimedRewards, int currentPointsBalance) {
        this.rewards.clear();
        // The incoming list is not kept. Its sorted result is copied in, so later changes to the
        // caller's list do not reach the adapter until setRewards is called again.
        this.rewards.addAll(RewardSorter.sortByPointsCost(unclaimedRewards));
        this.pointsBalance = currentPointsBalance;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
