/*
 * Connects the menu-section fragment's list and disclaimer fields to views in its inflated layout,
 * and clears them on unbind. Each lookup fails with IllegalStateException if the id is missing or
 * the view has another type.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomizableMenuItemSection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

public class CustomizableMenuItemSectionFragment_ViewBinding implements Unbinder {
  private CustomizableMenuItemSectionFragment target;

  @UiThread
  public CustomizableMenuItemSectionFragment_ViewBinding(CustomizableMenuItemSectionFragment target,
      View source) {
    this.target = target;

    target.menuSectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuSections, "field 'menuSectionRecyclerView'", RecyclerView.class);
    target.disclaimersView = Utils.findRequiredViewAsType(source, R.id.disclaimers_view, "field 'disclaimersView'", DisclaimersStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizableMenuItemSectionFragment target = this.target;
    // target is cleared first, so a repeated unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuSectionRecyclerView = null;
    target.disclaimersView = null;
  }
}
