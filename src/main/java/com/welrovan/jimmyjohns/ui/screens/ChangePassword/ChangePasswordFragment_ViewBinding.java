/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handlers. The three clickable views are also kept here, so unbind can detach their
 * listeners after clearing the fragment's references. Construct it once against the layout's root
 * view, then call unbind a single time.
 */
package com.welrovan.jimmyjohns.ui.screens.ChangePassword;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    private ChangePasswordFragment target;

    private View btnSaveView;

    private View newPasswordVisibilityIconView;

    private View currentPasswordVisibilityIconView;

    /**
     * Each lookup's description names the field and handler, and is only used in the failure
     * message when the view is missing or of the wrong type. DebouncingOnClickListener drops
     * repeat taps that arrive before the first is handled.
     */
    @UiThread
    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;

        View view;
        target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'currentPassword'", VerifiedEditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", VerifiedEditText.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'clickedSave'");
        target.btnSave = view;
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedSave();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.newPasswordVisibilityIcon, "field 'newPasswordVisibilityIcon' and method 'clickedNewPasswordVisibilityIcon'");
        // The raw view is cast to ImageView for the fragment field, while the uncast reference is
        // kept for unbind.
        target.newPasswordVisibilityIcon = Utils.castView(view, R.id.newPasswordVisibilityIcon, "field 'newPasswordVisibilityIcon'", ImageView.class);
        newPasswordVisibilityIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedNewPasswordVisibilityIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.currentPasswordVisibilityIcon, "field 'currentPasswordVisibilityIcon' and method 'clickedCurrentPasswordVisibilityIcon'");
        target.currentPasswordVisibilityIcon = Utils.castView(view, R.id.currentPasswordVisibilityIcon, "field 'currentPasswordVisibilityIcon'", ImageView.class);
        currentPasswordVisibilityIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedCurrentPasswordVisibilityIcon();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so it holds no views once its layout is gone, then
        // removes the click listeners, which reference the fragment.
        target.currentPassword = null;
        target.newPassword = null;
        target.btnSave = null;
        target.progressBar = null;
        target.newPasswordVisibilityIcon = null;
        target.currentPasswordVisibilityIcon = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        newPasswordVisibilityIconView.setOnClickListener(null);
        newPasswordVisibilityIconView = null;
        currentPasswordVisibilityIconView.setOnClickListener(null);
        currentPasswordVisibilityIconView = null;
    }
}
