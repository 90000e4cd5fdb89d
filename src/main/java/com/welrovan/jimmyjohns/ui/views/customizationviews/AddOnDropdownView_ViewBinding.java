/*
 * Connects the two bound fields of AddOnDropdownView to views in a source hierarchy and clears
 * them again. The constructor looks up titleView and spinner by id as required views of the given
 * types, and unbind nulls both fields. A second unbind throws IllegalStateException because target
 * has already been cleared.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class AddOnDropdownView_ViewBinding implements Unbinder {
  private AddOnDropdownView target;

  @UiThread
  public AddOnDropdownView_ViewBinding(AddOnDropdownView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnDropdownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.spinner = null;
  }
}
