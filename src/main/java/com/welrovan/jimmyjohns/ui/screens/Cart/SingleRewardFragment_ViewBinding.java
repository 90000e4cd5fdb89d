/*
 * Looks up the fragment's reward name, status label and redeem button by id in its content view
 * and stores them in the fragment's fields, failing if any is missing or of the wrong type. unbind
 * sets them back to null.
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

public class SingleRewardFragment_ViewBinding implements Unbinder {
  private SingleRewardFragment target;

  @UiThread
  public SingleRewardFragment_ViewBinding(SingleRewardFragment target, View source) {
    this.target = target;

    target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", TextView.class);
    target.rewardStatusLabel = Utils.findRequiredViewAsType(source, R.id.rewardStatusLabel, "field 'rewardStatusLabel'", TextView.class);
    target.redeemReward = Utils.findRequiredViewAsType(source, R.id.redeemReward, "field 'redeemReward'", StarButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleRewardFragment target = this.target;
    // Only one unbind is allowed per binding; a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardName = null;
    target.rewardStatusLabel = null;
    target.redeemReward = null;
  }
}
