/*
 * Binds LegalActivity's title and description text views and its main StarButton from a root view,
 * and sends main button clicks to mainButtonClicked. The button view is also kept in this object
 * so unbind can remove its listener after clearing the activity's three fields.
 */
package com.welrovan.jimmyjohns.ui.activities.Legal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public class LegalActivity_ViewBinding implements Unbinder {
  private LegalActivity target;

  private View mainButtonView;

  @UiThread
  public LegalActivity_ViewBinding(LegalActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.description, "field 'description'", TextView.class);
    // A lookup followed by a cast gives one view instance for both the field and the listener; a
    // missing view or a view that is not a StarButton raises IllegalStateException.
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.mainButton, "field 'mainButton' and method 'mainButtonClicked'");
    target.mainButton = Utils.castView(view, com.jimmyjohns.R.id.mainButton, "field 'mainButton'", StarButton.class);
    mainButtonView = view;
    // The debouncing listener drops repeat taps that arrive too fast, so a quick double tap
    // reaches mainButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.mainButton = null;

    // Removing the listener ends the anonymous class's hold on the activity captured at bind time.
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
  }
}
