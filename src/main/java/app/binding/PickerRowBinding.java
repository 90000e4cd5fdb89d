/*
 * Binds a row layout that holds a label and two number pickers to typed fields, either by
 * inflating the layout or by looking up the children of an existing view. inflate always inflates
 * the row detached and adds it to the parent itself, then hands it to bind. bind resolves each
 * child in turn and stops at the first one that is absent, throwing with that view's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class PickerRowBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView label;

  public final NumberPicker firstPicker;

  public final NumberPicker secondPicker;

  private PickerRowBinding(LinearLayout root, TextView label, NumberPicker firstPicker,
      NumberPicker secondPicker) {
    this.root = root;
    this.label = label;
    this.firstPicker = firstPicker;
    this.secondPicker = secondPicker;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static PickerRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself rather than the parent, which
    // bind needs as its root; the row is added by hand afterwards when asked.
    View root = inflater.inflate(ColorIds.pickerRowLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerRowBinding bind(View rootView) {
    int id;
    // Leaving the labeled block records the id of the first missing child; the throw below is
    // reached only this way, because a full lookup returns from inside the block.
    missingId: {
      TextView label = ViewBindings.findChildViewById(rootView, ResourceIds.pickerLabel);
      if (label == null) {
        id = ResourceIds.pickerLabel;
        break missingId;
      }

      NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, ResourceIds.firstPicker);
      if (firstPicker == null) {
        id = ResourceIds.firstPicker;
        break missingId;
      }

      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, ResourceIds.secondPicker);
      if (secondPicker == null) {
        id = ResourceIds.secondPicker;
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new PickerRowBinding((LinearLayout) rootView, label, firstPicker, secondPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
