/*
 * Connects a CustomEntryFieldsView to its layout. The constructor looks up the header TextView and
 * the LinearLayout container by id and assigns them to the view's fields. unbind sets both fields
 * to null and can run only once, because a second call throws IllegalStateException.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class CustomEntryFieldsView_ViewBinding implements Unbinder {
  private CustomEntryFieldsView target;

  @UiThread
  public CustomEntryFieldsView_ViewBinding(CustomEntryFieldsView target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, with a message that names the field.
    target.customEntryFieldsHeader = Utils.findRequiredViewAsType(source, R.id.customEntryFieldsHeader, "field 'customEntryFieldsHeader'", TextView.class);
    target.customEntryFieldsContainer = Utils.findRequiredViewAsType(source, R.id.customEntryFieldsContainer, "field 'customEntryFieldsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEntryFieldsView target = this.target;
    // Guards against double unbinding, because target has already been set to null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customEntryFieldsHeader = null;
    target.customEntryFieldsContainer = null;
  }
}
