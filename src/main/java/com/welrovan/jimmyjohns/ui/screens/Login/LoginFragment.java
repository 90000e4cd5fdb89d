/*
 * Drives the sign-in screen as the view half of a presenter pair. Button taps, switch changes and
 * the biometric cipher callback go to the LoginPresenter, which calls back through the LoginView
 * methods to read the trimmed email and password, fill fields, show loading, errors and the
 * biometric control, and move on. createPresenter builds the presenter and also creates the
 * biometric manager that setBiometricEnabled later uses, so it has to run before any biometric
 * toggle. Submitted credentials and the end of login go up to the hosting AccountActivity, and the
 * forgot-password path starts a separate reset activity.
 */
package com.welrovan.jimmyjohns.ui.screens.Login;

import locator.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import orders.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.ResetPassword.ResetPasswordActivity;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import mvp.MvpFragment;

import repository.AccountRepository;

import javax.crypto.Cipher;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import helpers.DialogFactory;

import biometric.BiometricCallback;
import biometric.BiometricManager;

import filters.NameCharacterFilter;

import validators.EmailValidator;

import app.rx.SchedulerProvider;

public class LoginFragment extends MvpFragment<LoginPresenter> implements LoginPresenter.LoginView, CompoundButton.OnCheckedChangeListener, BiometricCallback {

    @BindView(R.id.email)
    protected VerifiedEditText emailEditText;

