/*
 * Binds the rewards sign-up layout to its activity. The constructor looks up fifteen views under
 * the root and stores each in an activity field. It wires three of them so that taps on the
 * biometric switch label, the push checkbox and the create-and-sign-up button call
 * onBiometricSwitchTextClicked, pushEnableClicked and onCreateAccountAndSignupRewards. Those three
 * views are also kept in this binding. unbind() clears all fifteen activity fields, then detaches
 * the three listeners. Construction belongs on the UI thread after the layout exists, and unbind()
 * works once.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignUpPresenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.JJPhoneVerifiedEditText;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

public class RewardsSignUpActivity_ViewBinding implements Unbinder {

    private RewardsSignUpActivity boundActivity;

    /**
     * Untyped references to the clickable views, needed only to remove their listeners in
     * unbind().
     */
    private View biometricSwitchTextView;
    private View enablePushCheckboxView;
    private View btnCreateAndSignupView;

    @UiThread
    public RewardsSignUpActivity_ViewBinding(RewardsSignUpActivity activity, View view) {
        this.boundActivity = activity;

        // Each required lookup throws if the id is absent or the view is not the requested type. A
        // layout change that drops one of these ids therefore fails at binding time rather than
        // later on a null field.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.contactInfoFormView = Utils.findRequiredViewAsType(view, R.id.contactInfoView, "field 'contactInfoFormView'", ContactInfoFormView.class);
        activity.createAccountRewardsSignupText = Utils.findRequiredViewAsType(view, R.id.createAccountRewardsSignupText, "field 'createAccountRewardsSignupText'", TextView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The switch itself gets no click binding; only its text label is wired, through
        // onBiometricSwitchTextClicked.
        activity.biometricSwitch = Utils.findRequiredViewAsType(view, R.id.biometric_switch, "field 'biometricSwitch'", SwitchCompat.class);

        View oInternalView = Utils.findRequiredView(view, R.id.biometric_switch_text, "field 'biometricSwitchText' and method 'onBiometricSwitchTextClicked'");
        activity.biometricSwitchText = Utils.castView(oInternalView, R.id.biometric_switch_text, "field 'biometricSwitchText'", TextView.class);
        this.biometricSwitchTextView = oInternalView;
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onBiometricSwitchTextClicked();
            }
        });

        activity.biometricControl = Utils.findRequiredViewAsType(view, R.id.biometricControl, "field 'biometricControl'", RelativeLayout.class);
        activity.createAccountScrollView = Utils.findRequiredViewAsType(view, R.id.createAccountScrollView, "field 'createAccountScrollView'", ScrollView.class);
        // phoneField and termsAcknowledgement are custom view types, so the lookup also checks
        // that the layout declares those classes at these ids.
        activity.phoneField = Utils.findRequiredViewAsType(view, R.id.phoneNumber, "field 'phoneField'", JJPhoneVerifiedEditText.class);
        activity.termsAcknowledgement = Utils.findRequiredViewAsType(view, R.id.termsAcknowledgement, "field 'termsAcknowledgement'", ValidatedCheckbox.class);
        activity.textNotificationCheckbox = Utils.findRequiredViewAsType(view, R.id.enableTextNotificationCheckbox, "field 'textNotificationCheckbox'", CheckBox.class);
        activity.checkBoxLabel = Utils.findRequiredViewAsType(view, R.id.checkBoxLabel, "field 'checkBoxLabel'", TextView.class);

        // The push checkbox gets a click listener, so a tap on it is reported through
        // pushEnableClicked. textNotificationCheckbox above is bound with no listener at all.
        oInternalView = Utils.findRequiredView(view, R.id.enablePushCheckbox, "field 'enablePushCheckbox' and method 'pushEnableClicked'");
        activity.enablePushCheckbox = Utils.castView(oInternalView, R.id.enablePushCheckbox, "field 'enablePushCheckbox'", CheckBox.class);
        this.enablePushCheckboxView = oInternalView;
        // A tap handled before the debouncing listener's re-enable post runs on the main thread is
        // dropped, and that enabled state is shared by all debouncing listeners.
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.pushEnableClicked();
            }
        });

        activity.pushNotificationLabel = Utils.findRequiredViewAsType(view, R.id.enablePushNotificationDescription, "field 'pushNotificationLabel'", TextView.class);

        oInternalView = Utils.findRequiredView(view, R.id.btnCreateAndSignup, "field 'btnCreateAndSignup' and method 'onCreateAccountAndSignupRewards'");
        activity.btnCreateAndSignup = Utils.castView(oInternalView, R.id.btnCreateAndSignup, "field 'btnCreateAndSignup'", StarButton.class);
        this.btnCreateAndSignupView = oInternalView;
        // Like the other two listeners, this anonymous class holds the activity from the
        // constructor until unbind() replaces the listener with null.
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onCreateAccountAndSignupRewards();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsSignUpActivity activity = this.boundActivity;
        // A null boundActivity means the bindings are already gone, so a repeated unbind() throws
        // instead of touching the fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.toolbar = null;
            activity.contactInfoFormView = null;
            activity.createAccountRewardsSignupText = null;
            activity.progressBar = null;
            activity.biometricSwitch = null;
            activity.biometricSwitchText = null;
            activity.biometricControl = null;
            activity.createAccountScrollView = null;
            activity.phoneField = null;
            activity.termsAcknowledgement = null;
            activity.textNotificationCheckbox = null;
            activity.checkBoxLabel = null;
            activity.enablePushCheckbox = null;
            activity.pushNotificationLabel = null;
            activity.btnCreateAndSignup = null;

            // Listeners are removed through this binding's own references, because the matching
            // activity fields were nulled just above.
            this.biometricSwitchTextView.setOnClickListener(null);
            this.biometricSwitchTextView = null;

            this.enablePushCheckboxView.setOnClickListener(null);
            this.enablePushCheckboxView = null;

            this.btnCreateAndSignupView.setOnClickListener(null);
            this.btnCreateAndSignupView = null;
        }
    }
}
