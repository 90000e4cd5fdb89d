/*
 * Binds a list layout made of a header include, a LinearLayout container, a footer include and a
 * RecyclerView under a RelativeLayout root. inflate builds LayoutIds.recycler_list and passes it
 * to bind. bind resolves four ids in order, wraps the two includes in StarRatingBinding and
 * ProgressBarBinding, and throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerListBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final StarRatingBinding headerBinding;

   public final LinearLayout listContainer;

   public final ProgressBarBinding footerBinding;

   public final RecyclerView recyclerView;

   private RecyclerListBinding(RelativeLayout rootView, StarRatingBinding headerBinding,
      LinearLayout listContainer, ProgressBarBinding footerBinding, RecyclerView recyclerView) {
     this.rootView = rootView;
     this.headerBinding = headerBinding;
     this.listContainer = listContainer;
     this.footerBinding = footerBinding;
     this.recyclerView = recyclerView;
   }

  @Override
   public RelativeLayout getRoot() {
     return rootView;
   }

   public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The layout is inflated without attaching so parent only lends layout parameters. A null
     // parent works only when attachToParent is false.
     View root = inflater.inflate(LayoutIds.recycler_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static RecyclerListBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       id = ResourceIds.list_header;
       // Each include is null-checked as a plain View before its nested binder runs. A missing
       // include is therefore reported under list_header or footer_binding by this class.
       View headerBinding = ViewBindings.findChildViewById(rootView, id);
       if (headerBinding == null) {
         break missingId;
       }
       StarRatingBinding headerBinding2 = StarRatingBinding.bind(headerBinding);

       id = ResourceIds.list_container;
       LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
       if (listContainer == null) {
         break missingId;
       }

       id = ResourceIds.footer_binding;
       View footerBinding = ViewBindings.findChildViewById(rootView, id);
       if (footerBinding == null) {
         break missingId;
       }
       ProgressBarBinding footerBinding2 = ProgressBarBinding.bind(footerBinding);

       id = ResourceIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // The cast requires the root itself to be a RelativeLayout, or it throws
       // ClassCastException.
       return new RecyclerListBinding((RelativeLayout) rootView, headerBinding2, listContainer,
           footerBinding2, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
