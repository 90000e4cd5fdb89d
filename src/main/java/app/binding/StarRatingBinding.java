/*
 * Wraps an already inflated rating row whose root is a ConstraintLayout holding a divider, a
 * rating layout, two star buttons, two texts and an image. Only bind is offered, so the caller
 * must inflate the layout elsewhere and pass its root in. bind looks up each child id in turn and
 * throws with the resource name of the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.StarButton;

import app.resources.ResourceIds;

public final class StarRatingBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View divider;

   /**
    * Filled from the ResourceIds.thumbnail id.
    */
   @NonNull
   public final ImageView badge;

   @NonNull
   public final LinearLayout ratingLayout;

   @NonNull
   public final StarButton firstStar;

   @NonNull
   public final StarButton secondStar;

   /**
    * subtitleText comes from ResourceIds.secondary_text and titleText below from
    * ResourceIds.primary_text.
    */
   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   /**
    * The parameters take subtitleText before titleText, the reverse of the lookup order, and
    * bind's single call has to follow this list.
    */
   private StarRatingBinding(@NonNull final ConstraintLayout rootView, @NonNull final View divider,
       @NonNull final LinearLayout ratingLayout, @NonNull final TextView subtitleText,
       @NonNull final TextView titleText, @NonNull final StarButton firstStar,
       @NonNull final StarButton secondStar, @NonNull final ImageView badge) {
     this.rootView = rootView;
     this.divider = divider;
     this.ratingLayout = ratingLayout;
     this.subtitleText = subtitleText;
     this.titleText = titleText;
     this.firstStar = firstStar;
     this.secondStar = secondStar;
     this.badge = badge;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   /**
    * With no inflate method here, this is the only way to build the binding. rootView must be a
    * ConstraintLayout, because the cast at the end requires it.
    */
   @NonNull
   public static StarRatingBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     missingId: {
       id = ResourceIds.divider;
       final View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       id = ResourceIds.rating_layout;
       final LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
       if (ratingLayout == null) {
         break missingId;
       }

       id = ResourceIds.primary_text;
       final TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.secondary_text;
       final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // firstStar and secondStar are two separate ids and two separate fields; a missing
       // first_star stops the search before second_star is checked.
       id = ResourceIds.first_star;
       final StarButton firstStar = ViewBindings.findChildViewById(rootView, id);
       if (firstStar == null) {
         break missingId;
       }

       id = ResourceIds.second_star;
       final StarButton secondStar = ViewBindings.findChildViewById(rootView, id);
       if (secondStar == null) {
         break missingId;
       }

       id = ResourceIds.thumbnail;
       final ImageView badge = ViewBindings.findChildViewById(rootView, id);
       if (badge == null) {
         break missingId;
       }

       // The cast needs a ConstraintLayout root and throws ClassCastException for any other type,
       // but only once every lookup has passed.
       return new StarRatingBinding((ConstraintLayout) rootView, divider, ratingLayout, subtitleText, titleText, firstStar, secondStar, badge);
     }
     // Turns the id that failed into its full resource name for the message.
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
