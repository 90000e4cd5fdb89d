/*
 * Binds MissingPDFDialog's title and body text views and sends clicks on the save button to
 * clickedSave. The button view is held in a field so unbind can detach its listener along with
 * clearing the text fields.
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

public class MissingPDFDialog_ViewBinding implements Unbinder {
  private MissingPDFDialog target;

  private View saveButtonView;

  @UiThread
  public MissingPDFDialog_ViewBinding(final MissingPDFDialog target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.txtBody, "field 'txtBody'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'clickedSave'");
    saveButtonView = view;
    // Clicks that arrive before the debouncer re-enables are dropped, so a fast double tap
    // dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissingPDFDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBody = null;

    // Removing the listener stops a later click from calling into the unbound dialog.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
