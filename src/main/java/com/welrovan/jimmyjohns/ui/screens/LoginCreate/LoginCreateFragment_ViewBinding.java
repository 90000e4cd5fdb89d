/*
 * Binds the LoginCreateFragment's tab layout and its two container views from the inflated layout,
 * throwing at bind time if any id is missing, and clears those fields again in unbind. No click
 * listeners are installed, so unbinding only nulls the fields. A second unbind throws because the
 * target has already been cleared.
 */
package com.welrovan.jimmyjohns.ui.screens.LoginCreate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;

public class LoginCreateFragment_ViewBinding implements Unbinder {
    private LoginCreateFragment target;

    @UiThread
    public LoginCreateFragment_ViewBinding(LoginCreateFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.loginFragment = Utils.findRequiredView(source, R.id.loginFragment, "field 'loginFragment'");
        target.createAccountFragment = Utils.findRequiredView(source, R.id.createAccountFragment, "field 'createAccountFragment'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginCreateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.loginFragment = null;
        target.createAccountFragment = null;
    }
}
