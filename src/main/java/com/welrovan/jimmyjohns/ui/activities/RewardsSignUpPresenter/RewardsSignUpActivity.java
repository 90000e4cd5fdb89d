/*
 * Runs the rewards sign-up screen. It reads contact info, birthday, password and terms acceptance
 * from a form view and leaves submission and flow to SignUpPresenter, which calls back through the
 * SignUpView methods to lock the form, show success or errors, and finish. Registration, sign-in,
 * completion and dismissal are passed on to the CustomerService singleton. A push switch and
 * checkbox feed the presenter and the push preferences, and open an enable-push dialog when
 * notifications are off. The signUpEnabled flag is shared by setActionVisible and
 * onPrepareOptionsMenu, so the toolbar action matches the latest state whether or not the menu
 * exists yet.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignUpPresenter;

import res.R;

import repository.ProfileRepository;

import service.CustomerService;

import databinding.RewardsSignUpBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsConfirmation.RewardsConfirmationActivity;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;
import com.welrovan.jimmyjohns.ui.views.EnablePushDialogFragment;
import com.welrovan.jimmyjohns.utils.PushPrefs;
import com.welrovan.jimmyjohns.utils.ViewUtils;
import com.welrovan.jimmyjohns.utils.ApiErrorHandler;
import com.welrovan.jimmyjohns.utils.KeyboardUtils;
import com.welrovan.jimmyjohns.utils.PushDialogs;

import javax.crypto.Cipher;

import model.Birthday;

import permissions.PermissionHelper;
import permissions.PermissionCallback;

import push.PushCategory;

import session.SessionManager;

import sync.ContactSync;

/**
 * Activity for rewards sign up.
 */

