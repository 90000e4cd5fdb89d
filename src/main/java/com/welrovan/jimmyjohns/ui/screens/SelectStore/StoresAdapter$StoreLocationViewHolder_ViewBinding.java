/*
 * Fills a store row holder's five view fields from its row view and routes taps on the
 * driving-distance area to clickedStoreDrivingDistanceContainer; unbind clears those fields and
 * the click listener. Each lookup throws if a required id is absent from the row layout.
 */
package com.welrovan.jimmyjohns.ui.screens.SelectStore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;

public class StoresAdapter$StoreLocationViewHolder_ViewBinding implements Unbinder {
  private StoresAdapter.StoreLocationViewHolder target;

  /**
   * Only the distance area has a listener, so only it is kept for unbind.
   */
  private View viewStoreDrivingDistance;

  @UiThread
  public StoresAdapter$StoreLocationViewHolder_ViewBinding(
      final StoresAdapter.StoreLocationViewHolder target, View source) {
    this.target = target;

    View view;
    target.storeDrivingDistanceLabel = Utils.findRequiredViewAsType(source, R.id.storeDrivingDistanceLabel, "field 'storeDrivingDistanceLabel'", TextView.class);
    target.storeLocationName = Utils.findRequiredViewAsType(source, R.id.storeLocationName, "field 'storeLocationName'", TextView.class);
    target.storeLocationAddress = Utils.findRequiredViewAsType(source, R.id.storeLocationAddress, "field 'storeLocationAddress'", TextView.class);
    target.storeLocationHours = Utils.findRequiredViewAsType(source, R.id.storeLocationHours, "field 'storeLocationHours'", TextView.class);
    target.freakyFastAvailabilityView = Utils.findRequiredViewAsType(source, R.id.freakyFastAvailability, "field 'freakyFastAvailabilityView'", FreakyFastAvailabilityView.class);
    // This view is looked up only to attach its click listener; it is not stored on the holder.
    view = Utils.findRequiredView(source, R.id.storeDrivingDistanceView, "method 'clickedStoreDrivingDistanceContainer'");
    viewStoreDrivingDistance = view;
    // The debouncing listener suppresses rapid repeated taps, so a burst of taps starts navigation
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickedStoreDrivingDistanceContainer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresAdapter.StoreLocationViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeDrivingDistanceLabel = null;
    target.storeLocationName = null;
    target.storeLocationAddress = null;
    target.storeLocationHours = null;
    target.freakyFastAvailabilityView = null;

    viewStoreDrivingDistance.setOnClickListener(null);
    viewStoreDrivingDistance = null;
  }
}
