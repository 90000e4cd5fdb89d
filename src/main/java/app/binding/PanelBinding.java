/*
 * Binds the LayoutIds.view_bottom_panel tree: a ConstraintLayout root with two FrameLayouts and
 * two included sub-layouts, each wrapped in its own binding. inflate hands the built view to bind,
 * which resolves four ids in order and binds each include as soon as it is found. Any absent id,
 * here or inside an include, ends bind with an exception instead of a partial binding.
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

public final class PanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomContentContainer;

  /**
   * Built from the view with id layout_slider through ProgressBarBinding.bind, the same nested
   * type LegacyMellaTraBinding uses for footerRow.
   */
  @NonNull
  public final ProgressBarBinding layoutSlider;

  @NonNull
  public final FrameLayout topContent;

  @NonNull
  public final StarRatingBinding topContentContainer;

  private PanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomContentContainer, @NonNull ProgressBarBinding layoutSlider,
      @NonNull FrameLayout topContent, @NonNull StarRatingBinding topContentContainer) {
    this.rootView = rootView;
    this.bottomContentContainer = bottomContentContainer;
    this.layoutSlider = layoutSlider;
    this.topContent = topContent;
    this.topContentContainer = topContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. addView attaches the view when asked, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_bottom_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      // LegacyMellaTraBinding reads these same container ids as other view types. Each binding
      // sees only the tree it is given, but renaming an id affects both.
      id = ResourceIds.bottom_content_container;
      FrameLayout bottomContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.layout_slider;
      View layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }
      // The include is bound here, before top_content is looked up, so its own missing ids are
      // reported ahead of later ones in this method.
      ProgressBarBinding binding_layoutSlider = ProgressBarBinding.bind(layoutSlider);

      id = ResourceIds.top_content;
      FrameLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = ResourceIds.top_content_container;
      View topContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContentContainer == null) {
        break missingId;
      }
      // The binding keeps the nested StarRatingBinding, not the raw view; callers reach the
      // include's children through it.
      StarRatingBinding binding_topContentContainer = StarRatingBinding.bind(topContentContainer);

      // Success path: the cast requires the root to be a ConstraintLayout.
      return new PanelBinding((ConstraintLayout) rootView, bottomContentContainer,
          binding_layoutSlider, topContent, binding_topContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
