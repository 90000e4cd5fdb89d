/*
 * Connects each @BindView field of RecentOrderDetailsViewHolder to its view in a row layout, and
 * later releases those references. ButterKnife.bind in the holder's constructor creates an
 * instance of this class. Its constructor looks up every id under the given root view and assigns
 * each result to the matching holder field. unbind nulls all those fields and drops the holder,
 * and it may run only once per instance.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.CustomEntryFieldValuesView;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public class RecentOrderDetailsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which marks this binding
   * as used up.
   */
  private RecentOrderDetailsViewHolder target;

  /**
   * Each lookup searches source for its id and throws an exception when the view is absent. The
   * typed lookups also throw when the view is not of the requested class, and the quoted
   * description names the field in the error message. Because every lookup is required, the layout
   * must contain all of these ids, including views the holder may hide.
   */
  @UiThread
  public RecentOrderDetailsViewHolder_ViewBinding(RecentOrderDetailsViewHolder target, View source) {
    this.target = target;

    target.detailsHeader = Utils.findRequiredViewAsType(source, R.id.detailsHeader, "field 'detailsHeader'", TextView.class);
    target.placedDate = Utils.findRequiredViewAsType(source, R.id.placedDate, "field 'placedDate'", TextView.class);
    // storeLocationView and contactInfoView are declared as plain View, so the untyped lookup is
    // used and no class check is made.
    target.storeLocationView = Utils.findRequiredView(source, R.id.storeLocationView, "field 'storeLocationView'");
    // The field and id names differ here: storeNumber reads the storeNumberHeader view.
    target.storeNumber = Utils.findRequiredViewAsType(source, R.id.storeNumberHeader, "field 'storeNumber'", TextView.class);
    target.storeHours = Utils.findRequiredViewAsType(source, R.id.storeHours, "field 'storeHours'", TextView.class);
    target.deliveryAddressView = Utils.findRequiredViewAsType(source, R.id.deliveryAddressView, "field 'deliveryAddressView'", RelativeLayout.class);
    target.whenHeader = Utils.findRequiredViewAsType(source, R.id.whenHeader, "field 'whenHeader'", TextView.class);
    target.scheduledTime = Utils.findRequiredViewAsType(source, R.id.scheduledTime, "field 'scheduledTime'", TextView.class);
    target.vehicleCustomEntryFieldValuesView = Utils.findRequiredViewAsType(source, R.id.vehicleCustomEntryFieldValuesView, "field 'vehicleCustomEntryFieldValuesView'", CustomEntryFieldValuesView.class);
    target.defaultCustomEntryFieldValuesView = Utils.findRequiredViewAsType(source, R.id.defaultCustomEntryFieldValuesView, "field 'defaultCustomEntryFieldValuesView'", CustomEntryFieldValuesView.class);
    target.storeHoursMulti = Utils.findRequiredViewAsType(source, R.id.storeHoursMulti, "field 'storeHoursMulti'", TextView.class);
    target.contactInfoView = Utils.findRequiredView(source, R.id.contactInfoView, "field 'contactInfoView'");
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    // primaryPhone binds to the phone1 id.
    target.primaryPhone = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'primaryPhone'", TextView.class);
    target.storeDrivingDistanceView = Utils.findRequiredViewAsType(source, R.id.storeDrivingDistanceView, "field 'storeDrivingDistanceView'", StoreDrivingDistanceView.class);
    target.multipleLine = Utils.findRequiredViewAsType(source, R.id.multipleLine, "field 'multipleLine'", RelativeLayout.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", TextView.class);
    target.storeMultipleLine = Utils.findRequiredViewAsType(source, R.id.storeMultipleLine, "field 'storeMultipleLine'", RelativeLayout.class);
    target.storeAddress1 = Utils.findRequiredViewAsType(source, R.id.storeAddress1, "field 'storeAddress1'", TextView.class);
    target.storeAddress2 = Utils.findRequiredViewAsType(source, R.id.storeAddress2, "field 'storeAddress2'", TextView.class);
    target.storeCity = Utils.findRequiredViewAsType(source, R.id.storeCity, "field 'storeCity'", TextView.class);
    target.storeState = Utils.findRequiredViewAsType(source, R.id.storeState, "field 'storeState'", TextView.class);
    target.storeCountry = Utils.findRequiredViewAsType(source, R.id.storeCountry, "field 'storeCountry'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.storePhone, "field 'storePhone'", TextView.class);
    // freakyFastAvailabilityView binds to the freakyFastAvailability id.
    target.freakyFastAvailabilityView = Utils.findRequiredViewAsType(source, R.id.freakyFastAvailability, "field 'freakyFastAvailabilityView'", FreakyFastAvailabilityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentOrderDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the holder drop its references to the layout's views.
    target.detailsHeader = null;
    target.placedDate = null;
    target.storeLocationView = null;
    target.storeNumber = null;
    target.storeHours = null;
    target.deliveryAddressView = null;
    target.whenHeader = null;
    target.scheduledTime = null;
    target.vehicleCustomEntryFieldValuesView = null;
    target.defaultCustomEntryFieldValuesView = null;
    target.storeHoursMulti = null;
    target.contactInfoView = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.primaryPhone = null;
    target.storeDrivingDistanceView = null;
    target.multipleLine = null;
    target.address1 = null;
    target.address2 = null;
    target.city = null;
    target.state = null;
    target.zip = null;
    target.storeMultipleLine = null;
    target.storeAddress1 = null;
    target.storeAddress2 = null;
    target.storeCity = null;
    target.storeState = null;
    target.storeCountry = null;
    target.storePhone = null;
    target.freakyFastAvailabilityView = null;
  }
}
