/*
 * Binds ColorIds.scroll_form, a ScrollView root with a title block, three detail texts, a list
 * layout and a footer, to typed fields. inflate makes the view tree and hands its root to bind.
 * bind looks up the child ids in a fixed order, takes the root itself as scrollContent and throws
 * with the name of the first id it cannot find. Because the order of the lookups is fixed, it
 * decides which id is reported when several are missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ScrollFormBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   /**
    * The footer views are held as separate fields, and each one is found from the root rather than
    * from footerLayout.
    */
   @NonNull
   public final ImageView footerIcon;

   @NonNull
   public final TextView footerLabel;

   @NonNull
   public final ConstraintLayout footerLayout;

   @NonNull
   public final TextView footerText;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final TextView fieldOne;

   @NonNull
   public final TextView fieldThree;

   @NonNull
   public final TextView fieldTwo;

   @NonNull
   public final LinearLayout listLayout;

   /**
    * The same object as getRoot(). It is filled by a cast in bind, not by an id.
    */
   @NonNull
   public final ScrollView scrollContent;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   /**
    * Only bind calls this. The parameter order differs from both the field order and the lookup
    * order in bind, so that single call is the one place that must line up with this list.
    */
   private ScrollFormBinding(@NonNull final ScrollView rootView,
       @NonNull final TextView fieldOne, @NonNull final TextView fieldTwo,
       @NonNull final ImageView footerIcon, @NonNull final TextView footerLabel,
       @NonNull final TextView footerText, @NonNull final LinearLayout listLayout,
       @NonNull final ConstraintLayout footerLayout, @NonNull final ScrollView scrollContent,
       @NonNull final TextView subtitleText, @NonNull final TextView titleText,
       @NonNull final TextView fieldThree, @NonNull final ImageView iconImage) {
     this.rootView = rootView;
     this.footerIcon = footerIcon;
     this.footerLabel = footerLabel;
     this.footerLayout = footerLayout;
     this.footerText = footerText;
     this.iconImage = iconImage;
     this.fieldOne = fieldOne;
     this.fieldThree = fieldThree;
     this.fieldTwo = fieldTwo;
     this.listLayout = listLayout;
     this.scrollContent = scrollContent;
     this.subtitleText = subtitleText;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent supplies layout params only; the view is attached by addView, and only when
     // attachToParent is true. In that case parent must not be null.
     final View root = inflater.inflate(ColorIds.scroll_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ScrollFormBinding bind(@NonNull final View rootView) {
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

       id = ResourceIds.icon_image;
       final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
       if (iconImage == null) {
         break missingId;
       }

       // fieldOne, fieldTwo and fieldThree come from first_detail_text, second_detail_text and
       // third_detail_text, in that order.
       id = ResourceIds.first_detail_text;
       final TextView fieldOne = ViewBindings.findChildViewById(rootView, id);
       if (fieldOne == null) {
         break missingId;
       }

       id = ResourceIds.second_detail_text;
       final TextView fieldTwo = ViewBindings.findChildViewById(rootView, id);
       if (fieldTwo == null) {
         break missingId;
       }

       id = ResourceIds.third_detail_text;
       final TextView fieldThree = ViewBindings.findChildViewById(rootView, id);
       if (fieldThree == null) {
         break missingId;
       }

       // If list_layout is missing, the footer ids after it are never checked, so only list_layout
       // is named even when footer views are also absent.
       id = ResourceIds.list_layout;
       final LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
       if (listLayout == null) {
         break missingId;
       }

       // The root is taken by a cast rather than looked up. A root that is not a ScrollView throws
       // ClassCastException at this point, before the footer ids are checked.
       final ScrollView scrollContent = (ScrollView) rootView;

       id = ResourceIds.footer_label;
       final TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
       if (footerLabel == null) {
         break missingId;
       }

       // footerLayout is a ConstraintLayout. footer_icon and footer_text are still searched from
       // the root, so they are found at any depth below it, not only inside this layout.
       id = ResourceIds.footer_layout;
       final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
       if (footerLayout == null) {
         break missingId;
       }

       id = ResourceIds.footer_icon;
       final ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
       if (footerIcon == null) {
         break missingId;
       }

       id = ResourceIds.footer_text;
       final TextView footerText = ViewBindings.findChildViewById(rootView, id);
       if (footerText == null) {
         break missingId;
       }

       // The arguments are passed by position in the constructor's order: fieldOne and fieldTwo
       // first, and fieldThree and iconImage last.
       return new ScrollFormBinding((ScrollView) rootView, fieldOne, fieldTwo, footerIcon,
           footerLabel, footerText, listLayout, footerLayout, scrollContent, subtitleText,
           titleText, fieldThree, iconImage);
     }
     // getResourceName gives the full name of the id that failed, so the message is readable.
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
