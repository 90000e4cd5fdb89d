/*
 * Connects an EditTipDialogView to its apply button and tip entry by id, and disconnects them
 * again. unbind may run once per instance, after which the target reference is gone.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class EditTipDialogView_ViewBinding implements Unbinder {
  private EditTipDialogView target;

  @UiThread
  public EditTipDialogView_ViewBinding(EditTipDialogView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.applyButton, "field 'applyButton'", StarButton.class);
    target.tipEntry = Utils.findRequiredViewAsType(source, R.id.tipEntry, "field 'tipEntry'", VerifiedEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTipDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyButton = null;
    target.tipEntry = null;
  }
}
