/*
 * Binds the order-history screen's list, progress bar, empty-state views and pickup button to the
 * fragment's fields, and sends pickup-button taps to the fragment's click method. Every lookup is
 * required, so a layout that lacks one of these ids, or holds the wrong view type, fails at bind
 * time with the field named in the message. unbind clears each field and the button's listener,
 * and throws if called a second time.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderHistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  /**
   * Kept only so unbind can remove the click listener after the target is gone.
   */
  private View pickupButtonView;

  @UiThread
  public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, final View source) {
    this.target = target;

    View view;
    target.orderHistoryListView = Utils.findRequiredViewAsType(source, R.id.orderHistoryListView, "field 'orderHistoryListView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.emptyStateContainer, "field 'emptyStateContainer'", LinearLayout.class);
    // Field and id names differ in some lookups. emptyStateHeaderText comes from
    // emptyStateHeaderMessage, multipleButtonContainer from emptyStateButtonContainer, and
    // pickupButton from rightStarButton.
    target.emptyStateHeaderText = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderText'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    target.multipleButtonContainer = Utils.findRequiredViewAsType(source, R.id.emptyStateButtonContainer, "field 'multipleButtonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rightStarButton, "field 'pickupButton' and method 'onPickupButtonClicked'");
    target.pickupButton = Utils.castView(view, R.id.rightStarButton, "field 'pickupButton'", StarButton.class);
    pickupButtonView = view;
    // Debounced, so taps that land before the previous one has been dispatched are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickupButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target is set to
    // null, which marks the binding as released.
    OrderHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHistoryListView = null;
    target.progressBar = null;
    target.emptyStateContainer = null;
    target.emptyStateHeaderText = null;
    target.emptyStateDescription = null;
    target.multipleButtonContainer = null;
    target.pickupButton = null;

    pickupButtonView.setOnClickListener(null);
    pickupButtonView = null;
  }
}
