/*
 * Binds a RelativeLayout row made of a check box, a title and an icon. inflate creates the row
 * without attaching it, adds it to parent only on request, and passes it to bind. bind finds the
 * three children in order and fails on the first absent one, naming it by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ImageCheckRowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatCheckBox checkBox;

  public final TextView title;

  public final ImageView icon;

  private ImageCheckRowBinding(RelativeLayout rootView,
      AppCompatCheckBox checkBox, TextView title, ImageView icon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.title = title;
    this.icon = icon;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ImageCheckRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; when it is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(ColorIds.imageCheckRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageCheckRowBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before every lookup lets the code after the block report the exact missing view.
    // For example, a row with a check box but no title reports ResourceIds.imageCheckRowTitle and
    // skips the icon lookup.
    missingId: {
      id = ResourceIds.imageCheckRowCheckBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.imageCheckRowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.imageCheckRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast runs last, after all three children were found.
      return new ImageCheckRowBinding((RelativeLayout) rootView, checkBox, title, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
