/*
 * Finds the title and details text views inside a pickup-type radio button and stores them in its
 * pickupTypeLabel and hoursLabel fields. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class PickupTypeSelectorRadioButton_ViewBinding implements Unbinder {
  private PickupTypeSelectorRadioButton target;

  @UiThread
  public PickupTypeSelectorRadioButton_ViewBinding(PickupTypeSelectorRadioButton target,
      View source) {
    this.target = target;

    target.pickupTypeLabel = Utils.findRequiredViewAsType(source, R.id.radioButtonTitle, "field 'pickupTypeLabel'", TextView.class);
    target.hoursLabel = Utils.findRequiredViewAsType(source, R.id.radioButtonDetails, "field 'hoursLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupTypeSelectorRadioButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the radio button's label fields are null, so any code touching them after
    // unbinding must check first.
    target.pickupTypeLabel = null;
    target.hoursLabel = null;
  }
}
