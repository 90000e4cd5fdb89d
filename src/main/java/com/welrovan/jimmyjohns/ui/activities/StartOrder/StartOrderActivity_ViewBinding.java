/*
 * Binds the toolbar in a StartOrderActivity's layout to the activity's toolbar field and clears it
 * again on unbind(), which throws if called a second time.
 */
package com.welrovan.jimmyjohns.ui.activities.StartOrder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class StartOrderActivity_ViewBinding implements Unbinder {
  private StartOrderActivity target;

  @UiThread
  public StartOrderActivity_ViewBinding(StartOrderActivity target, View source) {
    this.target = target;

    // Throws if R.id.toolbar is missing from the source view or is not an androidx Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
