/*
 * A screen for changing a logged-in user's password. nameInput holds the current password and
 * emailInput the new one, and each has a toggle (icon and logo) that flips the field between
 * masked and visible input types. Save passes the trimmed pair to ChangePasswordPresenter, which
 * may call back here to show the order warning dialog, the unchanged-password banner, the loading
 * state or an error, or to route to the account login once the change succeeds. The fragment
 * creates the BiometricAuthenticator and hands it to the presenter, and it leaves the AuthCallback
 * methods empty.
 */
package app.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import base.BaseFragment;
import app.binding.EditFormBinding;
import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.network.OrderService;
import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.session.SessionManager;
import app.validation.PasswordValidator;

import cart.CartPresenter;

import javax.crypto.Cipher;

public class ChangePasswordFragment extends BaseFragment<ChangePasswordPresenter, EditFormBinding>
        implements ChangePasswordPresenter.ChangePasswordView, AuthCallback {

    /**
     * Holds the last banner shown by showPasswordUnchangedBanner so it can be replaced or hidden
     * later. It stays null until the first banner is shown.
     */
    private MessageBanner passwordUnchangedBanner;
    /**
     * Set in createPresenter and shared with the presenter, which clears the stored credentials
     * after a successful change.
     */
    BiometricAuthenticator encryptor;

    @Override
    public boolean allowsGuestAccess() {
        return false;
    }

    /**
     * Runs when the warning dialog is confirmed. saveNewPassword marks the warning as accepted
     * before it validates, so later saves on this screen skip the dialog.
     */
    private void onSaveWithoutWarning(View view) {
        getPresenter().saveNewPassword(getBinding().nameInput.getTextTrim(), getBinding().emailInput.getTextTrim());
    }

    @Override
    public void onAuthenticated(Cipher cipher) {
    }

    private void onSaveClicked(View view) {
        savePassword();
    }

    /**
     * Used both by onAction for screen tracking and by createPresenter as the presenter's
     * analytics.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * The authenticator is built first, with this fragment as its listener, so the same instance
     * is kept in encryptor and passed to the presenter.
     */
    @Override
    public ChangePasswordPresenter createPresenter(Bundle savedInstanceState) {
        encryptor = BiometricAuthenticator.getInstanceWithListener(getContext(), this);
        return new ChangePasswordPresenter(this,
                                           OrderService.getInstance(),
                                           SessionManager.getInstance(),
                                           getAnalytics(),
                                           encryptor);
    }

    @Override
    public EditFormBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return EditFormBinding.inflate(inflater, container, false);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected String getTitle() {
        return AppContext.getStringById(StringIds2.changePasswordTitle);
    }

    @Override
    public void onEncryptCanceled() {
    }

    private void onToggleNewClicked(View view) {
        toggleNewPasswordVisibility();
    }

    private void onToggleCurrentClicked(View view) {
        toggleCurrentPasswordVisibility();
    }

    private void onPasswordUnchangedBannerClosed(View view) {
        passwordUnchangedBanner.hideAnimated();
    }

    /**
     * The presenter calls this on every resume, so the screen view is reported each time the
     * screen returns.
     */
    @Override
    public void onAction() {
        getAnalytics().trackUpdateMailingScreen(this);
    }

    @Override
    public void onDecryptCanceled() {
    }

    @Override
    public void showUnsavedWarning() {
        // Confirming the dialog submits again through onSaveWithoutWarning. That call reads the
        // fields at confirmation time, not the values from the first tap.
        DialogUtils.showInfoDialog(getContext(), this::onSaveWithoutWarning);
    }

    @Override
    public void onEncryptError() {
    }

    /**
     * The banner exists only after showPasswordUnchangedBanner has run, hence the null check.
     */
    @Override
    public void dismissPasswordUnchangedBanner() {
        if (passwordUnchangedBanner != null) {
            passwordUnchangedBanner.hideAnimated();
        }
    }

    /**
     * Any existing banner is dismissed first so only one is on screen, and the field then points
     * to the new banner. Its secondary action hides it with an animation through
     * onPasswordUnchangedBannerClosed.
     */
    @Override
    public void showPasswordUnchangedBanner() {
        final String message = getString(StringIds2.passwordUnchangedMessage);
        if (passwordUnchangedBanner != null) {
            passwordUnchangedBanner.dismiss();
        }
        passwordUnchangedBanner = SnackbarHelper.showMessageForDuration(getActivity(), message, DrawableIds.ICON_ALERT, -1L);
        passwordUnchangedBanner.setSecondaryAction(this::onPasswordUnchangedBannerClosed);
    }

    @Override
    public void onDecryptError() {
    }

    /**
     * The presenter calls this from onProgressStateChanged. The save button is disabled while a
     * request runs, so it cannot be tapped again mid-request.
     */
    @Override
    public void setLoading(boolean loading) {
        getBinding().progress.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        getBinding().starButton.setEnabled(!loading);
    }

    /**
     * The presenter passes null for retryListener, so errors from the change request come with no
     * retry action.
     */
    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener retryListener) {
        SnackbarHelper.show(getActivity(), e, retryListener);
    }

    /**
     * The presenter logs the session out before calling this, so the user must log in again. First
     * MainTabActivity is put on the HOME tab. Then AccountActivity starts on top in LOGIN mode
     * with the password-change confirmation extra set. FLAG_ACTIVITY_CLEAR_TOP closes any
     * activities above an existing AccountActivity in the task instead of stacking another copy.
     */
    @Override
    public void navigateToAccount() {
        MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.HOME);

        final Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.LOGIN);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.HOME_OR_MENU);
        intent.putExtra("EXTRA_SHOW_PASSWORD_CHANGE_CONFIRMATION", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * Pads the root's bottom for the system bars and the keyboard. It also gives the save button
     * start and end margins from the insets and cornerInset.
     */
    @Override
    public void applyWindowInsets(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset,
                                                    getBinding().starButton);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the new password field carries a validator; the other field's validate() uses
        // whatever rules it already has.
        getBinding().emailInput.addVerifier(new PasswordValidator());

        getBinding().logo.setContentDescription(getString(StringIds2.showPasswordDescription));
        // 129 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), the masked state. The
        // toggle is selected when the field starts unmasked. logo pairs with emailInput and icon
        // with nameInput.
        getBinding().logo.setSelected(getBinding().emailInput.getInputType() != 129 /* show password visible */);
        getBinding().icon.setContentDescription(getString(StringIds2.showPasswordDescription));
        getBinding().icon.setSelected(getBinding().nameInput.getInputType() != 129 /* show password visible */);

        getBinding().starButton.setOnClickListener(this::onSaveClicked);
        getBinding().logo.setOnClickListener(this::onToggleNewClicked);
        getBinding().icon.setOnClickListener(this::onToggleCurrentClicked);
    }

    /**
     * Only the exact masked type flips to visible. Any other type, including the visible one or a
     * type with extra flags, becomes masked. The toggle's selected state and spoken description
     * are then set from the new type, so selected means visible and the description names the
     * opposite action.
     */
    protected void toggleCurrentPasswordVisibility() {
        getBinding().nameInput.setInputType(getBinding().nameInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ?
                                               InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                                               InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        if (getBinding().nameInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            getBinding().icon.setSelected(false);
            getBinding().icon.setContentDescription(getString(StringIds2.showPasswordDescription));
        } else {
            getBinding().icon.setSelected(true);
            getBinding().icon.setContentDescription(getString(StringIds2.hidePasswordDescription));
        }
    }

    /**
     * Same cycle as toggleCurrentPasswordVisibility, applied to emailInput and its logo toggle.
     */
    protected void toggleNewPasswordVisibility() {
        getBinding().emailInput.setInputType(getBinding().emailInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) ?
                                           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                                           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        if (getBinding().emailInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            getBinding().logo.setSelected(false);
            getBinding().logo.setContentDescription(getString(StringIds2.showPasswordDescription));
        } else {
            getBinding().logo.setSelected(true);
            getBinding().logo.setContentDescription(getString(StringIds2.hidePasswordDescription));
        }
    }

    protected void savePassword() {
        // nameInput is sent as the current password and emailInput as the new one, both trimmed.
        getPresenter().savePasswordWithWarning(getBinding().nameInput.getTextTrim(), getBinding().emailInput.getTextTrim());
    }

    /**
     * The non-short-circuit & runs validate() on both fields, so each can show its own error even
     * when the first has already failed.
     */
    @Override
    public boolean isFormValid() {
        return getBinding().nameInput.validate() & getBinding().emailInput.validate();
    }
}
