/*
 * Binds the child views of a swappable menu item view to its fields and routes clicks to its
 * handler methods, then undoes this on request. The constructor looks up each required view in
 * source by id and assigns it to a field on target. The constructor also attaches debounced click
 * listeners to the displayed-option container and both no-option buttons, keeping those three
 * views here. unbind() may run only once: it nulls the target's fields, then removes the listeners
 * from the kept views.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class CustomizationSwappableMenuItemView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so a null value marks bindings that are already
   * cleared.
   */
  private CustomizationSwappableMenuItemView target;

  /**
   * Kept separately from the target's field because unbind() nulls the target's fields before it
   * clears this view's listener.
   */
  private View displayedOptionContainerView;

  private View noOptionButtonView;

  private View noOptionWarningButtonView;

  @UiThread
  public CustomizationSwappableMenuItemView_ViewBinding(
      final CustomizationSwappableMenuItemView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails if source has no view with this id, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.displayed_option_container, "field 'displayedOptionContainer' and method 'onDisplayedOptionViewClicked'");
    // The view found above is cast to ViewGroup, and the cast fails if the layout puts a different
    // kind of view under this id.
    target.displayedOptionContainer = Utils.castView(view, R.id.displayed_option_container, "field 'displayedOptionContainer'", ViewGroup.class);
    displayedOptionContainerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so the handler runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayedOptionViewClicked();
      }
    });
    target.selectOptionWarning = Utils.findRequiredViewAsType(source, R.id.selectOptionWarning, "field 'selectOptionWarning'", TextView.class);
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemNameTextView'", TextView.class);
    target.itemActionsButton = Utils.findRequiredViewAsType(source, R.id.item_actions_button, "field 'itemActionsButton'", ImageView.class);
    target.itemSelectedOptionsTextView = Utils.findRequiredViewAsType(source, R.id.item_selected_options, "field 'itemSelectedOptionsTextView'", TextView.class);
    // Only a plain View is needed here, so no cast is done.
    target.footerDividerView = Utils.findRequiredView(source, R.id.footer_divider, "field 'footerDividerView'");
    view = Utils.findRequiredView(source, R.id.no_option_button, "field 'noOptionButton' and method 'onNoOptionButtonClicked'");
    target.noOptionButton = Utils.castView(view, R.id.no_option_button, "field 'noOptionButton'", Button.class);
    noOptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoOptionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_option_warning_button, "field 'noOptionWarningButton' and method 'onNoOptionWarningButtonClicked'");
    // The no-option warning button must be a StarButton in the layout, or the cast fails.
    target.noOptionWarningButton = Utils.castView(view, R.id.no_option_warning_button, "field 'noOptionWarningButton'", StarButton.class);
    noOptionWarningButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoOptionWarningButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizationSwappableMenuItemView target = this.target;
    // A second unbind() call throws instead of failing on the already-nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that even if a later step throws, unbind() cannot
    // be run again.
    this.target = null;

    target.displayedOptionContainer = null;
    target.selectOptionWarning = null;
    target.itemNameTextView = null;
    target.itemActionsButton = null;
    target.itemSelectedOptionsTextView = null;
    target.footerDividerView = null;
    target.noOptionButton = null;
    target.noOptionWarningButton = null;

    // Removing the listeners drops the anonymous classes, which hold target, so the bound views no
    // longer keep the item view reachable.
    displayedOptionContainerView.setOnClickListener(null);
    displayedOptionContainerView = null;
    noOptionButtonView.setOnClickListener(null);
    noOptionButtonView = null;
    noOptionWarningButtonView.setOnClickListener(null);
    noOptionWarningButtonView = null;
  }
}
