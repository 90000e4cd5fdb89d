/*
 * Finds RewardsHistoryFragment's views by id, routes retry-button taps to its
 * onRetryButtonClicked, and undoes both on unbind. The constructor fails at once if any required
 * view is missing or has the wrong type. The retry view is also held in a field of its own, so
 * unbind can still detach its click listener after nulling the fragment's fields.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsHistory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class RewardsHistoryFragment_ViewBinding implements Unbinder {
  private RewardsHistoryFragment target;

  /**
   * Kept only so unbind can clear the click listener once the fragment's retryButton field has
   * been nulled.
   */
  private View retryButtonView;

  @UiThread
  public RewardsHistoryFragment_ViewBinding(final RewardsHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.rewardsHistoryListView = Utils.findRequiredViewAsType(source, R.id.rewardsHistoryListView, "field 'rewardsHistoryListView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.emptyStateContainer, "field 'emptyStateContainer'", FrameLayout.class);
    target.emptyStateButtonContainer = Utils.findRequiredViewAsType(source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'", LinearLayout.class);
    target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);
    // The lookup and the cast are separate steps because this one view feeds both a field and a
    // click method, and the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.leftOrMainStarButton, "field 'retryButton' and method 'onRetryButtonClicked'");
    target.retryButton = Utils.castView(view, R.id.leftOrMainStarButton, "field 'retryButton'", StarButton.class);
    retryButtonView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first has been handled,
    // so a quick double tap triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryButtonClicked();
      }
    });
    target.hiddenButton = Utils.findRequiredViewAsType(source, R.id.rightStarButton, "field 'hiddenButton'", StarButton.class);
  }

  @Override
  public void unbind() {
    RewardsHistoryFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsHistoryListView = null;
    target.progressBar = null;
    target.emptyStateContainer = null;
    target.emptyStateButtonContainer = null;
    target.emptyStateHeaderMessage = null;
    target.emptyStateDescription = null;
    target.retryButton = null;
    target.hiddenButton = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
