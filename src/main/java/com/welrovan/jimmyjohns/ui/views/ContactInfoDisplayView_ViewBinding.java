/*
 * Connects a ContactInfoDisplayView to its layout. The constructor finds the summary label and the
 * edit link by id, checks that each is a TextView, and stores them in the view's fields. unbind
 * sets both fields back to null. The class is final and its unbind is not marked CallSuper.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public final class ContactInfoDisplayView_ViewBinding implements Unbinder {
  private ContactInfoDisplayView target;

  @UiThread
  public ContactInfoDisplayView_ViewBinding(ContactInfoDisplayView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or is not a TextView.
    target.summaryLabel = Utils.findRequiredViewAsType(source, R.id.summaryLabel, "field 'summaryLabel'", TextView.class);
    target.editLink = Utils.findRequiredViewAsType(source, R.id.editLink, "field 'editLink'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactInfoDisplayView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryLabel = null;
    target.editLink = null;
  }
}
