/*
 * Connects an AddBirthdateNotificationDialogView to its layout. The constructor finds the message
 * text view and attaches click handlers to the confirm and cancel buttons, and these handlers call
 * the view's clickedConfirm and clickedCancel. unbind removes the field and both handlers.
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

public class AddBirthdateNotificationDialogView_ViewBinding implements Unbinder {
  private AddBirthdateNotificationDialogView target;

  /**
   * The button views are kept only so that unbind can remove their click listeners.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public AddBirthdateNotificationDialogView_ViewBinding(AddBirthdateNotificationDialogView target,
      View source) {
    this.target = target;

    View view;
    target.addBirthdayContentView = Utils.findRequiredViewAsType(source, R.id.add_birthdate_content, "field 'addBirthdayContentView'", TextView.class);
    // This is found as a plain View, because only its click is needed and it is not stored in any
    // field of the target.
    view = Utils.findRequiredView(source, R.id.add_birthdate_confirm, "method 'clickedConfirm'");
    confirmView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_birthdate_cancel, "method 'clickedCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBirthdateNotificationDialogView target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBirthdayContentView = null;

    // Removing the listeners drops the handlers' captured reference to the target view.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
