/*
 * Looks up CustomerDeliveryAddressFragment's bound views in an inflated layout, stores them in its
 * fields, and clears them again in unbind. No click listeners are attached here, since the
 * fragment wires the left button itself and keeps the right button hidden; unbind may run only
 * once.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerDeliveryAddress;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class CustomerDeliveryAddressFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CustomerDeliveryAddressFragment target;

    @UiThread
    public CustomerDeliveryAddressFragment_ViewBinding(CustomerDeliveryAddressFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong class; the quoted text
        // names the field in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // findRequiredView does no cast, which matches the field being declared as a plain View.
        target.emptyStateContainer = Utils.findRequiredView(source, R.id.emptyStateContainer, "field 'emptyStateContainer'");
        target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
        target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
        target.emptyStateButtonContainer = Utils.findRequiredView(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");
        target.hiddenButton = Utils.findRequiredViewAsType(source, R.id.rightStarButton, "field 'hiddenButton'", StarButton.class);
    }

    @Override
    public void unbind() {
        CustomerDeliveryAddressFragment target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding destroyed views once its view is
        // gone.
        target.recyclerView = null;
        target.progressBar = null;
        target.emptyStateContainer = null;
        target.emptyStateHeaderMessage = null;
        target.emptyStateDescription = null;
        target.emptyStateButtonContainer = null;
        target.hiddenButton = null;
    }
}
