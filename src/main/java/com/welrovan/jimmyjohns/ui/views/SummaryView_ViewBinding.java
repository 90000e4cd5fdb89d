/*
 * Binds the four views that a SummaryView reads to the children of a source view, looked up by
 * resource id, and releases them again on unbind. The constructor fills every field at once.
 * unbind clears them, and it may run only once per binding.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class SummaryView_ViewBinding implements Unbinder {
  private SummaryView target;

  @UiThread
  public SummaryView_ViewBinding(SummaryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name only labels that failure message.
    target.reviewOrderInstructions = Utils.findRequiredViewAsType(source, R.id.reviewOrderInstructions, "field 'reviewOrderInstructions'", TextView.class);
    target.wavyDivider = Utils.findRequiredViewAsType(source, R.id.wavyDivider, "field 'wavyDivider'", ImageView.class);
    target.californiaWarning = Utils.findRequiredViewAsType(source, R.id.californiaWarning, "field 'californiaWarning'", TextView.class);
    target.detailsHeader = Utils.findRequiredViewAsType(source, R.id.detailsHeader, "field 'detailsHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryView target = this.target;
    // The target reference acts as the bound flag. It is cleared before the fields, so a second
    // unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewOrderInstructions = null;
    target.wavyDivider = null;
    target.californiaWarning = null;
    target.detailsHeader = null;
  }
}
