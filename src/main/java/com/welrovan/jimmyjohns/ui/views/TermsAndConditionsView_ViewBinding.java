/*
 * Binds the single text view of a TermsAndConditionsView from a source view, and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class TermsAndConditionsView_ViewBinding implements Unbinder {
  private TermsAndConditionsView target;

  @UiThread
  public TermsAndConditionsView_ViewBinding(TermsAndConditionsView target, View source) {
    this.target = target;

    // The layout id is termsAndConditions, but the field it fills is termsAndConditionsText.
    // Renaming either one means changing this lookup.
    target.termsAndConditionsText = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsAndConditionsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsView target = this.target;
    // Nulling target first marks this binding as spent before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAndConditionsText = null;
  }
}
