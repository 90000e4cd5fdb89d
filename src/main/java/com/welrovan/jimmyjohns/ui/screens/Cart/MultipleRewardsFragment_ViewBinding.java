/*
 * Connects MultipleRewardsFragment to its inflated layout. Each bound field is looked up by id,
 * checked for its type and assigned. The showRewards button also gets a debounced click listener
 * that calls toggleRewards. That button view is kept here so unbind can remove its listener after
 * it has nulled the fragment's fields. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MultipleRewardsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which marks the binding as used up.
   */
  private MultipleRewardsFragment target;

  /**
   * Held only to detach the click listener in unbind.
   */
  private View showRewardsView;

  @UiThread
  public MultipleRewardsFragment_ViewBinding(final MultipleRewardsFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.rewardsCountLabel = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.rewardsCount, "field 'rewardsCountLabel'", TextView.class);
    fragment.rewardsRecycler = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.rewardsRecycler, "field 'rewardsRecycler'", RecyclerView.class);
    // showRewards is needed both as a field and as a click target, so one lookup serves both; the
    // cast then checks that it is an ImageButton.
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.showRewards, "field 'showRewards' and method 'toggleRewards'");
    fragment.showRewards = Utils.castView(view, com.jimmyjohns.R.id.showRewards, "field 'showRewards'", ImageButton.class);
    showRewardsView = view;
    // The debounced listener keeps a burst of taps from toggling the drawer several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.toggleRewards();
      }
    });
    fragment.multipleRewardsIcon = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.multipleRewardsIcon, "field 'multipleRewardsIcon'", ImageView.class);
    fragment.rewardsPendingLabels = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.rewardsPendingLabels, "field 'rewardsPendingLabels'", RelativeLayout.class);
    fragment.rewardsAvailableLabels = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.rewardsAvailableLabels, "field 'rewardsAvailableLabels'", RelativeLayout.class);
    fragment.rewardName = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.rewardName, "field 'rewardName'", TextView.class);
  }

  @Override
  public void unbind() {
    MultipleRewardsFragment target = this.target;
    // A second unbind fails here, before any views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsCountLabel = null;
    target.rewardsRecycler = null;
    target.showRewards = null;
    target.multipleRewardsIcon = null;
    target.rewardsPendingLabels = null;
    target.rewardsAvailableLabels = null;
    target.rewardName = null;

    // The listener is removed through the stored view, because fragment.showRewards has already
    // been nulled above.
    showRewardsView.setOnClickListener(null);
    showRewardsView = null;
  }
}
