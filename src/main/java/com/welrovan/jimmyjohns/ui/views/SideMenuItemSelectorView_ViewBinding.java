/*
 * Connects the eight annotated fields of SideMenuItemSelectorView to required child views and
 * gives the add and subtract buttons debounced click listeners. Those listeners call the view's
 * package-private click handlers. Each lookup checks the view's type and fails with the field's
 * name in the error. On unbind, the fields are cleared first, and then the click listeners are
 * removed through separately kept references. A second unbind call throws.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class SideMenuItemSelectorView_ViewBinding implements Unbinder {
  private SideMenuItemSelectorView target;

  /**
   * This is kept apart from target.subtractButton, because unbind nulls the fields before it
   * removes the listeners.
   */
  private View subtractView;

  private View addView;

  @UiThread
  public SideMenuItemSelectorView_ViewBinding(final SideMenuItemSelectorView target, View source) {
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'textContainer'", ViewGroup.class);
    target.nameAndPriceTextView = Utils.findRequiredViewAsType(source, R.id.name_and_price, "field 'nameAndPriceTextView'", TextView.class);
    target.caloriesTextView = Utils.findRequiredViewAsType(source, R.id.calories, "field 'caloriesTextView'", TextView.class);
    target.incrementer = Utils.findRequiredViewAsType(source, R.id.incrementer, "field 'incrementer'", ViewGroup.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.subtract, "field 'subtractButton' and method 'onSubtractButtonClicked'");
    target.subtractButton = Utils.castView(view, R.id.subtract, "field 'subtractButton'", ImageButton.class);
    subtractView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap changes the
    // quantity by at most one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtractButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'addButton' and method 'onAddButtonClicked'");
    target.addButton = Utils.castView(view, R.id.add, "field 'addButton'", ImageButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    target.quantityText = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideMenuItemSelectorView target = this.target;
    // target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textContainer = null;
    target.nameAndPriceTextView = null;
    target.caloriesTextView = null;
    target.incrementer = null;
    target.subtractButton = null;
    target.addButton = null;
    target.quantityText = null;

    // Removing the listeners stops a click that comes after unbind from calling back into the
    // unbound view.
    subtractView.setOnClickListener(null);
    subtractView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
