/*
 * Binds the layout referenced by LayoutIds.paymentTipView to fifteen typed fields over a
 * RelativeLayout root; one of them is a nested CheckoutFormBinding for the footer section. bind
 * makes fifteen lookups in a fixed order and builds the nested binding as soon as its section view
 * is found. It builds the holder only when all lookups succeed. The first missing id ends the bind
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class OrderDetailsBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Held as a plain View, so any widget under orderDivider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView statusIcon;

  /**
   * A FrameLayout found by id; none of its children are bound here.
   */
  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Nested binding for the footer section, filled by CheckoutFormBinding.bind; the raw section
   * view is not kept in a field.
   */
  @NonNull
  public final CheckoutFormBinding footerBinding;

  @NonNull
  public final View footerDivider;

  /**
   * Private, so each instance passes through bind's checks; every argument is stored as given.
   */
  private OrderDetailsBinding2(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull LinearLayout detailsLayout, @NonNull View divider,
      @NonNull ImageView statusIcon, @NonNull FrameLayout badgeContainer,
      @NonNull RelativeLayout headerLayout, @NonNull TextView dateText,
      @NonNull ImageView arrowImage, @NonNull ImageView closeImage,
      @NonNull RelativeLayout actionLayout, @NonNull TextView actionText,
      @NonNull RelativeLayout footerLayout, @NonNull CheckoutFormBinding footerBinding,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.detailsLayout = detailsLayout;
    this.divider = divider;
    this.statusIcon = statusIcon;
    this.badgeContainer = badgeContainer;
    this.headerLayout = headerLayout;
    this.dateText = dateText;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.footerLayout = footerLayout;
    this.footerBinding = footerBinding;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutIds.paymentTipView is this binding's layout; all of bind's ids must exist in it or
    // bind throws.
    View root = inflater.inflate(LayoutIds.paymentTipView, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = ResourceIds.orderTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.orderImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.orderDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.orderDivider;
      // Accepts any View type for the divider, so only absence, not type, can fail this step.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.orderStatusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds.orderBadgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = ResourceIds.orderHeaderLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.orderDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.orderArrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.orderCloseImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.orderActionLayout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.orderActionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The footer container and the footer section are each searched from rootView, not from one
      // another.
      id = ResourceIds.orderFooterLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.orderFooterSection;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Runs before the footer divider lookup, so any exception from CheckoutFormBinding.bind
      // surfaces ahead of a missing orderFooterDivider.
      CheckoutFormBinding binding_footerBinding = CheckoutFormBinding.bind(footerBinding);

      id = ResourceIds.orderFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Sixteen arguments: the cast root, fourteen views and the nested binding. Three
      // RelativeLayouts and four ImageViews share types, so a swapped pair would still compile;
      // the order must match the constructor exactly.
      return new OrderDetailsBinding2((RelativeLayout) rootView, titleText, imageView, detailsLayout,
          divider, statusIcon, badgeContainer, headerLayout, dateText, arrowImage, closeImage,
          actionLayout, actionText, footerLayout, binding_footerBinding, footerDivider);
    }
    // For example, if only orderActionText is absent, eleven lookups succeed and the message names
    // orderActionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
