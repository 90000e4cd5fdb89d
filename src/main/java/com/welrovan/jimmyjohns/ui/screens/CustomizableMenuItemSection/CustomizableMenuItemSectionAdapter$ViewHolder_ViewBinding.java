/*
 * Connects the menu item row holder's fields to the views inside one inflated row, and releases
 * them on unbind. The constructor fills all nine fields from source, failing if any id is missing
 * or has an unexpected type, so the row layout must contain every one of these ids. unbind clears
 * the holder's fields and the stored target so the row views can be released.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomizableMenuItemSection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class CustomizableMenuItemSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null target means the bindings were already
   * released.
   */
  private CustomizableMenuItemSectionAdapter.ViewHolder target;

  @UiThread
  public CustomizableMenuItemSectionAdapter$ViewHolder_ViewBinding(
      CustomizableMenuItemSectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only inside this row's view, so ids repeated in other rows never
    // collide.
    target.menuItemName = Utils.findRequiredViewAsType(source, R.id.txtSectionItemName, "field 'menuItemName'", TextView.class);
    target.menuItemDescription = Utils.findRequiredViewAsType(source, R.id.txtSectionItemDescription, "field 'menuItemDescription'", TextView.class);
    target.menuItemPrice = Utils.findRequiredViewAsType(source, R.id.txtSectionItemPrice, "field 'menuItemPrice'", TextView.class);
    target.regularCalories = Utils.findRequiredViewAsType(source, R.id.regularCalories, "field 'regularCalories'", TextView.class);
    target.bigCalories = Utils.findRequiredViewAsType(source, R.id.bigCalories, "field 'bigCalories'", TextView.class);
    // The divider is used only for its visibility, so no cast is needed.
    target.calorieDivider = Utils.findRequiredView(source, R.id.calorieDivider, "field 'calorieDivider'");
    target.calorieLabel = Utils.findRequiredViewAsType(source, R.id.calorieLabel, "field 'calorieLabel'", TextView.class);
    target.menuItemImage = Utils.findRequiredViewAsType(source, R.id.imgSectionItem, "field 'menuItemImage'", ImageView.class);
    target.menuSectionChevron = Utils.findRequiredViewAsType(source, R.id.menuSectionChevron, "field 'menuSectionChevron'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizableMenuItemSectionAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of clearing an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemName = null;
    target.menuItemDescription = null;
    target.menuItemPrice = null;
    target.regularCalories = null;
    target.bigCalories = null;
    target.calorieDivider = null;
    target.calorieLabel = null;
    target.menuItemImage = null;
    target.menuSectionChevron = null;
  }
}
