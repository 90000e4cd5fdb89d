/*
 * Binds the three child views of a badge row into a BadgesAdapter.ViewHolder, and later clears
 * them again. The constructor looks up each view by id in the row and fails if a view is missing
 * or has the wrong type. unbind nulls the same three fields and may run only once.
 */
package com.welrovan.jimmyjohns.ui.screens.MellaTra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class BadgesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BadgesAdapter.ViewHolder target;

  @UiThread
  public BadgesAdapter$ViewHolder_ViewBinding(BadgesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.badgeName = Utils.findRequiredViewAsType(source, R.id.badgeName, "field 'badgeName'", TextView.class);
    target.badgeImage = Utils.findRequiredViewAsType(source, R.id.badgeImage, "field 'badgeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.badgeName = null;
    target.badgeImage = null;
  }
}
