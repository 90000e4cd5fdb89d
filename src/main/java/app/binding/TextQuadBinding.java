/*
 * Holds the four corner TextViews of the text_quad layout under a RelativeLayout root. inflate
 * builds the tree and calls bind. bind finds the corners by ID in the order top left, top right,
 * bottom left, bottom right, and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class TextQuadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All four fields share the TextView type, so only the IDs in bind keep them apart; a swapped ID
   * there would still compile.
   */
  @NonNull
  public final TextView topLeft;

  @NonNull
  public final TextView topRight;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomRight;

  private TextQuadBinding(@NonNull RelativeLayout rootView, @NonNull TextView topLeft,
      @NonNull TextView topRight, @NonNull TextView bottomLeft,
      @NonNull TextView bottomRight) {
    this.rootView = rootView;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without attaching. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.text_quad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextQuadBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block with id set to that ID. For example, if top_right and
    // bottom_left are both missing, id is top_right when the block is left, so only that ID
    // appears in the message.
    missingId: {
      id = R.id.top_left;
      TextView topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.top_right;
      TextView topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      id = R.id.bottom_left;
      TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      TextView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching getRoot's return type; any other root
      // throws ClassCastException.
      return new TextQuadBinding((RelativeLayout) rootView, topLeft, topRight,
          bottomLeft, bottomRight);
    }
    // getResourceName turns the failed id into a package:id/name string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
