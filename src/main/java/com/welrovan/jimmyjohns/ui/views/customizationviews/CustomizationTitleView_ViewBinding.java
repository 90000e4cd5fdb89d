/*
 * Assigns the title text view found in source to the title view's field and clears that field
 * again on unbind. No click listeners are involved, so no views are kept here.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class CustomizationTitleView_ViewBinding implements Unbinder {
  private CustomizationTitleView target;

  @UiThread
  public CustomizationTitleView_ViewBinding(CustomizationTitleView target, View source) {
    this.target = target;

    // Fails if source has no view with this id or that view is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.customization_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizationTitleView target = this.target;
    // A repeated unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
