/*
 * Binds ColorIds.text_image_item, a ConstraintLayout with two texts and a thumbnail image, to
 * typed fields. inflate creates the item and passes its root to bind. bind finds primary_text,
 * secondary_text and thumbnail in that order and throws with the resource name of the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class TextImageItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView primaryText;

   @NonNull
   public final TextView secondaryText;

   @NonNull
   public final ImageView thumbnail;

   private TextImageItemBinding(@NonNull final ConstraintLayout rootView,
       @NonNull final TextView primaryText, @NonNull final TextView secondaryText,
       @NonNull final ImageView thumbnail) {
     this.rootView = rootView;
     this.primaryText = primaryText;
     this.secondaryText = secondaryText;
     this.thumbnail = thumbnail;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static TextImageItemBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent gives the inflated root its layout params without attaching it. attachToParent
     // decides whether addView follows, and passing true requires a non-null parent.
     final View root = inflater.inflate(ColorIds.text_image_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TextImageItemBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     // If both text ids are missing, id still holds primary_text when the block exits, so only
     // that name is reported.
     missingId: {
       id = ResourceIds.primary_text;
       final TextView primaryText = ViewBindings.findChildViewById(rootView, id);
       if (primaryText == null) {
         break missingId;
       }

       id = ResourceIds.secondary_text;
       final TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
       if (secondaryText == null) {
         break missingId;
       }

       id = ResourceIds.thumbnail;
       final ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
       if (thumbnail == null) {
         break missingId;
       }

       // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
       // after the three lookups succeed.
       return new TextImageItemBinding((ConstraintLayout) rootView, primaryText, secondaryText,
           thumbnail);
     }
     // getResourceName maps the id that failed to its full resource name for the exception
     // message.
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
