/*
 * Connects an AvailableBadgeModalFragment to its inflated layout. The constructor stores seven
 * views, including the expiration date, in the fragment's fields and routes taps on the terms view
 * to onTermsAndConditionsClicked. unbind() clears those fields, detaches the listener and drops
 * the view reference. It must be built on the UI thread and unbound exactly once.
 */
package com.welrovan.jimmyjohns.ui.screens.BadgesModalPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class AvailableBadgeModalFragment_ViewBinding implements Unbinder {
  private AvailableBadgeModalFragment target;

  /**
   * Kept here because the fragment has no field for this view; unbind needs it to remove the click
   * listener.
   */
  private View termsAndConditionsView;

  @UiThread
  public AvailableBadgeModalFragment_ViewBinding(final AvailableBadgeModalFragment target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.alertHeadline = Utils.findRequiredViewAsType(source, R.id.alertHeadline, "field 'alertHeadline'", TextView.class);
    target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.badgeTitle, "field 'badgeTitle'", TextView.class);
    target.badgeImage = Utils.findRequiredViewAsType(source, R.id.badgeImage, "field 'badgeImage'", ImageView.class);
    target.badgeProgress = Utils.findRequiredViewAsType(source, R.id.badgeProgress, "field 'badgeProgress'", TextView.class);
    target.badgeDescription = Utils.findRequiredViewAsType(source, R.id.badgeDescription, "field 'badgeDescription'", TextView.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expirationDate, "field 'expirationDate'", TextView.class);
    // The description names the method, so a missing termsAndConditions id fails with a message
    // pointing at the click handler.
    termsAndConditionsView = Utils.findRequiredView(source, R.id.termsAndConditions, "method 'onTermsAndConditionsClicked'");
    // The debouncing listener ignores taps that arrive before it is re-enabled on the main thread
    // after a tap, so a quick double tap opens the terms page once.
    termsAndConditionsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsAndConditionsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableBadgeModalFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching the
    // cleared view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.alertHeadline = null;
    target.badgeTitle = null;
    target.badgeImage = null;
    target.badgeProgress = null;
    target.badgeDescription = null;
    target.expirationDate = null;

    // Removing the listener releases the anonymous class that captured the target, so the view no
    // longer refers to the fragment.
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
  }
}
