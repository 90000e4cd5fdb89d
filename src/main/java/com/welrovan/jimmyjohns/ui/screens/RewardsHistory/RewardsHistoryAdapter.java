/*
 * Adapts a list of RewardEventOrder items to rows of a ListView. getView inflates a row only when
 * no recycled view is offered, keeps a view holder in the row's tag and calls bindOrder on every
 * pass. bindOrder picks a status label from the event types in the order, then lets the order type
 * override the label and icons, and rebuilds one details row per reward event. Because rows are
 * reused, bindOrder resets every view it may have changed on an earlier item.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEvent;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventType;

import java.util.ArrayList;

import util.DateFormatter;

final class RewardsHistoryAdapter extends ArrayAdapter<RewardEventOrder> {

  /**
   * One per inflated row, stored in its tag, so id lookups happen once per row rather than on
   * every bind.
   */
  protected class RewardsHistoryItemViewHolder {

    @BindView(R.id.rewardStatusLabel) protected TextView rewardStatusLabel;
    @BindView(R.id.orderDate) protected TextView orderDate;
    @BindView(R.id.rewardDetailsContainer) protected LinearLayout rewardDetailsContainer;
    @BindView(R.id.rewardRedeemedIcon) protected ImageView rewardRedeemedIcon;
    @BindView(R.id.rewardExpiredText) protected ImageView rewardExpiredText;
    @BindView(R.id.rewardVoidedText) protected ImageView rewardVoidedText;

    private RewardsHistoryItemViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    /**
     * Example: an order of ordinary type with one ADDITION and one SUBTRACTION sets both flags;
     * the earned branch wins, the size of 2 picks the plural earned label, the redeemed icon stays
     * hidden, and the rows read "title (Earned)" and "title (Redeemed)". The size checks count
     * every event, including types that set neither flag.
     */
    private void bindOrder(@NonNull RewardEventOrder order) {
      boolean firstRewardHasBeenFound = false;
      boolean secondRewardHasBeenFound = false;

      for (RewardEvent reward : order.getRewardEvents()) {
        switch (reward.getType()) {
          case ADDITION:
          case VOIDED_ADDITION:
            firstRewardHasBeenFound = true;
            break;
          case SUBTRACTION:
          case VOIDED_SUBTRACTION:
            secondRewardHasBeenFound = true;
            break;
          default:
            break;
        }
      }

      // The holder may have shown another order before, so all three markers start hidden and only
      // the branches below reveal one.
      rewardRedeemedIcon.setVisibility(View.GONE);
      rewardExpiredText.setVisibility(View.GONE);
      rewardVoidedText.setVisibility(View.GONE);
      if (firstRewardHasBeenFound) {
        if (order.getRewardEvents().size() > 1) {
          rewardStatusLabel.setText(R.string.rewards_history_earned_rewards);
        } else {
          rewardStatusLabel.setText(R.string.rewards_history_earned_reward);
        }
      } else if (secondRewardHasBeenFound) {
        rewardRedeemedIcon.setVisibility(View.VISIBLE);
        if (order.getRewardEvents().size() > 1) {
          rewardStatusLabel.setText(R.string.rewards_history_redeemed_rewards);
        } else {
          rewardStatusLabel.setText(R.string.rewards_history_redeemed_reward);
        }
      } else {
        rewardStatusLabel.setText(R.string.rewards_history_reward_event);
      }
      // Order type is checked after the event scan and wins over it: EXPIRED replaces both label
      // and icon, VOIDED keeps the earlier label but swaps in the voided marker, and VISIT sets
      // the ordered label with no marker.
      if (order.getType() == RewardEventOrderType.EXPIRED) {
        rewardRedeemedIcon.setVisibility(View.GONE);
        rewardExpiredText.setVisibility(View.VISIBLE);
        rewardStatusLabel.setText(R.string.rewards_history_expired_reward);
      } else if (order.getType() == RewardEventOrderType.VOIDED) {
        rewardRedeemedIcon.setVisibility(View.GONE);
        rewardVoidedText.setVisibility(View.VISIBLE);
      } else if (order.getType() == RewardEventOrderType.VISIT) {
        rewardRedeemedIcon.setVisibility(View.GONE);
        rewardVoidedText.setVisibility(View.GONE);
        rewardStatusLabel.setText(R.string.rewards_history_ordered);
      }

      bindOrderDate(order);
      // Removes rows left from the previous order bound to this recycled view before adding this
      // order's rows.
      rewardDetailsContainer.removeAllViews();
      if (order.getRewardEvents().size() > 0) {
        rewardDetailsContainer.setVisibility(View.VISIBLE);
      } else {
        rewardDetailsContainer.setVisibility(View.GONE);
      }
      for (RewardEvent reward : order.getRewardEvents()) {
        String extraLabel = "";
        // A suffix is only added when an order has several events; a lone event, or an event of
        // any other type, shows its title alone.
        if (order.getRewardEvents().size() > 1) {
          if (reward.getType() == RewardEventType.ADDITION ||
              reward.getType() == RewardEventType.VOIDED_ADDITION) {
            extraLabel = " (Earned)";
          } else if (reward.getType() == RewardEventType.SUBTRACTION ||
              reward.getType() == RewardEventType.VOIDED_SUBTRACTION) {
            extraLabel = " (Redeemed)";
          }
        }

        rewardDetailsContainer.addView(createDetailsRow(reward.getTitle() + extraLabel));
      }
    }

    /**
     * Expired orders show no date; any other type shows its formatted date.
     */
    private void bindOrderDate(RewardEventOrder order) {
      if (order.getType() == RewardEventOrderType.EXPIRED) {
        orderDate.setVisibility(View.GONE);
      } else {
        orderDate.setVisibility(View.VISIBLE);
        orderDate.setText(DateFormatter.formatDate(order.getDate()));
      }
    }

    private View createDetailsRow(@NonNull String title) {
      // Inflating against the container with attach set to false applies its layout parameters
      // while leaving the add to the caller.
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.include_dashed_details_row, rewardDetailsContainer, false);
      TextView valueView = view.findViewById(R.id.detailsText);

      valueView.setText(title);

      return view;
    }

  }

  RewardsHistoryAdapter(@NonNull Context context) {
    // The resource id is 0 because getView inflates rows itself; the list starts empty and is
    // filled through the fragment's addAll.
    super(context, 0, new ArrayList<>());
  }

  @NonNull @Override public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    // A null convertView means no row can be reused, so a new row and holder are created; a reused
    // row already carries its holder in the tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.include_rewards_history_item, parent, false);
      convertView.setTag(new RewardsHistoryItemViewHolder(convertView));
    }

    ((RewardsHistoryItemViewHolder)convertView.getTag()).bindOrder(getItem(position));

    return convertView;
  }
}
