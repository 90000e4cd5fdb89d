/*
 * Lists rewards badges in a RecyclerView, each row showing the badge name, its image and a title
 * color chosen by status. bindBadge fills a row from the badge at its position and wires the row's
 * categoryItem to onBadgeClicked. onBadgeClicked forwards the tap to the listener set through
 * setListener. The badge list is held by reference and replaced whole by setBadges, which redraws
 * every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import app.binding.ImageTitleBinding;
import app.resources.StringIds;

import java.util.List;

public final class RewardsBadgeAdapter extends RecyclerView.Adapter {
  private final Context context;
  private List<RewardsBadge> badges;
  /**
   * Optional, and set after construction; clicks are dropped while it is null.
   */
  private OnBadgeClickListener listener;

  public RewardsBadgeAdapter(Context context, List<RewardsBadge> badges) {
    this.context = context;
    this.badges = badges;
  }

  private void onBadgeClicked(RewardsBadge badge, View view) {
    if (listener != null)
      listener.onBadgeClick(badge);
  }

  public List<RewardsBadge> getBadges() {
    return badges;
  }

  public void bindBadge(RewardsBadgeViewHolder holder, int position) {
    RewardsBadge badge = badges.get(position);
    String name = badge.getName();
    RewardsBadgeViewHolder.getBinding(holder).catgTitle.setText(name);

    String imageUrl = badge.getImageUrl();
    ImageLoader2.loadBadgeImage(RewardsBadgeViewHolder.getBinding(holder).catgImg, imageUrl);

    // Only AVAILABLE and ACHIEVED set a title color, each from its own resource.
    switch (badge.getStatus()) {
      case AVAILABLE:
        RewardsBadgeViewHolder.getBinding(holder).catgTitle.setTextColor(context.getResources().getColor(StringIds.badgeAvailableText));
        break;
      case ACHIEVED:
        RewardsBadgeViewHolder.getBinding(holder).catgTitle.setTextColor(context.getResources().getColor(StringIds.badgeAchievedText));
        break;
    }

    // The lambda captures the badge, so a tap reports the badge bound at this moment.
    RewardsBadgeViewHolder.getBinding(holder).categoryItem.setOnClickListener((View view) -> onBadgeClicked(badge, view));
  }

  @Override
  public RewardsBadgeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflates with the adapter's own context rather than the parent's.
    ImageTitleBinding binding = ImageTitleBinding.inflate(LayoutInflater.from(context), viewGroup, false);
    return new RewardsBadgeViewHolder(binding);
  }

  public void setBadges(List<RewardsBadge> badges) {
    this.badges = badges;
    notifyDataSetChanged();
  }

  public void setListener(OnBadgeClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return badges.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindBadge((RewardsBadgeViewHolder) viewHolder, position);
  }

  public interface OnBadgeClickListener {
    void onBadgeClick(RewardsBadge badge);
  }

  static class RewardsBadgeViewHolder extends RecyclerView.ViewHolder {
    private final ImageTitleBinding binding;

    public RewardsBadgeViewHolder(ImageTitleBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    /**
     * Static accessor that bindBadge uses to reach the binding's catgTitle, catgImg and
     * categoryItem views.
     */
    static ImageTitleBinding getBinding(RewardsBadgeViewHolder holder) {
      return holder.binding;
    }
  }
}
