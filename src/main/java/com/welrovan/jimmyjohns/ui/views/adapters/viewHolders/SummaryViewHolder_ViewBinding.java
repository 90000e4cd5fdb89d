/*
 * Assigns SummaryViewHolder's summaryView field from the summaryView id when ButterKnife.bind
 * runs, and fails if that view is absent or is not a SummaryView. unbind nulls the field and
 * throws if it is called a second time.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.SummaryView;

public class SummaryViewHolder_ViewBinding implements Unbinder {
  private SummaryViewHolder target;

  @UiThread
  public SummaryViewHolder_ViewBinding(SummaryViewHolder target, View source) {
    this.target = target;

    target.summaryView = Utils.findRequiredViewAsType(source, R.id.summaryView, "field 'summaryView'", SummaryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryView = null;
  }
}
