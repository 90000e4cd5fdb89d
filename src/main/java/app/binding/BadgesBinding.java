/*
 * Gives typed access to the views of the badges layout. inflate builds the layout and passes its
 * root to bind. bind finds the grid and the count text by id and wraps them with the root in one
 * immutable object, or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.welrovan.jimmyjohns.ui.views.BadgesGridRecyclerView;

public final class BadgesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgesGridRecyclerView rvUserbadges;

  @NonNull
  public final TextView tvBadgescount;

  private BadgesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgesGridRecyclerView rvUserbadges, @NonNull TextView tvBadgescount) {
    this.rootView = rootView;
    this.rvUserbadges = rvUserbadges;
    this.tvBadgescount = tvBadgescount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind gets the layout's own root; parent only supplies layout
    // params, and when attachToParent is true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badgesGrid;
      BadgesGridRecyclerView rvUserbadges = ViewBindings.findChildViewById(rootView, id);
      if (rvUserbadges == null) {
        break missingId;
      }

      id = R.id.badgesCount;
      TextView tvBadgescount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgescount == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a root of
      // the wrong type.
      return new BadgesBinding((ConstraintLayout) rootView, rvUserbadges, tvBadgescount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
