/*
 * Gives typed access to a view tree whose root is a FrameLayout holding one required TextView.
 * inflate builds the tree and passes its root to bind. bind finds the TextView and throws a
 * NullPointerException naming the ID if the TextView is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class LabelFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final TextView labelText;

  private LabelFrameBinding(@NonNull FrameLayout rootFrame, @NonNull TextView labelText) {
    this.rootFrame = rootFrame;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static LabelFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the call returns the new root rather than parent, which
    // bind needs. A non-null parent still supplies layout params. parent must be non-null when
    // attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(ColorIds.label_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LabelFrameBinding((FrameLayout) rootView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
