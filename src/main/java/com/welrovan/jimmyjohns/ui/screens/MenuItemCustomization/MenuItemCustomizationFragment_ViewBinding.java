/*
 * Butter Knife binding for the customization fragment: it finds each required view in the inflated
 * layout, assigns it to the matching fragment field, and wires the save button to btnSave. unbind
 * reverses this by nulling the fields and detaching the click listener, and it can run only once.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuItemCustomization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

public class MenuItemCustomizationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. It also serves as the already-cleared check.
   */
  private MenuItemCustomizationFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewBtnSave;

  @UiThread
  public MenuItemCustomizationFragment_ViewBinding(final MenuItemCustomizationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, and the message
    // names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.customizationScroller = Utils.findRequiredViewAsType(source, R.id.customizationScroller, "field 'customizationScroller'", ScrollView.class);
    target.includedContainer = Utils.findRequiredViewAsType(source, R.id.includedContainer, "field 'includedContainer'", ViewGroup.class);
    target.freebieContainer = Utils.findRequiredViewAsType(source, R.id.freebieContainer, "field 'freebieContainer'", ViewGroup.class);
    target.extrasContainer = Utils.findRequiredViewAsType(source, R.id.extrasContainer, "field 'extrasContainer'", ViewGroup.class);
    target.disclaimersView = Utils.findRequiredViewAsType(source, R.id.disclaimers_view, "field 'disclaimersView'", DisclaimersStackView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'");
    viewBtnSave = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // cleared, so a double tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemCustomizationFragment target = this.target;
    // A second unbind fails here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.customizationScroller = null;
    target.includedContainer = null;
    target.freebieContainer = null;
    target.extrasContainer = null;
    target.disclaimersView = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
