/*
 * Binds the billing form's same-as-delivery checkbox and manual address input to the billing view.
 * A click on the checkbox calls the view's handler method of the same name. unbind() clears both
 * fields and then removes the checkbox listener, using the checkbox view kept here.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.ManualAddressInputView;

public class BillingInfoView_ViewBinding implements Unbinder {
  private BillingInfoView target;

  /**
   * Holds the checkbox so its listener can still be removed after the target's field is nulled.
   */
  private View chkSameAsDeliveryAddressView;

  @UiThread
  public BillingInfoView_ViewBinding(BillingInfoView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chkSameAsDeliveryAddress, "field 'chkSameAsDeliveryAddress' and method 'chkSameAsDeliveryAddress'");
    target.chkSameAsDeliveryAddress = Utils.castView(view, R.id.chkSameAsDeliveryAddress, "field 'chkSameAsDeliveryAddress'", CheckBox.class);
    chkSameAsDeliveryAddressView = view;
    // The checkbox's own click still toggles its checked state, and this listener only adds the
    // call to the handler, debounced against rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chkSameAsDeliveryAddress();
      }
    });
    // Fails if the view under this id is not a ManualAddressInputView.
    target.addressInputView = Utils.findRequiredViewAsType(source, R.id.addressInputView, "field 'addressInputView'", ManualAddressInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingInfoView target = this.target;
    // Guards against a second unbind(), which would otherwise operate on the null field of the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkSameAsDeliveryAddress = null;
    target.addressInputView = null;

    chkSameAsDeliveryAddressView.setOnClickListener(null);
    chkSameAsDeliveryAddressView = null;
  }
}
