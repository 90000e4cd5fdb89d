/*
 * Form screen that asks for a password-reset email. onCreate sets up the action bar with an up
 * button and a title, prefills the input from "EXTRA_EMAIL", and wires the button to submitReset.
 * submitReset validates the input and passes the trimmed text to the presenter's requestReset. The
 * presenter answers through setLoading, showError and onResetSuccess. On success the screen clears
 * stored biometric credentials, leaves, and shows a toast; onAction records an analytics screen
 * event when the presenter resumes.
 */
package com.welrovan.jimmyjohns.ui.activities.ResetPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;

import app.biometric.BiometricAuthenticator;
import app.binding.AppBarFormBinding;
import app.network.OrderingService;
import app.resources.StringIds2;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public class ResetPasswordActivity extends BaseActivity<AppBarFormBinding, ResetPasswordPresenter>
        implements ResetPasswordPresenter.ResetPasswordView {

    @Override
    public boolean usesEdgeToEdge() {
        return false;
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, getBinding().appBar);
        // The root's bottom padding is given imeBottomInset as well as the system insets, and the
        // button's side margins also use the corner inset.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset, getBinding().starButton);
    }

    @Override
    public void onAction() {
        getAnalytics().trackResetPasswordScreen(this);
    }

    private void onResetClicked(View v) {
        submitReset();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public AppBarFormBinding createBinding(LayoutInflater inflater) {
        return AppBarFormBinding.inflate(inflater);
    }

    @Override
    public ResetPasswordPresenter createPresenter(Bundle savedInstanceState) {
        return new ResetPasswordPresenter(
                this,
                OrderingService.getInstance()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before; the up button it enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(StringIds2.resetPasswordTitle));

        // The input is prefilled only when the extra is present, so opening the screen without an
        // email leaves the field as inflated.
        if (getIntent().getStringExtra("EXTRA_EMAIL") != null) {
            getBinding().searchInput.setText(getIntent().getStringExtra("EXTRA_EMAIL"));
        }
        getBinding().starButton.setOnClickListener(this::onResetClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The button stays disabled for as long as the progress bar is shown, so a second reset
        // request cannot be sent while one is in flight.
        getBinding().sectionBinding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        getBinding().starButton.setEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(this, e, listener);
    }

    private void submitReset() {
        // When validation fails, no request is made.
        if (getBinding().searchInput.validate()) {
            getLifecycleDelegate().requestReset(getBinding().searchInput.getTextTrim());
        }
    }

    @Override
    public void onResetSuccess() {
        // Credentials are cleared before the screen is left; the toast is raised after
        // navigateBack, using this activity as its context.
        BiometricAuthenticator.getInstance(this).clearCredentials();
        navigateBack();
        Toast.makeText(this, "Password reset successful, check email.", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the CartPresenter singleton; on this screen it is used only for the reset-password
     * screen tracking in onAction.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }
}
