/*
 * Assigns the four bound fields of CustomizationDropdownView from a source view hierarchy and
 * clears them on unbind. Each field is looked up by id as a required view of the stated type,
 * including the warning text and the disclaimer image stack. unbind nulls every field and the
 * stored target, so calling it a second time throws IllegalStateException. The annotations mark
 * the constructor for the UI thread and require overrides of unbind to call super.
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
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;

public class CustomizationDropdownView_ViewBinding implements Unbinder {
  private CustomizationDropdownView target;

  @UiThread
  public CustomizationDropdownView_ViewBinding(CustomizationDropdownView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.selectOptionWarning = Utils.findRequiredViewAsType(source, R.id.selectOptionWarning, "field 'selectOptionWarning'", TextView.class);
    target.disclaimerImagesStackView = Utils.findRequiredViewAsType(source, R.id.disclaimerImagesStackView, "field 'disclaimerImagesStackView'", DisclaimerImagesStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizationDropdownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.spinner = null;
    target.selectOptionWarning = null;
    target.disclaimerImagesStackView = null;
  }
}
