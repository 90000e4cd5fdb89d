/*
 * Wires the four views of a payment row into a PaymentHolder's fields and later clears them. The
 * constructor looks up each view by id in the given source view through
 * Utils.findRequiredViewAsType, which fails if a view is absent or of the wrong type. unbind nulls
 * the same fields and works only once per instance.
 */
package com.welrovan.jimmyjohns.ui.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class PaymentTypesAdapter$PaymentHolder_ViewBinding implements Unbinder {
  private PaymentTypesAdapter.PaymentHolder target;

  @UiThread
  public PaymentTypesAdapter$PaymentHolder_ViewBinding(PaymentTypesAdapter.PaymentHolder target,
      View source) {
    // Kept so unbind can tell whether the fields are still set and which holder to clear.
    this.target = target;

    target.paymentName = Utils.findRequiredViewAsType(source, R.id.paymentName, "field 'paymentName'", TextView.class);
    target.paymentTypeImage = Utils.findRequiredViewAsType(source, R.id.paymentTypeImage, "field 'paymentTypeImage'", ImageView.class);
    target.googlePaySupportedCards = Utils.findRequiredViewAsType(source, R.id.googlePaySupportedCards, "field 'googlePaySupportedCards'", TextView.class);
    target.giftCardBalance = Utils.findRequiredViewAsType(source, R.id.giftCardBalance, "field 'giftCardBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentTypesAdapter.PaymentHolder target = this.target;
    // A second unbind finds target already null and throws, so each instance must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above catch any later call.
    this.target = null;

    target.paymentName = null;
    target.paymentTypeImage = null;
    target.googlePaySupportedCards = null;
    target.giftCardBalance = null;
  }
}
