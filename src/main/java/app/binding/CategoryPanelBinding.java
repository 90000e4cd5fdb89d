/*
 * Gathers the views of the ColorIds.category_panel layout, whose root must be a RelativeLayout,
 * into one object with a typed field per child. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id, wraps the header and footer views in bindings of their
 * own, and returns a filled binding or throws with the resource name of the first id it could not
 * find. Every field is final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.NotificationsSubCategory;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class CategoryPanelBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final NotificationsSubCategory primaryCategory;

   @NonNull
   public final NotificationsSubCategory secondaryCategory;

   /**
    * A nested binding, not a plain view: bind builds it from the view found under
    * ResourceIds.header_section, and its own fields reach the views inside that section.
    */
   @NonNull
   public final NotificationsBinding headerSection;

   @NonNull
   public final FrameLayout frameOne;

   @NonNull
   public final FrameLayout frameTwo;

   @NonNull
   public final FrameLayout frameThree;

   /**
    * Also a nested binding, built from the view found under ResourceIds.footer_section.
    */
   @NonNull
   public final ProgressBarBinding footerSection;

   @NonNull
   public final ScrollView scrollView;

   /**
    * Only bind calls this. Arguments are matched by position, and this parameter list is in a
    * different order from the lookups in bind, so adding a view means changing the field, this
    * signature and that one call together.
    */
   private CategoryPanelBinding(@NonNull final RelativeLayout rootView,
       @NonNull final NotificationsSubCategory primaryCategory,
       @NonNull final NotificationsSubCategory secondaryCategory,
       @NonNull final NotificationsBinding headerSection, @NonNull final FrameLayout frameOne,
       @NonNull final FrameLayout frameTwo, @NonNull final FrameLayout frameThree,
       @NonNull final ProgressBarBinding footerSection, @NonNull final ScrollView scrollView) {
     this.rootView = rootView;
     this.primaryCategory = primaryCategory;
     this.secondaryCategory = secondaryCategory;
     this.headerSection = headerSection;
     this.frameOne = frameOne;
     this.frameTwo = frameTwo;
     this.frameThree = frameThree;
     this.footerSection = footerSection;
     this.scrollView = scrollView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static CategoryPanelBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent is given to the inflater only so the new root gets layout params that suit it;
     // attach is false here and addView below attaches only on request. A caller passing true must
     // therefore also pass a non-null parent.
     final View root = inflater.inflate(ColorIds.category_panel, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CategoryPanelBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     // The labeled block is left by break as soon as a lookup returns null, and id still holds
     // that lookup's id for the code after the block. Lookups run in the written order, so if both
     // primary_category and scroll_view are absent the message names primary_category.
     missingId: {
       id = ResourceIds.primary_category;
       final NotificationsSubCategory primaryCategory = ViewBindings.findChildViewById(rootView, id);
       if (primaryCategory == null) {
         break missingId;
       }

       id = ResourceIds.secondary_category;
       final NotificationsSubCategory secondaryCategory = ViewBindings.findChildViewById(rootView, id);
       if (secondaryCategory == null) {
         break missingId;
       }

       id = ResourceIds.header_section;
       final View headerSection = ViewBindings.findChildViewById(rootView, id);
       if (headerSection == null) {
         break missingId;
       }
       // The header wrapper is built as soon as its view is found, before the later ids are
       // checked, and it is given headerSection as its root rather than the panel root.
       final NotificationsBinding headerSectionBinding = NotificationsBinding.bind(headerSection);

       id = ResourceIds.footer_section;
       final View footerSection = ViewBindings.findChildViewById(rootView, id);
       if (footerSection == null) {
         break missingId;
       }
       final ProgressBarBinding footerSectionBinding = ProgressBarBinding.bind(footerSection);

       id = ResourceIds.scroll_view;
       final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ResourceIds.frame_one;
       final FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
       if (frameOne == null) {
         break missingId;
       }

       id = ResourceIds.frame_two;
       final FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
       if (frameTwo == null) {
         break missingId;
       }

       id = ResourceIds.frame_three;
       final FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
       if (frameThree == null) {
         break missingId;
       }

       // The cast needs a RelativeLayout root; any other root type throws ClassCastException here,
       // and only after every lookup has succeeded.
       return new CategoryPanelBinding((RelativeLayout) rootView, primaryCategory, secondaryCategory, headerSectionBinding, frameOne, frameTwo, frameThree, footerSectionBinding, scrollView);
     }
     // getResourceName turns the numeric id into its full resource name, so the message shows a
     // readable name instead of a number.
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
