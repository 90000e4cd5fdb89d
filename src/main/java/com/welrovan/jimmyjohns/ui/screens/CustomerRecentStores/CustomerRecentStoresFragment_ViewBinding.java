/*
 * Connects the recent-stores fragment's view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each id under source and writes the match straight
 * into the fragment's non-private fields. unbind nulls those fields, so the fragment holds no
 * references to a destroyed view.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerRecentStores;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class CustomerRecentStoresFragment_ViewBinding implements Unbinder {
  private CustomerRecentStoresFragment target;

  @UiThread
  public CustomerRecentStoresFragment_ViewBinding(CustomerRecentStoresFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises IllegalStateException, and the quoted field
    // name is used in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Plain View fields need no cast, so the untyped lookup is used.
    target.emptyStateContainer = Utils.findRequiredView(source, R.id.emptyStateContainer, "field 'emptyStateContainer'");
    target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    target.emptyStateButtonContainer = Utils.findRequiredView(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");
    target.hiddenButton = Utils.findRequiredViewAsType(source, R.id.rightStarButton, "field 'hiddenButton'", StarButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRecentStoresFragment target = this.target;
    // target is cleared before the fields, so a second unbind is caught here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyStateContainer = null;
    target.emptyStateHeaderMessage = null;
    target.emptyStateDescription = null;
    target.emptyStateButtonContainer = null;
    target.hiddenButton = null;
  }
}
