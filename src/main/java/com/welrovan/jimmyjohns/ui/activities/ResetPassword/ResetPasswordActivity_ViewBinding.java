/*
 * Binds the reset-password layout to its activity. The toolbar, progress bar, email field and
 * reset button are looked up from the root view and stored on the activity, and a tap on the reset
 * button calls the activity's clicked(). unbind() nulls those four fields and removes the
 * listener, and it throws if called a second time.
 */
package com.welrovan.jimmyjohns.ui.activities.ResetPassword;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {

    private ResetPasswordActivity boundActivity;

    private View btnResetView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity activity, View view) {
        this.boundActivity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        activity.editTextEmail = Utils.findRequiredViewAsType(view, R.id.editTextEmail, "field 'editTextEmail'", VerifiedEditText.class);

        // btnReset is stored as a plain View, so no cast is involved. The same object is kept here
        // so unbind() can still remove its listener after the activity field is cleared.
        View oInternalView = Utils.findRequiredView(view, R.id.btnReset, "field 'btnReset' and method 'clicked'");
        activity.btnReset = oInternalView;
        this.btnResetView = oInternalView;
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity activity = this.boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.toolbar = null;
            activity.progressBar = null;
            activity.editTextEmail = null;
            activity.btnReset = null;

            // Removing the listener drops the anonymous class, which holds the activity captured
            // in the constructor.
            this.btnResetView.setOnClickListener(null);
            this.btnResetView = null;
        }
    }
}
