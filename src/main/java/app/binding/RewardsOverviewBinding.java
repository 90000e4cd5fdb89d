/*
 * Binds the rewards overview layout: a LinearLayout root with a container and a toolbar. Both
 * inflate overloads funnel into bind, which looks up the children in order and throws for the
 * first one that is missing.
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

import com.jimmyjohns.R;

import app.resources.ResourceIds;

/**
 * Holds the views of R.layout.rewards_overview: the toolbar and the container below it.
 */
public final class RewardsOverviewBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final Toolbar toolbar;

   private RewardsOverviewBinding(@NonNull final LinearLayout rootView,
       @NonNull final FrameLayout container, @NonNull final Toolbar toolbar) {
     this.rootView = rootView;
     this.container = container;
     this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static RewardsOverviewBinding inflate(@NonNull final LayoutInflater inflater) {
     // No parent and no attaching, so the caller must add the root itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RewardsOverviewBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // Inflated against the parent for layout params only; with attachToParent true the parent
     // must be non-null.
     final View root = inflater.inflate(R.layout.rewards_overview, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RewardsOverviewBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     // Each failed lookup breaks out of this block, skipping the return. Only the throw below
     // remains, and id still holds the id that was tried last; a missing container, for example,
     // leaves id at ResourceIds.container.
     missingId: {
       id = ResourceIds.container;
       final FrameLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       id = ResourceIds.toolbar;
       final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
       return new RewardsOverviewBinding((LinearLayout) rootView, container, toolbar);
     }
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
