/*
 * Connects OrderDetailsFragment's view fields and its four click methods to views in the order
 * details layout. The constructor finds each id in the root view, checks the type where the field
 * needs one, and gives the four action buttons debounced click listeners that call the fragment's
 * clicked methods. It keeps its own reference to each of those four button views so unbind can
 * remove their listeners. unbind nulls all thirteen fragment fields and then detaches the
 * listeners, and it throws if called a second time.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderDetails;

import android.view.View;
import android.widget.LinearLayout;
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

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind to mark the binding as cleared.
   */
  private OrderDetailsFragment target;

  /**
   * Same view as the fragment's button field, kept here so its click listener can still be removed
   * after the fragment field is nulled.
   */
  private View btnRepeatOrderView;

  private View checkInView;

  private View btnTrackOrderView;

  private View retryButtonView;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The description names both the field and the click method, and appears in the exception if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btnRepeatOrder, "field 'btnRepeatOrder' and method 'clickedRepeatOrder'");
    // Checks that the found view is a StarButton before storing it in the fragment field.
    target.btnRepeatOrder = Utils.castView(view, R.id.btnRepeatOrder, "field 'btnRepeatOrder'", StarButton.class);
    btnRepeatOrderView = view;
    // A debouncing listener drops a second click that comes before the first has been handled, so
    // a double tap does not call the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedRepeatOrder();
      }
    });
    // The check-in button's id differs from its field name checkInButton; the description string
    // names the field.
    view = Utils.findRequiredView(source, R.id.btnCheckIn, "field 'checkInButton' and method 'clickedCheckIn'");
    target.checkInButton = Utils.castView(view, R.id.btnCheckIn, "field 'checkInButton'", StarButton.class);
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedCheckIn();
      }
    });
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTrackOrder, "field 'btnTrackOrder' and method 'clickedTrackOrder'");
    target.btnTrackOrder = Utils.castView(view, R.id.btnTrackOrder, "field 'btnTrackOrder'", StarButton.class);
    btnTrackOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedTrackOrder();
      }
    });
    // leftOrMainStarButton is stored as retryButton and wired to clickedRetryButton.
    view = Utils.findRequiredView(source, R.id.leftOrMainStarButton, "field 'retryButton' and method 'clickedRetryButton'");
    target.retryButton = Utils.castView(view, R.id.leftOrMainStarButton, "field 'retryButton'", StarButton.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedRetryButton();
      }
    });
    target.rightStarButton = Utils.findRequiredViewAsType(source, R.id.rightStarButton, "field 'rightStarButton'", StarButton.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    // Stored as a plain View, so no type check is needed.
    target.emptyStateButtonContainer = Utils.findRequiredView(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");
    target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
    target.emptyStateContainer = Utils.findRequiredView(source, R.id.emptyStateContainer, "field 'emptyStateContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // A second unbind throws instead of touching a fragment whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.btnRepeatOrder = null;
    target.checkInButton = null;
    target.buttonContainer = null;
    target.btnTrackOrder = null;
    target.retryButton = null;
    target.rightStarButton = null;
    target.emptyStateDescription = null;
    target.emptyStateButtonContainer = null;
    target.emptyStateHeaderMessage = null;
    target.emptyStateContainer = null;
    target.divider = null;

    // Listeners are removed through the views kept here, because the fragment's fields are already
    // null at this point.
    btnRepeatOrderView.setOnClickListener(null);
    btnRepeatOrderView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
    btnTrackOrderView.setOnClickListener(null);
    btnTrackOrderView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
