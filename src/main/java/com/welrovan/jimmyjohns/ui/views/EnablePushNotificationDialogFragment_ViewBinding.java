/*
 * Wires EnablePushNotificationDialogFragment's body text view into its field and routes each
 * button's clicks to the matching fragment method. The two button views are kept here so unbind
 * can remove their listeners as well as clearing the text field.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class EnablePushNotificationDialogFragment_ViewBinding implements Unbinder {
  private EnablePushNotificationDialogFragment target;

  private View confirmButtonView;

  private View cancelButtonView;

  @UiThread
  public EnablePushNotificationDialogFragment_ViewBinding(EnablePushNotificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.bodyContent = Utils.findRequiredViewAsType(source, R.id.enable_notification_content, "field 'bodyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enable_push_confirm, "method 'clickedConfirm'");
    confirmButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables on the main
    // thread, so a double tap confirms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.enable_push_cancel, "method 'clickedCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnablePushNotificationDialogFragment target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyContent = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
