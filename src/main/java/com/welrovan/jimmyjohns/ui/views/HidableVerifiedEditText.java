/*
 * Verified edit text whose resetState can run on every edit, once enableAutoHide is called, or
 * right after a validation through validateAndHide.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class HidableVerifiedEditText extends VerifiedEditText {

  public HidableVerifiedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void enableAutoHide() {
    resetState();
    addTextChangedListener(watcher);
  }

  /**
   * Field initializers run during construction, so this watcher exists before enableAutoHide can
   * add it.
   */
  private TextWatcher watcher = new EmptyTextWatcher() {
    @Override public void afterTextChanged(Editable s) {
      resetState();
    }
  };

  /**
   * Returns the result of validate even though resetState runs afterward.
   */
  public boolean validateAndHide() {
    boolean valid = validate();
    resetState();
    return valid;
  }
}
