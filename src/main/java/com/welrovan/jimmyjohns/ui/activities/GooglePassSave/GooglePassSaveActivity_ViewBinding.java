/*
 * Connects GooglePassSaveActivity to its save-to-phone button, progress bar, close button and
 * not-now button inside a root view. It routes their clicks to the activity's handlers through
 * debouncing listeners. The constructor stores the activity and keeps each clicked view in a
 * field. unbind uses those fields to detach the listeners and clear the activity's view fields,
 * and it works only once.
 */
package com.welrovan.jimmyjohns.ui.activities.GooglePassSave;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class GooglePassSaveActivity_ViewBinding implements Unbinder {
  private GooglePassSaveActivity target;

  /**
   * Held only so unbind can detach the listener, because the activity keeps no field for the close
   * or not-now buttons.
   */
  private View saveToPhoneView;

  private View closeView;

  private View notNowView;

  @UiThread
  public GooglePassSaveActivity_ViewBinding(GooglePassSaveActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same instance feeds both the ImageView
    // field and the click listener; a missing view or a view that is not an ImageView throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btnGooglePaySaveToPhone, "field 'googlePaySaveToPhoneBtn' and method 'onSaveToPhoneClicked'");
    target.googlePaySaveToPhoneBtn = Utils.castView(view, R.id.btnGooglePaySaveToPhone, "field 'googlePaySaveToPhoneBtn'", ImageView.class);
    saveToPhoneView = view;
    // The listener captures the constructor's target, so the view keeps the activity reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveToPhoneClicked(v);
      }
    });
    // The progress bar is stored as a plain View with no type check, so any view type under this
    // id is accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.googlePassProgressBar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'closeButtonTapped'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.notNowButton, "method 'notNowButtonTapped'");
    notNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notNowButtonTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GooglePassSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.googlePaySaveToPhoneBtn = null;
    target.progressBar = null;

    // Setting the listeners to null drops the click handlers' hold on the activity; it must run
    // before the fields are nulled.
    saveToPhoneView.setOnClickListener(null);
    saveToPhoneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    notNowView.setOnClickListener(null);
    notNowView = null;
  }
}
