/*
 * Binds the LayoutIds.view_branded_tabs tree: a ConstraintLayout root with a FrameLayout, a
 * Material TabLayout and a bottom border view. inflate builds the tree and passes it to bind. bind
 * checks frame, tabs and tab_bar_bottom_border in that order and throws naming the first missing
 * id.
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

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TabLayout tabs;

  /**
   * A plain View: bind only requires the view to be present, so a view of any class under
   * tab_bar_bottom_border satisfies it.
   */
  @NonNull
  public final View tabBarBottomBorder;

  private TabsBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull TabLayout tabs, @NonNull View tabBarBottomBorder) {
    this.rootView = rootView;
    this.frame = frame;
    this.tabs = tabs;
    this.tabBarBottomBorder = tabBarBottomBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params. The view is attached below only when requested, and parent
    // must then be non-null.
    View root = inflater.inflate(LayoutIds.view_branded_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      id = ResourceIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.tabs;
      // TabLayout comes from the Material Components library, and the view under this id must be
      // of that class.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.tab_bar_bottom_border;
      View tabBarBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabBarBottomBorder == null) {
        break missingId;
      }

      // All three views were found. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new TabsBinding2((ConstraintLayout) rootView, frame, tabs, tabBarBottomBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
