/*
 * Connects a DeliveryInstructionsView to its layout. The constructor stores the instructions
 * container and the VerifiedEditText found by id in the view's fields, and unbind sets both fields
 * back to null. A repeated unbind throws IllegalStateException.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class DeliveryInstructionsView_ViewBinding implements Unbinder {
  private DeliveryInstructionsView target;

  @UiThread
  public DeliveryInstructionsView_ViewBinding(DeliveryInstructionsView target, View source) {
    this.target = target;

    // This is found as a plain View, so only its presence is checked, not its type.
    target.deliveryInstructionsView = Utils.findRequiredView(source, R.id.deliveryInstructionsView, "field 'deliveryInstructionsView'");
    // This lookup also checks the type, so the view must be a VerifiedEditText.
    target.editDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.editDeliveryInstructions, "field 'editDeliveryInstructions'", VerifiedEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryInstructionsView target = this.target;
    // Throws if bindings were already cleared, because the target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveryInstructionsView = null;
    target.editDeliveryInstructions = null;
  }
}
