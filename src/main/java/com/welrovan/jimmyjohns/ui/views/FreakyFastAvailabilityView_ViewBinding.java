/*
 * Looks up the availability text and image views by id, assigns them to a
 * FreakyFastAvailabilityView's fields, and clears them again on unbind. No click handlers are
 * involved.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class FreakyFastAvailabilityView_ViewBinding implements Unbinder {
  private FreakyFastAvailabilityView target;

  @UiThread
  public FreakyFastAvailabilityView_ViewBinding(FreakyFastAvailabilityView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.freakyFastAvailabilityText = Utils.findRequiredViewAsType(source, R.id.ffrAvailabilityText, "field 'freakyFastAvailabilityText'", TextView.class);
    target.freakyFastAvailabilityImage = Utils.findRequiredViewAsType(source, R.id.ffrAvailabilityImage, "field 'freakyFastAvailabilityImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreakyFastAvailabilityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above.
    this.target = null;

    target.freakyFastAvailabilityText = null;
    target.freakyFastAvailabilityImage = null;
  }
}
