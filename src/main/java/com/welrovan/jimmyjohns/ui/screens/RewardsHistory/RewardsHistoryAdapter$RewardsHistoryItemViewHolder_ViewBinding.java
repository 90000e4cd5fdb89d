/*
 * Fills the six view fields of a rewards history row holder from the row's layout and clears them
 * again in unbind. Each lookup requires the id to exist and to match the field type, and the
 * binding can be cleared only once.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class RewardsHistoryAdapter$RewardsHistoryItemViewHolder_ViewBinding implements Unbinder {
  private RewardsHistoryAdapter.RewardsHistoryItemViewHolder target;

  @UiThread
  public RewardsHistoryAdapter$RewardsHistoryItemViewHolder_ViewBinding(RewardsHistoryAdapter.RewardsHistoryItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view cannot be cast to the
    // given class, such as an expired or voided marker that is not an ImageView.
    target.rewardStatusLabel = Utils.findRequiredViewAsType(source, R.id.rewardStatusLabel, "field 'rewardStatusLabel'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    target.rewardDetailsContainer = Utils.findRequiredViewAsType(source, R.id.rewardDetailsContainer, "field 'rewardDetailsContainer'", LinearLayout.class);
    target.rewardRedeemedIcon = Utils.findRequiredViewAsType(source, R.id.rewardRedeemedIcon, "field 'rewardRedeemedIcon'", ImageView.class);
    target.rewardExpiredText = Utils.findRequiredViewAsType(source, R.id.rewardExpiredText, "field 'rewardExpiredText'", ImageView.class);
    target.rewardVoidedText = Utils.findRequiredViewAsType(source, R.id.rewardVoidedText, "field 'rewardVoidedText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsHistoryAdapter.RewardsHistoryItemViewHolder target = this.target;
    // A second unbind throws rather than failing silently on already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder's views be released after unbind.
    target.rewardStatusLabel = null;
    target.orderDate = null;
    target.rewardDetailsContainer = null;
    target.rewardRedeemedIcon = null;
    target.rewardExpiredText = null;
    target.rewardVoidedText = null;
  }
}
