/*
 * Binds RewardsRootFragment's tabLayout field to the view with id tabLayout, and fails if that
 * view is missing or is not a TabLayout. unbind clears the field and throws if it is called a
 * second time.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsRoot;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;

public final class RewardsRootFragment_ViewBinding implements Unbinder {
    private RewardsRootFragment target;

    @UiThread
    public RewardsRootFragment_ViewBinding(RewardsRootFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        RewardsRootFragment target = this.target;
        // The target is set to null on the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
    }
}
