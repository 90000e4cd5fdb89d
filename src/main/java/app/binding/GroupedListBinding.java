/*
 * Binds the grouped list layout: a ConstraintLayout root holding three text views, a RecyclerView,
 * an image and a constraint Group. inflate builds LayoutIds.grouped_list and passes the root to
 * bind. bind resolves the six ids in order and either returns a binding whose fields are all
 * non-null or throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class GroupedListBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final TextView titleText;

   public final RecyclerView recyclerView;

   public final TextView subtitleText;

   public final TextView captionText;

   /**
    * Group is a ConstraintLayout helper that controls the visibility of the views it references.
    * bind still requires it to be present under the group_view id.
    */
   public final Group groupView;

   public final ImageView imageView;

   private GroupedListBinding(ConstraintLayout rootView, TextView titleText,
      RecyclerView recyclerView, TextView subtitleText, TextView captionText, Group groupView,
      ImageView imageView) {
     this.rootView = rootView;
     this.titleText = titleText;
     this.recyclerView = recyclerView;
     this.subtitleText = subtitleText;
     this.captionText = captionText;
     this.groupView = groupView;
     this.imageView = imageView;
   }

  @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static GroupedListBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The layout is inflated without attaching, so parent only supplies layout parameters.
     // Passing attachToParent as true with a null parent makes the addView call below throw.
     View root = inflater.inflate(LayoutIds.grouped_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static GroupedListBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // Every id here except caption_text carries a group_ prefix. Each id must exist beneath the
       // root, or bind throws at the first one it misses.
       id = ResourceIds.group_title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.group_recycler_view;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ResourceIds.group_subtitle_text;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ResourceIds.caption_text;
       TextView captionText = ViewBindings.findChildViewById(rootView, id);
       if (captionText == null) {
         break missingId;
       }

       id = ResourceIds.group_view;
       Group groupView = ViewBindings.findChildViewById(rootView, id);
       if (groupView == null) {
         break missingId;
       }

       id = ResourceIds.group_image;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       // The cast throws ClassCastException unless the root is a ConstraintLayout.
       return new GroupedListBinding((ConstraintLayout) rootView, titleText, recyclerView,
           subtitleText, captionText, groupView, imageView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
