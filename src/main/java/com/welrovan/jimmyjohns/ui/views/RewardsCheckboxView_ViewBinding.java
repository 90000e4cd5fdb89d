/*
 * Wires a rewards checkbox view to its layout. The checkbox, subtitle, see-details text and
 * success check image are found by id, type-checked and stored in the view's fields. No click
 * handlers are bound, so unbind only nulls the four fields, and it throws if the binding was
 * already cleared.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class RewardsCheckboxView_ViewBinding implements Unbinder {
  private RewardsCheckboxView target;

  @UiThread
  public RewardsCheckboxView_ViewBinding(RewardsCheckboxView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, using the description string in the
    // message.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.rewardsCheckbox, "field 'checkbox'", CheckBox.class);
    target.rewardsCheckboxSubtitle = Utils.findRequiredViewAsType(source, R.id.rewardsCheckboxSubtitle, "field 'rewardsCheckboxSubtitle'", TextView.class);
    target.rewardsSeeDetails = Utils.findRequiredViewAsType(source, R.id.rewardsSeeDetails, "field 'rewardsSeeDetails'", TextView.class);
    target.rewardsSuccessCheck = Utils.findRequiredViewAsType(source, R.id.rewardsSuccessCheck, "field 'rewardsSuccessCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsCheckboxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, all four fields are null, so later use of the view's parts must check for
    // that.
    target.checkbox = null;
    target.rewardsCheckboxSubtitle = null;
    target.rewardsSeeDetails = null;
    target.rewardsSuccessCheck = null;
  }
}
