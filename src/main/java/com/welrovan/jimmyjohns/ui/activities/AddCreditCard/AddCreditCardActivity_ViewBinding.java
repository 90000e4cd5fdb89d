/*
 * Binds an AddCreditCardActivity to its layout: the card view, billing view, save button and
 * toolbar are looked up by ID and stored on the activity. A tap on the save button runs the
 * activity's onClick. The button is also kept in this binding so unbind can detach that listener
 * after the activity's fields are nulled.
 */
package com.welrovan.jimmyjohns.ui.activities.AddCreditCard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.modelviews.BillingInfoView;
import com.welrovan.jimmyjohns.ui.views.modelviews.CreditCardView;

@SuppressWarnings("ALL")
public class AddCreditCardActivity_ViewBinding implements Unbinder {
  private AddCreditCardActivity target;

  /**
   * Separate from target.saveButton so the listener can still be removed after unbind has nulled
   * the activity's field.
   */
  private View saveButtonListenedView1;

  @UiThread
  public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target, View source) {
    this.target = target;

    target.creditCardView = Utils.findRequiredViewAsType(source, R.id.creditCardView, "field 'creditCardView'", CreditCardView.class);
    target.billingInfoView = Utils.findRequiredViewAsType(source, R.id.billingInfoView, "field 'billingInfoView'", BillingInfoView.class);
    View view;
    // The plain lookup is used because saveButton is stored as a View, so no type check is needed.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onClick'");
    target.saveButton = view;
    saveButtonListenedView1 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not run the save
    // handler twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is dropped here because onClick takes no arguments.
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCreditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardView = null;
    target.billingInfoView = null;
    target.saveButton = null;
    target.toolbar = null;

    // The anonymous listener holds the activity through the captured target, so detaching it stops
    // the button from reaching the activity after unbind.
    saveButtonListenedView1.setOnClickListener(null);
    saveButtonListenedView1 = null;
  }
}
