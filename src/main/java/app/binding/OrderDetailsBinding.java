/*
 * Binds the order details layout: text views for title, subtitle, price, quantity, total and note,
 * plus images, nested containers and one included image-and-text block. inflate builds
 * LayoutIds.order_details and passes the root to bind. bind resolves twelve ids in order and
 * delegates the icon_binding include to ImageTextBinding2.bind. A missing id, whether in this
 * layout or inside the include, ends in a NullPointerException naming it.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class OrderDetailsBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final TextView titleText;

   public final FrameLayout frameContainer;

   public final LinearLayout detailsLayout;

   public final TextView subtitleText;

   public final ImageView thumbnailImage;

   /**
    * Nested binding over the included view. Its title, content layout and icon are reached through
    * this field, and the included root must be a ConstraintLayout.
    */
   public final ImageTextBinding2 iconBinding;

   public final RelativeLayout badgeLayout;

   public final ImageView badgeImage;

   public final TextView priceText;

   public final TextView quantityText;

   public final TextView totalText;

   public final TextView noteText;

   private OrderDetailsBinding(RelativeLayout rootView, TextView titleText,
      FrameLayout frameContainer, LinearLayout detailsLayout, TextView subtitleText,
      ImageView thumbnailImage, ImageTextBinding2 iconBinding, RelativeLayout badgeLayout,
      ImageView badgeImage, TextView priceText, TextView quantityText, TextView totalText,
      TextView noteText) {
     this.rootView = rootView;
     this.titleText = titleText;
     this.frameContainer = frameContainer;
     this.detailsLayout = detailsLayout;
     this.subtitleText = subtitleText;
     this.thumbnailImage = thumbnailImage;
     this.iconBinding = iconBinding;
     this.badgeLayout = badgeLayout;
     this.badgeImage = badgeImage;
     this.priceText = priceText;
     this.quantityText = quantityText;
     this.totalText = totalText;
     this.noteText = noteText;
   }

  @Override
   public RelativeLayout getRoot() {
     return rootView;
   }

   public static OrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The layout is inflated unattached so parent only provides layout parameters. A null parent
     // is allowed only when attachToParent is false.
     View root = inflater.inflate(LayoutIds.order_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static OrderDetailsBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // Lookups run top to bottom and stop at the first failure. With both order_title_text and
       // note_text absent, only order_title_text is reported.
       id = ResourceIds.order_title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.frame_container;
       FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
       if (frameContainer == null) {
         break missingId;
       }

       id = ResourceIds.details_layout;
       LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (detailsLayout == null) {
         break missingId;
       }

       id = ResourceIds.order_subtitle_text;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ResourceIds.thumbnail_image;
       ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
       if (thumbnailImage == null) {
         break missingId;
       }

       id = ResourceIds.icon_binding;
       View iconBinding = ViewBindings.findChildViewById(rootView, id);
       if (iconBinding == null) {
         break missingId;
       }
       // ImageTextBinding2.bind checks the include's three children and throws its own
       // NullPointerException on the first missing one. Such an error names an id inside the
       // include, and the lookups after this line never run.
       ImageTextBinding2 iconBinding2 = ImageTextBinding2.bind(iconBinding);

       id = ResourceIds.badge_layout;
       RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
       if (badgeLayout == null) {
         break missingId;
       }

       id = ResourceIds.badge_image;
       ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
       if (badgeImage == null) {
         break missingId;
       }

       id = ResourceIds.price_text;
       TextView priceText = ViewBindings.findChildViewById(rootView, id);
       if (priceText == null) {
         break missingId;
       }

       id = ResourceIds.quantity_text;
       TextView quantityText = ViewBindings.findChildViewById(rootView, id);
       if (quantityText == null) {
         break missingId;
       }

       id = ResourceIds.total_text;
       TextView totalText = ViewBindings.findChildViewById(rootView, id);
       if (totalText == null) {
         break missingId;
       }

       id = ResourceIds.note_text;
       TextView noteText = ViewBindings.findChildViewById(rootView, id);
       if (noteText == null) {
         break missingId;
       }

       // Reached only after all twelve lookups pass. The cast needs a RelativeLayout root.
       return new OrderDetailsBinding((RelativeLayout) rootView, titleText, frameContainer,
           detailsLayout, subtitleText, thumbnailImage, iconBinding2, badgeLayout, badgeImage,
           priceText, quantityText, totalText, noteText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
