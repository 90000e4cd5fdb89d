/*
 * Wires the start-order fragment to its layout. The constructor looks up each bound view in the
 * inflated source view, stores it in the fragment's fields, and installs click listeners that
 * forward taps to the fragment's handler methods. The eight clickable views are also kept in this
 * object's own fields so that unbind can later remove their listeners. unbind clears the
 * fragment's view fields and those listeners, and works only once.
 */
package com.welrovan.jimmyjohns.ui.screens.StartOrder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class StartOrderFragment_ViewBinding implements Unbinder {
  private StartOrderFragment target;

  /**
   * Kept only so unbind can detach the click listeners; the fragment's own fields are nulled
   * separately.
   */
  private View deliveryView;
  private View pickupView;
  private View ffoView;
  private View primaryRepeatView;
  private View secondaryRepeatView;
  private View checkInView;
  private View largeCheckInView;
  private View largeRepeatView;

  @UiThread
  public StartOrderFragment_ViewBinding(final StartOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, and the quoted text names
    // the field and method in the error.
    target.loggedInUserButtonsContainer = Utils.findRequiredView(source, R.id.logged_in_user_buttons_container, "field 'loggedInUserButtonsContainer'");
    target.buttonsContainer = Utils.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
    view = Utils.findRequiredView(source, R.id.btnDelivery, "field 'deliveryButton' and method 'clickedDelivery'");
    target.deliveryButton = view;
    deliveryView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread re-enables clicks, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickup, "field 'pickupButton' and method 'clickedPickup'");
    target.pickupButton = view;
    pickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedPickup();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFFO, "field 'ffoButton' and method 'clickedFFO'");
    target.ffoButton = view;
    ffoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedFFO();
      }
    });
    // The primary, secondary and large repeat-order buttons all call clickedRepeatOrder.
    view = Utils.findRequiredView(source, R.id.btnRepeatOrderPrimary, "field 'primaryRepeatOrderButton' and method 'clickedRepeatOrder'");
    target.primaryRepeatOrderButton = view;
    primaryRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedRepeatOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeatOrderSecondary, "field 'secondaryRepeatOrderButton' and method 'clickedRepeatOrder'");
    target.secondaryRepeatOrderButton = view;
    secondaryRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedRepeatOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckIn, "field 'checkInButton' and method 'clickedCheckIn'");
    // castView checks that the view is a StarButton and throws, naming the field, if it is not;
    // checkInView keeps the same object as a plain View.
    target.checkInButton = Utils.castView(view, R.id.btnCheckIn, "field 'checkInButton'", StarButton.class);
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedCheckIn();
      }
    });
    // Both check-in buttons call clickedCheckIn.
    view = Utils.findRequiredView(source, R.id.btnLargeCheckIn, "field 'largeCheckInButton' and method 'clickedCheckIn'");
    target.largeCheckInButton = Utils.castView(view, R.id.btnLargeCheckIn, "field 'largeCheckInButton'", StarButton.class);
    largeCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedCheckIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLargeRepeatOrder, "field 'largeRepeatOrderButton' and method 'clickedRepeatOrder'");
    target.largeRepeatOrderButton = Utils.castView(view, R.id.btnLargeRepeatOrder, "field 'largeRepeatOrderButton'", StarButton.class);
    largeRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedRepeatOrder();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.logoContainer = Utils.findRequiredViewAsType(source, R.id.logo_container, "field 'logoContainer'", FrameLayout.class);
    target.startOrderFragmentRoot = Utils.findRequiredViewAsType(source, R.id.startOrderFragmentRoot, "field 'startOrderFragmentRoot'", ConstraintLayout.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.topGuide = Utils.findRequiredViewAsType(source, R.id.top_guide, "field 'topGuide'", Guideline.class);
    target.bottomGuide = Utils.findRequiredViewAsType(source, R.id.bottom_guide, "field 'bottomGuide'", Guideline.class);
  }

  @Override
  @CallSuper public void unbind() {
    StartOrderFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null, which is why fragment callbacks such as the pre-draw
    // listener check startOrderFragmentRoot for null.
    target.loggedInUserButtonsContainer = null;
    target.buttonsContainer = null;
    target.deliveryButton = null;
    target.pickupButton = null;
    target.ffoButton = null;
    target.primaryRepeatOrderButton = null;
    target.secondaryRepeatOrderButton = null;
    target.checkInButton = null;
    target.largeCheckInButton = null;
    target.largeRepeatOrderButton = null;
    target.logoContainer = null;
    target.startOrderFragmentRoot = null;
    target.backgroundImage = null;
    target.progressBar = null;
    target.topGuide = null;
    target.bottomGuide = null;

    // Each stored view's listener is cleared so the view no longer holds the fragment through
    // target.
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    pickupView.setOnClickListener(null);
    pickupView = null;
    ffoView.setOnClickListener(null);
    ffoView = null;
    primaryRepeatView.setOnClickListener(null);
    primaryRepeatView = null;
    secondaryRepeatView.setOnClickListener(null);
    secondaryRepeatView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
    largeCheckInView.setOnClickListener(null);
    largeCheckInView = null;
    largeRepeatView.setOnClickListener(null);
    largeRepeatView = null;
  }
}
