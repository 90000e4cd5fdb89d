/*
 * Binds the upsell dialog's title, list, progress bar and add button from the inflated dialog
 * view, and routes add-button clicks to onAddButtonClicked. unbind clears those fields and the
 * click listener, and throws if called twice.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class UpsellItemsDialogFragment_ViewBinding implements Unbinder {
  private UpsellItemsDialogFragment target;

  /**
   * A separate reference to the button is kept so unbind can detach its click listener after the
   * target's field is cleared.
   */
  private View addButtonView;

  @UiThread
  public UpsellItemsDialogFragment_ViewBinding(final UpsellItemsDialogFragment target, View source) {
    this.target = target;

    target.upsellTitleView = Utils.findRequiredViewAsType(source, R.id.upsellTitle, "field 'upsellTitleView'", TextView.class);
    target.upsellItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.upsellItemRecyclerView, "field 'upsellItemRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // One lookup serves both the field and the click handler, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onAddButtonClicked'");
    // castView checks that the found view is a StarButton and throws with the given label if it is
    // not.
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", StarButton.class);
    addButtonView = view;
    // The debouncing listener drops clicks that come right after a handled one, so a double tap
    // sends one add request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpsellItemsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upsellTitleView = null;
    target.upsellItemRecyclerView = null;
    target.progressBar = null;
    target.addButton = null;

    // Removing the listener stops a late click from reaching a fragment whose bound fields are now
    // null.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
