/*
 * Connects OrderConfirmationActivity to its confirmation-screen views: the question text, the
 * create-account view, the done and check-in StarButtons, the order tracker checkbox, a progress
 * bar and three status text views. Four of these views get debouncing click listeners that call
 * the matching activity method. Each of those four views is also held in a field here, so unbind
 * can detach its listener after nulling the nine activity fields. The constructor must run on the
 * UI thread, and unbind may run once.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderConfirmation;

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
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  private OrderConfirmationActivity target;

  /**
   * These four fields exist only for unbind; they mirror the views that carry listeners.
   */
  private View createAccountView;

  private View doneButtonView;

  private View checkInButtonView;

  private View orderTrackerView;

  @UiThread
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target, View source) {
    this.target = target;

    View view;
    target.txtOrderQuestions = Utils.findRequiredViewAsType(source, R.id.txtOrderQuestions, "field 'txtOrderQuestions'", TextView.class);
    // The create-account view is stored untyped, so the same View goes into the activity field,
    // into createAccountView and into the listener.
    view = Utils.findRequiredView(source, R.id.createNewAccount, "field 'createNewAccountView' and method 'clickedCreateAccount'");
    target.createNewAccountView = view;
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedCreateAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'doneButton' and method 'clickedDone'");
    target.doneButton = Utils.castView(view, R.id.btnDone, "field 'doneButton'", StarButton.class);
    doneButtonView = view;
    // Every listener captures target from the constructor, not this.target, so clicks still reach
    // the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckIn, "field 'checkInButton' and method 'clickedCheckIn'");
    target.checkInButton = Utils.castView(view, R.id.btnCheckIn, "field 'checkInButton'", StarButton.class);
    checkInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedCheckIn();
      }
    });
    // A CheckBox toggles its own checked state as part of the click before its listener runs, so
    // trackerClicked sees the state after the tap.
    view = Utils.findRequiredView(source, R.id.chkOrderTracker, "field 'orderTracker' and method 'trackerClicked'");
    target.orderTracker = Utils.castView(view, R.id.chkOrderTracker, "field 'orderTracker'", CheckBox.class);
    orderTrackerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackerClicked();
      }
    });
    // The remaining fields carry no listeners, so unbind only nulls them and no extra view
    // references are kept here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.orderTypeTextView = Utils.findRequiredViewAsType(source, R.id.orderTypeText, "field 'orderTypeTextView'", TextView.class);
    target.scheduledTimeTextView = Utils.findRequiredViewAsType(source, R.id.scheduledTimeText, "field 'scheduledTimeTextView'", TextView.class);
    target.instructionalMessageTextView = Utils.findRequiredViewAsType(source, R.id.instructionalMessageText, "field 'instructionalMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later unbind throw rather than clear twice.
    this.target = null;

    target.txtOrderQuestions = null;
    target.createNewAccountView = null;
    target.doneButton = null;
    target.checkInButton = null;
    target.orderTracker = null;
    target.progressBar = null;
    target.orderTypeTextView = null;
    target.scheduledTimeTextView = null;
    target.instructionalMessageTextView = null;

    // Each listener is detached before its holder field is dropped; detaching it breaks the link
    // from the view back to the activity.
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    checkInButtonView.setOnClickListener(null);
    checkInButtonView = null;
    orderTrackerView.setOnClickListener(null);
    orderTrackerView = null;
  }
}
