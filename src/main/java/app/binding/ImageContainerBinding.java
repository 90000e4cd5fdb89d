/*
 * Binds ColorIds.image_container, a ConstraintLayout with an ImageView and a FrameLayout, to a
 * binding with one field for each view. Both inflate overloads end in bind, which checks image and
 * then container and throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ImageContainerBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final ImageView image;

   private ImageContainerBinding(@NonNull final ConstraintLayout rootView,
       @NonNull final ImageView image, @NonNull final FrameLayout container) {
     this.rootView = rootView;
     this.image = image;
     this.container = container;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ImageContainerBinding inflate(@NonNull final LayoutInflater inflater) {
     // Inflates with no parent and no attaching, so the root gets no container-based layout
     // params. The caller has to add the root to a parent itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ImageContainerBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent is used only to build layout params for the new root. Attaching is left to addView
     // below and happens only when attachToParent is true, which then requires a non-null parent.
     final View root = inflater.inflate(ColorIds.image_container, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ImageContainerBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     // If image is missing, the block exits before container is ever searched, so only the image
     // id can appear in the message.
     missingId: {
       id = ResourceIds.image;
       final ImageView image = ViewBindings.findChildViewById(rootView, id);
       if (image == null) {
         break missingId;
       }

       id = ResourceIds.container;
       final FrameLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
       // once both lookups have passed.
       return new ImageContainerBinding((ConstraintLayout) rootView, image, container);
     }
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
