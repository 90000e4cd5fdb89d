/*
 * Connects RewardsOverviewActivity's toolbar field to the layout and clears it on unbind. There
 * are no click handlers, so no views are kept.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class RewardsOverviewActivity_ViewBinding implements Unbinder {
  private RewardsOverviewActivity target;

  @UiThread
  public RewardsOverviewActivity_ViewBinding(RewardsOverviewActivity target, View source) {
    this.target = target;

    // Throws at bind time if the toolbar is missing or is not a Toolbar; onCreate relies on this
    // before calling setSupportActionBar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsOverviewActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
