/*
 * Connects GooglePassSaveActivity's views and click handlers to its inflated layout and undoes
 * that wiring on unbind. The constructor looks up each required view and stores two of them in the
 * activity's fields. It also keeps the three clickable views so unbind can later remove their
 * listeners. unbind may be called only once.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class GooglePassSaveActivity_ViewBinding implements Unbinder {
  private GooglePassSaveActivity target;

  private View saveToPhoneView;

  private View closeView;

  private View notNowView;

  @UiThread
  public GooglePassSaveActivity_ViewBinding(final GooglePassSaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method if the id is absent, so a
    // layout without this button fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btnGooglePaySaveToPhone, "field 'googlePaySaveToPhoneBtn' and method 'onSaveToPhoneClicked'");
    target.googlePaySaveToPhoneBtn = Utils.castView(view, R.id.btnGooglePaySaveToPhone, "field 'googlePaySaveToPhoneBtn'", ImageView.class);
    saveToPhoneView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled, so a
    // fast double tap does not reach the presenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveToPhoneClicked(p0);
      }
    });
    // The progress bar gets no listener, so unbind only needs to clear its field.
    target.progressBar = Utils.findRequiredView(source, R.id.googlePassProgressBar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeButtonTapped'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.notNowButton, "method 'notNowButtonTapped'");
    notNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notNowButtonTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GooglePassSaveActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.googlePaySaveToPhoneBtn = null;
    target.progressBar = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which in turn
    // hold the activity.
    saveToPhoneView.setOnClickListener(null);
    saveToPhoneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    notNowView.setOnClickListener(null);
    notNowView = null;
  }
}
