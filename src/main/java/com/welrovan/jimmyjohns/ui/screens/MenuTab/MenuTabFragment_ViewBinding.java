/*
 * Looks up the progress bar and tab layout in the inflated view and assigns them to the fragment's
 * fields; unbind clears them again. findRequiredViewAsType throws if an id is missing or the view
 * has another type, and the quoted field name is used in that message.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuTab;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;

public class MenuTabFragment_ViewBinding implements Unbinder
{
  private MenuTabFragment target;

  @UiThread
  public MenuTabFragment_ViewBinding(MenuTabFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuTabFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tabLayout = null;
  }
}
