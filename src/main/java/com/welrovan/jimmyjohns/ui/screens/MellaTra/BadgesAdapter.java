/*
 * Feeds a list of rewards badges to a RecyclerView. Each row shows the badge name and image,
 * colors the name by achievement status, and passes taps to the listener given at construction.
 * The list is held by reference, and setBadges swaps it out as a whole and redraws every row.
 */
package com.welrovan.jimmyjohns.ui.screens.MellaTra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadgeStatus;

import java.util.List;

import util.ImageLoader;

public final class BadgesAdapter extends RecyclerView.Adapter<BadgesAdapter.ViewHolder> {

    @NonNull
    private final OnBadgeClickListener clickListener;
    @NonNull
    private final Context context;
    @NonNull
    private List<RewardsBadge> badges;

    BadgesAdapter(@NonNull Context context, @NonNull List<RewardsBadge> badges, @NonNull OnBadgeClickListener clickListener) {
        this.context = context;
        this.badges = badges;
        this.clickListener = clickListener;
    }

    @NonNull
    public List<RewardsBadge> getBadges() {
        return badges;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_badge, parent, false);
        return new ViewHolder(view);
    }

    private void onItemClicked(RewardsBadge badge, View view) {
        clickListener.onBadgeClick(badge);
    }

    public void setBadges(@NonNull List<RewardsBadge> badges) {
        this.badges = badges;
        // Without this call the list would keep drawing rows for the old data.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    public interface OnBadgeClickListener {
        void onBadgeClick(@NonNull RewardsBadge badge);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RewardsBadge badge = badges.get(position);
        String badgeName = badge.getName();
        holder.badgeName.setText(badgeName);
        String badgeImage = badge.getImageUrl();
        ImageLoader.load(holder.badgeImage, badgeImage);
        // Only ACHIEVED and ACHIEVED_AND_SEEN get the achieved color, and every other status gets
        // the secondary color. The color is set in both branches because holders are recycled, and
        // an earlier row's color would otherwise remain.
        if ((badge.getStatus() == RewardsBadgeStatus.ACHIEVED) || (badge.getStatus() == RewardsBadgeStatus.ACHIEVED_AND_SEEN))
            holder.badgeName.setTextColor(context.getResources().getColor(R.color.label_achieved_badge_carousel_item_title));
        else holder.badgeName.setTextColor(context.getResources().getColor(R.color.label_secondary));
        // The listener is set again on every bind, so a recycled row reports the badge now at its
        // position rather than the one it showed before.
        holder.layout.setOnClickListener((view) -> onItemClicked(badge, view));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        ConstraintLayout layout;
        @BindView(R.id.badgeName)
        TextView badgeName;
        @BindView(R.id.badgeImage)
        ImageView badgeImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