public class RewardsSignUpActivity extends BaseActivity<SignUpPresenter, RewardsSignUpBinding>
        implements SignUpPresenter.SignUpView, CompoundButton.OnCheckedChangeListener, PermissionCallback{

    /**
     * Assigned only in createPresenter and handed to the presenter; isPushEnabled and
     * requestPermissions rely on that having happened.
     */
    PermissionHelper permissionHelper;

    /**
     * Null until onPrepareOptionsMenu first runs, which is why setActionVisible checks for null
     * before touching them.
     */
    private FrameLayout actionView;
    private TextView actionTextView;
    /**
     * The last value given to setActionVisible; onPrepareOptionsMenu applies it again each time
     * the menu is prepared.
     */
    private boolean signUpEnabled;


    private View.OnClickListener actionClickListener = view -> launchAccountLogin(view);

    private void launchAccountLogin(View view) {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.AccountStartMode.LOGIN);
        // Request code 1 is the case onActivityResult matches to tell the presenter that login
        // happened.
        startActivityForResult(intent, 1);
    }

    private void onPushToggleClicked(View view) {
        handlePushToggle();
    }

    private void onContinueClicked (View view){
        getPresenter().submit();
    }

    private void onToggleRowClicked(View view){
        getBinding().pushSwitch.toggle();
    }

    /**
     * If rewards notifications are already allowed, the checkbox state is simply saved as the
     * current customer's preference. Otherwise only checking the box opens the enable-push dialog,
     * and unchecking it does nothing here.
     */
    private void handlePushToggle() {
        if (PushPrefs.areNotificationsEnabled(this, PushCategory.PUSH_REWARDS)) {
            PushPrefs.setCategoryEnabled(SessionManager.getInstance().getCurrentCustomer(), PushCategory.PUSH_REWARDS, getBinding().pushRow.pushCheckBox.isChecked());
        } else if (getBinding().pushRow.pushCheckBox.isChecked()) {
            EnablePushDialogFragment
                    fragment = EnablePushDialogFragment.newInstance(PushPrefs.getCategoryTitle(this, PushCategory.PUSH_REWARDS));
            fragment.setListener(pushCallback);
            // onCreate looks this tag up to attach pushCallback again to a dialog instance
            // restored by the fragment manager.
            fragment.show(getSupportFragmentManager(), "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        }
    }

    private void setupTermsText() {
        getBinding().termsText.setText(ViewUtils.getFormattedText(this, R.string.rewards_signup_terms_conditions));
        getBinding().termsText.setContentDescription(getString(R.string.cd_checkbox));
    }

    /**
     * Stores the flag first so a menu built later picks it up. When disabled, the click listener
     * is removed as well as the view hidden.
     */
    private void setActionVisible(boolean enabled) {
        this.signUpEnabled = enabled;
        if (null != actionView) {
            actionView.setOnClickListener(signUpEnabled ? actionClickListener : null);
            actionView.setVisibility(signUpEnabled ? View.VISIBLE : View.GONE);
            actionTextView.setVisibility(signUpEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        // Error state: the form is cleared, the title and button switch to error and retry text,
        // the footer and toolbar action are hidden, and the message is shown as a long toast.
        getBinding().contactInfoForm.clearFields();
        getBinding().titleText.setText(getString(R.string.rewards_signup_error_title));
        getBinding().footer.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        getBinding().continueButton.setText(R.string.rewards_button_try_again);
        setActionVisible(false);
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public void onSignUpSuccess() {
        // hide keyboard
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        RewardsConfirmationActivity.launch(this);
        finish();
    }

    @Override
    public String getInputText() {
        return getBinding().contactInfoForm.getBinding().inputRow.inputField.getTextTrim();
    }

    @Override
    public void onCustomerReady(Customer customer) {
        getCustomerService().register(this, customer);
    }

    @Override
    public void showSignInPrompt() {
        getCustomerService().signIn(this);
    }

    @Override
    public void onDone() {
        getCustomerService().complete();
    }

    @Override
    public void onEmptyEvent() {
    }

    @Override
    public void setFormEnabled(boolean enabled) {
        // A true argument means busy: the progress overlay shows and every input is disabled.
        // False hides the overlay and enables the inputs again. For example, setFormEnabled(true)
        // leaves continueButton disabled and progressView VISIBLE.
        getBinding().progressOverlay.progressView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        getBinding().continueButton.setEnabled(!enabled);
        getBinding().contactInfoForm.setEnabledContactInfoFields(!enabled);
        getBinding().pushSwitch.setEnabled(!enabled);
        getBinding().pushRow.pushCheckBox.setEnabled(!enabled);
        getBinding().signInRow.signInButton.setEnabled(!enabled);
        getBinding().termsText.setEnabled(!enabled);
        getBinding().pushRow.pushCheckBox.setEnabled(!enabled);
    }

    @Override
    public void showApiError(JimmyJohnsException error, ApiErrorHandler.ErrorCallback callback) {
        ApiErrorHandler.handle(this, error, callback);
    }

    @Override
    public void onRetry() {
        getPresenter().continueSignUp();
    }

    public CustomerService getCustomerService() {
        return CustomerService.getInstance();
    }

    @Override
    public Birthday getBirthday() {
        return getBinding().contactInfoForm.getNewBirthday();
    }

    @Override
    public ContactInfo getContactInfo() {
        return getBinding().contactInfoForm.getContactInfo();
    }

    @Override
    public String getPassword() {
        return getBinding().contactInfoForm.getTrimmedPassword();
    }

    @Override
    public void finishWithResult(boolean isSuccess) {
        // Success returns result code 1001 with an empty intent. Failure finishes without setting
        // a result, so the caller gets Android's default, RESULT_CANCELED.
        if(isSuccess) {
            setResult(1001, new Intent());
        }

        finish();
    }

    @Override
    public void onCipherAuthenticated(Cipher cipher) {
        getPresenter().authenticateWithCipher(cipher);
    }

    @Override
    public void onDismiss() {
        getCustomerService().dismiss();
    }

    @Override
    public void onNoop() {}

    @Override
    public boolean validateForm() {
        // All four checks are computed before they are combined, so the short-circuit in the
        // return never skips one.
        boolean isValidTerms = getBinding().termsText.isValid();
        boolean isValidPassword = getBinding().contactInfoForm.getBinding().inputRow.inputField.isValid();
        boolean isValidBirthday = getBinding().contactInfoForm.isBirthdayValid();
        boolean isSignedIn = SessionManager.getInstance().isSignedIn();

        // For example, with terms not accepted the scroll view jumps to the bottom where the terms
        // are, they are marked invalid, and the method returns false.
        if (!isValidTerms) {
            getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
            getBinding().termsText.setIsValid(false);
        }
        // A signed-in user skips contactInfoForm.isPasswordValid; the birthday, the input field
        // and the terms must pass for everyone.
        return (isSignedIn || getBinding().contactInfoForm.isPasswordValid()) && isValidBirthday && isValidPassword && isValidTerms;
    }

    @Override
    public void onContinue() {
        getPresenter().continueSignUp();
    }

    @Override
    public void showSignUpSuccess(boolean showFooter) {
        getBinding().titleText.setText(getString(R.string.rewards_signup_title));
        // The footer is shown only when the presenter asks for it, and the toolbar action becomes
        // visible and clickable.
        getBinding().footer.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        getBinding().continueButton.setText(R.string.done);
        setActionVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the login launched by the toolbar action, is handled; the 2222
        // result from notification settings has no case.
        switch (requestCode) {
            // returning from account login
            case 1:
                getPresenter().onAccountLoggedIn();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The label is tinted to match the switch state before the change is passed to the
        // presenter.
        getBinding().pushLabel.setTextColor(
                getResources().getColor(
                        isChecked ? R.color.ColorHeyMerican : R.color.ColorLightGreyText));
        getPresenter().onPushToggled(isChecked);
    }

    @Override
    public SignUpPresenter createPresenter(Bundle savedInstanceState) {
        // attempt to pull finish mode from the launching intent
        SignUpPresenter.FinishMode finishMode =
                (SignUpPresenter.FinishMode) getIntent().getSerializableExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE");

        // With no finish mode in the launching intent, the presenter falls back to
        // RETURN_TO_PREVIOUS_SCREEN.
        if(finishMode == null) {
            finishMode = SignUpPresenter.FinishMode.RETURN_TO_PREVIOUS_SCREEN;
        }
        // This activity is passed both as the context and as the PermissionCallback.
        permissionHelper=PermissionHelper.create(this, this);

        return new SignUpPresenter(this, finishMode, ProfileRepository.getInstance(),
                SessionManager.getInstance(), ContactSync.getInstance(), getCustomerService(), permissionHelper );
    }

    @Override
    public RewardsSignUpBinding inflateBinding(LayoutInflater inflater) {
        return RewardsSignUpBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (null != getSupportActionBar()) {
            // The action bar's own title is cleared and the header text is set on the toolbar
            // instead.
            getSupportActionBar().setTitle("");
            getToolbar().setTitle(R.string.rewards_signup_header_title);
        }
        setupTermsText();
        // From here on, user or code changes to the switch reach onCheckedChanged, unless
        // setPushChecked detaches the listener first.
        getBinding().pushSwitch.setOnCheckedChangeListener(this);

        // A prefilled ContactInfo is applied only when the launching intent carries one under this
        // key.
        ContactInfo contactInfo = getIntent().getParcelableExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO");
        if (null != contactInfo) {
            getBinding().contactInfoForm.setContactInfo(contactInfo);
        }
        getBinding().contactInfoForm.setMode(ContactInfoFormView.Mode.ACCOUNT_CREATE);
        getBinding().contactInfoForm.reset();
        getBinding().contactInfoForm.focusFirstField();

        getBinding().pushRow.pushCheckBox.setOnClickListener(this::onPushToggleClicked);
        getBinding().continueButton.setOnClickListener(this::onContinueClicked);
        // Tapping the label toggles the switch, which in turn runs onCheckedChanged through the
        // listener set above.
        getBinding().pushLabel.setOnClickListener(this::onToggleRowClicked);

        EnablePushDialogFragment dialogFragment = (EnablePushDialogFragment) getSupportFragmentManager().findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        if (null != dialogFragment) {
            dialogFragment.setListener(pushCallback);
        }

        // The presenter is told last, once the form, listeners and any restored dialog are ready,
        // and receives the saved state.
        getPresenter().onViewCreated(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The action views are looked up again on every prepare and cached for setActionVisible,
        // then set from the current signUpEnabled value.
        MenuItem menuActionComplete = menu.findItem(R.id.menu_item_action_complete);
        actionView = (FrameLayout) menuActionComplete.getActionView();
        actionTextView = actionView.findViewById(R.id.menu_action_button);
        actionTextView.setText(getString(R.string.rewards_signup_continue_account));
        actionView.setOnClickListener(signUpEnabled ? actionClickListener : null);
        actionView.setVisibility(signUpEnabled ? View.VISIBLE : View.GONE);
        actionTextView.setVisibility(signUpEnabled ? View.VISIBLE : View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As on the overview screen, any menu item, including up, acts as a back press.
        super.onBackPressed();
        return true;
    }

    @Override
    public void setPushChecked(boolean isChecked) {
        getBinding().pushLabel.setTextColor(getResources().getColor(isChecked ?
                 R.color.ColorHeyMerican : R.color.ColorLightGreyText));
        // The listener is detached while the switch is set from code, so the change does not run
        // onCheckedChanged and echo back to presenter.onPushToggled. The label tint is updated by
        // hand for the same reason.
        getBinding().pushSwitch.setOnCheckedChangeListener(null);
        getBinding().pushSwitch.setChecked(isChecked);
        getBinding().pushSwitch.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean isPushEnabled() {
        return permissionHelper.isGranted();
    }

    @Override
    public void requestPermissions() {
        permissionHelper.request(this);
    }

    /**
     * Confirming saves the rewards category as enabled and opens the system notification settings
     * under request code 2222. Cancelling unchecks the checkbox so it matches the notifications
     * that remain off.
     */
    private PushDialogs.PushDialogListener pushCallback = new PushDialogs.PushDialogListener() {
        @Override
        public void onConfirm() {
            PushPrefs.setCategoryEnabled(SessionManager.getInstance().getCurrentCustomer(), PushCategory.PUSH_REWARDS, true);
            Intent intent = App.getNotificationSettingsIntent();
            startActivityForResult(intent, 2222);
        }

        @Override
        public void cancel() {
            getBinding().pushRow.pushCheckBox.setChecked(false);
        }
    };
}
