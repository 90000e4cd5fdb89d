/*
 * Connects each annotated field of OrderDetailsViewHolder to the view with the matching id under
 * the given root, and throws when a required view is absent or has the wrong type. It also routes
 * clicks on the driving-distance view to the holder's click method through a listener that filters
 * rapid repeat clicks. unbind undoes this: it nulls every bound field and detaches the click
 * listener, and a second call throws.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public class OrderDetailsViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View drivingDistanceView;

  @UiThread
  public OrderDetailsViewHolder_ViewBinding(final OrderDetailsViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a description that appears in the exception message when the id is
    // missing or the view has another type.
    target.storeError = Utils.findRequiredViewAsType(source, R.id.storeError, "field 'storeError'", TextView.class);
    target.detailsHeader = Utils.findRequiredViewAsType(source, R.id.detailsHeader, "field 'detailsHeader'", TextView.class);
    target.storeLocationView = Utils.findRequiredView(source, R.id.storeLocationView, "field 'storeLocationView'");
    target.storeNumber = Utils.findRequiredViewAsType(source, R.id.storeNumberHeader, "field 'storeNumber'", TextView.class);
    target.storeHours = Utils.findRequiredViewAsType(source, R.id.storeHours, "field 'storeHours'", TextView.class);
    target.deliveryAddressView = Utils.findRequiredViewAsType(source, R.id.deliveryAddressView, "field 'deliveryAddressView'", RelativeLayout.class);
    target.storeSingleLine = Utils.findRequiredViewAsType(source, R.id.storeSingleLine, "field 'storeSingleLine'", TextView.class);
    target.singleLine = Utils.findRequiredViewAsType(source, R.id.singleLine, "field 'singleLine'", TextView.class);
    target.scheduledTime = Utils.findRequiredViewAsType(source, R.id.scheduledTime, "field 'scheduledTime'", TextView.class);
    target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinnerTime, "field 'spinnerTime'", AppCompatSpinner.class);
    target.spinnerDate = Utils.findRequiredViewAsType(source, R.id.spinnerDate, "field 'spinnerDate'", AppCompatSpinner.class);
    target.contactInfoView = Utils.findRequiredView(source, R.id.contactInfoView, "field 'contactInfoView'");
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.primaryPhone = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'primaryPhone'", TextView.class);
    target.paymentInfoHeader = Utils.findRequiredView(source, R.id.paymentInfoHeader, "field 'paymentInfoHeader'");
    target.paymentsContainer = Utils.findRequiredViewAsType(source, R.id.paymentsContainer, "field 'paymentsContainer'", ViewGroup.class);
    // The description names both the field and the click method, because a missing view breaks
    // both bindings.
    View view = Utils.findRequiredView(source, R.id.storeDrivingDistanceView, "field 'storeDrivingDistanceView' and method 'clickedStoreDrivingDistanceContainer'");
    // castView checks the already-found view against the custom view type, so one lookup serves
    // both the field and the listener.
    target.storeDrivingDistanceView = Utils.castView(view, R.id.storeDrivingDistanceView, "field 'storeDrivingDistanceView'", StoreDrivingDistanceView.class);
    drivingDistanceView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // released, so a double tap does not start navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickedStoreDrivingDistanceContainer();
      }
    });
    target.freakyFastAvailabilityView = Utils.findRequiredViewAsType(source, R.id.freakyFastAvailability, "field 'freakyFastAvailabilityView'", FreakyFastAvailabilityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsViewHolder target = this.target;
    // A cleared binding has no target, so a second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer holds the
    // holder even if a later step throws.
    this.target = null;

    target.storeError = null;
    target.detailsHeader = null;
    target.storeLocationView = null;
    target.storeNumber = null;
    target.storeHours = null;
    target.deliveryAddressView = null;
    target.storeSingleLine = null;
    target.singleLine = null;
    target.scheduledTime = null;
    target.spinnerTime = null;
    target.spinnerDate = null;
    target.contactInfoView = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.primaryPhone = null;
    target.paymentInfoHeader = null;
    target.paymentsContainer = null;
    target.storeDrivingDistanceView = null;
    target.freakyFastAvailabilityView = null;

    // Removing the listener releases the anonymous class that captured the target, which would
    // otherwise keep the holder reachable from the view.
    drivingDistanceView.setOnClickListener(null);
    drivingDistanceView = null;
  }
}
