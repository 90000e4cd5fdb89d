/*
 * Binds a row whose views are inflated straight into a caller-supplied parent rather than under a
 * root of their own. inflate adds LayoutIds.star_row to parent and then binds parent itself, so
 * getRoot returns that parent. bind resolves six ids in order and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class StarRowBinding2 implements ViewBinding {
   /**
    * Kept as a plain View because the root is whatever view the caller supplies, so bind applies
    * no cast to it.
    */
   private final View rootView;

   public final StarButton starButton;

   public final FrameLayout frameLayout;

   public final ImageView imageView;

   public final TextView firstText;

   public final TextView secondText;

   public final TextView thirdText;

   private StarRowBinding2(View rootView, StarButton starButton, FrameLayout frameLayout,
      ImageView imageView, TextView firstText, TextView secondText, TextView thirdText) {
     this.rootView = rootView;
     this.starButton = starButton;
     this.frameLayout = frameLayout;
     this.imageView = imageView;
     this.firstText = firstText;
     this.secondText = secondText;
     this.thirdText = thirdText;
   }

  @Override
   public View getRoot() {
     return rootView;
   }

   public static StarRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
     // A parent is required because the layout is attached to it and then searched. A null parent
     // fails at once with the message parent.
     if (parent == null) {
       throw new NullPointerException("parent");
     }
     // The two-argument inflate attaches the inflated views to parent, so they become its children
     // and bind can find them from parent.
     inflater.inflate(LayoutIds.star_row, parent);
     return bind(parent);
   }

   public static StarRowBinding2 bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       id = ResourceIds.row_star_button;
       StarButton starButton = ViewBindings.findChildViewById(rootView, id);
       if (starButton == null) {
         break missingId;
       }

       // Uses the same frame_layout id as IconRowBinding, but here the found view is assigned to a
       // FrameLayout, so it must be one.
       id = ResourceIds.frame_layout;
       FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
       if (frameLayout == null) {
         break missingId;
       }

       id = ResourceIds.row_image;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       id = ResourceIds.first_text;
       TextView firstText = ViewBindings.findChildViewById(rootView, id);
       if (firstText == null) {
         break missingId;
       }

       id = ResourceIds.second_text;
       TextView secondText = ViewBindings.findChildViewById(rootView, id);
       if (secondText == null) {
         break missingId;
       }

       id = ResourceIds.third_text;
       TextView thirdText = ViewBindings.findChildViewById(rootView, id);
       if (thirdText == null) {
         break missingId;
       }

       // No cast is needed, so any View root is accepted once all six lookups succeed.
       return new StarRowBinding2(rootView, starButton, frameLayout, imageView, firstText,
           secondText, thirdText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
