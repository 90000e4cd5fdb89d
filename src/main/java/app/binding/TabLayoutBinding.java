/*
 * Binds the tab layout screen: a ConstraintLayout root with a FrameLayout container, a material
 * TabLayout and a divider view. inflate builds the tree from LayoutIds.tabLayout, and bind finds
 * the three children in that order. It returns a holder only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as View, so whatever widget carries tabDivider is accepted.
   */
  @NonNull
  public final View divider;

  private TabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull TabLayout tabLayout, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.tabLayout = tabLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root for bind, not the parent.
    View root = inflater.inflate(LayoutIds.tabLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checked first: a layout without tabContainer fails here before the TabLayout is searched
      // for.
      id = ResourceIds.tabContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.tabDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes that root type; another ViewGroup root throws
      // ClassCastException here.
      return new TabLayoutBinding((ConstraintLayout) rootView, container, tabLayout, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
