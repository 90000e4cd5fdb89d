/*
 * Wraps the checkable card layout. inflate creates it under a CardView root, and bind collects
 * five required children into final fields: a constraint Barrier, a check box, two images and a
 * label. bind fails fast with a NullPointerException naming the first absent child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

/**
 * Instances are built only by bind, so every field is non-null once an instance exists.
 */
public final class CheckableCardBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper, but it is found by id like the visible children, so it
   * must also exist in the layout.
   */
  public final Barrier checkableCardBarrier;

  public final AppCompatCheckBox checkableCardCheckBox;

  public final ImageView checkableCardIcon;

  public final TextView checkableCardLabel;

  public final ImageView checkableCardImage;

  private CheckableCardBinding(CardView rootView, Barrier checkableCardBarrier,
      AppCompatCheckBox checkableCardCheckBox, ImageView checkableCardIcon, TextView checkableCardLabel,
      ImageView checkableCardImage) {
    this.rootView = rootView;
    this.checkableCardBarrier = checkableCardBarrier;
    this.checkableCardCheckBox = checkableCardCheckBox;
    this.checkableCardIcon = checkableCardIcon;
    this.checkableCardLabel = checkableCardLabel;
    this.checkableCardImage = checkableCardImage;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static CheckableCardBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the failed child, which
    // skips the return.
    missingId: {
      id = ResourceIds.checkableCardBarrier;
      Barrier checkableCardBarrier = ViewBindings.findChildViewById(rootView, id);
      if (checkableCardBarrier == null) {
        break missingId;
      }

      id = ResourceIds.checkableCardCheckBox;
      AppCompatCheckBox checkableCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (checkableCardCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.checkableCardIcon;
      ImageView checkableCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkableCardIcon == null) {
        break missingId;
      }

      id = ResourceIds.checkableCardLabel;
      TextView checkableCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkableCardLabel == null) {
        break missingId;
      }

      id = ResourceIds.checkableCardImage;
      ImageView checkableCardImage = ViewBindings.findChildViewById(rootView, id);
      if (checkableCardImage == null) {
        break missingId;
      }

      // The root is cast to CardView here, so bind throws a ClassCastException for any other root
      // type.
      return new CheckableCardBinding((CardView) rootView, checkableCardBarrier, checkableCardCheckBox,
          checkableCardIcon, checkableCardLabel, checkableCardImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CheckableCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching; the branch below adds it when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(ColorIds.checkableCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
