/*
 * Binds an order-history row's views to the fields of a view holder and wires the repeat-order
 * button to the holder's click method; unbind undoes both. The constructor looks up each required
 * view by id in the row. A missing view or a view of the wrong type fails right away, and the
 * message names the field. The button is also kept here so unbind can detach its listener. unbind
 * may run only once, and a second call throws.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderHistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class OrderHistoryAdapter$OrderHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and that is how a repeated unbind is
   * detected.
   */
  private OrderHistoryAdapter.OrderHistoryViewHolder target;

  private View repeatOrderButtonView;

  @UiThread
  public OrderHistoryAdapter$OrderHistoryViewHolder_ViewBinding(
      final OrderHistoryAdapter.OrderHistoryViewHolder target, final View source) {
    this.target = target;

    View view;
    target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.orderAddress, "field 'orderAddress'", TextView.class);
    target.orderConfirmationNumber = Utils.findRequiredViewAsType(source, R.id.orderConfirmationNumber, "field 'orderConfirmationNumber'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.orderTotal, "field 'orderTotal'", TextView.class);
    target.orderItemDetailsContainer = Utils.findRequiredViewAsType(source, R.id.orderItemDetailsContainer, "field 'orderItemDetailsContainer'", LinearLayout.class);
    // The button is fetched as a plain View first, so one reference serves the typed field, the
    // click listener and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnRepeatOrder, "field 'repeatOrderButton' and method 'onRepeatOrderClicked'");
    target.repeatOrderButton = Utils.castView(view, R.id.btnRepeatOrder, "field 'repeatOrderButton'", StarButton.class);
    repeatOrderButtonView = view;
    // The debouncing listener drops taps that arrive before the previous one has been dispatched,
    // then calls the holder's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatOrderClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAdapter.OrderHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderType = null;
    target.orderDate = null;
    target.orderAddress = null;
    target.orderConfirmationNumber = null;
    target.orderTotal = null;
    target.orderItemDetailsContainer = null;
    target.repeatOrderButton = null;

    // Clearing the listener releases the anonymous listener, which still refers to the holder
    // through the captured target.
    repeatOrderButtonView.setOnClickListener(null);
    repeatOrderButtonView = null;
  }
}
