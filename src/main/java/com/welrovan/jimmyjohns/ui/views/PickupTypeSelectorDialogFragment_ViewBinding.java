/*
 * Connects a pickup-type selection dialog fragment to its inflated layout. The constructor looks
 * up three radio buttons and a save button by id. It assigns the radio buttons to the fragment's
 * fields and routes each view's clicks to a matching fragment handler. unbind reverses this by
 * clearing the fragment fields and detaching every listener, and it may run only once per binding.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class PickupTypeSelectorDialogFragment_ViewBinding implements Unbinder {
  private PickupTypeSelectorDialogFragment target;

  /**
   * Kept only so unbind can detach their click listeners; the save button has no fragment field,
   * so this is its only reference here.
   */
  private View instoreRadioButtonView;
  private View curbsideRadioButtonView;
  private View driveThruRadioButtonView;
  private View saveButtonView;

  @UiThread
  public PickupTypeSelectorDialogFragment_ViewBinding(PickupTypeSelectorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookup throws if the id is absent, naming the field and method from this description string;
    // castView then checks that the view is a PickupTypeSelectorRadioButton.
    view = Utils.findRequiredView(source, R.id.in_store_radio_button, "field 'instoreRadioButton' and method 'onInStoreRadioButtonClicked'");
    target.instoreRadioButton = Utils.castView(view, R.id.in_store_radio_button, "field 'instoreRadioButton'", PickupTypeSelectorRadioButton.class);
    instoreRadioButtonView = view;
    // The debouncing listener ignores a rapid repeat click, so one quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInStoreRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.curbside_radio_button, "field 'curbsideRadioButton' and method 'onCurbsideRadioButtonClicked'");
    target.curbsideRadioButton = Utils.castView(view, R.id.curbside_radio_button, "field 'curbsideRadioButton'", PickupTypeSelectorRadioButton.class);
    curbsideRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurbsideRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_thru_radio_button, "field 'driveThruRadioButton' and method 'onDriveThruRadioButtonClicked'");
    target.driveThruRadioButton = Utils.castView(view, R.id.drive_thru_radio_button, "field 'driveThruRadioButton'", PickupTypeSelectorRadioButton.class);
    driveThruRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveThruRadioButtonClicked();
      }
    });
    // Only a click handler is bound for the save button, so nothing is assigned to the fragment
    // here.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveButtonClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupTypeSelectorDialogFragment target = this.target;
    // The first unbind nulls target, so a second call lands here and throws; each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instoreRadioButton = null;
    target.curbsideRadioButton = null;
    target.driveThruRadioButton = null;

    // Removing the listeners drops their captured reference to the fragment before the view
    // references are released.
    instoreRadioButtonView.setOnClickListener(null);
    instoreRadioButtonView = null;
    curbsideRadioButtonView.setOnClickListener(null);
    curbsideRadioButtonView = null;
    driveThruRadioButtonView.setOnClickListener(null);
    driveThruRadioButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
