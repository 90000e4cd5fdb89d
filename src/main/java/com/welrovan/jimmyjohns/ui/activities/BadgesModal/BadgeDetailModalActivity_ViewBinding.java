/*
 * Wires the close button of a BadgeDetailModalActivity so a tap runs onCloseButtonClicked. The
 * button is not stored on the activity. It is held only in this binding so unbind can detach the
 * listener.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

@SuppressWarnings("ALL")
public class BadgeDetailModalActivity_ViewBinding implements Unbinder {
  private BadgeDetailModalActivity target;

  /**
   * The only reference to the button, used by unbind to remove its click listener.
   */
  private View closeButtonListenedView1;

  @UiThread
  public BadgeDetailModalActivity_ViewBinding(BadgeDetailModalActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseButtonClicked'");
    closeButtonListenedView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeDetailModalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity has no bound fields, so only the listener is left to release after the target
    // reference is dropped.
    this.target = null;


    closeButtonListenedView1.setOnClickListener(null);
    closeButtonListenedView1 = null;
  }
}
