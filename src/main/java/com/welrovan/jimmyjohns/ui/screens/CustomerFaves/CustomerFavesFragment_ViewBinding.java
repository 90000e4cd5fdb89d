/*
 * Connects CustomerFavesFragment's annotated fields to views in its inflated layout, wires the
 * retry click, and clears all of it in unbind. The constructor looks up each view by id and fails
 * with the quoted field description if the view is missing or has the wrong type. Only the retry
 * button gets a listener, and that view is kept so unbind can remove the listener. unbind works
 * once; a second call throws.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerFaves;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.InfoBannerView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class CustomerFavesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is caught.
   */
  private CustomerFavesFragment target;

  /**
   * Kept apart from target.retryButton because unbind nulls the fragment's fields before it
   * removes the listener.
   */
  private View retryButtonView;

  @UiThread
  public CustomerFavesFragment_ViewBinding(final CustomerFavesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.infoBannerView = Utils.findRequiredViewAsType(source, R.id.infoBannerView, "field 'infoBannerView'", InfoBannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ViewGroup.class);
    target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    // No type is checked here, because the field is a plain View.
    target.emptyStateButtonContainer = Utils.findRequiredView(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");
    target.emptyStateFaveImageContainer = Utils.findRequiredViewAsType(source, R.id.empty_fave_image_container, "field 'emptyStateFaveImageContainer'", ViewGroup.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.leftOrMainStarButton, "field 'retryButton' and method 'retryButtonClicked'");
    target.retryButton = Utils.castView(view, R.id.leftOrMainStarButton, "field 'retryButton'", StarButton.class);
    retryButtonView = view;
    // The debouncing listener lets one click through and ignores more until it re-arms, so a fast
    // double tap calls retryButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryButtonClicked();
      }
    });
    target.hiddenButton = Utils.findRequiredViewAsType(source, R.id.rightStarButton, "field 'hiddenButton'", StarButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFavesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind throws above.
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be freed while the fragment
    // lives on.
    target.infoBannerView = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.emptyStateContainer = null;
    target.emptyStateHeaderMessage = null;
    target.emptyStateDescription = null;
    target.emptyStateButtonContainer = null;
    target.emptyStateFaveImageContainer = null;
    target.retryButton = null;
    target.hiddenButton = null;

    // Removes the anonymous listener, which holds a reference to the fragment.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
