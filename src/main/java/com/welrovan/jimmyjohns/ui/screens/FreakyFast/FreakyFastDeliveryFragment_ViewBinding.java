/*
 * Binds each view field of the delivery fragment to the view with the matching id under the given
 * root, and clears those fields again on unbind. One instance serves one view, and unbind may run
 * only once.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class FreakyFastDeliveryFragment_ViewBinding implements Unbinder {
  private FreakyFastDeliveryFragment target;

  @UiThread
  public FreakyFastDeliveryFragment_ViewBinding(FreakyFastDeliveryFragment target, View source) {
    this.target = target;

    target.mainDeliveryContainer = Utils.findRequiredViewAsType(source, R.id.mainDeliveryContainer, "field 'mainDeliveryContainer'", ScrollView.class);
    target.storeError = Utils.findRequiredViewAsType(source, R.id.storeError, "field 'storeError'", TextView.class);
    target.singleDeliveryAddressContainer = Utils.findRequiredViewAsType(source, R.id.singleDeliveryAddressContainer, "field 'singleDeliveryAddressContainer'", ViewGroup.class);
    target.singleDeliveryAddressText = Utils.findRequiredViewAsType(source, R.id.singleDeliveryAddressText, "field 'singleDeliveryAddressText'", TextView.class);
    target.spinnerSavedDeliveryAddresses = Utils.findRequiredViewAsType(source, R.id.spinnerSavedDeliveryAddresses, "field 'spinnerSavedDeliveryAddresses'", AppCompatSpinner.class);
    target.freakyFastFaveRecyclerView = Utils.findRequiredViewAsType(source, R.id.freakyFastFaveRecyclerView, "field 'freakyFastFaveRecyclerView'", RecyclerView.class);
    target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinnerTime, "field 'spinnerTime'", AppCompatSpinner.class);
    target.spinnerDate = Utils.findRequiredViewAsType(source, R.id.spinnerDate, "field 'spinnerDate'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreakyFastDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainDeliveryContainer = null;
    target.storeError = null;
    target.singleDeliveryAddressContainer = null;
    target.singleDeliveryAddressText = null;
    target.spinnerSavedDeliveryAddresses = null;
    target.freakyFastFaveRecyclerView = null;
    target.spinnerTime = null;
    target.spinnerDate = null;
  }
}
