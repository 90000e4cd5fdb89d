/*
 * Looks up the confirmation dialog's progress bar, password field, status text, confirm button and
 * visibility icon in the inflated view and stores them in the fragment's fields. Clicks on the
 * button and the icon are routed to onConfirmClicked and clickedPasswordVisibilityIcon. unbind
 * clears every field and both listeners and can run only once.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class FingerprintPasswordConfirmationDialogFragment_ViewBinding implements Unbinder {
    private FingerprintPasswordConfirmationDialogFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View confirmButtonView;
    private View passwordVisibilityIconView;

    @UiThread
    public FingerprintPasswordConfirmationDialogFragment_ViewBinding(final FingerprintPasswordConfirmationDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in the message, when the id is missing or
        // the view has another type.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", VerifiedEditText.class);
        target.confirmationStatus = Utils.findRequiredViewAsType(source, R.id.confirmation_status, "field 'confirmationStatus'", TextView.class);
        // The button is looked up once and then cast, so the same view feeds both the
        // confirmButton field and the click listener.
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'confirmButton' and method 'onConfirmClicked'");
        target.confirmButton = Utils.castView(view, R.id.btnConfirm, "field 'confirmButton'", StarButton.class);
        confirmButtonView = view;
        // Debounced so a double tap does not start two sign-ins in the same instant.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClicked();
            }
        });
        // Same pattern as the confirm button: one lookup serves both the field and the toggle
        // click listener.
        view = Utils.findRequiredView(source, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon' and method 'clickedPasswordVisibilityIcon'");
        target.passwordVisibilityIcon = Utils.castView(view, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon'", ImageView.class);
        passwordVisibilityIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedPasswordVisibilityIcon();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerprintPasswordConfirmationDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progressBar = null;
        target.passwordEditText = null;
        target.confirmationStatus = null;
        target.confirmButton = null;
        target.passwordVisibilityIcon = null;

        // Removing both listeners drops the anonymous classes' references to the fragment.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        passwordVisibilityIconView.setOnClickListener(null);
        passwordVisibilityIconView = null;
    }
}
