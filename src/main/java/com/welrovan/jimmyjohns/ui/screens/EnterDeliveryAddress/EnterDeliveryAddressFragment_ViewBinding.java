/*
 * Binds seventeen view fields of EnterDeliveryAddressFragment by looking each one up by id in a
 * source root and casting it to the field's type. Five of these views also get a debouncing click
 * listener that calls a matching fragment method. The raw View of each clickable one is kept here
 * so unbind can detach the listeners after all seventeen fields are nulled. The class is not final
 * and unbind carries @CallSuper, so a subclass overriding unbind must still call this version.
 */
package com.welrovan.jimmyjohns.ui.screens.EnterDeliveryAddress;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.SelfSelectSpinner;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

public class EnterDeliveryAddressFragment_ViewBinding implements Unbinder {
    /**
     * The target is null after unbind, which is how a repeat call is detected.
     */
    private EnterDeliveryAddressFragment target;

    /**
     * These are the five views that carry click listeners, held so unbind can clear them even
     * after the fragment's fields are null.
     */
    private View savedAddressSectionView;
    private View newAddressSectionView;
    private View singleSavedAddressView;
    private View confirmAddressButtonView;
    private View currentGpsLocationView;

    @UiThread
    public EnterDeliveryAddressFragment_ViewBinding(final EnterDeliveryAddressFragment target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Each clickable view is fetched untyped first and then cast with castView. One lookup
        // thus serves both the field and the listener, and castView throws if the view is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.savedAddressSection, "field 'savedAddressSection' and method 'onSavedAddressSectionClick'");
        target.savedAddressSection = Utils.castView(view, R.id.savedAddressSection, "field 'savedAddressSection'", RelativeLayout.class);
        savedAddressSectionView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first has finished
        // dispatching, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSavedAddressSectionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.newAddressSection, "field 'newAddressSection' and method 'onNewAddressSectionClick'");
        target.newAddressSection = Utils.castView(view, R.id.newAddressSection, "field 'newAddressSection'", RelativeLayout.class);
        newAddressSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewAddressSectionClick();
            }
        });
        // The id and field are singleSavedDeliveryAddress, but the held view is
        // singleSavedAddressView. The quoted text names the field and method for error messages.
        view = Utils.findRequiredView(source, R.id.singleSavedDeliveryAddress, "field 'singleSavedDeliveryAddress' and method 'onSingleSavedDeliveryAddressClicked'");
        target.singleSavedDeliveryAddress = Utils.castView(view, R.id.singleSavedDeliveryAddress, "field 'singleSavedDeliveryAddress'", TextView.class);
        singleSavedAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleSavedDeliveryAddressClicked();
            }
        });
        // Views without a listener use findRequiredViewAsType, which does the lookup and the cast
        // in one call.
        target.spinnerSavedDeliveryAddresses = Utils.findRequiredViewAsType(source, R.id.spinnerSavedDeliveryAddresses, "field 'spinnerSavedDeliveryAddresses'", SelfSelectSpinner.class);
        target.newAddressSectionHeader = Utils.findRequiredViewAsType(source, R.id.newAddressSectionHeader, "field 'newAddressSectionHeader'", TextView.class);
        target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autocompletePlaces, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.editTextAddress2 = Utils.findRequiredViewAsType(source, R.id.editTextAddress2, "field 'editTextAddress2'", ClearableVerifiedEditText.class);
        target.editTextCity = Utils.findRequiredViewAsType(source, R.id.editTextCity, "field 'editTextCity'", ClearableVerifiedEditText.class);
        target.editTextZipcode = Utils.findRequiredViewAsType(source, R.id.editTextZipcode, "field 'editTextZipcode'", ClearableVerifiedEditText.class);
        target.editTextDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.editTextDeliveryInstructions, "field 'editTextDeliveryInstructions'", ClearableVerifiedEditText.class);
        // The id here is btnContinue but the field is confirmAddressButton. That field is typed as
        // plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.btnContinue, "field 'confirmAddressButton' and method 'btnContinue'");
        target.confirmAddressButton = view;
        confirmAddressButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnContinue();
            }
        });
        // address1Clear is also a plain View, so a bare lookup is enough and no type check is
        // made.
        target.address1Clear = Utils.findRequiredView(source, R.id.address1Clear, "field 'address1Clear'");
        target.savedAddressSectionStar = Utils.findRequiredViewAsType(source, R.id.savedAddressSectionStar, "field 'savedAddressSectionStar'", ImageView.class);
        target.newAddressSectionStar = Utils.findRequiredViewAsType(source, R.id.newAddressSectionStar, "field 'newAddressSectionStar'", ImageView.class);
        // The id addressGpsButton feeds the field currentGpsLocation, and the cast requires an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.addressGpsButton, "field 'currentGpsLocation' and method 'addressGpsButtonClicked'");
        target.currentGpsLocation = Utils.castView(view, R.id.addressGpsButton, "field 'currentGpsLocation'", ImageView.class);
        currentGpsLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressGpsButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local first lets the fields be nulled after this.target is
        // already cleared.
        EnterDeliveryAddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.savedAddressSection = null;
        target.newAddressSection = null;
        target.singleSavedDeliveryAddress = null;
        target.spinnerSavedDeliveryAddresses = null;
        target.newAddressSectionHeader = null;
        target.autoCompleteTextView = null;
        target.progressBar = null;
        target.editTextAddress2 = null;
        target.editTextCity = null;
        target.editTextZipcode = null;
        target.editTextDeliveryInstructions = null;
        target.confirmAddressButton = null;
        target.address1Clear = null;
        target.savedAddressSectionStar = null;
        target.newAddressSectionStar = null;
        target.currentGpsLocation = null;

        // Listeners are removed through the held views, because the fragment fields were nulled
        // just above.
        savedAddressSectionView.setOnClickListener(null);
        savedAddressSectionView = null;
        newAddressSectionView.setOnClickListener(null);
        newAddressSectionView = null;
        singleSavedAddressView.setOnClickListener(null);
        singleSavedAddressView = null;
        confirmAddressButtonView.setOnClickListener(null);
        confirmAddressButtonView = null;
        currentGpsLocationView.setOnClickListener(null);
        currentGpsLocationView = null;
    }
}
