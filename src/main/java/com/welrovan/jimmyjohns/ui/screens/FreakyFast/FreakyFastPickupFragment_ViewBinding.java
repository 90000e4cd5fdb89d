/*
 * Connects the fragment's bound fields to views found in the inflated layout, and wires the
 * driving-distance view's click to the fragment. The constructor looks up each view by id, and a
 * missing or wrongly typed view fails with a message naming the field. unbind nulls every field
 * and removes the click listener, and it can run only once.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public class FreakyFastPickupFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws IllegalStateException.
     */
    private FreakyFastPickupFragment target;
    /**
     * Kept so that unbind can detach the click listener from this view.
     */
    private View storeDrivingDistanceContainer;

    @UiThread
    public FreakyFastPickupFragment_ViewBinding(FreakyFastPickupFragment target, View source) {
        this.target = target;

        target.storeError = Utils.findRequiredViewAsType(source, R.id.storeError, "field 'storeError'", TextView.class);
        target.singleRecentAddressContainer = Utils.findRequiredViewAsType(source, R.id.singleRecentAddressContainer,
                "field 'singleRecentAddressContainer'", ViewGroup.class);
        target.singleSavedRecentAddress = Utils.findRequiredViewAsType(source, R.id.singleSavedRecentAddress,
                "field 'singleSavedRecentAddress'", TextView.class);
        target.freakyFastFaveRecyclerView = Utils.findRequiredViewAsType(source, R.id.freakyFastFaveRecyclerView,
                "field 'freakyFastFaveRecyclerView'", RecyclerView.class);
        target.spinnerRecentStores = Utils.findRequiredViewAsType(source, R.id.spinnerRecentStores,
                "field 'spinnerRecentStores'", AppCompatSpinner.class);
        target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinnerTime, "field 'spinnerTime'",
                AppCompatSpinner.class);
        target.spinnerDate = Utils.findRequiredViewAsType(source, R.id.spinnerDate, "field 'spinnerDate'",
                AppCompatSpinner.class);

        // The view is fetched untyped first because it serves both as the typed field, which
        // castView checks, and as the click target.
        View view = Utils.findRequiredView(source, R.id.storeDrivingDistanceView, "field " +
                "'storeDrivingDistanceView' and method 'clickedStoreDrivingDistanceContainer'");
        target.storeDrivingDistanceView = Utils.castView(view, R.id.storeDrivingDistanceView,
                "field 'storeDrivingDistanceView'", StoreDrivingDistanceView.class);
        this.storeDrivingDistanceContainer = view;

        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one double
        // tap does not run the distance-click handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickedStoreDrivingDistanceContainer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets target be cleared first while the fields are still nulled through it.
        FreakyFastPickupFragment freakyFastPickupFragment = this.target;
        if (freakyFastPickupFragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            freakyFastPickupFragment.storeError = null;
            freakyFastPickupFragment.singleRecentAddressContainer = null;
            freakyFastPickupFragment.singleSavedRecentAddress = null;
            freakyFastPickupFragment.freakyFastFaveRecyclerView = null;
            freakyFastPickupFragment.spinnerRecentStores = null;
            freakyFastPickupFragment.spinnerTime = null;
            freakyFastPickupFragment.spinnerDate = null;
            freakyFastPickupFragment.storeDrivingDistanceView = null;
            // The listener is removed before the reference is dropped, so the view no longer calls
            // into the fragment.
            this.storeDrivingDistanceContainer.setOnClickListener(null);
            this.storeDrivingDistanceContainer = null;

            return;
        }
    }
}
