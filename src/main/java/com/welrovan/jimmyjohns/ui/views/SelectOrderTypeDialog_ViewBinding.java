/*
 * Binds the order-type view's title and body text fields and attaches click listeners to the
 * delivery and pickup buttons. Those buttons have no fields and are reached only through their
 * listeners. unbind nulls the two text fields, removes both listeners and throws if the binding
 * has already been cleared.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class SelectOrderTypeDialog_ViewBinding implements Unbinder {
  private SelectOrderTypeDialog target;

  /**
   * These button views are held only so unbind can remove their listeners.
   */
  private View deliveryButtonView;
  private View pickupButtonView;

  @UiThread
  public SelectOrderTypeDialog_ViewBinding(SelectOrderTypeDialog target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.txtBody, "field 'txtBody'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnDelivery, "method 'clickedDelivery'");
    deliveryButtonView = view;
    // Debouncing keeps a quick double tap from dismissing the dialog and notifying the listener
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickup, "method 'clickedPickup'");
    pickupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedPickup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrderTypeDialog target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBody = null;

    deliveryButtonView.setOnClickListener(null);
    deliveryButtonView = null;
    pickupButtonView.setOnClickListener(null);
    pickupButtonView = null;
  }
}
