/*
 * Gives the checkout screen typed access to sixteen required views under a RelativeLayout root,
 * including many custom views and one included layout wrapped as a HeaderBinding. inflate creates
 * the tree from ColorIds.checkout and passes it to bind. bind searches for each id in turn,
 * keeping the current id, and leaves a labeled block at the first null so the exception names
 * exactly that view. The holder is built only when every lookup succeeds, and its fields never
 * change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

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

public final class CheckoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as the payment-button view but found under ResourceIds.breadcrumbs.
   */
  public final PayWithGoogleButton breadcrumbs;

  public final StarButton catering;

  public final ContactInfoDisplayView contactInfoDisplay;

  public final ContactInfoFormView contactInfoForm;

  public final TextView contactInfoTitle;

  /**
   * This field and topCustomEntryFieldsContainer have the same type but are filled from two
   * separate ids, customEntryFieldsContainer and topCustomEntryFieldsContainer.
   */
  public final CustomEntryFieldsView customEntryFieldsContainer;

  public final DeliveryInstructionsView deliveryContainer;

  public final RelativeLayout orderConfirmationDataContainer;

  public final PaymentTipView paymentTipDisplay;

  /**
   * Holds a nested binding rather than a single view; the children of the included layout are
   * reached through it.
   */
  public final HeaderBinding menuFooter;

  public final FrameLayout ratingPrompt;

  public final NestedScrollView scrollView;

  public final RewardsCheckboxView subscriptionContainer;

  public final SummaryView summaryContainer;

  public final TermsAndConditionsView termsAndConditions;

  public final CustomEntryFieldsView topCustomEntryFieldsContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Several parameters share a type, so their order must match the call in bind exactly.
   */
  private CheckoutBinding(RelativeLayout rootView, PayWithGoogleButton breadcrumbs,
      StarButton catering, ContactInfoDisplayView contactInfoDisplay,
      ContactInfoFormView contactInfoForm, TextView contactInfoTitle,
      CustomEntryFieldsView customEntryFieldsContainer,
      DeliveryInstructionsView deliveryContainer,
      RelativeLayout orderConfirmationDataContainer,
      PaymentTipView paymentTipDisplay, HeaderBinding menuFooter,
      FrameLayout ratingPrompt,
      NestedScrollView scrollView, RewardsCheckboxView subscriptionContainer,
      SummaryView summaryContainer, TermsAndConditionsView termsAndConditions,
      CustomEntryFieldsView topCustomEntryFieldsContainer) {
    this.rootView = rootView;
    this.breadcrumbs = breadcrumbs;
    this.catering = catering;
    this.contactInfoDisplay = contactInfoDisplay;
    this.contactInfoForm = contactInfoForm;
    this.contactInfoTitle = contactInfoTitle;
    this.customEntryFieldsContainer = customEntryFieldsContainer;
    this.deliveryContainer = deliveryContainer;
    this.orderConfirmationDataContainer = orderConfirmationDataContainer;
    this.paymentTipDisplay = paymentTipDisplay;
    this.menuFooter = menuFooter;
    this.ratingPrompt = ratingPrompt;
    this.scrollView = scrollView;
    this.subscriptionContainer = subscriptionContainer;
    this.summaryContainer = summaryContainer;
    this.termsAndConditions = termsAndConditions;
    this.topCustomEntryFieldsContainer = topCustomEntryFieldsContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Runs sixteen lookups in sequence; when two or more views are absent, only the earliest in this
   * order is reported. For example, if both scrollView and summaryContainer are missing,
   * scrollView is named.
   */
  public static CheckoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.breadcrumbs;
      PayWithGoogleButton breadcrumbs = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbs == null) {
        break missingId;
      }

      id = ResourceIds.catering;
      StarButton catering = ViewBindings.findChildViewById(rootView, id);
      if (catering == null) {
        break missingId;
      }

      id = ResourceIds.contactInfoDisplay;
      ContactInfoDisplayView contactInfoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoDisplay == null) {
        break missingId;
      }

      id = ResourceIds.contactInfoForm;
      ContactInfoFormView contactInfoForm = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoForm == null) {
        break missingId;
      }

      id = ResourceIds.contactInfoTitle;
      TextView contactInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoTitle == null) {
        break missingId;
      }

      id = ResourceIds.customEntryFieldsContainer;
      CustomEntryFieldsView customEntryFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customEntryFieldsContainer == null) {
        break missingId;
      }

      id = ResourceIds.deliveryContainer;
      DeliveryInstructionsView deliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContainer == null) {
        break missingId;
      }

      id = ResourceIds.orderConfirmationDataContainer;
      RelativeLayout orderConfirmationDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationDataContainer == null) {
        break missingId;
      }

      id = ResourceIds.paymentTipDisplay;
      PaymentTipView paymentTipDisplay = ViewBindings.findChildViewById(rootView, id);
      if (paymentTipDisplay == null) {
        break missingId;
      }

      id = ResourceIds.menuFooter;
      View menuFooter = ViewBindings.findChildViewById(rootView, id);
      if (menuFooter == null) {
        break missingId;
      }
      // The nested binding is built before ratingPrompt and the later views are looked up, so an
      // exception from HeaderBinding.bind means those views are never checked.
      HeaderBinding binding_menuFooter = HeaderBinding.bind(menuFooter);

      id = ResourceIds.ratingPrompt;
      FrameLayout ratingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ratingPrompt == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.subscriptionContainer;
      RewardsCheckboxView subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = ResourceIds.summaryContainer;
      SummaryView summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = ResourceIds.termsAndConditions;
      TermsAndConditionsView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = ResourceIds.topCustomEntryFieldsContainer;
      CustomEntryFieldsView topCustomEntryFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topCustomEntryFieldsContainer == null) {
        break missingId;
      }

      // Both CustomEntryFieldsView arguments, like the TextView and RelativeLayout ones, share
      // types with neighbours. Swapping two positions here would still compile but would put views
      // in the wrong fields.
      return new CheckoutBinding((RelativeLayout) rootView, breadcrumbs, catering,
          contactInfoDisplay, contactInfoForm, contactInfoTitle, customEntryFieldsContainer,
          deliveryContainer, orderConfirmationDataContainer, paymentTipDisplay, binding_menuFooter, ratingPrompt,
          scrollView, subscriptionContainer, summaryContainer, termsAndConditions,
          topCustomEntryFieldsContainer);
    }
    // Reached only by break. id still holds the failing id, which getResourceName turns into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CheckoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but without attaching, so layout parameters come from parent. addView
    // follows only on request, which needs a non-null parent.
    View root = inflater.inflate(ColorIds.checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
