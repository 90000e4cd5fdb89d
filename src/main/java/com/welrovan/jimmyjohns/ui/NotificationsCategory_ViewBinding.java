/*
 * Binds five views of a NotificationsCategory layout to the matching fields of the target and
 * later releases them. The constructor looks up each view by ID in the source view, checks its
 * type and stores it on the target. Calling unbind sets the same fields to null and drops the
 * target reference. The binding is single-use, so a second unbind call throws.
 */
package com.welrovan.jimmyjohns.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

@SuppressWarnings("ALL")
public class NotificationsCategory_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private NotificationsCategory target;

  @UiThread
  public NotificationsCategory_ViewBinding(NotificationsCategory target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is of another type, so the
    // layout must contain all five IDs.
    target.notificationCategory = Utils.findRequiredViewAsType(source, R.id.notificationCategory, "field 'notificationCategory'", ConstraintLayout.class);
    target.notificationTitleView = Utils.findRequiredViewAsType(source, R.id.notificationTitle, "field 'notificationTitleView'", TextView.class);
    // The description field is filled from the notificationLabel ID, not from an ID named after
    // the field.
    target.notificationDescriptionView = Utils.findRequiredViewAsType(source, R.id.notificationLabel, "field 'notificationDescriptionView'", TextView.class);
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'notificationSwitch'", SwitchCompat.class);
    target.notificationAdditionalInfoView = Utils.findRequiredViewAsType(source, R.id.notificationAdditionalInfo, "field 'notificationAdditionalInfoView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be nulled first while the fields are still cleared
    // through the local reference.
    NotificationsCategory target = this.target;
    // Reached on any second call, since the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationCategory = null;
    target.notificationTitleView = null;
    target.notificationDescriptionView = null;
    target.notificationSwitch = null;
    target.notificationAdditionalInfoView = null;
  }
}
