/*
 * Binds an image-and-text sub-layout with a ConstraintLayout root, which OrderDetailsBinding uses
 * for its icon_binding include. It has no inflate method, so callers pass an existing view to
 * bind. bind checks three ids in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ImageTextBinding2 implements ViewBinding {
   private final ConstraintLayout rootView;

   public final TextView titleText;

   public final LinearLayout contentLayout;

   public final ImageView iconImage;

   private ImageTextBinding2(ConstraintLayout rootView, TextView titleText,
      LinearLayout contentLayout, ImageView iconImage) {
     this.rootView = rootView;
     this.titleText = titleText;
     this.contentLayout = contentLayout;
     this.iconImage = iconImage;
   }

  @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static ImageTextBinding2 bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       id = ResourceIds.image_text_title;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.content_layout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ResourceIds.icon_image;
       ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
       if (iconImage == null) {
         break missingId;
       }

       // Reached only after all three lookups succeed. The cast then throws ClassCastException if
       // the root is not a ConstraintLayout.
       return new ImageTextBinding2((ConstraintLayout) rootView, titleText, contentLayout,
           iconImage);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
