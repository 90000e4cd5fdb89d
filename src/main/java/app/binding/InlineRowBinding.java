/*
 * Binds a row of one icon and one text view that is inflated straight into a caller's parent:
 * inflateInto adds the layout's views to parent and then binds against parent itself, so getRoot
 * returns that parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class InlineRowBinding implements ViewBinding {
  /**
   * This is typed as a plain View because it is the caller's parent, not a root created by this
   * layout.
   */
  private final View rootView;

  public final ImageView inlineRowIcon;

  public final TextView inlineRowText;

  private InlineRowBinding(View rootView, ImageView inlineRowIcon, TextView inlineRowText) {
    this.rootView = rootView;
    this.inlineRowIcon = inlineRowIcon;
    this.inlineRowText = inlineRowText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static InlineRowBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    // Checked first because the inflated views must be added to a parent, and that parent is what
    // gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, so the lookups in
    // bind search parent.
    inflater.inflate(ColorIds.inlineRow, parent);
    return bind(parent);
  }

  public static InlineRowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.inlineRowIcon;
      ImageView inlineRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (inlineRowIcon == null) {
        break missingId;
      }

      id = ResourceIds.inlineRowText;
      TextView inlineRowText = ViewBindings.findChildViewById(rootView, id);
      if (inlineRowText == null) {
        break missingId;
      }

      return new InlineRowBinding(rootView, inlineRowIcon, inlineRowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
