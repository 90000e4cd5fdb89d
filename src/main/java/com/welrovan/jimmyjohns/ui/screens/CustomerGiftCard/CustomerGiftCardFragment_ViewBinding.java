/*
 * Connects CustomerGiftCardFragment's annotated fields to views in its layout, wires the pickup
 * click, and clears both in unbind. Each lookup fails with the quoted field description if the
 * view is missing or of the wrong type. The left star button is not bound here, because the
 * fragment looks it up and sets its listener itself.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerGiftCard;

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
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class CustomerGiftCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private CustomerGiftCardFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's pickupButton field is nulled.
   */
  private View pickupButtonView;

  @UiThread
  public CustomerGiftCardFragment_ViewBinding(final CustomerGiftCardFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // A plain View lookup with no type check, matching the field's type.
    target.emptyStateContainer = Utils.findRequiredView(source, R.id.emptyStateContainer, "field 'emptyStateContainer'");
    target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    target.emptyStateButtonContainer = Utils.findRequiredView(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");
    // One lookup serves the pickup field and its click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.rightStarButton, "field 'pickupButton' and method 'onPickupButtonClicked'");
    target.pickupButton = Utils.castView(view, R.id.rightStarButton, "field 'pickupButton'", StarButton.class);
    pickupButtonView = view;
    // Debounced, so a fast double tap starts one pickup flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickupButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerGiftCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyStateContainer = null;
    target.emptyStateHeaderMessage = null;
    target.emptyStateDescription = null;
    target.emptyStateButtonContainer = null;
    // Nulling the fields lets the old view tree be freed while the fragment stays alive.
    target.pickupButton = null;

    // Removes the listener that holds a reference to the fragment.
    pickupButtonView.setOnClickListener(null);
    pickupButtonView = null;
  }
}
