/*
 * Connects FreakyFastOrderRootFragment to its inflated layout. The constructor looks up each bound
 * view by id in the source view, stores it in the fragment's matching field, and attaches click
 * listeners that call the fragment's checkout and retry handlers. unbind undoes all of this
 * exactly once: it nulls the fields and detaches the listeners, and after that the fragment must
 * not touch those views.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class FreakyFastOrderRootFragment_ViewBinding implements Unbinder {
  private FreakyFastOrderRootFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view that received it.
   */
  private View checkoutButtonView;

  private View retryButtonView;

  @UiThread
  public FreakyFastOrderRootFragment_ViewBinding(final FreakyFastOrderRootFragment target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing from the
    // layout, so a broken layout shows up at bind time rather than as a later null.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayoutDivider = Utils.findRequiredView(source, R.id.tabLayoutDivider, "field 'tabLayoutDivider'");
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkoutButton, "field 'checkoutButton' and method 'checkoutButton'");
    // castView checks that the view already found is a StarButton, and that same view then
    // receives the click listener.
    target.checkoutButton = Utils.castView(view, R.id.checkoutButton, "field 'checkoutButton'", StarButton.class);
    checkoutButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // checkoutButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkoutButton();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ViewGroup.class);
    target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    target.emptyStateButtonContainer = Utils.findRequiredView(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");
    target.emptyStateFaveImageContainer = Utils.findRequiredViewAsType(source, R.id.empty_fave_image_container, "field 'emptyStateFaveImageContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.leftOrMainStarButton, "field 'retryButton' and method 'retryButtonClicked'");
    target.retryButton = Utils.castView(view, R.id.leftOrMainStarButton, "field 'retryButton'", StarButton.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryButtonClicked();
      }
    });
    target.rightStarButton = Utils.findRequiredViewAsType(source, R.id.rightStarButton, "field 'rightStarButton'", StarButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreakyFastOrderRootFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone. The
    // fragment's null checks on tabLayout and checkoutButton rely on this.
    target.tabLayout = null;
    target.tabLayoutDivider = null;
    target.fragmentContainer = null;
    target.checkoutButton = null;
    target.progressBar = null;
    target.emptyStateContainer = null;
    target.emptyStateHeaderMessage = null;
    target.emptyStateDescription = null;
    target.emptyStateButtonContainer = null;
    target.emptyStateFaveImageContainer = null;
    target.retryButton = null;
    target.rightStarButton = null;

    // Removing the listeners drops the references their anonymous classes hold to the fragment.
    checkoutButtonView.setOnClickListener(null);
    checkoutButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
