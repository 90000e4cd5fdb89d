/*
 * Drives a sign-in form with email and password fields, a show-password icon, a biometric toggle,
 * a submit button and two clickable labels. User actions go to the presenter built in
 * createPresenter (class LoginFragment), which calls back through the LoginView methods to fill
 * fields, show progress or errors and start biometric prompts. Biometric results arrive through
 * AuthCallback and go to the same presenter. Saving and requesting stored credentials goes through
 * the hosting AccountActivity. createPresenter must run before any biometric call, because it
 * creates biometricHelper.
 */
package login;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.graphics.Insets;

import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.binding.SettingsFormBinding;
import app.input.AddressFieldListener;
import app.network.OrderingService;
import app.resources.ColorIds;
import app.resources.StringIds;
import app.session.SessionManager;
import base.BaseFragment;
import app.validation.EmailValidator;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.ResetPassword.ResetPasswordActivity;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import javax.crypto.Cipher;

public class AccountFragment extends BaseFragment<LoginFragment, SettingsFormBinding> implements CompoundButton.OnCheckedChangeListener, LoginFragment.LoginView, AuthCallback {

    /**
     * Null until createPresenter assigns it with this fragment as its callback; the presenter gets
     * the same instance.
     */
    BiometricAuthenticator biometricHelper;

    @Override
    public void onAuthenticated(Cipher cipher) {
        getPresenter().onCipherReady(cipher);
    }

    @Override
    public void onEncryptCanceled() {
        // A cancel reports false for the encrypt prompt and true for the decrypt prompt, so the
        // presenter can tell which prompt was dismissed.
        getPresenter().onBiometricResult(false);
    }

    @Override
    public void onDecryptCanceled() {
        getPresenter().onBiometricResult(true);
    }

    @Override
    public LoginFragment createPresenter(Bundle savedInstanceState) {
        // The helper must exist before the presenter is built, because the presenter receives this
        // same instance.
        biometricHelper = BiometricAuthenticator.getInstanceWithListener(getContext(), this);
        return new LoginFragment(this, SessionManager.getInstance(), EventBus.getDefault(), OrderingService.getInstance(), CartPresenter.getInstance(), biometricHelper);
    }

