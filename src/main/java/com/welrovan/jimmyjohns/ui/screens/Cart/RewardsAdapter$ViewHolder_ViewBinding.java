/*
 * Wires the three views of a rewards list row to the fields of RewardsAdapter.ViewHolder, looking
 * each up by id in the row view and failing if one is missing or of the wrong type. unbind clears
 * those fields again, and it may run only once per binding.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class RewardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardsAdapter.ViewHolder target;

  @UiThread
  public RewardsAdapter$ViewHolder_ViewBinding(RewardsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", TextView.class);
    target.rewardStatusLabel = Utils.findRequiredViewAsType(source, R.id.rewardStatusLabel, "field 'rewardStatusLabel'", TextView.class);
    target.redeemReward = Utils.findRequiredViewAsType(source, R.id.redeemReward, "field 'redeemReward'", StarButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardName = null;
    target.rewardStatusLabel = null;
    target.redeemReward = null;
  }
}
