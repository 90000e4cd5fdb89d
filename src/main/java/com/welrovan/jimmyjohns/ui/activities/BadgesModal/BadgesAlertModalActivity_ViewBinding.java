/*
 * Binds a BadgesAlertModalActivity's ViewPager and TabLayout to its fields and wires its close
 * button to onCloseButtonClicked. The button stays out of the activity's fields and is held only
 * by this binding. That reference lets unbind remove the listener after clearing the two view
 * fields and the target.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;

@SuppressWarnings("ALL")
public class BadgesAlertModalActivity_ViewBinding implements Unbinder {
  private BadgesAlertModalActivity target;

  /**
   * Needed because no activity field keeps the close button, so this is the only way unbind can
   * detach its listener.
   */
  private View closeButtonListenedView1;

  @UiThread
  public BadgesAlertModalActivity_ViewBinding(BadgesAlertModalActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The pager and tab views are only stored here, with no link made between the two.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseButtonClicked'");
    closeButtonListenedView1 = view;
    // Debouncing drops rapid repeat taps on the close button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesAlertModalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener ends the button's hold on the activity through the captured target.
    closeButtonListenedView1.setOnClickListener(null);
    closeButtonListenedView1 = null;
  }
}
