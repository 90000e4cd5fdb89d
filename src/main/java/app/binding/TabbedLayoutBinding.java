/*
 * Binds ColorIds.tabbed_layout, a ConstraintLayout with a content frame, a TabLayout and a
 * divider, to typed fields. inflate builds the tree and calls bind. bind checks content_frame,
 * tab_layout and tab_divider in that order and throws with the name of the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class TabbedLayoutBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Found under ResourceIds.tab_divider.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final FrameLayout contentFrame;

   @NonNull
   public final TabLayout tabLayout;

   private TabbedLayoutBinding(@NonNull final ConstraintLayout rootView,
       @NonNull final FrameLayout contentFrame, @NonNull final TabLayout tabLayout,
       @NonNull final View divider) {
     this.rootView = rootView;
     this.contentFrame = contentFrame;
     this.tabLayout = tabLayout;
     this.divider = divider;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static TabbedLayoutBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent is used only for the root's layout params. addView adds the root to parent only when
     // attachToParent is true, and in that case parent must be non-null.
     final View root = inflater.inflate(ColorIds.tabbed_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TabbedLayoutBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     missingId: {
       id = ResourceIds.content_frame;
       final FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
       if (contentFrame == null) {
         break missingId;
       }

       id = ResourceIds.tab_layout;
       final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
       if (tabLayout == null) {
         break missingId;
       }

       // Checked last, so if tab_layout is also missing, the message names tab_layout instead of
       // this id.
       id = ResourceIds.tab_divider;
       final View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
       return new TabbedLayoutBinding((ConstraintLayout) rootView, contentFrame, tabLayout,
           divider);
     }
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
