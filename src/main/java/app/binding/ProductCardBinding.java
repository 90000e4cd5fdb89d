/*
 * Binds a product card layout whose ConstraintLayout root holds an icon, a LinearLayout container,
 * a ComposeView, an inner ConstraintLayout, a title, a badge icon, and two included sub-layouts
 * wrapped by StarRatingBinding and HeaderBinding. Callers with no parent can use the one-argument
 * overload, which forwards null and false to the three-argument inflate. That version inflates
 * unattached, adds the root to the parent on request and runs bind. bind checks eight IDs in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final StarRatingBinding footerBinding;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final HeaderBinding toolbarBinding;

  private ProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout linearContainer, @NonNull StarRatingBinding footerBinding,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleView, @NonNull ImageView badgeIcon,
      @NonNull HeaderBinding toolbarBinding) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.linearContainer = linearContainer;
    this.footerBinding = footerBinding;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.badgeIcon = badgeIcon;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing null gives the inflater no parent to build layout params from, so the root has none
   * until it is added to a container.
   */
  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. With false, inflate returns the card root
    // itself, which is what bind expects.
    View root = inflater.inflate(ColorIds.productCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // The eight lookups run in this order. With the compose view and title both missing, the
    // compose check breaks first and the message names the ID in ResourceIds.cardComposeView.
    missingId: {
      id = ResourceIds.cardIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ResourceIds.starRating;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Wrapped at once, before the compose view is looked up; an exception from the nested bind
      // leaves the remaining IDs unchecked.
      StarRatingBinding binding_footerBinding = StarRatingBinding.bind(footerBinding);

      id = ResourceIds.cardComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.cardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.cardBadgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The header is the last child resolved, so its nested bind runs only when all seven earlier
      // checks have passed.
      HeaderBinding binding_toolbarBinding = HeaderBinding.bind(toolbarBinding);

      return new ProductCardBinding((ConstraintLayout) rootView, iconView, linearContainer,
          binding_footerBinding, composeView, contentLayout, titleView, badgeIcon,
          binding_toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
