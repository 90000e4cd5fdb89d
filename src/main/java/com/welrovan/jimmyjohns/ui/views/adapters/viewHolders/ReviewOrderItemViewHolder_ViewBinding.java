/*
 * Connects the six @BindView fields of ReviewOrderItemViewHolder to their views by id when
 * ButterKnife.bind runs in the holder's constructor, and nulls them again in unbind. Every lookup
 * is required and typed, so a missing id or a view of another class fails with an exception naming
 * the field.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class ReviewOrderItemViewHolder_ViewBinding implements Unbinder {
  private ReviewOrderItemViewHolder target;

  @UiThread
  public ReviewOrderItemViewHolder_ViewBinding(ReviewOrderItemViewHolder target, View source) {
    this.target = target;

    target.headerDivider = Utils.findRequiredViewAsType(source, R.id.headerDivider, "field 'headerDivider'", FrameLayout.class);
    target.listViewReviewOrderItem = Utils.findRequiredViewAsType(source, R.id.listViewReviewOrderItem, "field 'listViewReviewOrderItem'", LinearLayout.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.itemPrice, "field 'itemPrice'", TextView.class);
    target.itemQuantity = Utils.findRequiredViewAsType(source, R.id.itemQuantity, "field 'itemQuantity'", TextView.class);
    // customizationsLayout reads the customizations id.
    target.customizationsLayout = Utils.findRequiredViewAsType(source, R.id.customizations, "field 'customizationsLayout'", LinearLayout.class);
  }

  /**
   * Runs only once per instance; a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReviewOrderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerDivider = null;
    target.listViewReviewOrderItem = null;
    target.itemName = null;
    target.itemPrice = null;
    target.itemQuantity = null;
    target.customizationsLayout = null;
  }
}
