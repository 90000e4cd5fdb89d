/*
 * Binds a small row layout of an image, a divider view and a label under a RelativeLayout root.
 * inflate builds LayoutIds.icon_row and passes it to bind, which checks the three ids in order and
 * throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class IconRowBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final ImageView imageView;

   /**
    * Typed as a plain View and bound from the frame_layout id, so whatever view type carries that
    * id in the layout is accepted.
    */
   public final View dividerView;

   public final TextView labelText;

   private IconRowBinding(RelativeLayout rootView, ImageView imageView, View dividerView,
      TextView labelText) {
     this.rootView = rootView;
     this.imageView = imageView;
     this.dividerView = dividerView;
     this.labelText = labelText;
   }

  @Override
   public RelativeLayout getRoot() {
     return rootView;
   }

   public static IconRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Attachment is done by hand below, so a null parent is allowed only when attachToParent is
     // false.
     View root = inflater.inflate(LayoutIds.icon_row, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static IconRowBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       id = ResourceIds.imageView;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       id = ResourceIds.frame_layout;
       View dividerView = ViewBindings.findChildViewById(rootView, id);
       if (dividerView == null) {
         break missingId;
       }

       id = ResourceIds.label_text;
       TextView labelText = ViewBindings.findChildViewById(rootView, id);
       if (labelText == null) {
         break missingId;
       }

       // The cast requires the root itself to be a RelativeLayout, or it throws
       // ClassCastException.
       return new IconRowBinding((RelativeLayout) rootView, imageView, dividerView, labelText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
