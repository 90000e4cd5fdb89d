/*
 * Holds typed references to the views of a card header layout, built by inflating that layout or
 * by binding a root that is already inflated. inflate creates the root unattached, adds it to the
 * parent only when asked, then hands it to bind. bind looks up each required child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. The root must
 * be a LinearLayout, and it is kept both as the private root and as containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  /**
   * Not looked up by ID: bind casts the root itself, so this is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView endIconView;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final TextView labelView;

  private CardHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull LinearLayout containerLayout,
      @NonNull View dividerView, @NonNull ImageView endIconView,
      @NonNull RelativeLayout badgeLayout, @NonNull TextView labelView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.endIconView = endIconView;
    this.badgeLayout = badgeLayout;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the header's own root rather than the parent, which is
    // what bind needs. The parent still supplies layout params, and attaching is left to the
    // addView below.
    View root = inflater.inflate(ColorIds.cardHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // id always holds the ID tried last, so after a break it names the missing view. For example,
    // if title and icon are both absent, the title check breaks first and the message names the ID
    // in ResourceIds.cardHeaderTitle.
    missingId: {
      id = ResourceIds.cardHeaderTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.cardHeaderIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after title and icon
      // are found and before the divider is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = ResourceIds.cardHeaderDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.cardHeaderEndIcon;
      ImageView endIconView = ViewBindings.findChildViewById(rootView, id);
      if (endIconView == null) {
        break missingId;
      }

      id = ResourceIds.cardHeaderBadge;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardHeaderLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new CardHeaderBinding((LinearLayout) rootView, titleView, iconView, containerLayout,
          dividerView, endIconView, badgeLayout, labelView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
