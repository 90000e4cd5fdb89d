/*
 * Connects the single driving-distance label field of StoreDrivingDistanceView to a required
 * TextView under a source view, and clears it on unbind. A missing id or wrong type fails at bind
 * time with the field's name in the error. A second unbind call throws.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class StoreDrivingDistanceView_ViewBinding implements Unbinder {
  private StoreDrivingDistanceView target;

  @UiThread
  public StoreDrivingDistanceView_ViewBinding(StoreDrivingDistanceView target, View source) {
    this.target = target;

    // This lookup fails at bind time, naming the field, if the id is absent or the view is not a
    // TextView.
    target.storeDrivingDistanceLabel = Utils.findRequiredViewAsType(source, R.id.storeDrivingDistanceLabel, "field 'storeDrivingDistanceLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDrivingDistanceView target = this.target;
    // After the first unbind, target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeDrivingDistanceLabel = null;
  }
}
