/*
 * Connects RewardsSignUpActivity's annotated fields to views under the given source view, and
 * routes clicks on three of them to the activity's handler methods through debouncing listeners.
 * Each lookup is required, so a missing id or a view of the wrong type fails in the constructor
 * rather than later. unbind() reverses the setup: it nulls every field it set and removes the
 * three click listeners. It may be called only once, because the first call clears the target.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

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
  /**
   * Cleared by unbind(); a null value marks the bindings as already released.
   */
  private RewardsSignUpActivity target;

  /**
   * The three clickable views are kept so unbind() can remove their listeners after the target's
   * own fields have been nulled.
   */
  private View fingerprintSwitchTextView;

  private View enablePushCheckboxView;

  private View createAccountButtonView;

  @UiThread
  public RewardsSignUpActivity_ViewBinding(RewardsSignUpActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contactInfoFormView = Utils.findRequiredViewAsType(source, R.id.contactInfoView, "field 'contactInfoFormView'", ContactInfoFormView.class);
    target.createAccountRewardsSignupText = Utils.findRequiredViewAsType(source, R.id.createAccountRewardsSignupText, "field 'createAccountRewardsSignupText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fingerprintSwitch = Utils.findRequiredViewAsType(source, R.id.fingerprint_switch, "field 'fingerprintSwitch'", SwitchCompat.class);
    View view;
    // This label is both a bound field and a click source, so it is found once as a View, cast for
    // the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.fingerprint_switch_text, "field 'fingerprintSwitchText' and method 'onFingerprintSwitchTextClicked'");
    target.fingerprintSwitchText = Utils.castView(view, R.id.fingerprint_switch_text, "field 'fingerprintSwitchText'", TextView.class);
    fingerprintSwitchTextView = view;
    // A tap on the label goes to onFingerprintSwitchTextClicked, which toggles the switch and so
    // reaches onCheckedChanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintSwitchTextClicked();
      }
    });
    target.fingerprintControl = Utils.findRequiredViewAsType(source, R.id.fingerprintControl, "field 'fingerprintControl'", RelativeLayout.class);
    target.createAccountScrollView = Utils.findRequiredViewAsType(source, R.id.createAccountScrollView, "field 'createAccountScrollView'", ScrollView.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneField'", JJPhoneVerifiedEditText.class);
    target.termsAcknowledgement = Utils.findRequiredViewAsType(source, R.id.termsAcknowledgement, "field 'termsAcknowledgement'", ValidatedCheckbox.class);
    target.textNotificationCheckbox = Utils.findRequiredViewAsType(source, R.id.enableTextNotificationCheckbox, "field 'textNotificationCheckbox'", CheckBox.class);
    target.checkBoxLabel = Utils.findRequiredViewAsType(source, R.id.checkBoxLabel, "field 'checkBoxLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enablePushCheckbox, "field 'enablePushCheckbox' and method 'pushEnableClicked'");
    target.enablePushCheckbox = Utils.castView(view, R.id.enablePushCheckbox, "field 'enablePushCheckbox'", CheckBox.class);
    enablePushCheckboxView = view;
    // Forwards taps to pushEnableClicked; the checkbox's checked state has already changed by the
    // time the handler reads it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushEnableClicked();
      }
    });
    target.pushNotificationLabel = Utils.findRequiredViewAsType(source, R.id.enablePushNotificationDescription, "field 'pushNotificationLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCreateAndSignup, "field 'btnCreateAndSignup' and method 'onCreateAccountAndSignupRewards'");
    target.btnCreateAndSignup = Utils.castView(view, R.id.btnCreateAndSignup, "field 'btnCreateAndSignup'", StarButton.class);
    createAccountButtonView = view;
    // The create/sign-up button forwards to onCreateAccountAndSignupRewards, which hands the
    // action to the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAccountAndSignupRewards();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsSignUpActivity target = this.target;
    // A second unbind() throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contactInfoFormView = null;
    target.createAccountRewardsSignupText = null;
    target.progressBar = null;
    target.fingerprintSwitch = null;
    target.fingerprintSwitchText = null;
    target.fingerprintControl = null;
    target.createAccountScrollView = null;
    target.phoneField = null;
    target.termsAcknowledgement = null;
    target.textNotificationCheckbox = null;
    target.checkBoxLabel = null;
    target.enablePushCheckbox = null;
    target.pushNotificationLabel = null;
    target.btnCreateAndSignup = null;

    // Listeners are removed from the saved views so those views no longer hold references back to
    // the activity.
    fingerprintSwitchTextView.setOnClickListener(null);
    fingerprintSwitchTextView = null;
    enablePushCheckboxView.setOnClickListener(null);
    enablePushCheckboxView = null;
    createAccountButtonView.setOnClickListener(null);
    createAccountButtonView = null;
  }
}