    @BindView(R.id.password)
    protected VerifiedEditText passwordEditText;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.btnLogin)
    protected StarButton btnLogin;

    @BindView(R.id.biometric_switch)
    protected SwitchCompat biometricSwitch;

    @BindView(R.id.biometric_switch_text)
    protected TextView biometricSwitchText;

    @BindView(R.id.biometricControl)
    protected RelativeLayout biometricControl;

    @BindView(R.id.passwordVisibilityIcon)
    protected ImageView passwordVisibilityIcon;

    /**
     * Assigned only in createPresenter, with this fragment as the callback whose onCipherCreated
     * receives the cipher.
     */
    @NonNull
    BiometricManager biometricManager;

    /**
     * The cast is unchecked, so the fragment must be hosted by an AccountActivity; otherwise
     * navigateToHome and submitCredentials fail with a ClassCastException.
     */
    private AccountActivity getAccountActivity() {
        return (AccountActivity) getActivity();
    }

    @Override
    public void injectDependencies() {
        getAuthComponent().inject(this);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void setEmail(@NonNull String email) {
        emailEditText.setText(email);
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
    public void hideLoading() {
        // Hands the flag to the presenter instead of touching views here; setLoading is the method
        // that actually changes the widgets.
        getPresenter().updateLoading(false);
    }

    public OrderManager getAuthComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public LoginPresenter createPresenter(@Nullable Bundle state) {

        // Created here rather than in a field initializer because it needs a Context, and the same
        // instance is both passed to the presenter and kept for setBiometricEnabled.
        biometricManager = BiometricManager.create(getContext(), this);
        return new LoginPresenter(this, AccountRepository.getInstance(), SchedulerProvider.getInstance(), ServiceLocator.getInstance(), OrderManager.getInstance(), biometricManager);
    }

    public void submitLogin(String email, String password) {
        getPresenter().login(email, password);
    }

    @Override
    public void showLoading() {
        getPresenter().updateLoading(true);
    }

    @Override
    @NonNull
    public String getEmail() {
        // Trimmed, so leading or trailing spaces typed around the address never reach the
        // presenter.
        return emailEditText.getTextTrim();
    }

    @Override
    public void setPassword(@NonNull String password) {
        passwordEditText.setText(password);
    }

    @Override
    public void showBiometricEnableError() {
        // The message is wrapped in a JimmyJohnsException only so it can reuse showError's dialog,
        // with no callback on dismiss.
        String errorMessage = getString(R.string.couldnt_enable_biometric_login);
        JimmyJohnsException exception = new JimmyJohnsException(errorMessage);

        showError(exception, null);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While a request runs, every input and the login button are disabled, so the form cannot
        // be edited or submitted twice; when idle the progress bar is GONE and takes no layout
        // space.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        emailEditText.setEnabled(!isLoading);
        passwordEditText.setEnabled(!isLoading);
        biometricSwitch.setEnabled(!isLoading);
        btnLogin.setEnabled(!isLoading);
    }

    @Override
    public void onCipherCreated(@Nullable Cipher cryptoObject) {
        getPresenter().onCipherReady(cryptoObject);
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showError(getActivity(), error, callback);
    }

    @OnClick(R.id.passwordVisibilityIcon)
    protected void clickedPasswordVisibilityIcon() {
        // Flips between the hidden and visible password variations. Any type other than exactly
        // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD counts as visible, so it becomes hidden;
        // for example a visible field (TEXT|VISIBLE_PASSWORD) turns hidden, and a hidden one turns
        // visible.
        passwordEditText.setInputType(passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Selected means the password is showing. Only the change back to hidden is announced to
        // accessibility services; the change to visible just updates the description.
        if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            passwordVisibilityIcon.setSelected(false);
            passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
            AccessibilityUtils.announce(getContext(), getResources().getString(R.string.accessible_password_visibility_show_icon));
        } else {
            passwordVisibilityIcon.setSelected(true);
            passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_hide_icon));
        }
    }

    @Override
    public void showBiometricLoginError() {
        String errorMessage = getString(R.string.couldnt_login_biometrics);
        JimmyJohnsException exception = new JimmyJohnsException(errorMessage);

        showError(exception, null);
    }

    @Override
    public void navigateToHome() {
        getAccountActivity().onLoginComplete(this);
    }

    @Override
    public void setBiometricEnabled(boolean enabled) {
        // Errors from the manager appear as a plain message dialog with the exception text, not
        // through showError.
        try {
            if (enabled) {
                biometricManager.enable(this);
            } else {
                biometricManager.disable(this);
            }
        } catch (JimmyJohnsException e) {
            DialogFactory.showMessage(getActivity(), e.getMessage(), null);
        }

    }

    @OnClick(R.id.biometric_switch_text)
    void onBiometricSwitchTextClicked() {
        // Lets a tap on the label flip the switch; toggle() goes through setChecked, so
        // onCheckedChanged runs just as for a direct tap.
        biometricSwitch.toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reached for user changes from the switch or its label; setBiometricChecked detaches this
        // listener, so presenter-driven changes do not come back here.
        biometricSwitchText.setTextColor(getResources().getColor(isChecked ? R.color.switch_label_selected : R.color.switch_label_deselected));
        getPresenter().onBiometricToggled(isChecked);
    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClicked() {
        getPresenter().onForgotPasswordRequested();
    }

    @OnClick(R.id.btnLogin)
    void onLoginClicked() {
        getPresenter().onLoginRequested();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter limits which characters can be typed, while the validator decides whether the
        // field counts as valid in isFormValid.
        emailEditText.addInputFilter(new NameCharacterFilter());
        emailEditText.addValidator(new EmailValidator());
        biometricSwitch.setOnCheckedChangeListener(this);
        passwordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
        // The description starts as "show" to match a hidden password; the selected state is
        // derived from the real input type in case the layout starts it visible.
        passwordVisibilityIcon.setSelected(passwordEditText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    @Override
    @Nullable
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @NonNull
    @Override
    public String getPassword() {
        return passwordEditText.getTextTrim();
    }

    @Override
    public void setBiometricChecked(boolean checked) {
        // The listener is removed around setChecked so that setting the state from the presenter
        // does not echo back as onBiometricToggled; the label color is set by hand because
        // onCheckedChanged will not run.
        biometricSwitchText.setTextColor(getResources().getColor(checked ? R.color.switch_label_selected : R.color.switch_label_deselected));
        biometricSwitch.setOnCheckedChangeListener(null);
        biometricSwitch.setChecked(checked);
        biometricSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void setBiometricVisible(boolean visible) {
        biometricControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submitCredentials(@NonNull String email, @NonNull String password) {
        getAccountActivity().onCredentialsSubmitted(email, password);
    }

    @Override
    public boolean isFormValid() {
        // The non-short-circuit & makes both isValid calls run, so the password field is still
        // checked when the email fails.
        return (emailEditText.isValid() & passwordEditText.isValid());
    }

    @Override
    public void openResetPassword() {
        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);

        intent.putExtra("EXTRA_EMAIL",
                new EmailValidator().isValid(emailEditText.getTextTrim())
                        ? emailEditText.getTextTrim() : "");
        startActivity(intent);
    }
}
