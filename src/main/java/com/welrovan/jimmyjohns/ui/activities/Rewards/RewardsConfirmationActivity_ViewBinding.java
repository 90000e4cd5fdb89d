/*
 * Connects RewardsConfirmationActivity's four view fields and its Close and Got it click handlers
 * to the inflated layout, and releases them in unbind. Only the two clickable views are kept here,
 * because their listeners must be removed later.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class RewardsConfirmationActivity_ViewBinding implements Unbinder {
  private RewardsConfirmationActivity target;

  private View closeView;

  private View gotItView;

  @UiThread
  public RewardsConfirmationActivity_ViewBinding(final RewardsConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws at bind time with
    // a message naming the field.
    target.confirmationParent = Utils.findRequiredViewAsType(source, R.id.confirmation_parent, "field 'confirmationParent'", ViewGroup.class);
    target.progressBar = Utils.findRequiredView(source, R.id.rewardsFailureProgressBar, "field 'progressBar'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'closeButton' and method 'closeButtonTapped'");
    target.closeButton = Utils.castView(view, R.id.btnClose, "field 'closeButton'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGotIt, "field 'gotItButton' and method 'gotItButtonTapped'");
    target.gotItButton = Utils.castView(view, R.id.btnGotIt, "field 'gotItButton'", StarButton.class);
    gotItView = view;
    // The debouncing listener drops rapid repeat taps, so gotItButtonTapped is not called several
    // times for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotItButtonTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsConfirmationActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmationParent = null;
    target.progressBar = null;
    target.closeButton = null;
    target.gotItButton = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which reference
    // the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
