/*
 * Binds a list screen whose ConstraintLayout root holds a LinearLayout container, a constraint
 * Group, title and subtitle text, a RecyclerView, and two included sub-layouts wrapped by
 * StarRatingBinding and HeaderBinding. inflate creates the root unattached, attaches it only on
 * request, then calls bind. bind resolves the seven IDs in a fixed order and turns each included
 * view into its nested binding as soon as it is found. It throws a NullPointerException naming the
 * first plain lookup that returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class OrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final StarRatingBinding footerBinding;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references;
   * bind looks it up like any other child.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderBinding toolbarBinding;

  private OrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listContainer, @NonNull StarRatingBinding footerBinding,
      @NonNull Group groupView, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull RecyclerView recyclerView, @NonNull HeaderBinding toolbarBinding) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.footerBinding = footerBinding;
    this.groupView = groupView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.orderList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      // This order decides which ID the error names when several are missing, and whether the
      // nested footer bind runs at all. A missing container stops the method before
      // StarRatingBinding.bind is called.
      id = ResourceIds.linearContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ResourceIds.starRating;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Called right after its view is found; if the nested bind throws, the remaining five IDs
      // are never checked.
      StarRatingBinding binding_footerBinding = StarRatingBinding.bind(footerBinding);

      id = ResourceIds.listGroup;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = ResourceIds.listTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.listSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The header is wrapped only after every other child has been found, since it is the last
      // lookup.
      HeaderBinding binding_toolbarBinding = HeaderBinding.bind(toolbarBinding);

      return new OrderListBinding((ConstraintLayout) rootView, listContainer, binding_footerBinding,
          groupView, titleView, subtitleView, recyclerView, binding_toolbarBinding);
    }
    // The message uses the full resource name; for example, it names the ID in
    // ResourceIds.recyclerView when only the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
