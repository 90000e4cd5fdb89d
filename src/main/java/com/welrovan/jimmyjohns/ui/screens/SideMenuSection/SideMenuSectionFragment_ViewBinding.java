/*
 * Connects SideMenuSectionFragment's view fields to the views in its inflated layout, looking each
 * one up by id and failing at once if one is missing or of the wrong type. The two buttons also
 * get click listeners that call the fragment's handlers. unbind undoes all of this: it nulls the
 * fields, detaches the listeners, and refuses a second call.
 */
package com.welrovan.jimmyjohns.ui.screens.SideMenuSection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class SideMenuSectionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private SideMenuSectionFragment target;

  /**
   * The button views are kept here so their listeners can still be removed after unbind has nulled
   * the fragment's fields.
   */
  private View btnDeliveryView;

  private View btnAddToOrderOrPickupView;

  @UiThread
  public SideMenuSectionFragment_ViewBinding(final SideMenuSectionFragment target, View source) {
    this.target = target;

    target.sidesContainer = Utils.findRequiredViewAsType(source, R.id.sidesContainer, "field 'sidesContainer'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // A single lookup serves both the field and the click handler, and the description names both
    // in any failure message.
    view = Utils.findRequiredView(source, R.id.btnDelivery, "field 'btnDelivery' and method 'btnDelivery'");
    target.btnDelivery = Utils.castView(view, R.id.btnDelivery, "field 'btnDelivery'", StarButton.class);
    btnDeliveryView = view;
    // A DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToOrderOrPickupButton, "field 'btnAddToOrderOrPickup' and method 'btnAddToOrderOrPickup'");
    target.btnAddToOrderOrPickup = Utils.castView(view, R.id.addToOrderOrPickupButton, "field 'btnAddToOrderOrPickup'", StarButton.class);
    btnAddToOrderOrPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddToOrderOrPickup();
      }
    });
    target.btnDivider = Utils.findRequiredView(source, R.id.buttonDivider, "field 'btnDivider'");
    target.disclaimersView = Utils.findRequiredViewAsType(source, R.id.disclaimers_view, "field 'disclaimersView'", DisclaimersStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideMenuSectionFragment target = this.target;
    // A second unbind throws instead of silently running again on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidesContainer = null;
    target.progressBar = null;
    target.btnDelivery = null;
    target.btnAddToOrderOrPickup = null;
    target.btnDivider = null;
    target.disclaimersView = null;

    // Removing the listeners stops the views from holding references to the unbound fragment.
    btnDeliveryView.setOnClickListener(null);
    btnDeliveryView = null;
    btnAddToOrderOrPickupView.setOnClickListener(null);
    btnAddToOrderOrPickupView = null;
  }
}
