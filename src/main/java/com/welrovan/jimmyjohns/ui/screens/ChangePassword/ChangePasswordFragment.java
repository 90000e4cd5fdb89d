/*
 * Shows the change-password form and acts as the view side of its presenter. It reads the two
 * trimmed password fields, toggles their visibility, and turns presenter-facing methods into UI:
 * the progress bar, a warning snackbar, a confirm dialog and navigation. Save first goes to the
 * presenter's onSaveClicked. When the confirm dialog from showSaveDialog is accepted, the same two
 * fields go to changePassword. createPresenter must run before the presenter is used, since it
 * builds the biometric manager that the presenter receives. Biometric callbacks are accepted but
 * ignored here.
 */
package com.welrovan.jimmyjohns.ui.screens.ChangePassword;

import a4.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import mvp.MvpFragment;

import j4.AccountRepository;

import javax.crypto.Cipher;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import m6.ActiveDialog;
import m6.DialogFactory;
import m6.DialogHelper;

import n6.BiometricCallback;
import n6.BiometricManager;

import u6.PasswordValidator;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

/**
 * Displays a form for the user to change the password.
 */

public class ChangePasswordFragment extends MvpFragment<ChangePasswordPresenter> implements ChangePasswordPresenter
        .ChangePasswordView, BiometricCallback {

    /**
     * Set in createPresenter rather than at construction, so the non-null annotation only holds
     * after that call; the suppression silences the checker about the field being unset until
     * then.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    BiometricManager biometricManager;

    @BindView(R.id.currentPassword)
    protected VerifiedEditText currentPassword;

    @BindView(R.id.newPassword)
    protected VerifiedEditText newPassword;

    @BindView(R.id.btnSave)
    protected View btnSave;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.newPasswordVisibilityIcon)
    protected ImageView newPasswordVisibilityIcon;

    @BindView(R.id.currentPasswordVisibilityIcon)
    protected ImageView currentPasswordVisibilityIcon;

    /**
     * The warning snackbar currently tracked, or null before the first one is shown. It is kept so
     * a new warning can replace it and dismissSnackbar can close it.
     */
    private ActiveDialog warningSnackbar;


    @OnClick(R.id.currentPasswordVisibilityIcon)
    protected void clickedCurrentPasswordVisibilityIcon() {
        // Compares against the exact combined flags. Example: TEXT|PASSWORD becomes
        // TEXT|VISIBLE_PASSWORD, and TEXT|VISIBLE_PASSWORD becomes TEXT|PASSWORD. Any other input
        // type counts as not hidden and is switched to TEXT|PASSWORD.
        currentPassword.setInputType(currentPassword.getInputType() == (InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // the icon is selected while the password is shown
        if (currentPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            currentPasswordVisibilityIcon.setSelected(false);
            currentPasswordVisibilityIcon.setContentDescription(getString(R.string
                    .accessible_password_visibility_show_icon));
            // Speaks the show-icon label aloud in the branch where the text was just hidden; the
            // other branch only updates the description, with no announcement.
            AccessibilityUtils.announce(getContext(), getResources()
                    .getString(R.string.accessible_password_visibility_show_icon));
        } else {
            currentPasswordVisibilityIcon.setSelected(true);
            currentPasswordVisibilityIcon.setContentDescription(getString(R.string
                    .accessible_password_visibility_hide_icon));
        }
    }

    @OnClick(R.id.newPasswordVisibilityIcon)
    protected void clickedNewPasswordVisibilityIcon() {
        // Same toggle as the current-password icon, applied to the new-password field and its
        // icon.
        newPassword.setInputType(newPassword.getInputType() == (InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // the icon is selected while the password is shown
        if (newPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            newPasswordVisibilityIcon.setSelected(false);
            newPasswordVisibilityIcon.setContentDescription(getString(R.string
                    .accessible_password_visibility_show_icon));
            AccessibilityUtils.announce(getContext(), getResources().getString(R.string
                    .accessible_password_visibility_show_icon));
        } else {
            newPasswordVisibilityIcon.setSelected(true);
            newPasswordVisibilityIcon.setContentDescription(getString(R.string
                    .accessible_password_visibility_hide_icon));
        }
    }

    @OnClick(R.id.btnSave)
    protected void clickedSave() {
        // Only hands both trimmed values to the presenter, so leading or trailing spaces never
        // reach it; no checks run here.
        getPresenter().onSaveClicked(currentPassword.getTextTrim(), newPassword.getTextTrim());
    }

    @Override
    @Nullable
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return ResourceHelper.getString(R.string.fragment_title_change_password);
    }

    @Override
    public ChangePasswordPresenter createPresenter(@Nullable Bundle bundle) {
        // The fragment itself is the biometric callback, and the same manager instance is both
        // stored in the field and passed to the presenter.
        biometricManager = BiometricManager.create(getContext(), this);
        return new ChangePasswordPresenter(this, ServiceLocator.getInstance(), AccountRepository
                .getInstance(), biometricManager);
    }

    @Override
    public void injectFragment() {
        getComponent().injectChangePasswordFragment(this);
    }


    @Override
    public boolean isFormValid() {
        // Uses the non-short-circuit & so both validate() calls always run, even when the first
        // field fails; with && a failing current password would skip checking the new one.
        return currentPassword.validate() & newPassword.validate();
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, Save is disabled, so the button cannot send a second request until
        // loading is turned off.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        btnSave.setEnabled(!loading);
    }

    @Override
    public void showMismatchError() {
        String message = getString(R.string.snackbar_passwords_match_error);
        setupWarningSnackbarMessage(message);
    }

    private void setupWarningSnackbarMessage(final String message) {
        // Removes any previous warning first so only one snackbar from this fragment is tracked at
        // a time.
        if (warningSnackbar != null) {
            warningSnackbar.remove();
        }

        warningSnackbar = DialogFactory.showSnackbar(getActivity(), message, R.drawable.ic_warning,
                -1L);
        // Tapping the snackbar itself dismisses it.
        warningSnackbar.setOnClickListener(view -> dismissWarningSnackbar(view));
    }

    @Override
    public void showSaveDialog() {
        // Confirming the dialog calls submitPasswords, which re-reads both fields at that moment
        // rather than reusing values captured when Save was pressed.
        DialogHelper.showConfirmDialog(getContext(), view -> submitPasswords(view));
    }

    private void submitPasswords(View view) {
        getPresenter().changePassword(currentPassword.getTextTrim(), newPassword.getTextTrim());
    }

    private void dismissWarningSnackbar(View v) {
        // Only reached from the snackbar's own click listener, which is attached after the field
        // is assigned, so the field is set whenever this runs.
        warningSnackbar.dismiss();
    }

    @Override
    public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback dialogCallback) {
        DialogFactory.showError(getActivity(), exception, dialogCallback);
    }


    @Override
    public void dismissSnackbar() {
        // Does nothing when no warning has been shown yet.
        if (warningSnackbar != null) {
            warningSnackbar.dismiss();
        }
    }

    @Override
    public void navigateToAccount() {
        // Starts the main tab screen on the order tab first, then opens the account screen on top
        // of it in login mode, with an extra asking it to show the password-change confirmation.
        MainTabActivity.startWithTab(getActivity(), MainTabPresenter.Tab.ORDER);

        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.LOGIN);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.START_ORDER_OR_MENU);
        intent.putExtra("EXTRA_SHOW_PASSWORD_CHANGE_CONFIRMATION", true);
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing account activity in the
        // task are closed rather than a new copy being stacked over them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void onBiometricUnavailable() {
        // no op
    }

    @Override
    public void onBiometricFailed() {
        // no op
    }

    @Override
    public void onBiometricCancelled() {
        // no op
    }

    @Override
    public void onBiometricError() {
        // no op
    }

    @Override
    public void onCipherReady(@Nullable Cipher cipher) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the new password gets the password rules; the current password is bound without a
        // verifier here.
        newPassword.addVerifier(new PasswordValidator());
        // Both icons start with the show label. Their selected state comes from each field's
        // actual input type, so it matches whatever the layout declared.
        newPasswordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
        // selected while the password text is shown
        newPasswordVisibilityIcon.setSelected(newPassword.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        currentPasswordVisibilityIcon.setContentDescription(getString(R.string.accessible_password_visibility_show_icon));
        // selected while the password text is shown
        currentPasswordVisibilityIcon.setSelected(currentPassword.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    /**
     * Component used by injectFragment to inject this fragment.
     */
    public  OrderManager getComponent() {
        return OrderManager.getInstance();
    }
}
