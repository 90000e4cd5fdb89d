/*
 * Connects OrderSettingsFragment's bound fields and click handlers to the views of its inflated
 * layout, in the manner of ButterKnife bindings. The constructor looks up each view by id under
 * the source view, casts it to the field's type and stores it on the fragment. It also attaches
 * debounced click listeners that call the fragment's startOver and
 * clickedStoreDrivingDistanceContainer, and keeps those two clickable views so unbind can detach
 * their listeners. unbind nulls every field the constructor set, and it may be called only once
 * per binding.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderSettings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public class OrderSettingsFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private OrderSettingsFragment target;

    /**
     * Kept only so unbind can remove the listener attached to this view.
     */
    private View storeDrivingDistanceContainer;
    private View startOverButton;

    @UiThread
    public OrderSettingsFragment_ViewBinding(final OrderSettingsFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.storeLocationView = Utils.findRequiredView(source, R.id.storeLocationView, "field 'storeLocationView'");
        target.deliveryAddressView = Utils.findRequiredView(source, R.id.deliveryAddressView, "field 'deliveryAddressView'");
        target.storeNumber = Utils.findRequiredViewAsType(source, R.id.storeNumberHeader, "field 'storeNumber'", TextView.class);
        target.whenViewHeader = Utils.findRequiredViewAsType(source, R.id.whenViewHeader, "field 'whenViewHeader'", TextView.class);
        target.scheduledTime = Utils.findRequiredViewAsType(source, R.id.scheduledTime, "field 'scheduledTime'", TextView.class);
        // One lookup serves both the field and the click method, so its description names both.
        View storeDriveTime = Utils.findRequiredView(source, R.id.storeDrivingDistanceView, "field 'storeDrivingDistanceView' and method 'clickedStoreDrivingDistanceContainer'");
        target.storeDrivingDistanceView = Utils.castView(storeDriveTime, R.id.storeDrivingDistanceView, "field 'storeDrivingDistanceView'", StoreDrivingDistanceView.class);
        storeDrivingDistanceContainer = storeDriveTime;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // opens navigation only once.
        storeDriveTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // clickedView is the distance view itself, whose tag holds the store read by the
                // handler.
                target.clickedStoreDrivingDistanceContainer(clickedView);
            }
        });
        target.storeHours = Utils.findRequiredViewAsType(source, R.id.storeHours, "field 'storeHours'", TextView.class);
        target.storeHoursMulti = Utils.findRequiredViewAsType(source, R.id.storeHoursMulti, "field 'storeHoursMulti'", TextView.class);
        target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", TextView.class);
        target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", TextView.class);
        target.storeAddress1 = Utils.findRequiredViewAsType(source, R.id.storeAddress1, "field 'storeAddress1'", TextView.class);
        target.storeAddress2 = Utils.findRequiredViewAsType(source, R.id.storeAddress2, "field 'storeAddress2'", TextView.class);
        target.storeCity = Utils.findRequiredViewAsType(source, R.id.storeCity, "field 'storeCity'", TextView.class);
        target.storeState = Utils.findRequiredViewAsType(source, R.id.storeState, "field 'storeState'", TextView.class);
        target.storeCountry = Utils.findRequiredViewAsType(source, R.id.storeCountry, "field 'storeCountry'", TextView.class);
        target.storePhone = Utils.findRequiredViewAsType(source, R.id.storePhone, "field 'storePhone'", TextView.class);
        target.multipleLine = Utils.findRequiredViewAsType(source, R.id.multipleLine, "field 'multipleLine'", RelativeLayout.class);
        target.storeMultipleLine = Utils.findRequiredViewAsType(source, R.id.storeMultipleLine, "field 'storeMultipleLine'", RelativeLayout.class);
        target.storeSingleLine = Utils.findRequiredViewAsType(source, R.id.storeSingleLine, "field 'storeSingleLine'", TextView.class);
        target.singleLine = Utils.findRequiredViewAsType(source, R.id.singleLine, "field 'singleLine'", TextView.class);
        target.freakyFastAvailabilityView = Utils.findRequiredViewAsType(source, R.id.freakyFastAvailability, "field 'freakyFastAvailabilityView'", FreakyFastAvailabilityView.class);
        // The start-over button has no field on the fragment; only its click is bound.
        View startOver = Utils.findRequiredView(source, R.id.btnStartOver, "method 'startOver'");
        startOverButton = startOver;
        // Debounced like the distance view, so a double tap does not show the start-over dialog
        // twice.
        startOver.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startOver(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the lines below can still reach the
        // fragment.
        OrderSettingsFragment target = this.target;
        // A second unbind fails at once instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields drops its references to the old view hierarchy; the
        // fragment's onSaveInstanceState checks mapView for this null.
        target.mapView = null;
        target.storeLocationView = null;
        target.deliveryAddressView = null;
        target.storeNumber = null;
        target.whenViewHeader = null;
        target.scheduledTime = null;
        target.storeDrivingDistanceView = null;
        target.storeHours = null;
        target.storeHoursMulti = null;
        target.address1 = null;
        target.address2 = null;
        target.city = null;
        target.state = null;
        target.zip = null;
        target.storeAddress1 = null;
        target.storeAddress2 = null;
        target.storeCity = null;
        target.storeState = null;
        target.storeCountry = null;
        target.storePhone = null;
        target.multipleLine = null;
        target.storeMultipleLine = null;
        target.storeSingleLine = null;
        target.singleLine = null;
        target.freakyFastAvailabilityView = null;

        // Listeners are removed before the saved views are dropped, so the old views no longer
        // hold listeners that call into the fragment.
        storeDrivingDistanceContainer.setOnClickListener(null);
        storeDrivingDistanceContainer = null;
        startOverButton.setOnClickListener(null);
        startOverButton = null;
    }
}
