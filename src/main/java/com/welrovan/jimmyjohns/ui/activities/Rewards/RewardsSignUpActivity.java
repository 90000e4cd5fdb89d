/*
 * Runs the rewards sign-up screen as the view for RewardsSignUpPresenter. It reads contact info,
 * birthday, password and phone number from the form, validates them, and passes button clicks,
 * switch changes, dialog callbacks and activity results to the presenter. The presenter then calls
 * back into methods such as setCreateAccountMode, showSignUpForm, setLoading and
 * navigateToConfirmation. In onCreate, views are bound before anything reads them, and the
 * presenter's restoreState runs last. The fingerprint dialog and the push dialog are looked up by
 * fragment tag so their listeners can be attached again. signInVisible holds the toolbar sign-in
 * state until the options menu exists to show it.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.data.CustomerRepository;
import com.welrovan.jimmyjohns.data.OrderSessionHolder;
import com.welrovan.jimmyjohns.data.host.RewardsSignUpHost;
import com.welrovan.jimmyjohns.util.DialogLayoutHelper;
import com.welrovan.jimmyjohns.util.ErrorDialogs;
import com.welrovan.jimmyjohns.util.FingerprintState;
import com.welrovan.jimmyjohns.utils.KeyboardUtils;
import com.welrovan.jimmyjohns.util.LegalTextFormatter;
import com.welrovan.jimmyjohns.util.PushEligibility;
import com.welrovan.jimmyjohns.util.push.PushType;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountConstants;
import com.welrovan.jimmyjohns.ui.base.BaseActivity;
import com.welrovan.jimmyjohns.ui.views.EnablePushNotificationDialogFragment;
import com.welrovan.jimmyjohns.ui.views.FingerprintEntryDialogFragment;
import com.welrovan.jimmyjohns.ui.views.JJPhoneVerifiedEditText;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

import javax.crypto.Cipher;

import lib.datetime.model.CalendarDate;
import vendor.device.support.DeviceCapabilities;

/**
 * Plays three roles: the presenter's view, the listener for the fingerprint switch, and the
 * listener for the fingerprint entry dialog.
 */
