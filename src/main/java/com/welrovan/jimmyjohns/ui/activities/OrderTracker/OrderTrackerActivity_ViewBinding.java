/*
 * Wires OrderTrackerActivity's tracker screen from a root view. It binds a holder layout, a state
 * circle and a title for each of three steps: received, delivery or pickup, and eat. It also binds
 * two step time labels, a step heading, the tracker checkbox and a progress bar, and only the
 * checkbox gets a click listener. unbind nulls all fourteen activity fields and then detaches that
 * one listener. It relies on the single stored checkbox view and works once per binding.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderTracker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.OrderTrackerStateCircle;
import com.welrovan.jimmyjohns.ui.views.OrderTrackerStateLayout;
import com.welrovan.jimmyjohns.ui.views.OrderTrackerStateTitle;

public class OrderTrackerActivity_ViewBinding implements Unbinder {
  private OrderTrackerActivity target;

  /**
   * The only view kept here, because the checkbox is the one view given a listener that unbind
   * must remove.
   */
  private View chkOrderTrackerView;

  @UiThread
  public OrderTrackerActivity_ViewBinding(OrderTrackerActivity target, View source) {
    this.target = target;

    View view;
    // Each step uses three views found by id: its holder, circle and title. A missing id or a view
    // of the wrong custom class throws IllegalStateException, and the lookups after it are
    // skipped.
    target.stepReceivedHolder = Utils.findRequiredViewAsType(source, R.id.step_received_holder, "field 'stepReceivedHolder'", OrderTrackerStateLayout.class);
    target.stepDeliverOrPickupHolder = Utils.findRequiredViewAsType(source, R.id.step_delivery_pickup_holder, "field 'stepDeliverOrPickupHolder'", OrderTrackerStateLayout.class);
    target.stepEatHolder = Utils.findRequiredViewAsType(source, R.id.step_eat_holder, "field 'stepEatHolder'", OrderTrackerStateLayout.class);
    target.stepReceivedCircle = Utils.findRequiredViewAsType(source, R.id.step_received_circle, "field 'stepReceivedCircle'", OrderTrackerStateCircle.class);
    target.stepDeliveryOrPickupCircle = Utils.findRequiredViewAsType(source, R.id.step_delivery_pickup_circle, "field 'stepDeliveryOrPickupCircle'", OrderTrackerStateCircle.class);
    target.stepEatCircle = Utils.findRequiredViewAsType(source, R.id.step_eat_circle, "field 'stepEatCircle'", OrderTrackerStateCircle.class);
    target.stepReceivedTitle = Utils.findRequiredViewAsType(source, R.id.step_received_title, "field 'stepReceivedTitle'", OrderTrackerStateTitle.class);
    target.stepDeliveryOrPickupTitle = Utils.findRequiredViewAsType(source, R.id.step_delivery_pickup_title, "field 'stepDeliveryOrPickupTitle'", OrderTrackerStateTitle.class);
    target.stepEatTitle = Utils.findRequiredViewAsType(source, R.id.step_eat_title, "field 'stepEatTitle'", OrderTrackerStateTitle.class);
    // Time labels are bound only for the received and the delivery-or-pickup steps; the eat step
    // has none here.
    target.stepReceivedTime = Utils.findRequiredViewAsType(source, R.id.step_received_time, "field 'stepReceivedTime'", TextView.class);
    target.stepDeliveryOrPickupTime = Utils.findRequiredViewAsType(source, R.id.step_delivery_pickup_time, "field 'stepDeliveryOrPickupTime'", TextView.class);
    target.trackerStepTitle = Utils.findRequiredViewAsType(source, R.id.trackerStepTitle, "field 'trackerStepTitle'", TextView.class);
    // The checkbox is found once and cast, so the field, the stored view and the listener all
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.chkOrderTracker, "field 'chkOrderTracker' and method 'orderTrackerClicked'");
    target.chkOrderTracker = Utils.castView(view, R.id.chkOrderTracker, "field 'chkOrderTracker'", CheckBox.class);
    chkOrderTrackerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other bindings, the handler receives the clicked view, which lets it read the
        // checkbox state directly.
        target.orderTrackerClicked(v);
      }
    });
    // The progress bar is bound after the listener; if it is missing, construction throws with the
    // checkbox listener already attached.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Losing the stored activity here makes a repeated unbind fail at the check above instead of
    // nulling fields twice.
    this.target = null;

    target.stepReceivedHolder = null;
    target.stepDeliverOrPickupHolder = null;
    target.stepEatHolder = null;
    target.stepReceivedCircle = null;
    target.stepDeliveryOrPickupCircle = null;
    target.stepEatCircle = null;
    target.stepReceivedTitle = null;
    target.stepDeliveryOrPickupTitle = null;
    target.stepEatTitle = null;
    target.stepReceivedTime = null;
    target.stepDeliveryOrPickupTime = null;
    target.trackerStepTitle = null;
    target.chkOrderTracker = null;
    target.progressBar = null;

    // Detaching the listener releases the activity it captured at bind time; the stored view is
    // then dropped.
    chkOrderTrackerView.setOnClickListener(null);
    chkOrderTrackerView = null;
  }
}
