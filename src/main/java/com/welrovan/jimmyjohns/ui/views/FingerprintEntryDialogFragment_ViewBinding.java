/*
 * Copies the fingerprint dialog's status text and icon from an inflated view into the fragment's
 * fields and wires the cancel button to cancelFingerprint; unbind undoes all three.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class FingerprintEntryDialogFragment_ViewBinding implements Unbinder {
    private FingerprintEntryDialogFragment target;

    private View cancelView;

    @UiThread
    public FingerprintEntryDialogFragment_ViewBinding(final FingerprintEntryDialogFragment target, View source) {
        this.target = target;

        View view;
        target.fingerprintStatus = Utils.findRequiredViewAsType(source, R.id.fingerprint_status, "field 'fingerprintStatus'", TextView.class);
        target.fingerprintIcon = Utils.findRequiredViewAsType(source, R.id.fingerprint_icon, "field 'fingerprintIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fingerprint_cancel, "method 'cancelFingerprint'");
        cancelView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap calls cancelFingerprint
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFingerprint();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerprintEntryDialogFragment target = this.target;
        // unbind can run only once; the second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.fingerprintStatus = null;
        target.fingerprintIcon = null;

        // Removing the listener also drops the anonymous class's hold on the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
