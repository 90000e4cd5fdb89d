/*
 * Wires FreakyFastOrderActivity's toolbar field to the R.id.toolbar view found under a given root
 * view, and unbind clears that field again. The constructor must run on the UI thread before the
 * activity reads the field, and unbind may run only once per binding.
 */
package com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class FreakyFastOrderActivity_ViewBinding implements Unbinder {
  private FreakyFastOrderActivity target;

  @UiThread
  public FreakyFastOrderActivity_ViewBinding(FreakyFastOrderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreakyFastOrderActivity target = this.target;
    // Clearing this.target on the first call is what makes a second unbind fail here with the
    // "already cleared" exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
