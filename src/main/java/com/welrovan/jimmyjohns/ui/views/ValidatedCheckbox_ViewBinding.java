/*
 * Binds a ValidatedCheckbox's checkbox, label and failure icon to children of a source view by id,
 * and clears all three on unbind. Any missing or mistyped child throws during construction.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class ValidatedCheckbox_ViewBinding implements Unbinder {
  private ValidatedCheckbox target;

  @UiThread
  public ValidatedCheckbox_ViewBinding(ValidatedCheckbox target, View source) {
    this.target = target;

    // The checkbox is requested as AppCompatCheckBox, so the layout must use that class or a
    // subclass.
    target.validatingCheckbox = Utils.findRequiredViewAsType(source, R.id.validatingCheckbox, "field 'validatingCheckbox'", AppCompatCheckBox.class);
    target.validatingLabel = Utils.findRequiredViewAsType(source, R.id.validatingLabel, "field 'validatingLabel'", TextView.class);
    target.validationFailedIcon = Utils.findRequiredViewAsType(source, R.id.validationFailedIcon, "field 'validationFailedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatedCheckbox target = this.target;
    // target is cleared before the fields, so later calls see the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.validatingCheckbox = null;
    target.validatingLabel = null;
    target.validationFailedIcon = null;
  }
}
