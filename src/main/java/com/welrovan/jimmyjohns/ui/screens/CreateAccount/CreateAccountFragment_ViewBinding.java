/*
 * Connects CreateAccountFragment to its layout. The constructor finds ten required views by id and
 * assigns them to the fragment's fields. It also wires click listeners on the create button and
 * the biometric switch label to the fragment's handlers. Only those two clickable views are kept
 * here, because unbind has to remove their listeners; the other views need only their fragment
 * fields cleared. Construct it once with the layout's root view and call unbind exactly once.
 */
package com.welrovan.jimmyjohns.ui.screens.CreateAccount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

public class CreateAccountFragment_ViewBinding implements Unbinder {
    private CreateAccountFragment target;

    private View btnCreateAccountView;

    private View biometricSwitchTextView;

    /**
     * The description strings name the field and handler only for the failure message when a view
     * is missing or of the wrong type.
     */
    @UiThread
    public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, View source) {
        this.target = target;

        View view;
        target.contactInfoFormView = Utils.findRequiredViewAsType(source, R.id.contactInfoView, "field 'contactInfoFormView'", ContactInfoFormView.class);
        view = Utils.findRequiredView(source, R.id.btnCreateAccount, "field 'btnCreateAccount' and method 'onCreateAccountClicked'");
        target.btnCreateAccount = view;
        btnCreateAccountView = view;
        // The debouncing listener drops repeat taps that arrive before the first is handled, so a
        // quick double tap on create reaches onCreateAccountClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateAccountClicked();
            }
        });
        target.tAndCAndPrivacyAcknowledgement = Utils.findRequiredViewAsType(source, R.id.tAndCAndPrivacyAcknowledgement, "field 'tAndCAndPrivacyAcknowledgement'", ValidatedCheckbox.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The switch itself gets no click listener here; its checked-change listener is set by the
        // fragment in onViewCreated.
        target.biometricSwitch = Utils.findRequiredViewAsType(source, R.id.biometric_switch, "field 'biometricSwitch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.biometric_switch_text, "field 'biometricSwitchText' and method 'onBiometricSwitchTextClicked'");
        // Kept as a plain view for unbind, and cast to TextView only for the fragment field.
        target.biometricSwitchText = Utils.castView(view, R.id.biometric_switch_text, "field 'biometricSwitchText'", TextView.class);
        biometricSwitchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBiometricSwitchTextClicked();
            }
        });
        target.biometricControl = Utils.findRequiredViewAsType(source, R.id.biometricControl, "field 'biometricControl'", RelativeLayout.class);
        target.enablePushCheckbox = Utils.findRequiredViewAsType(source, R.id.enablePushCheckbox, "field 'enablePushCheckbox'", CheckBox.class);
        target.enableTextNotificationMessageCheckbox = Utils.findRequiredViewAsType(source, R.id.enableTextNotificationCheckbox, "field 'enableTextNotificationMessageCheckbox'", CheckBox.class);
        target.createAccountScrollView = Utils.findRequiredViewAsType(source, R.id.createAccountScrollView, "field 'createAccountScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's view references so they don't outlive the layout, then detaches the
        // two listeners that hold the fragment.
        target.contactInfoFormView = null;
        target.btnCreateAccount = null;
        target.tAndCAndPrivacyAcknowledgement = null;
        target.progressBar = null;
        target.biometricSwitch = null;
        target.biometricSwitchText = null;
        target.biometricControl = null;
        target.enablePushCheckbox = null;
        target.enableTextNotificationMessageCheckbox = null;
        target.createAccountScrollView = null;

        btnCreateAccountView.setOnClickListener(null);
        btnCreateAccountView = null;
        biometricSwitchTextView.setOnClickListener(null);
        biometricSwitchTextView = null;
    }
}
