/*
 * Drives a rewards sign-up screen that serves as the view for RewardsSignUpPresenter. onCreate
 * wires the ContactFormBinding2 layout, pre-fills the contact form from the launching intent and
 * asks the presenter to restore and refresh. The presenter then calls back into the show and get
 * methods to switch between logged-in and logged-out layouts, read form values and report results.
 * Taps on the main button go to submitSignUp, and the switch sends biometric choices to
 * setBiometricChecked. BiometricAuthenticator callbacks hand back a Cipher or move the flow on to
 * continueToRewards, and the push checkbox and its dialog share pushListener.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignUp;

import org.threeten.bp.LocalDate;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;
import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.binding.ContactFormBinding2;
import app.checkout.dialogs.MessageDialog;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.resources.ArrayIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignupConfirmation.RewardsSignupConfirmationActivity;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;
import com.welrovan.jimmyjohns.utils.DeliveryAddressHelper;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import cart.CartPresenter;

import javax.crypto.Cipher;

import permissions.PermissionType;


public class RewardsSignUpActivity extends BaseActivity implements RewardsSignUpPresenter.RewardsSignUpView, CompoundButton.OnCheckedChangeListener, AuthCallback {
    private FrameLayout actionContainer;
    private TextView actionText;
    /**
     * Opens the account screen in login mode. It is attached to the toolbar action container only
     * while menuItemVisible is true, so a hidden container has no click handler.
     */
    private View.OnClickListener accountClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            RewardsSignUpActivity.this.openAccount(view);
        }
    };
    /**
     * Created in createPresenter and also passed to the presenter, so this activity and the
     * presenter work with one authenticator and its in-progress state. It is null until
     * createPresenter has run.
     */
    BiometricAuthenticator accountHelper;
    /**
     * Held separately because setActionsVisible can run before the menu views exist;
     * onPrepareOptionsMenu reads it and reapplies the same listener and visibility.
     */
    private boolean menuItemVisible;
    /**
     * Shared by requestPushPermission and onCreate. onCreate attaches it again to a dialog the
     * fragment manager restored, because a recreated dialog would otherwise have no callback.
     */
    private DialogUtils.BirthdateConfirmationListener pushListener = new DialogUtils.BirthdateConfirmationListener() {

        @Override
        public void onConfirm() {
            // Stores the push-rewards preference as enabled for the session customer before the
            // settings screen opens. Request code 2222 gets no handling in onActivityResult.
            NotificationChannels.setEnabled(SessionManager.getInstance().getCustomer(), PermissionType.PUSH_REWARDS, true);
            // Opens the app settings so notifications can be turned on
            RewardsSignUpActivity.this.startActivityForResult(App.createAppSettingsIntent(), 2222);
        }

        // Unticks the checkbox when the dialog is dismissed, so isOptionalStepEnabled does not
        // report the step as chosen while permission is still off.
        @Override
        public void cancel() {
            ((ContactFormBinding2) RewardsSignUpActivity.this.getBinding()).checkBoxRow.checkBox.setChecked(false);
        }
    };

    @Override
    public boolean usesEdgeToEdge() {
        return false;
    }

    /**
     * Request code 1 is the only code onActivityResult handles. Coming back from login makes the
     * presenter refresh, whatever the result code.
     */
    private void openAccount(View v) {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.LOGIN);
        startActivityForResult(intent, 1);
    }

    private void onEnablePushClicked(View view) {
        requestPushPermission();
    }

    private void onNextClicked(View view) {
        ((RewardsSignUpPresenter) getLifecycleDelegate()).submitSignUp();
    }

    private void onToggleClicked(View view) {
        ((ContactFormBinding2) getBinding()).optionSwitch.toggle();
    }

    /**
     * If the system channel is already on, the checkbox state is stored at once, ticked or
     * unticked. If the channel is off, only a tick opens the explanation dialog; unticking with
     * the channel off stores nothing. The dialog tag matches the one onCreate looks up after
     * recreation.
     */
    private void requestPushPermission() {
        PermissionType permissionType = PermissionType.PUSH_REWARDS;
        if (NotificationChannels.isChannelEnabled(this, permissionType)) {
            NotificationChannels.setEnabled(SessionManager.getInstance().getCustomer(), permissionType, ((ContactFormBinding2) getBinding()).checkBoxRow.checkBox.isChecked());
        } else if (((ContactFormBinding2) getBinding()).checkBoxRow.checkBox.isChecked()) {
            MessageDialog dialog = MessageDialog.newInstance(NotificationChannels.describeChannel(this, permissionType));
            dialog.setCallback(this.pushListener);
            dialog.show(getSupportFragmentManager(), "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        }
    }

    private void bindLabels() {
        ((ContactFormBinding2) getBinding()).validatedCheckbox.setText(DeliveryAddressHelper.buildTermsSpannable(this, StringIds2.rewardsTermsAgreement));
        ((ContactFormBinding2) getBinding()).validatedCheckbox.setContentDescription(getString(StringIds2.rewardsTermsAgreementDescription));
    }

    /**
     * Stores the flag first so a later onPrepareOptionsMenu applies it. If the menu has already
     * been prepared, it also updates the listener and visibility now. Hiding clears the listener
     * as well, so a gone container cannot open the account screen.
     */
    private void setActionsVisible(boolean visible) {
        this.menuItemVisible = visible;
        FrameLayout frameLayout = this.actionContainer;
        if (frameLayout != null) {
            frameLayout.setOnClickListener(visible ? this.accountClickListener : null);
            this.actionContainer.setVisibility(this.menuItemVisible ? View.VISIBLE : View.GONE);
            this.actionText.setVisibility(this.menuItemVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isRewardsEnrollmentPending() {
        // Delegates to the shared authenticator so the presenter can ask whether a biometric flow
        // is running.
        return this.accountHelper.isInProgress();
    }

    @Override
    public void onCustomerUpdated(Customer customer) {
        getAnalytics().trackCreateAccountAuthenticate(this, customer);
    }

    @Override
    public void showRewardsStatus(boolean isEnrolled) {
        // Exactly one of firstRow and secondRow ends up visible. The toolbar title changes only
        // when an action bar exists, and the action bar's own title is blanked so just the
        // toolbar's text shows.
        if (isEnrolled) {
            ((ContactFormBinding2) getBinding()).secondRow.setVisibility(View.VISIBLE);
            ((ContactFormBinding2) getBinding()).firstRow.setVisibility(View.GONE);
        } else {
            ((ContactFormBinding2) getBinding()).secondRow.setVisibility(View.GONE);
            ((ContactFormBinding2) getBinding()).firstRow.setVisibility(View.VISIBLE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getToolbar().setTitle(isEnrolled ? StringIds2.titleEnrolled : StringIds2.titleNotEnrolled);
        }
    }

    @Override
    public void onAction() {
        getAnalytics().trackRewardsProgramScreen(this);
    }

    @Override
    public void showRetryOption() {
        getAnalytics().trackCreateAccountConfirmation();
    }

    /**
     * Cancelling the encryption prompt still moves on to rewards, just as onEncryptError does, so
     * refusing biometric setup does not block sign-up.
     */
    @Override
    public void onEncryptCanceled() {
        ((RewardsSignUpPresenter) getLifecycleDelegate()).continueToRewards();
    }

    @Override
    public void onInsetsApplied(Insets systemInsets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(systemInsets, imeBottomInset, cornerInset);
        WindowInsetsUtils.applyInsetsTopPaddingDefault(systemInsets, ((ContactFormBinding2) getBinding()).appBarLayout);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemInsets, imeBottomInset, ((ContactFormBinding2) getBinding()).getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(systemInsets, imeBottomInset, cornerInset, ((ContactFormBinding2) getBinding()).starButton);
    }

    @Override
    public RewardsSignUpPresenter createPresenter(Bundle savedState) {
        // A missing extra falls back to RETURN_TO_PREVIOUS_SCREEN. The authenticator has to exist
        // before the presenter is built, because it is a constructor argument.
        RewardsSignUpPresenter.SignUpSource source = (RewardsSignUpPresenter.SignUpSource) getIntent().getSerializableExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE");
        if (source == null) {
            source = RewardsSignUpPresenter.SignUpSource.RETURN_TO_PREVIOUS_SCREEN;
        }
        this.accountHelper = BiometricAuthenticator.getInstanceWithListener(this, this);
        return new RewardsSignUpPresenter(this, source, OrderingService.getInstance(), SessionManager.getInstance(), EventBus.getDefault(), getAnalytics(), this.accountHelper, AppConfigStore.getInstance());
    }

    @Override
    public ContactFormBinding2 createBinding(LayoutInflater inflater) {
        return ContactFormBinding2.inflate(inflater);
    }

    @Override
    public boolean isEmailOptedIn() {
        // Reads checkBoxItem, which is separate from the checkBoxRow used for push permission and
        // from checkBoxRow2, which isTextOptedIn reads.
        return ((ContactFormBinding2) getBinding()).checkBoxItem.checkBox.isChecked();
    }

    @Override
    public String getPassword() {
        return ((ContactFormBinding2) getBinding()).contactInfoForm.getTrimmedPassword();
    }

    @Override
    public boolean isOptionalStepEnabled() {
        // The same checkbox that requestPushPermission and pushListener read and untick, so a
        // cancelled dialog makes this return false.
        return ((ContactFormBinding2) getBinding()).checkBoxRow.checkBox.isChecked();
    }

    @Override
    public void showPhoneVerification(String notificationSuffix, boolean isDisabled) {
        ((ContactFormBinding2) getBinding()).contactInfoForm.hideFormFields();
        // The header goes to secondText when isDisabled is true and to firstText otherwise. The
        // form fields and the biometric switch row are hidden. The suffix is written into the
        // field that getPromoCode and validateForm later read. The toolbar action is hidden.
        // showBiometricOption is the matching method for the other layout.
        if (isDisabled) {
            ((ContactFormBinding2) getBinding()).secondText.setText(getString(StringIds2.headerLoggedIn));
        } else {
            ((ContactFormBinding2) getBinding()).firstText.setText(getString(StringIds2.headerLoggedIn));
        }
        ((ContactFormBinding2) getBinding()).switchRow.setVisibility(View.GONE);
        ((ContactFormBinding2) getBinding()).contactInfoForm.getBinding().phoneVerify.verifiededittextemail.setText(notificationSuffix);
        ((ContactFormBinding2) getBinding()).starButton.setText(StringIds2.buttonLoggedIn);
        // Hides the toolbar action here, while showBiometricOption shows it.
        setActionsVisible(false);
    }

    @Override
    public void onDecryptCanceled() {
    }

    @Override
    public void showSignUpConfirmation() {
        // The confirmation screen is started and this one finished, so pressing back from
        // confirmation does not return to the form.
        showCartScreen();
        RewardsSignupConfirmationActivity.start(this);
        finish();
    }

    @Override
    public boolean isTextOptedIn() {
        return ((ContactFormBinding2) getBinding()).checkBoxRow2.checkOption.isChecked();
    }

    /**
     * Disables the button and every input while a request runs, so the form cannot be changed or
     * sent again mid-request; passing false turns them all back on.
     */
    @Override
    public void showProgress(boolean show) {
        ((ContactFormBinding2) getBinding()).progressBar.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        ((ContactFormBinding2) getBinding()).starButton.setEnabled(!show);
        ((ContactFormBinding2) getBinding()).contactInfoForm.setEnabledContactInfoFields(!show);
        ((ContactFormBinding2) getBinding()).optionSwitch.setEnabled(!show);
        ((ContactFormBinding2) getBinding()).checkBoxItem.checkBox.setEnabled(!show);
        ((ContactFormBinding2) getBinding()).checkBoxRow.checkBox.setEnabled(!show);
        ((ContactFormBinding2) getBinding()).checkBoxRow2.checkOption.setEnabled(!show);
        ((ContactFormBinding2) getBinding()).validatedCheckbox.setEnabled(!show);
        ((ContactFormBinding2) getBinding()).checkBoxRow.checkBox.setEnabled(!show);
    }

    @Override
    public void navigateToRewards(boolean isSuccessful) {
        // Result code 1001 is set only on success; otherwise the activity finishes without setting
        // a result here.
        if (isSuccessful) {
            setResult(1001, new Intent());
        }
        finish();
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener clickActionCallback) {
        SnackbarHelper.show(this, e, clickActionCallback);
    }

    @Override
    public String getPromoCode() {
        // Reads, trimmed, the same field that showPhoneVerification fills and that validateForm
        // checks.
        return ((ContactFormBinding2) getBinding()).contactInfoForm.getBinding().phoneVerify.verifiededittextemail.getTextTrim();
    }

    @Override
    public void showSignUpForm() {
        getAnalytics().trackCreateAccountSuccess();
    }

    @Override
    public Toolbar getToolbar() {
        return ((ContactFormBinding2) getBinding()).toolbar;
    }

    @Override
    public boolean validateForm() {
        // This validates the form. It needs the terms checkbox, the input field,
        // and either a session customer or valid visible fields. When the terms checkbox fails, it
        // scrolls to the bottom (130 is View.FOCUS_DOWN) and marks the checkbox invalid.
        boolean hasNewsletterAcceptance = ((ContactFormBinding2) getBinding()).validatedCheckbox.isValid();
        // Both this value and hasNewsletterAcceptance are computed before the return, so each
        // check runs even when the other fails.
        boolean hasValidInput = ((ContactFormBinding2) getBinding()).contactInfoForm.getBinding().phoneVerify.verifiededittextemail.validate();
        boolean hasSession = SessionManager.getInstance().hasCustomer();
        if (!hasNewsletterAcceptance) {
            ((ContactFormBinding2) getBinding()).scrollView.fullScroll(130);
            ((ContactFormBinding2) getBinding()).validatedCheckbox.setIsValid(false);
        }
        // When a session customer exists, the short-circuit skips validateVisibleFields. For
        // example, a logged-in user with hidden contact fields passes as long as the input field
        // validates and the terms box is valid. A guest must also pass every visible contact
        // field.
        return (hasSession || ((ContactFormBinding2) getBinding()).contactInfoForm.validateVisibleFields()) && hasValidInput && hasNewsletterAcceptance;
    }

    @Override
    public ContactInfo getContactInfo2() {
        return ((ContactFormBinding2) getBinding()).contactInfoForm.getContactInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled; the settings request 2222 and other codes fall
        // through to the superclass alone.
        if (requestCode == 1) {
            ((RewardsSignUpPresenter) getLifecycleDelegate()).onRefreshRequested();
        }
    }

    /**
     * A user change recolors the label and tells the presenter. setBiometricToggle detaches this
     * listener while it changes the switch, so the presenter is told only about user changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((ContactFormBinding2) getBinding()).switchLabel.setTextColor(getResources().getColor(isChecked ? StringIds.colorEnabledText : StringIds.colorDisabledText));
        ((RewardsSignUpPresenter) getLifecycleDelegate()).setBiometricChecked(isChecked);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The toolbar is installed as the action bar before the getSupportActionBar calls below,
        // which rely on it not being null.
        setSupportActionBar(((ContactFormBinding2) getBinding()).toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindLabels();
        ((ContactFormBinding2) getBinding()).optionSwitch.setOnCheckedChangeListener(this);
        // Pre-fills the form only when the launching intent carries contact info. The form mode
        // and the birthday field setup follow in both cases.
        ContactInfo preFilledContactInfo = (ContactInfo) getIntent().getParcelableExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO");
        if (preFilledContactInfo != null) {
            ((ContactFormBinding2) getBinding()).contactInfoForm.setContactInfo(preFilledContactInfo);
        }
        ((ContactFormBinding2) getBinding()).contactInfoForm.setMode(ContactInfoFormView.FormMode.ACCOUNT_CREATE);
        ((ContactFormBinding2) getBinding()).contactInfoForm.showBirthdayFields();
        ((ContactFormBinding2) getBinding()).contactInfoForm.hideBirthdayPrompt();
        ((ContactFormBinding2) getBinding()).checkBoxRow.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RewardsSignUpActivity.this.onEnablePushClicked(view);
            }
        });
        ((ContactFormBinding2) getBinding()).starButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RewardsSignUpActivity.this.onNextClicked(view);
            }
        });
        ((ContactFormBinding2) getBinding()).switchLabel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RewardsSignUpActivity.this.onToggleClicked(view);
            }
        });
        // A dialog restored after recreation gets pushListener attached again. After that, the
        // presenter restores from the saved state and refreshes, once every listener is wired.
        MessageDialog dialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        if (dialog != null) {
            dialog.setCallback(this.pushListener);
        }
        ((RewardsSignUpPresenter) getLifecycleDelegate()).restoreAndRefresh(savedState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ArrayIds.signUpMenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item selection, home/up included, goes to navigateBack and is reported as handled.
        navigateBack();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, fetching the action views again and reapplying
        // menuItemVisible. This keeps the toolbar action in step with the last setActionsVisible
        // call.
        this.actionContainer = (FrameLayout) menu.findItem(ResourceIds.menuActionItem).getActionView();
        TextView textView = (TextView) this.actionContainer.findViewById(ResourceIds.menuActionText);
        this.actionText = textView;
        textView.setText(getString(StringIds2.loginAction));
        this.actionContainer.setOnClickListener(this.menuItemVisible ? this.accountClickListener : null);
        this.actionContainer.setVisibility(this.menuItemVisible ? View.VISIBLE : View.GONE);
        this.actionText.setVisibility(this.menuItemVisible ? View.VISIBLE : View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * An encryption failure, like a cancel, moves on to rewards without biometric setup.
     */
    @Override
    public void onEncryptError() {
        ((RewardsSignUpPresenter) getLifecycleDelegate()).continueToRewards();
    }

    @Override
    public void showBiometricOption(boolean isBiometricEnabled, boolean isDisabled) {
        // The logged-out counterpart of showPhoneVerification, choosing secondText or firstText by
        // isDisabled in the same way. The switch row appears only when isBiometricEnabled is true,
        // and the toolbar login action is made visible.
        if (isDisabled) {
            ((ContactFormBinding2) getBinding()).secondText.setText(getString(StringIds2.headerLoggedOut));
        } else {
            ((ContactFormBinding2) getBinding()).firstText.setText(getString(StringIds2.headerLoggedOut));
        }
        ((ContactFormBinding2) getBinding()).switchRow.setVisibility(isBiometricEnabled ? View.VISIBLE : View.GONE);
        ((ContactFormBinding2) getBinding()).starButton.setText(StringIds2.buttonLoggedOut);
        setActionsVisible(true);
    }

    /**
     * The cipher from a successful prompt goes straight to the presenter, which handles the rest
     * of the biometric enrollment.
     */
    @Override
    public void onAuthenticated(Cipher cipher) {
        ((RewardsSignUpPresenter) getLifecycleDelegate()).onBiometricCipher(cipher);
    }

    /**
     * Only encryption is started from this screen, so the decrypt callbacks are left empty.
     */
    @Override
    public void onDecryptError() {
    }

    @Override
    public LocalDate getEnrollmentRequest() {
        // Returns the birthday entered in the contact form, which may be whatever the form holds
        // when it is empty.
        return ((ContactFormBinding2) getBinding()).contactInfoForm.getNewBirthday();
    }

    /**
     * Sets the switch in code without the listener, so onCheckedChanged does not call
     * setBiometricChecked again, then reattaches the listener for later user taps. The label color
     * follows the same enabled/disabled rule as onCheckedChanged.
     */
    @Override
    public void setBiometricToggle(boolean isSuccessful) {
        ((ContactFormBinding2) getBinding()).switchLabel.setTextColor(getResources().getColor(isSuccessful ? StringIds.colorEnabledText : StringIds.colorDisabledText));
        ((ContactFormBinding2) getBinding()).optionSwitch.setOnCheckedChangeListener(null);
        ((ContactFormBinding2) getBinding()).optionSwitch.setChecked(isSuccessful);
        ((ContactFormBinding2) getBinding()).optionSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Every tracking call in this activity goes through the CartPresenter singleton returned here.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void showBiometricPrompt() {
        // Starts a prompt for encryption. The result comes back through onAuthenticated,
        // onEncryptCanceled or onEncryptError.
        this.accountHelper.authenticateForEncrypt(this);
    }
}
