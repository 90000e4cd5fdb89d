/*
 * Shows the account-creation form and serves as the view for its presenter. It hosts the
 * contact-info form, a legal checkbox, notification checkboxes and an optional biometric switch,
 * and answers the presenter's queries for contact info, password, birthday and checkbox states.
 * The create button only forwards to the presenter; validateForm, setLoading, showAccountCreated
 * and finishCreateAccount are the view's side of that exchange. Biometric flow starts in
 * bindPresenter, using the manager built in createPresenter. A ready cipher, a failure or a cancel
 * is forwarded to the presenter, while unavailability and errors are ignored.
 */
package com.welrovan.jimmyjohns.ui.screens.CreateAccount;

import a4.ServiceLocator;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import ca.RedeemDate;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

import mvp.MvpFragment;

import j4.AccountRepository;

import javax.crypto.Cipher;

import m6.ContactInfoPrefill;
import m6.DialogFactory;
import m6.TextFormatUtils;

import n6.BiometricCallback;
import n6.BiometricManager;

import app.rx.SchedulerProvider;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

/**
 * Displays a form for user to create an account.
 */
public class CreateAccountFragment extends MvpFragment<CreateAccountPresenter> implements CreateAccountPresenter
        .CreateAccountView, CompoundButton.OnCheckedChangeListener, BiometricCallback {

    /**
     * Assigned in createPresenter and used by bindPresenter, so createPresenter must run first;
     * the suppression covers the field being unset until then.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    BiometricManager biometricManager;

    @BindView(R.id.contactInfoView)
    protected ContactInfoFormView contactInfoFormView;

    @BindView(R.id.btnCreateAccount)
    protected View btnCreateAccount;

    @BindView(R.id.tAndCAndPrivacyAcknowledgement)
    protected ValidatedCheckbox tAndCAndPrivacyAcknowledgement;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.biometric_switch)
    protected SwitchCompat biometricSwitch;

    @BindView(R.id.biometric_switch_text)
    protected TextView biometricSwitchText;

    @BindView(R.id.biometricControl)
    protected RelativeLayout biometricControl;

    @BindView(R.id.enablePushCheckbox)
    CheckBox enablePushCheckbox;

    @BindView(R.id.enableTextNotificationCheckbox)
    CheckBox enableTextNotificationMessageCheckbox;

    @BindView(R.id.createAccountScrollView)
    protected ScrollView createAccountScrollView;

    /**
     * Builds the checkbox label from a string with link spans and gives screen readers a separate
     * plain description.
     */
    private void setupLegalText() {
        tAndCAndPrivacyAcknowledgement.setText(TextFormatUtils.getLinkedText(getContext(),
                R.string.label_account_legal));
        tAndCAndPrivacyAcknowledgement.setContentDescription(getString(R.string.privacy_t_and_c_ack_message));
    }

    @Override
    @Nullable
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLegalText();
        // The switch's listener is the fragment itself; setBiometricChecked detaches and
        // reattaches this same listener.
        biometricSwitch.setOnCheckedChangeListener(this);
        contactInfoFormView.setMode(ContactInfoFormView.Mode.ACCOUNT_CREATE);

        // When saved contact details are available they fill the form and are validated right
        // away, before the user edits anything.
        if (ContactInfoPrefill.isAvailable(getActivity())) {
            contactInfoFormView.setContactInfo(ContactInfoPrefill.getContactInfo(getActivity()));
            contactInfoFormView.validate();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_your_account);
    }

    @Override
    public CreateAccountPresenter createPresenter(@Nullable Bundle bundle) {
        biometricManager = BiometricManager.create(getContext(), this);
        return new CreateAccountPresenter(this, ServiceLocator.getInstance(), AccountRepository
                .getInstance(), SchedulerProvider.getInstance(), biometricManager);
    }

    @Override
    public void injectFragment() {
        getComponent().injectCreateAccountFragment(this);
    }

    @Override
    public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback dialogCallback) {
        DialogFactory.showError(getActivity(), exception, dialogCallback);
    }

    @Override
    public void bindPresenter() {
        // Starts biometric authentication with the fragment as callback; the outcome comes back
        // through onCipherReady or one of the failure, cancel, unavailable or error callbacks.
        biometricManager.authenticate(this);
    }

    /**
     * Check on any errors. If a form field is not filled out etc...
     */
    @Override
    public boolean validateForm() {
        // Completeness is read before validate() runs. With ||, a failing validate() skips the
        // rest of the condition, so the checkbox is checked again inside. Example: valid, complete
        // contact info with the legal box unticked passes the first two tests and fails the third.
        // The form then scrolls to its bottom, the box is marked invalid, and false is returned.
        boolean contactInfoFormIsValid = contactInfoFormView.isComplete();
        if (!contactInfoFormView.validate() ||
                !(contactInfoFormIsValid) ||
                !tAndCAndPrivacyAcknowledgement.validate()) {

            if (!tAndCAndPrivacyAcknowledgement.validate()) {
                createAccountScrollView.fullScroll(View.FOCUS_DOWN);
                tAndCAndPrivacyAcknowledgement.setIsValid(false);
            }

            return false;
        }
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        // Locks every input and the create button while a request runs, and unlocks them together
        // when it ends.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        btnCreateAccount.setEnabled(!loading);
        contactInfoFormView.setEnabledContactInfoFields(!loading);
        biometricSwitch.setEnabled(!loading);
        enablePushCheckbox.setEnabled(!loading);
        enableTextNotificationMessageCheckbox.setEnabled(!loading);
        tAndCAndPrivacyAcknowledgement.setEnabled(!loading);
    }

    @OnClick(R.id.btnCreateAccount)
    void onCreateAccountClicked() {
        getPresenter().onCreateAccountClicked();
    }

    @Override
    public void showAccountCreated() {
        Toast.makeText(getActivity(), ResourceHelper.getString(R.string.account_created), Toast.LENGTH_SHORT).show();
    }

    @Override
    public RedeemDate getBirthday() {
        return contactInfoFormView.getNewBirthday();
    }

    @OnClick(R.id.biometric_switch_text)
    void onBiometricSwitchTextClicked() {
        // Tapping the label toggles the switch, which fires onCheckedChanged just as a tap on the
        // switch would.
        biometricSwitch.toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        biometricSwitchText.setTextColor(getResources()
                .getColor(isChecked ? R.color.switch_label_selected : R.color.switch_label_deselected));
        // The label colour is updated before the presenter hears of the change.
        getPresenter().onBiometricSwitchChanged(isChecked);

    }

    @Override
    public void setBiometricChecked(boolean checked) {
        biometricSwitchText.setTextColor(getResources()
                .getColor(checked ? R.color.switch_label_selected : R.color.switch_label_deselected));
        // The listener is removed around setChecked so a presenter-driven change does not call
        // onBiometricSwitchChanged back into the presenter.
        biometricSwitch.setOnCheckedChangeListener(null);
        biometricSwitch.setChecked(checked);
        biometricSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void setBiometricVisible(boolean visible) {
        biometricControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isTextNotificationEnabled() {
        return enableTextNotificationMessageCheckbox.isChecked();
    }

    @Override
    public void onBiometricFailed() {
        // Failure and cancellation are both reported to the presenter as a decline.
        getPresenter().onBiometricDeclined();
    }

    @Override
    public void finishCreateAccount(boolean showPushNotification) {
        // Stops when isValid() reports false, so no activity call is made then.
        if (!isValid()) {
            return;
        }

        Activity activity = getActivity();
        // Inside AccountActivity its presenter takes over, with the push flag passed on; any other
        // host activity is simply finished.
        if (activity instanceof AccountActivity) {
            ((AccountActivity) activity).getPresenter().onAccountCreated(getContext(), showPushNotification);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onBiometricCancelled() {
        getPresenter().onBiometricDeclined();
    }

    public  OrderManager getComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public ContactInfo getContactInfo() {
        return contactInfoFormView.getContactInfo();
    }

    @Override
    public String getPassword() {
        return contactInfoFormView.getTrimmedPassword();
    }

    @Override
    public void showLegalPage() {
        getComponent().openLegalPage(getActivity());
    }

    @Override
    public boolean isPushEnabled() {
        return enablePushCheckbox.isChecked();
    }

    @Override
    public void onBiometricUnavailable() {

    }

    @Override
    public void onBiometricError() {

    }

    @Override
    public void onCipherReady(@Nullable Cipher cipher) {
        // The cipher may be null and is passed to the presenter unchanged.
        getPresenter().onCipherReady(cipher);
    }
}
