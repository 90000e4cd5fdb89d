/*
 * Connects a CartItemViewHolder to its row view. The constructor looks up each required child by
 * id, casts it, stores it in the holder's fields, and attaches debounced click listeners. These
 * forward plus, minus and whole-row taps to the holder's handlers. The views that carry listeners
 * are also kept in this object's own fields, so unbind can detach their listeners after it has
 * cleared the holder. unbind works once per binding; a second call throws.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CartItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, and that is how a repeated unbind is
   * detected.
   */
  private CartItemViewHolder target;

  private View btnPlusView;

  private View btnMinusView;

  /**
   * Kept only so unbind can remove its click listener; the holder has no field for the row
   * container.
   */
  private View itemContainerView;

  @UiThread
  public CartItemViewHolder_ViewBinding(final CartItemViewHolder holder, View source) {
    this.target = holder;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that failure message.
    holder.headerDivider = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.headerDivider, "field 'headerDivider'", FrameLayout.class);
    holder.itemName = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.itemName, "field 'itemName'", TextView.class);
    holder.itemPrice = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.itemPrice, "field 'itemPrice'", TextView.class);
    // This view is both the holder's btnPlus field and a click target, so it is looked up once and
    // then cast, rather than searched for twice.
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.add, "field 'btnPlus' and method 'onBtnPlusClicked'");
    holder.btnPlus = Utils.castView(view, com.jimmyjohns.R.id.add, "field 'btnPlus'", ImageButton.class);
    btnPlusView = view;
    // The debouncing listener guards against rapid repeat taps, so one fast double tap does not
    // raise the quantity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.onBtnPlusClicked();
      }
    });
    holder.itemQtyCart = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.quantity, "field 'itemQtyCart'", TextView.class);
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.subtract, "field 'btnMinus' and method 'onBtnMinusClicked'");
    holder.btnMinus = Utils.castView(view, com.jimmyjohns.R.id.subtract, "field 'btnMinus'", ImageButton.class);
    btnMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.onBtnMinusClicked();
      }
    });
    holder.btnActions = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.btnActions, "field 'btnActions'", AppCompatImageView.class);
    holder.customizationsLayout = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.customizations, "field 'customizationsLayout'", LinearLayout.class);
    // The row container is bound only for clicks; tapping anywhere on the row opens the item for
    // editing.
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.itemContainer, "method 'editOrderItem'");
    itemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.editOrderItem();
      }
    });
  }

  @Override
  public void unbind() {
    CartItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail here, before it touches views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerDivider = null;
    target.itemName = null;
    target.itemPrice = null;
    target.btnPlus = null;
    target.itemQtyCart = null;
    target.btnMinus = null;
    target.btnActions = null;
    target.customizationsLayout = null;

    // Listeners are removed through the views stored here, because the holder's fields were nulled
    // above and the container has no holder field.
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
    btnMinusView.setOnClickListener(null);
    btnMinusView = null;
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
