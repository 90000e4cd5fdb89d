/*
 * Binds ColorIds.toolbar_layout, whose LinearLayout root contains an AppBarLayout, a Toolbar and a
 * FrameLayout container, each found by id below the root. The one-argument inflate delegates to
 * the three-argument one, and that one always ends in bind. bind throws with the name of the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ToolbarLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final Toolbar toolbar;

   private ToolbarLayoutBinding(@NonNull final LinearLayout rootView,
       @NonNull final AppBarLayout appBar, @NonNull final FrameLayout container,
       @NonNull final Toolbar toolbar) {
     this.rootView = rootView;
     this.appBar = appBar;
     this.container = container;
     this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ToolbarLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
     // Inflates with no parent and no attaching, so the root gets no layout params from a
     // container and the caller must add it to a parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ToolbarLayoutBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent is given to the inflater only for layout params. addView then attaches the root only
     // when attachToParent is true, which needs a non-null parent.
     final View root = inflater.inflate(ColorIds.toolbar_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ToolbarLayoutBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     missingId: {
       id = ResourceIds.app_bar;
       final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.container;
       final FrameLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       id = ResourceIds.toolbar;
       // toolbar is looked up from the root like the other views, so it is found at any depth
       // below the root, not only as a direct child.
       final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Requires a LinearLayout root; any other root type throws ClassCastException here.
       return new ToolbarLayoutBinding((LinearLayout) rootView, appBar, container, toolbar);
     }
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
