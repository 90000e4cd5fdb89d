/*
 * Hosts the account-creation form and acts as the presenter's view, as the listener for the
 * biometric toggle and as the biometric prompt callback. createPresenter builds
 * AccountCreatePresenter with the same BiometricAuthenticator that this fragment keeps. The create
 * button, the toggle and a tap on the title are forwarded to the presenter. The presenter reads
 * the form fields, opt-in boxes and birthday back through the view methods, and drives progress,
 * errors, the success toast and navigation. Every prompt outcome except a decrypt error ends in
 * the presenter's finishFlow or completeBiometricSetup.
 */
package app.account.create;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.graphics.Insets;

import base.BaseFragment;
import app.binding.ContactFormBinding;
import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.network.AppConfigStore;
import app.network.OrderService;
import app.resources.AppContext;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.EncryptedContactStore;
import com.welrovan.jimmyjohns.utils.SpannableUtils;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import javax.crypto.Cipher;

import org.threeten.bp.LocalDate;

/**
 * Each interface maps to one role: presenter view, toggle listener and prompt callback.
 */
public class AccountCreateFragment extends BaseFragment<AccountCreatePresenter, ContactFormBinding>
        implements AccountCreatePresenter.AccountCreateView, CompoundButton.OnCheckedChangeListener, AuthCallback {

    /**
     * Assigned in createPresenter, which must run before promptBiometricSetup uses it. The same
     * instance is handed to the presenter, so both sides share one authenticator.
     */
    BiometricAuthenticator biometricHelper;

    @Override
    protected String getToolbarTitle() {
        return getString(StringIds2.createAccountTitle);
    }

    @Override
    public void onCustomerCreated(Customer customer) {
        // Reports analytics with the created customer, before the success toast is shown.
        getAnalytics().trackCreateAccountAuthenticate(getActivity(), customer);
    }

    @Override
    public void onAction() {
        getAnalytics().trackCreateAccountScreen(this);
    }

    /**
     * Every analytics call in this fragment goes through this shared instance.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The presenter passes biometric availability in onCreate, so this layout shows only on
        // devices where biometrics are available.
        getBinding().layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void trackFailure() {
        // Called by the presenter right after it shows the error for a failed creation chain.
        getAnalytics().trackCreateAccountConfirmation();
    }

    @Override
    public LocalDate getBirthday() {
        // The presenter reads this only when the new customer has no rewards account, to create
        // and link a loyalty membership.
        return getBinding().contactForm.getNewBirthday();
    }

    @Override
    public AccountCreatePresenter createPresenter(final Bundle savedInstanceState) {

        // Registers this fragment as the listener, so onAuthenticated and the cancel and error
        // callbacks arrive here. It must come before the presenter is built, because the presenter
        // receives this instance.
        biometricHelper = BiometricAuthenticator.getInstanceWithListener(getContext(), this);

        return new AccountCreatePresenter(
                this,
                OrderService.getInstance(),
                SessionManager.getInstance(),
                EventBus.getDefault(),
                biometricHelper,
                AppConfigStore.getInstance()
        );
    }

    @Override
    public void onAuthenticated(Cipher cipher) {
        // The cipher comes from a successful encrypt prompt. The presenter saves the last email
        // and password with it and then continues navigation.
        getOrCreatePresenter().completeBiometricSetup(cipher);
    }

    /**
     * Cancelling saves nothing. The account already exists, so navigation continues without saved
     * credentials.
     */
    @Override
    public void onEncryptCanceled() {
        getOrCreatePresenter().finishFlow();
    }

    @Override
    public void onDecryptCanceled() {
        getOrCreatePresenter().finishFlow();
    }

    /**
     * An encryption error is handled like a cancel, and navigation still continues.
     */
    @Override
    public void onEncryptError() {
        getOrCreatePresenter().finishFlow();
    }

    @Override
    public void applyWindowInsets(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
        // The root gets bottom padding from the insets, and the create button gets start and end
        // margins that also take the IME and corner insets into account.
        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset, getBinding().starButton);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public ContactFormBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ContactFormBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean isRewardsOptInChecked() {
        // The rewards opt-in is the header checkbox. The presenter reads it in savePreferences as
        // that chain step runs, not at submit time.
        return getBinding().headerBinding.checkBox.isChecked();
    }

    @Override
    public void promptBiometricSetup() {
        // The outcome arrives in onAuthenticated, onEncryptCanceled or onEncryptError.
        biometricHelper.authenticateForEncrypt(this);
    }

    @Override
    public void openNextScreen(final boolean newlyCreatedRewards) {
        if (!isValid()) return;

        final Activity activity = getActivity();

        // Inside AccountActivity, the activity's lifecycle delegate, expected to be an
        // AccountPresenter, completes the account flow with the rewards flag. Any other host
        // activity is simply finished.
        if (activity instanceof AccountActivity) {
            ((AccountPresenter) ((AccountActivity) activity).getLifecycleDelegate())
                    .completeAccountFlow(getContext(), newlyCreatedRewards);
        } else {
            activity.finish();
        }
    }

    @Override
    public String getPassword() {
        // The presenter captures this once per submit and keeps it as lastPassword only after
        // creation succeeds.
        return getBinding().contactForm.getTrimmedPassword();
    }

    @Override
    public boolean isTextOptInChecked() {
        // The text opt-in is the actions checkbox, read in subscribeTexts during the chain.
        return getBinding().actionsBinding.checkBox.isChecked();
    }

    @Override
    public void onDecryptError() {

    }

    @Override
    public boolean isEmailOptInChecked() {
        // The email opt-in is the payment binding's option, sent together with the rewards opt-in
        // in savePreferences.
        return getBinding().paymentBinding.checkOption.isChecked();
    }

    @Override
    public void setFormEnabled(boolean loading) {

        // While loading, this shows the footer progress bar and disables the button, the contact
        // fields, the toggle, the three opt-in boxes and the terms checkbox. Passing false
        // reverses each of these.
        getBinding().footerBinding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        getBinding().starButton.setEnabled(!loading);
        getBinding().contactForm.setEnabledContactInfoFields(!loading);
        getBinding().toggleSwitch.setEnabled(!loading);
        getBinding().headerBinding.checkBox.setEnabled(!loading);
        getBinding().actionsBinding.checkBox.setEnabled(!loading);
        getBinding().paymentBinding.checkOption.setEnabled(!loading);
        getBinding().checkbox.setEnabled(!loading);
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener dismissListener) {

        // The presenter passes a null dismiss listener.
        SnackbarHelper.show(getActivity(), e, dismissListener);
    }

    @Override
    public boolean shouldShowNavigation() {
        return false;
    }

    @Override
    public void setButtonLabel(final boolean newlyCreatedRewards) {

        // The flag comes from AppConfigStore.isRewardsEnabledFor for the session customer,
        // evaluated in the presenter's onCreate.
        final String join = newlyCreatedRewards ? getString(StringIds2.rewardsEnabledSubtitle) : getString(StringIds2.rewardsDisabledSubtitle);
        getBinding().subtitleText.setText(join);
    }

    @Override
    public void onSubmitStarted() {
        // Runs on every submit tap, before validation, so the success event is reported even when
        // the form is rejected.
        getAnalytics().trackCreateAccountSuccess();
    }

    @Override
    public void showSuccessToast() {
        // Shown after onCustomerCreated and before either the biometric prompt or navigation.
        Toast.makeText(getActivity(), AppContext.getStringById(StringIds2.accountCreatedMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean validateForm() {

        final ContactInfoFormView contactForm = getBinding().contactForm;

        // Fails if any visible contact field is invalid or the terms checkbox is unchecked. Only
        // the terms case scrolls to the bottom and marks the checkbox invalid; field failures get
        // no extra handling here.
        if (!contactForm.validateVisibleFields() || !getBinding().checkbox.isChecked()) {

            if (!getBinding().checkbox.isChecked()) {
                getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
                getBinding().checkbox.setIsValid(false);
            }

            return false;
        }

        return true;
    }

    @Override
    public ContactInfo getContactInfo() {
        // The presenter calls this twice per submit: once to take the email and once to pass the
        // info to createUser.
        return getBinding().contactForm.getContactInfo();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        // The title colour follows the user's choice first. The presenter may then force the
        // toggle off when biometrics are unavailable, which it does through
        // setOptInCheckedSilently.
        getBinding().titleText.setTextColor(
                getResources().getColor(isChecked ? StringIds.colorTitleActive : StringIds.colorTitleInactive));

        getOrCreatePresenter().onBiometricToggled(isChecked);
    }

    @Override
    public void setOptInCheckedSilently(final boolean checked) {

        // Uses the same colour rule as onCheckedChanged, so the title stays in step with
        // programmatic changes.
        getBinding().titleText.setTextColor(
                getResources().getColor(checked ? StringIds.colorTitleActive : StringIds.colorTitleInactive));

        // Detach the listener so the programmatic change does not reach onCheckedChanged.
        getBinding().toggleSwitch.setOnCheckedChangeListener(null);
        getBinding().toggleSwitch.setChecked(checked);
        getBinding().toggleSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected boolean isSecureScreen() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setupLabels();

        // Attached here, after the binding exists, so that title taps and user toggles reach the
        // presenter.
        getBinding().toggleSwitch.setOnCheckedChangeListener(this);

        getBinding().contactForm.setMode(ContactInfoFormView.FormMode.ACCOUNT_CREATE);

        // Prefill the form with stored contact info.
        if (EncryptedContactStore.hasContactInfo(getActivity())) {
            getBinding().contactForm.setContactInfo(EncryptedContactStore.getContactInfo(getActivity()));
            // The boolean result is ignored; this runs the same check as validateForm, but against
            // the prefilled values.
            getBinding().contactForm.validateVisibleFields();
        }

        // The title's click flips the toggle, and that flip reaches onCheckedChanged through the
        // listener attached above.
        getBinding().starButton.setOnClickListener(this::onCreateAccountClicked);
        getBinding().titleText.setOnClickListener(this::onOptInClicked);
    }

    private void setupLabels() {
        // The terms text is built as a spannable, and a separate content description is set for
        // accessibility.
        getBinding().checkbox.setText(SpannableUtils.buildTermsSpannable(getContext(), StringIds2.termsText));
        getBinding().checkbox.setContentDescription(getString(StringIds2.termsContentDescription));
    }

    private void onCreateAccountClicked(View view) {
        getOrCreatePresenter().submitForm();
    }

    private void onOptInClicked(View view) {
        // toggle() fires onCheckedChanged just as a direct tap on the switch would.
        getBinding().toggleSwitch.toggle();
    }
}
