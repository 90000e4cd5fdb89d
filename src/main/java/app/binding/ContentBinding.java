/*
 * Binds a screen layout built from a ConstraintLayout root, a LinearLayout content container, a
 * NestedScrollView and three included sub-layouts. For each included layout, bind finds its root
 * view by ID and hands it to the matching binding class (PagerTabsBinding, StarRatingBinding,
 * HeaderBinding), keeping the returned binding rather than the raw view. inflate creates the root
 * unattached, attaches it only when asked, then runs bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the child with ID ResourceIds.pagerTabs; the views inside that child are
   * reached through it.
   */
  @NonNull
  public final PagerTabsBinding headerBinding;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final StarRatingBinding footerBinding;

  @NonNull
  public final HeaderBinding toolbarBinding;

  @NonNull
  public final NestedScrollView scrollView;

  private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull PagerTabsBinding headerBinding,
      @NonNull LinearLayout contentContainer, @NonNull StarRatingBinding footerBinding,
      @NonNull HeaderBinding toolbarBinding, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentContainer = contentContainer;
    this.footerBinding = footerBinding;
    this.toolbarBinding = toolbarBinding;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ColorIds.content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.pagerTabs;
      // Only the included view's root is found here; the nested bind call below resolves the views
      // inside it.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Built before the next lookup, so an exception thrown by the nested bind stops this method
      // before any later ID is checked.
      PagerTabsBinding binding_headerBinding = PagerTabsBinding.bind(headerBinding);

      id = ResourceIds.linearContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.starRating;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      StarRatingBinding binding_footerBinding = StarRatingBinding.bind(footerBinding);

      // The toolbar follows the same pattern: find the included root by ResourceIds.header, then
      // wrap it with HeaderBinding.bind.
      id = ResourceIds.header;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      HeaderBinding binding_toolbarBinding = HeaderBinding.bind(toolbarBinding);

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ContentBinding((ConstraintLayout) rootView, binding_headerBinding,
          contentContainer, binding_footerBinding, binding_toolbarBinding, scrollView);
    }
    // Reached only when a lookup in this method returns null; an exception thrown inside a nested
    // bind does not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
