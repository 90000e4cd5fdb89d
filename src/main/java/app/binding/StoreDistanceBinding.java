/*
 * Binds a view tree the caller has already inflated. The tree has a RelativeLayout root, five
 * required TextViews and a StoreDrivingDistanceView. No inflate method exists here, so callers
 * create the layout themselves and pass its root to bind. The root is exposed twice: through
 * getRoot, and through the public container field, which holds the same object.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public final class StoreDistanceBinding implements ViewBinding {
  /**
   * Holds the same object as container. It is stored separately only so that getRoot can return
   * it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final StoreDrivingDistanceView drivingDistanceView;

  @NonNull
  public final TextView actionText;

  /**
   * Holds the root itself rather than a child found by ID, so getRoot and this field always refer
   * to one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView footerText;

  private StoreDistanceBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
      @NonNull StoreDrivingDistanceView drivingDistanceView, @NonNull TextView actionText,
      @NonNull RelativeLayout container, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.drivingDistanceView = drivingDistanceView;
    this.actionText = actionText;
    this.container = container;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StoreDistanceBinding bind(@NonNull View rootView) {
    // Each step reassigns this before its lookup, so after a break it identifies the view that was
    // not found.
    int id;
    // A null lookup breaks out of this labeled block. The success path returns from inside, so the
    // code after the block runs only when a required view is missing.
    missingId: {
      id = ResourceIds.distance_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.distance_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds.distance_tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // RewardsBinding looks up the same driving_distance_view ID, so both layouts carry a
      // StoreDrivingDistanceView under it.
      id = ResourceIds.driving_distance_view;
      StoreDrivingDistanceView drivingDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (drivingDistanceView == null) {
        break missingId;
      }

      id = ResourceIds.distance_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // container is the root itself, obtained by a cast rather than a lookup. A root that is not
      // a RelativeLayout throws a ClassCastException here, before footer_text is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds.distance_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new StoreDistanceBinding((RelativeLayout) rootView, primaryText, secondaryText,
          tertiaryText, drivingDistanceView, actionText, container, footerText);
    }
    // Example: if every view except actionText resolves, id is left at
    // ResourceIds.distance_action_text. Execution never reaches the container cast, and the
    // exception names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
