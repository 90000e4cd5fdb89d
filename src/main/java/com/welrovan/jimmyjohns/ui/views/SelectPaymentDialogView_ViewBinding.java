/*
 * Connects the four ButterKnife-annotated fields of SelectPaymentDialogView to child views found
 * under a source view, and clears them in unbind. Each lookup is required and checks the view's
 * type, so a layout missing an id fails while binding, and the error names the field. Only one
 * unbind call is allowed per binding.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class SelectPaymentDialogView_ViewBinding implements Unbinder {
  private SelectPaymentDialogView target;

  @UiThread
  public SelectPaymentDialogView_ViewBinding(SelectPaymentDialogView target, View source) {
    this.target = target;

    // The string passed here only names the field in the error raised when the id is missing or
    // the view has the wrong type.
    target.recyclerViewPaymentTypes = Utils.findRequiredViewAsType(source, R.id.recyclerViewPaymentTypes, "field 'recyclerViewPaymentTypes'", RecyclerView.class);
    target.newCreditCard = Utils.findRequiredViewAsType(source, R.id.newCreditCard, "field 'newCreditCard'", LinearLayout.class);
    target.newGiftCard = Utils.findRequiredViewAsType(source, R.id.newGiftCard, "field 'newGiftCard'", TextView.class);
    target.creditFinePrint = Utils.findRequiredViewAsType(source, R.id.creditFinePrint, "field 'creditFinePrint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPaymentDialogView target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPaymentTypes = null;
    target.newCreditCard = null;
    target.newGiftCard = null;
    target.creditFinePrint = null;
  }
}