public class RewardsSignUpActivity extends BaseActivity<RewardsSignUpPresenter> implements RewardsSignUpPresenter.RewardsSignUpView, CompoundButton.OnCheckedChangeListener, FingerprintEntryDialogFragment.AuthenticationListener {
    @BindView(R.id.checkBoxLabel)
    TextView checkBoxLabel;
    @BindView(R.id.termsAcknowledgement)
    ValidatedCheckbox termsAcknowledgement;
    @BindView(R.id.enableTextNotificationCheckbox)
    CheckBox textNotificationCheckbox;
    @BindView(R.id.enablePushCheckbox)
    CheckBox enablePushCheckbox;
    @BindView(R.id.enablePushNotificationDescription)
    TextView pushNotificationLabel;
    @BindView(R.id.createAccountScrollView)
    protected ScrollView createAccountScrollView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.contactInfoView)
    protected ContactInfoFormView contactInfoFormView;
    @BindView(R.id.createAccountRewardsSignupText)
    protected TextView createAccountRewardsSignupText;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.fingerprint_switch)
    protected SwitchCompat fingerprintSwitch;
    @BindView(R.id.fingerprint_switch_text)
    protected TextView fingerprintSwitchText;
    @BindView(R.id.fingerprintControl)
    protected RelativeLayout fingerprintControl;
    @BindView(R.id.btnCreateAndSignup)
    protected StarButton btnCreateAndSignup;
    @BindView(R.id.phoneNumber)
    JJPhoneVerifiedEditText phoneField;


    /**
     * signInMenuItem and signInMenuText stay null until onPrepareOptionsMenu runs, so code that
     * touches them must check for null first.
     */
    private FrameLayout signInMenuItem;
    private TextView signInMenuText;
    /**
     * Holds the last requested sign-in visibility so onPrepareOptionsMenu can apply it when
     * setSignInMenuVisible was called before the menu was built.
     */
    private boolean signInVisible;
    /**
     * Opens AccountActivity in login mode with request code 1; onActivityResult reacts only to
     * that code by telling the presenter a login attempt has returned.
     */
    private View.OnClickListener signInClickListener = v -> {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountConstants.AccountStartMode.LOGIN);
        startActivityForResult(intent, 1);
    };


    /**
     * All four checks are evaluated into locals before they are combined, so every validator runs
     * even when an earlier one fails. Example: a signed-in user with valid contact info, phone and
     * terms but an empty password gets true, because the password check is skipped.
     */
    @Override
    public boolean isFormValid() {
        boolean isTermsAckValid = termsAcknowledgement.isValid();
        boolean isPhoneNumberValid = phoneField.isValid();
        boolean isContactInfoValid = contactInfoFormView.isContactInfoValid();
        boolean isLoggedIn = OrderSessionHolder.SessionManager.getInstance().isLoggedIn();

        // An unchecked terms box sits at the bottom of the form, so the scroll view jumps down to
        // it and the box is marked invalid.
        if (!isTermsAckValid) {
            createAccountScrollView.fullScroll(View.FOCUS_DOWN);
            termsAcknowledgement.setIsValid(false);
        }

        // The password is only checked when the user is not signed in
        boolean isPasswordValid = isLoggedIn || contactInfoFormView.isPasswordValid();

        return isContactInfoValid && isPasswordValid && isPhoneNumberValid && isTermsAckValid;
    }

    @Override
    public ContactInfo getContactInfo() {
        return contactInfoFormView.getContactInfo();
    }

    @Override
    public CalendarDate getBirthday() {
        return contactInfoFormView.getNewBirthday();
    }

    @Override
    public String getPassword() {
        return contactInfoFormView.getTrimmedPassword();
    }

    @Override
    public String getPhoneNumber() {
        return phoneField.getTextTrim();
    }

    @Override
    public void setCreateAccountMode(boolean showFingerprintSwitch) {
        createAccountRewardsSignupText.setText(getString(R.string.info_create_account_rewards_signup));
        if (showFingerprintSwitch) {
            fingerprintControl.setVisibility(View.VISIBLE);
        } else {
            fingerprintControl.setVisibility(View.GONE);
        }
        btnCreateAndSignup.setText(R.string.btn_create_account);
        setSignInMenuVisible(true);
    }

    @Override
    public void setFingerprintEnabled(boolean isEnabled) {
        fingerprintSwitchText.setTextColor(getResources().getColor(isEnabled
                ? R.color.switch_label_selected
                : R.color.switch_label_deselected));
        // The listener is detached while the checked state is set, so this presenter-driven change
        // does not fire onCheckedChanged and call onFingerprintToggled back into the presenter.
        fingerprintSwitch.setOnCheckedChangeListener(null);
        fingerprintSwitch.setChecked(isEnabled);
        fingerprintSwitch.setOnCheckedChangeListener(this);
    }


    @Override
    public void showSignUpForm(@NonNull String phoneNumber) {
        contactInfoFormView.clearForm();
        createAccountRewardsSignupText.setText(getString(R.string.info_to_earning_rewards));
        fingerprintControl.setVisibility(View.GONE);
        phoneField.setText(phoneNumber);
        btnCreateAndSignup.setText(R.string.sign_up);
        setSignInMenuVisible(false);
    }

    @Override
    public void navigateToConfirmation() {
        // The keyboard is hidden before leaving, and finish() removes this screen so pressing back
        // from the confirmation screen does not return here.
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        RewardsConfirmationActivity.start(this);
        finish();
    }

    @Override
    public void finishWithResult(boolean isCreateAccount) {
        // Result code 1001 is set only for account creation; otherwise the activity finishes
        // without setting a result here.
        if (isCreateAccount) {
            setResult(1001, new Intent());
        }
        finish();
    }


    @Override
    public RewardsSignUpPresenter createPresenter(@Nullable Bundle savedInstanceState) {

        // If the intent has no finish-mode extra, mode is null and is passed to the presenter as
        // null.
        RewardsSignUpPresenter.FinishMode mode = (RewardsSignUpPresenter.FinishMode) getIntent()
                .getSerializableExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE");

        return new RewardsSignUpPresenter(this, mode,
                CustomerRepository.getInstance(),
                OrderSessionHolder.SessionManager.getInstance(),
                DeviceCapabilities.from(this), new FingerprintState());
    }

    @Nullable
    @Override
    public String getScreenName() {
        return "Rewards Sign Up";
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Nullable
    @Override
    public RewardsSignUpHost getDialogHost() {
        return this;
    }


    @Override
    public void showFingerprintDialog(boolean createKey) {
        // The lookup by tag stops repeated calls from stacking a second fingerprint dialog on top
        // of one that is already showing.
        if (findFingerprintDialog() == null) {
            FingerprintEntryDialogFragment fingerprintEntryDialogFragment =
                    FingerprintEntryDialogFragment.newInstance(createKey);
            fingerprintEntryDialogFragment.setAuthenticationListener(this);
            fingerprintEntryDialogFragment.show(getSupportFragmentManager(),
                    "FINGERPRINT_DIALOG_TAG");
        }
    }

    @Override
    public void cancelFingerprintAuth() {
        FingerprintEntryDialogFragment fragment = findFingerprintDialog();
        if (fragment != null) {
            fragment.cancelAuthentication();
        }
    }

    @Override
    public void requestFingerprintPermission() {
        // Asks for USE_FINGERPRINT with request code 1001.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.USE_FINGERPRINT}, 1001);
    }

    @Override
    public void onCipherAuthenticated(@Nullable Cipher cipher) {
        getPresenter().onCipherAuthenticated(cipher);
    }

    @Override
    public void dismissFingerprintDialog() {
        DialogFragment dialogFragment = findFingerprintDialog();
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public boolean isFingerprintDialogShowing() {
        // A fragment can still be found by its tag after it is no longer added, so both conditions
        // are needed for true.
        Fragment fragment = findFingerprintDialog();
        return fragment != null && fragment.isAdded();
    }


    @Override
    public void onDismissed(boolean createKey) {
        getPresenter().onFingerprintDialogDismissed(createKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the sign-in launch, is handled here; the notification-settings
        // launch with code 2222 is not.
        if (requestCode == 1) {
            getPresenter().onAccountLoginResult();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // The button is disabled while loading so a second tap cannot submit again during a
        // request.
        btnCreateAndSignup.setEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable ErrorDialogs.ErrorAction errorAction) {
        ErrorDialogs.show(this, error, errorAction);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fingerprintSwitchText.setTextColor(getResources().getColor(isChecked
                ? R.color.switch_label_selected
                : R.color.switch_label_deselected));
        getPresenter().onFingerprintToggled(isChecked);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_signup);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The action bar's own title is cleared and the title is set on the toolbar instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getToolbar().setTitle(R.string.freaky_fast_rewards);
        }

        setupTermsText();

        // Attached before restoreState runs, so state the presenter restores through
        // setFingerprintEnabled still goes through the detach-and-reattach pattern.
        fingerprintSwitch.setOnCheckedChangeListener(this);

        // Prefill the form with contact info passed in the intent
        ContactInfo contactInfo = getIntent().getParcelableExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO");
        // The form is prefilled only when the intent carries contact info; the form mode, field
        // setup and listeners are then applied in every case.
        if (contactInfo != null) {
            contactInfoFormView.setContactInfo(contactInfo);
        }
        contactInfoFormView.setMode(ContactInfoFormView.FormMode.ACCOUNT_CREATE);

        contactInfoFormView.initFields();
        contactInfoFormView.attachListeners();

        // A dialog still registered under its tag after the activity is recreated gets this
        // instance's callbacks again, so its results reach the current activity.
        EnablePushNotificationDialogFragment enablePushNotificationDialogFragment =
                (EnablePushNotificationDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        if (enablePushNotificationDialogFragment != null) {
            enablePushNotificationDialogFragment.setPushPermissionCallback(pushPermissionListener);
        }

        FingerprintEntryDialogFragment fingerprintEntryDialogFragment = findFingerprintDialog();
        if (fingerprintEntryDialogFragment != null) {
            fingerprintEntryDialogFragment.setAuthenticationListener(this);
        }


        // Runs last so the views and listeners are ready for any view calls the presenter makes
        // while restoring; savedInstanceState is null on a first launch.
        getPresenter().restoreState(savedInstanceState);
    }

    @OnClick(R.id.btnCreateAndSignup)
    void onCreateAccountAndSignupRewards() {
        getPresenter().onCreateAccountClicked();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sign-in item from this menu is configured in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.checkout_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.fingerprint_switch_text)
    void onFingerprintSwitchTextClicked() {
        fingerprintSwitch.toggle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item selected here, including the home/up button, is treated as a back press.
        super.onBackPressed();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The sign-in item's action view is looked up again on each prepare, and the stored
        // signInVisible flag decides its visibility and whether it has a click listener.
        MenuItem menuItem = menu.findItem(R.id.menuItemSignIn);
        signInMenuItem = (FrameLayout) menuItem.getActionView();
        signInMenuText = (TextView) signInMenuItem.findViewById(R.id.menu_item_textview);
        signInMenuText.setText(getString(R.string.sign_in));
        signInMenuItem.setOnClickListener(signInVisible ? signInClickListener : null);
        signInMenuItem.setVisibility(signInVisible ? View.VISIBLE : View.GONE);
        signInMenuText.setVisibility(signInVisible ? View.VISIBLE : View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * When permission is granted, rewards push is enabled for the current customer and the
     * notification settings screen opens with request code 2222; when cancelled, the push checkbox
     * is unchecked again.
     */
    private DialogLayoutHelper.PushPermissionCallback pushPermissionListener = new DialogLayoutHelper.PushPermissionCallback() {
        @Override
        public void onPermissionGranted() {
            PushEligibility.setPushEnabled(OrderSessionHolder.SessionManager.getInstance().getCustomer(), PushType.PUSH_REWARDS, true);
            Intent notificationSettings = App.getNotificationSettingsIntent();
            RewardsSignUpActivity.this.startActivityForResult(notificationSettings, 2222);
        }

        @Override
        public void cancel() {
            enablePushCheckbox.setChecked(false);
        }
    };

    @OnClick(R.id.enablePushCheckbox)
    public void pushEnableClicked() {
        // If push is already allowed, the checkbox state is saved directly. If not, only checking
        // the box opens the rationale dialog; unchecking it while push is not allowed does
        // nothing.
        if (PushEligibility.isPushAllowed(this, PushType.PUSH_REWARDS)) {
            PushEligibility.setPushEnabled(OrderSessionHolder.SessionManager.getInstance().getCustomer(), PushType.PUSH_REWARDS, enablePushCheckbox.isChecked());
        } else if (enablePushCheckbox.isChecked()) {
            EnablePushNotificationDialogFragment dialogFragment = EnablePushNotificationDialogFragment.newInstance(
                    PushEligibility.getPushRationale(this, PushType.PUSH_REWARDS)
            );
            dialogFragment.setPushPermissionCallback(pushPermissionListener);
            dialogFragment.show(getSupportFragmentManager(), "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        }
    }

    /**
     * Always records the flag. It is applied right away only if the menu has been prepared;
     * otherwise onPrepareOptionsMenu applies it later.
     */
    private void setSignInMenuVisible(boolean signInMenuVisible) {
        signInVisible = signInMenuVisible;
        if (signInMenuItem != null) {
            signInMenuItem.setOnClickListener(signInVisible ? signInClickListener : null);
            signInMenuItem.setVisibility(signInVisible ? View.VISIBLE : View.GONE);
            signInMenuText.setVisibility(signInVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    private FingerprintEntryDialogFragment findFingerprintDialog() {
        // Returns null once the activity is no longer alive, so callers never query the fragment
        // manager of a torn-down activity.
        return isActivityAlive()
                ? (FingerprintEntryDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("FINGERPRINT_DIALOG_TAG") : null;
    }

    /**
     * Sets the legal acknowledgement text and its content description.
     */
    private void setupTermsText() {

        termsAcknowledgement.setText(LegalTextFormatter.format(this, R.string.label_account_legal));
        termsAcknowledgement.setContentDescription(getString(R.string.privacy_t_and_c_ack_message));
    }
}
