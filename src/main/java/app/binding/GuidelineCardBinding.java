/*
 * Binds the ConstraintLayout tree from LayoutIds.view_guideline_card, exposing a Guideline plus
 * image and text views on its left and right sides. inflate builds the tree and passes it to bind,
 * which resolves six children by id in declaration order. The first lookup that returns null ends
 * the search, and the exception names only that id, so supplying one missing id may reveal the
 * next.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class GuidelineCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is looked up like any other child and is required, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline center;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView rightLabel;

  private GuidelineCardBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline center,
      @NonNull ImageView leftImage, @NonNull TextView leftLabel, @NonNull TextView leftTitle,
      @NonNull ImageView rightImage, @NonNull TextView rightLabel) {
    this.rootView = rootView;
    this.center = center;
    this.leftImage = leftImage;
    this.leftLabel = leftLabel;
    this.leftTitle = leftTitle;
    this.rightImage = rightImage;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view. addView below attaches the view only on request, and parent must be
    // non-null in that case.
    View root = inflater.inflate(LayoutIds.view_guideline_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception reports when several are absent:
      // center is checked first and right_label last.
      id = ResourceIds.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = ResourceIds.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ResourceIds.left_label;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = ResourceIds.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = ResourceIds.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.right_label;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      // Reaching this point means all six children were found. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new GuidelineCardBinding((ConstraintLayout) rootView, center, leftImage, leftLabel,
          leftTitle, rightImage, rightLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
