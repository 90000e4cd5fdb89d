/*
 * Binds ReviewOrderFragment's annotated view fields to views in an inflated layout and wires click
 * handling for the place-order, Pay with Google and rewards checkbox views to the fragment's
 * matching methods. The constructor fills every field and listener in one pass, and unbind clears
 * them and may be called only once per binding. Each clickable view is kept in its own field so
 * unbind can remove its listener after the fragment's fields are nulled.
 */
package com.welrovan.jimmyjohns.ui.screens.ReviewOrder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.ContactInfoDisplayView;
import com.welrovan.jimmyjohns.ui.views.CustomEntryFieldsView;
import com.welrovan.jimmyjohns.ui.views.DeliveryInstructionsView;
import com.welrovan.jimmyjohns.ui.views.PayWithGoogleButton;
import com.welrovan.jimmyjohns.ui.views.PaymentTipView;
import com.welrovan.jimmyjohns.ui.views.RewardsCheckboxView;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.SummaryView;
import com.welrovan.jimmyjohns.ui.views.TermsAndConditionsView;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

public class ReviewOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ReviewOrderFragment target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewBtnPlaceOrder;

  private View viewBtnPayWithGoogle;

  private View viewRewardsCheckbox;

  @UiThread
  public ReviewOrderFragment_ViewBinding(final ReviewOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.summaryView, "field 'summaryView'", SummaryView.class);
    target.contactInfoDisplayView = Utils.findRequiredViewAsType(source, R.id.contactInfoDisplayView, "field 'contactInfoDisplayView'", ContactInfoDisplayView.class);
    target.contactInfoFormView = Utils.findRequiredViewAsType(source, R.id.contactInfoFormView, "field 'contactInfoFormView'", ContactInfoFormView.class);
    target.deliveryInstructionsView = Utils.findRequiredViewAsType(source, R.id.deliveryInstructionsView, "field 'deliveryInstructionsView'", DeliveryInstructionsView.class);
    target.vehicleCustomEntryFieldsView = Utils.findRequiredViewAsType(source, R.id.vehicleCustomEntryFieldsView, "field 'vehicleCustomEntryFieldsView'", CustomEntryFieldsView.class);
    target.defaultCustomEntryFieldsView = Utils.findRequiredViewAsType(source, R.id.defaultCustomEntryFieldsView, "field 'defaultCustomEntryFieldsView'", CustomEntryFieldsView.class);
    target.termsAndConditionsTextView = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsTextView, "field 'termsAndConditionsTextView'", TermsAndConditionsView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Clickable views are looked up as plain Views, cast into the fragment field, then kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.btnPlaceOrder, "field 'btnPlaceOrder' and method 'btnPlaceOrder'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btnPlaceOrder, "field 'btnPlaceOrder'", StarButton.class);
    viewBtnPlaceOrder = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, limiting duplicate
    // placeOrder calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlaceOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPayWithGoogle, "field 'btnPayWithGoogle' and method 'btnPayWithGoogle'");
    target.btnPayWithGoogle = Utils.castView(view, R.id.btnPayWithGoogle, "field 'btnPayWithGoogle'", PayWithGoogleButton.class);
    viewBtnPayWithGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPayWithGoogle();
      }
    });
    target.paymentTipView = Utils.findRequiredViewAsType(source, R.id.paymentTipView, "field 'paymentTipView'", PaymentTipView.class);
    // The rewards checkbox is both a field and a click target, so it follows the same find, cast
    // and keep steps as the buttons.
    view = Utils.findRequiredView(source, R.id.rewardsCheckboxView, "field 'rewardsCheckboxView' and method 'onRewardsCheckboxViewClicked'");
    target.rewardsCheckboxView = Utils.castView(view, R.id.rewardsCheckboxView, "field 'rewardsCheckboxView'", RewardsCheckboxView.class);
    viewRewardsCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardsCheckboxViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewOrderFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object lives on.
    target.summaryView = null;
    target.contactInfoDisplayView = null;
    target.contactInfoFormView = null;
    target.deliveryInstructionsView = null;
    target.vehicleCustomEntryFieldsView = null;
    target.defaultCustomEntryFieldsView = null;
    target.termsAndConditionsTextView = null;
    target.progressBar = null;
    target.btnPlaceOrder = null;
    target.btnPayWithGoogle = null;
    target.paymentTipView = null;
    target.rewardsCheckboxView = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // click handlers.
    viewBtnPlaceOrder.setOnClickListener(null);
    viewBtnPlaceOrder = null;
    viewBtnPayWithGoogle.setOnClickListener(null);
    viewBtnPayWithGoogle = null;
    viewRewardsCheckbox.setOnClickListener(null);
    viewRewardsCheckbox = null;
  }
}
