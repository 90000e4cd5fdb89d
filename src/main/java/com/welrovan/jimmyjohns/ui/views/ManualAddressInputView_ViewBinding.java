/*
 * Assigns the five address-form widgets of a ManualAddressInputView (four clearable text fields
 * and a state spinner) from the source view. unbind sets them back to null, and a binding can be
 * unbound only once.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

public final class ManualAddressInputView_ViewBinding implements Unbinder {
  private ManualAddressInputView target;

  @UiThread
  public ManualAddressInputView_ViewBinding(ManualAddressInputView target, View source) {
    this.target = target;

    // A missing id or a view of another class throws during construction, so every field is
    // non-null once the constructor returns.
    target.address1Field = Utils.findRequiredViewAsType(source, R.id.address1Field, "field 'address1Field'", ClearableVerifiedEditText.class);
    target.address2Field = Utils.findRequiredViewAsType(source, R.id.address2Field, "field 'address2Field'", ClearableVerifiedEditText.class);
    target.cityField = Utils.findRequiredViewAsType(source, R.id.cityField, "field 'cityField'", ClearableVerifiedEditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.stateSpinner, "field 'stateSpinner'", VerifiedHideSoftKeyboardSpinner.class);
    target.zipField = Utils.findRequiredViewAsType(source, R.id.zipField, "field 'zipField'", ClearableVerifiedEditText.class);
  }

  @Override
  public void unbind() {
    ManualAddressInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that a second unbind throws instead of quietly
    // passing.
    this.target = null;

    target.address1Field = null;
    target.address2Field = null;
    target.cityField = null;
    target.stateSpinner = null;
    target.zipField = null;
  }
}
