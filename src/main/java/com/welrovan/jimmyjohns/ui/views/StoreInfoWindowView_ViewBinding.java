/*
 * Connects the six annotated fields of StoreInfoWindowView to required child views and wires three
 * clickable views to the view's handlers through debounced listeners. The delivery and pickup
 * buttons and the driving-distance container are looked up only for their clicks and are never
 * stored in the target's fields. Their references are kept in this binding so unbind can detach
 * the listeners after clearing the fields. A second unbind call throws.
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

public class StoreInfoWindowView_ViewBinding implements Unbinder {
  private StoreInfoWindowView target;

  /**
   * This and the next two views are kept only so unbind can remove their click listeners.
   */
  private View deliveryView;

  private View pickupView;

  private View drivingDistanceView;

  @UiThread
  public StoreInfoWindowView_ViewBinding(final StoreInfoWindowView target, View source) {
    this.target = target;

    target.storeLocationName = Utils.findRequiredViewAsType(source, R.id.storeLocationName, "field 'storeLocationName'", TextView.class);
    target.storeLocationPhone = Utils.findRequiredViewAsType(source, R.id.storeLocationPhone, "field 'storeLocationPhone'", TextView.class);
    target.storeLocationHours = Utils.findRequiredViewAsType(source, R.id.storeLocationHours, "field 'storeLocationHours'", TextView.class);
    target.storeDrivingDistanceLabel = Utils.findRequiredViewAsType(source, R.id.storeDrivingDistanceLabel, "field 'storeDrivingDistanceLabel'", TextView.class);
    target.storeLocationAddress = Utils.findRequiredViewAsType(source, R.id.storeLocationAddress, "field 'storeLocationAddress'", TextView.class);
    // The id and the field name differ here: the freakyFastAvailability view fills
    // freakyFastAvailabilityView, and its type is checked to be FreakyFastAvailabilityView.
    target.freakyFastAvailabilityView = Utils.findRequiredViewAsType(source, R.id.freakyFastAvailability, "field 'freakyFastAvailabilityView'", FreakyFastAvailabilityView.class);
    View view;
    // The error text names only the method, because this view is bound for its click and fills no
    // field.
    view = Utils.findRequiredView(source, R.id.btnDelivery, "method 'btnDelivery'");
    deliveryView = view;
    // The debounced listener drops rapid repeat taps before calling btnDelivery on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickup, "method 'btnPickup'");
    pickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPickup();
      }
    });
    // A tap anywhere on the driving-distance container, not just on its label, calls
    // clickedStoreDrivingDistanceContainer.
    view = Utils.findRequiredView(source, R.id.storeDrivingDistanceView, "method 'clickedStoreDrivingDistanceContainer'");
    drivingDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedStoreDrivingDistanceContainer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoWindowView target = this.target;
    // target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeLocationName = null;
    target.storeLocationPhone = null;
    target.storeLocationHours = null;
    target.storeDrivingDistanceLabel = null;
    target.storeLocationAddress = null;
    target.freakyFastAvailabilityView = null;

    // The listeners are removed through the kept references, so a tap after unbind no longer calls
    // into the target.
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    pickupView.setOnClickListener(null);
    pickupView = null;
    drivingDistanceView.setOnClickListener(null);
    drivingDistanceView = null;
  }
}
