/*
 * Connects eight views from the notification preferences layout to fields of
 * NotificationsPreferencesFragment, and later releases them. The constructor looks up each id in
 * the given root view and checks that the view has the field's type; a missing id or wrong type
 * throws instead of leaving a field null. unbind sets every one of those fields back to null and
 * can run only once per binding.
 */
package com.welrovan.jimmyjohns.ui.screens.NotificationsPreferences;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.NotificationsCategory;
import com.welrovan.jimmyjohns.ui.views.NotificationsSubCategory;

public class NotificationsPreferencesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private NotificationsPreferencesFragment target;

  @UiThread
  public NotificationsPreferencesFragment_ViewBinding(NotificationsPreferencesFragment target,
      View source) {
    this.target = target;

    // The quoted text is used only in the exception message when the id is absent or the view is
    // of another type.
    target.orderTrackerNotificationsCategory = Utils.findRequiredViewAsType(source, R.id.orderTracker, "field 'orderTrackerNotificationsCategory'", NotificationsCategory.class);
    target.rewardsNotificationsCategory = Utils.findRequiredViewAsType(source, R.id.promotionsAndRewards, "field 'rewardsNotificationsCategory'", NotificationsCategory.class);
    target.textNotificationsSubCategory = Utils.findRequiredViewAsType(source, R.id.notificationTextMessage, "field 'textNotificationsSubCategory'", NotificationsSubCategory.class);
    target.emailNotificationsSubCategory = Utils.findRequiredViewAsType(source, R.id.notificationEmail, "field 'emailNotificationsSubCategory'", NotificationsSubCategory.class);
    target.verticalDividerOne = Utils.findRequiredViewAsType(source, R.id.verticalDividerOne, "field 'verticalDividerOne'", FrameLayout.class);
    target.verticalDividerTwo = Utils.findRequiredViewAsType(source, R.id.verticalDividerTwo, "field 'verticalDividerTwo'", FrameLayout.class);
    target.verticalDividerThree = Utils.findRequiredViewAsType(source, R.id.verticalDividerThree, "field 'verticalDividerThree'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsPreferencesFragment target = this.target;
    // Rejects a repeated unbind, so a binding is cleared once and its fragment is not touched
    // again afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTrackerNotificationsCategory = null;
    target.rewardsNotificationsCategory = null;
    target.textNotificationsSubCategory = null;
    target.emailNotificationsSubCategory = null;
    target.verticalDividerOne = null;
    target.verticalDividerTwo = null;
    target.verticalDividerThree = null;
    target.progressBar = null;
  }
}
