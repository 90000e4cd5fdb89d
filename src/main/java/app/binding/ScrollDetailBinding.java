/*
 * Holds the title, subtitle, icon and two detail texts of ColorIds.scroll_detail, whose root is a
 * ScrollView. bind finds each child by id in order and, once all of them are present, reuses the
 * root as the scrollView field. A missing id ends the search and is reported by name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ScrollDetailBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final TextView descriptionText;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView priceText;

   /**
    * The same object as the root returned by getRoot. bind fills it with a cast, not with an id
    * lookup.
    */
   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   private ScrollDetailBinding(@NonNull final ScrollView rootView,
       @NonNull final TextView descriptionText, @NonNull final ImageView icon,
       @NonNull final TextView priceText, @NonNull final ScrollView scrollView,
       @NonNull final TextView subtitleText, @NonNull final TextView titleText) {
     this.rootView = rootView;
     this.descriptionText = descriptionText;
     this.icon = icon;
     this.priceText = priceText;
     this.scrollView = scrollView;
     this.subtitleText = subtitleText;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static ScrollDetailBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent only provides layout params for the new root. Whether it is also added to parent
     // depends on attachToParent, and passing true needs a non-null parent.
     final View root = inflater.inflate(ColorIds.scroll_detail, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ScrollDetailBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     missingId: {
       id = ResourceIds.title_text;
       final TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.subtitle_text;
       final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // icon is found under ResourceIds.icon_image.
       id = ResourceIds.icon_image;
       final ImageView icon = ViewBindings.findChildViewById(rootView, id);
       if (icon == null) {
         break missingId;
       }

       // descriptionText is read from the first_detail_text id, and priceText below from
       // second_detail_text. Swapping these two ids swaps the views held by the two fields.
       id = ResourceIds.first_detail_text;
       final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
       if (descriptionText == null) {
         break missingId;
       }

       id = ResourceIds.second_detail_text;
       final TextView priceText = ViewBindings.findChildViewById(rootView, id);
       if (priceText == null) {
         break missingId;
       }

       // Taken from the root by a cast. A root that is not a ScrollView throws ClassCastException
       // here, after every id has already been found.
       final ScrollView scrollView = (ScrollView) rootView;

       // Arguments follow the constructor's parameter list, not the lookup order, so
       // descriptionText goes first even though titleText was found first.
       return new ScrollDetailBinding((ScrollView) rootView, descriptionText, icon, priceText,
           scrollView, subtitleText, titleText);
     }
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
