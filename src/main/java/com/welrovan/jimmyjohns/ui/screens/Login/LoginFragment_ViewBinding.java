/*
 * Wires the LoginFragment's annotated fields and click handlers to the views of an inflated layout
 * for ButterKnife, and releases them again. The constructor looks up each id in the source view
 * and casts it to the field's type. For the four clickable views it installs a debounced listener
 * that calls the matching fragment method, and keeps the view so the listener can be removed
 * later. unbind reverses this: it clears the fragment's view fields and listeners and marks the
 * binder as spent, so a second call throws.
 */
package com.welrovan.jimmyjohns.ui.screens.Login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and used as the marker that bindings are still
     * live.
     */
    private LoginFragment target;

    private View btnLoginView;

    private View biometricSwitchTextView;

    private View passwordVisibilityIconView;

    /**
     * The forgot-password view has no field on the fragment, so this is the only reference through
     * which unbind can remove its listener.
     */
    private View forgotPasswordView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the quoted description in the message, if the id is
        // missing from the layout or has the wrong view type, so a mismatched layout fails at bind
        // time.
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", VerifiedEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", VerifiedEditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Clickable views are found first and cast separately, so one reference fills the field
        // and also gets the listener.
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onLoginClicked'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", StarButton.class);
        btnLoginView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a double tap
        // does not start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClicked();
            }
        });
        target.biometricSwitch = Utils.findRequiredViewAsType(source, R.id.biometric_switch, "field 'biometricSwitch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.biometric_switch_text, "field 'biometricSwitchText' and method 'onBiometricSwitchTextClicked'");
        target.biometricSwitchText = Utils.castView(view, R.id.biometric_switch_text, "field 'biometricSwitchText'", TextView.class);
        biometricSwitchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBiometricSwitchTextClicked();
            }
        });
        target.biometricControl = Utils.findRequiredViewAsType(source, R.id.biometricControl, "field 'biometricControl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon' and method 'clickedPasswordVisibilityIcon'");
        target.passwordVisibilityIcon = Utils.castView(view, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon'", ImageView.class);
        passwordVisibilityIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickedPasswordVisibilityIcon();
            }
        });
        // Only a click method is bound here, with no field.
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onForgotPasswordClicked'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPasswordClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit the already cleared listener
        // views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emailEditText = null;
        target.passwordEditText = null;
        target.progressBar = null;
        target.btnLogin = null;
        target.biometricSwitch = null;
        target.biometricSwitchText = null;
        target.biometricControl = null;
        target.passwordVisibilityIcon = null;

        // Removing the listeners drops the anonymous classes that point back at the fragment, so
        // the views no longer keep it reachable.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        biometricSwitchTextView.setOnClickListener(null);
        biometricSwitchTextView = null;
        passwordVisibilityIconView.setOnClickListener(null);
        passwordVisibilityIconView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
