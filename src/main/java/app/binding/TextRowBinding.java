/*
 * Binds a row layout with a single label to a typed field. The row is inflated detached, added to
 * the parent on request, and its label is resolved by id; a missing label stops binding with a
 * NullPointerException that names the id's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class TextRowBinding implements ViewBinding {
  private final RelativeLayout root;

  public final TextView label;

  private TextRowBinding(RelativeLayout root, TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static TextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ColorIds.textRowLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextRowBinding bind(View rootView) {
    int id;
    // Leaving this block means the label was not found, and the code below reports it; a
    // successful lookup returns from inside.
    missingId: {
      TextView label = ViewBindings.findChildViewById(rootView, ResourceIds.textRowLabel);
      if (label == null) {
        id = ResourceIds.textRowLabel;
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new TextRowBinding((RelativeLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
