/*
 * Binds an already inflated ConstraintLayout row holding a details container, name and stats text,
 * a tab image and label, a StarButton and a visited container. Only bind is offered, so the caller
 * inflates the row elsewhere and passes its root here. bind resolves seven ids in order and throws
 * naming the first missing one; otherwise it returns a binding whose final fields never change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class StarRowBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView statsView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TextView tabLabel;

  @NonNull
  public final StarButton viewButton;

  @NonNull
  public final LinearLayout visitedLayout;

  private StarRowBinding3(@NonNull ConstraintLayout rootView, @NonNull LinearLayout detailsView,
      @NonNull TextView nameView, @NonNull TextView statsView, @NonNull ImageView tabImage,
      @NonNull TextView tabLabel, @NonNull StarButton viewButton,
      @NonNull LinearLayout visitedLayout) {
    this.rootView = rootView;
    this.detailsView = detailsView;
    this.nameView = nameView;
    this.statsView = statsView;
    this.tabImage = tabImage;
    this.tabLabel = tabLabel;
    this.viewButton = viewButton;
    this.visitedLayout = visitedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRowBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      // Each lookup casts to the declared field type through assignment. A view of the wrong class
      // under details_view raises ClassCastException, not the missing-view exception.
      id = ResourceIds.details_view;
      LinearLayout detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = ResourceIds.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.stats_view;
      TextView statsView = ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      id = ResourceIds.tab_image;
      ImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = ResourceIds.tab_label;
      TextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      id = ResourceIds.view_button;
      StarButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // visited_layout is the last id checked, so it is reported only when every earlier id was
      // found.
      id = ResourceIds.visited_layout;
      LinearLayout visitedLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitedLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a row whose root is of another
      // type, even after all seven children were found.
      return new StarRowBinding3((ConstraintLayout) rootView, detailsView, nameView, statsView,
          tabImage, tabLabel, viewButton, visitedLayout);
    }
    // id still holds the last value assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