    @Override
    public SettingsFormBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SettingsFormBinding.inflate(inflater, container, false);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getString(StringIds.accountTitle);
    }

    @Override
    public String getStoredPassword() {
        // The password is read from phoneField, which the visibility toggle below also treats as
        // the password input.
        return getBinding().phoneField.getTextTrim();
    }

    @Override
    public String getStoredEmail() {
        return getBinding().emailField.getTextTrim();
    }

    public void fillCredentials(String email, String password) {
        getPresenter().fillCredentials(email, password);
    }

    @Override
    public void fillEmail(String email) {
        getBinding().emailField.setText(email);
    }

    private AccountActivity getAccountActivity() {
        // The host is cast, so credential calls fail with ClassCastException under any activity
        // other than AccountActivity.
        return (AccountActivity) getActivity();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // While a request runs, the fields, the toggle and the submit button are disabled, so the
        // form cannot be edited or sent again.
        getBinding().header.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().emailField.setEnabled(!visible);
        getBinding().phoneField.setEnabled(!visible);
        getBinding().toggle.setEnabled(!visible);
        getBinding().favoriteButton.setEnabled(!visible);
    }

    @Override
    public void showError(JimmyJohnsException err, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), err, listener);
    }

    @Override
    public boolean hasStoredCredentials() {
        // The non-short-circuit & runs both validate calls even when the email fails, so each
        // field is always checked.
        return getBinding().emailField.validate() & getBinding().phoneField.validate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().emailField.addInputFilter(new AddressFieldListener());
        getBinding().emailField.addVerifier(new EmailValidator());
        getBinding().toggle.setOnCheckedChangeListener(this);
        getBinding().logo.setContentDescription(getString(StringIds.showPasswordDescription));
        // The icon starts selected exactly when phoneField is not in the hidden text-password
        // input type.
        getBinding().logo.setSelected(getBinding().phoneField.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        getBinding().logo.setOnClickListener(this::onToggleClick);
        getBinding().favoriteButton.setOnClickListener(this::onSubmitClick);
        getBinding().label.setOnClickListener(this::onRememberClick);
        getBinding().hint.setOnClickListener(this::onForgotClick);
    }

    private void onSubmitClick(View view) {
        getPresenter().onLoginClicked();
    }

    private void onToggleClick(View view) {
        togglePasswordVisibility();
    }

    private void onRememberClick(View view) {
        // toggle() flips the switch, which in turn fires onCheckedChanged just like a direct tap.
        getBinding().toggle.toggle();
    }

    private void onForgotClick(View view) {
        getPresenter().dismissPrompt();
    }

    /**
     * Flips between hidden and visible password types, then sets the icon from the resulting type.
     * Example: TEXT|PASSWORD becomes TEXT|VISIBLE_PASSWORD, and the icon is selected with the hide
     * description; any other starting type becomes hidden.
     */
    private void togglePasswordVisibility() {
        boolean hidden = getBinding().phoneField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        getBinding().phoneField.setInputType(hidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (getBinding().phoneField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            getBinding().logo.setSelected(false);
            getBinding().logo.setContentDescription(getString(StringIds.showPasswordDescription));
        } else {
            getBinding().logo.setSelected(true);
            getBinding().logo.setContentDescription(getString(StringIds.hidePasswordDescription));
        }
    }

    @Override
    public void onAction() {
        getAnalytics().trackLoginScreen(this);
    }

    @Override
    public void openPasswordRecovery() {
        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);

        // Pass email (if valid, else empty string)
        boolean validEmail = new EmailValidator().isValid(getBinding().emailField.getTextTrim());
        // An invalid or empty email sends an empty string, so the extra is never null.
        String email = validEmail ? getBinding().emailField.getTextTrim() : "";
        intent.putExtra("EXTRA_EMAIL", email);

        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // User-driven changes recolor the label and report the biometric choice to the presenter.
        getBinding().label.setTextColor(getResources().getColor(isChecked ? ColorIds.labelCheckedColor : ColorIds.labelUncheckedColor));
        getPresenter().setBiometricEnabled(isChecked);
    }

    @Override
    public void fillPassword(String password) {
        getBinding().phoneField.setText(password);
    }

    @Override
    public void setBiometricToggle(boolean enabled) {
        getBinding().label.setTextColor(getResources().getColor(enabled ? ColorIds.labelCheckedColor : ColorIds.labelUncheckedColor));
        // The listener is detached while the state is set, so a presenter-driven update does not
        // call back into setBiometricEnabled, and it is reattached afterwards.
        getBinding().toggle.setOnCheckedChangeListener(null);
        getBinding().toggle.setChecked(enabled);
        getBinding().toggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onEncryptError() {
        // Encrypt and decrypt failures show different messages through the same snackbar path,
        // with no action.
        this.showError(new JimmyJohnsException(this.getString(StringIds.biometricUnavailableMessage)), null);
    }

    @Override
    public void onDecryptError() {
        this.showError(new JimmyJohnsException(this.getString(StringIds.biometricErrorMessage)), null);
    }

    @Override
    public void setBiometricPrompt(boolean available) {
        try {
            // true asks for an encrypt cipher and false for a decrypt cipher; the cipher comes
            // back through onAuthenticated.
            if (available) {
                biometricHelper.authenticateForEncrypt(this);
            } else {
                biometricHelper.authenticateForDecrypt(this);
            }
        } catch (JimmyJohnsException e) {
            // A failure from the helper is shown as a snackbar message with no action instead of
            // being thrown on.
            SnackbarHelper.showMessageWithAction(this.getActivity(), e.getMessage(), null);
        }
    }

    @Override
    public void setBiometricAvailable(boolean available) {
        // When available is false, the whole biometric container is removed from the layout.
        getBinding().container.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    public CartPresenter getAnalytics() {
        // Analytics calls go to the CartPresenter singleton, the same instance passed to the
        // presenter.
        return CartPresenter.getInstance();
    }

    @Override
    public void promptBiometricSetup() {
        getAccountActivity().requestSavedCredentials(this);
    }

    @Override
    public void saveCredentials(String email, String password, boolean enabled) {
        getAccountActivity().saveCredentials(email, password, enabled);
    }

    @Override
    public void onInsetsApplied(Insets bars, int imeBottomInset, int cornerInset) {
        // The root gets bottom padding for system bars and keyboard, and the submit button gets
        // start and end margins.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(bars, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(bars, imeBottomInset, cornerInset, getBinding().favoriteButton);
    }

}
