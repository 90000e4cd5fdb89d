/*
 * Binds EditAccountFragment's three view fields to views found by id in a source root. It also
 * wires the update button's clicks to the fragment's btnUpdateAccount through a debouncing
 * listener. unbind reverses this, nulling the fields and removing the listener, and it can run
 * only once.
 */
package com.welrovan.jimmyjohns.ui.screens.EditAccount;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

public final class EditAccountFragment_ViewBinding implements Unbinder {
    /**
     * A null value after unbind marks this binding as spent.
     */
    private EditAccountFragment target;

    /**
     * The button is held here so unbind can remove its listener after the fragment's own field is
     * nulled.
     */
    private View btnUpdateAccountView;

    @UiThread
    public EditAccountFragment_ViewBinding(final EditAccountFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, with the quoted text naming the field in the error.
        target.contactInfoFormView = Utils.findRequiredViewAsType(source, R.id.contactInfoView, "field 'contactInfoFormView'", ContactInfoFormView.class);
        view = Utils.findRequiredView(source, R.id.btnUpdateAccount, "field 'btnUpdateAccount' and method 'btnUpdateAccount'");
        target.btnUpdateAccount = view;
        btnUpdateAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnUpdateAccount();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        EditAccountFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactInfoFormView = null;
        target.btnUpdateAccount = null;
        target.progressBar = null;

        btnUpdateAccountView.setOnClickListener(null);
        btnUpdateAccountView = null;
    }
}
