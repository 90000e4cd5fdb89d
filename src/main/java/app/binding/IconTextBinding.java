/*
 * Binds a row rooted in a LinearLayout that holds two icon-and-label pairs. inflate builds the row
 * detached from parent, adds it only when asked, and then calls bind. bind casts the root and
 * looks up four children, raising an exception that names the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class IconTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root here; it is not a separate
   * child view.
   */
  public final LinearLayout content;

  public final ImageView icon;

  public final TextView label;

  public final ImageView secondIcon;

  public final TextView secondLabel;

  private IconTextBinding(LinearLayout rootView, LinearLayout content,
      ImageView icon, TextView label, ImageView secondIcon,
      TextView secondLabel) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.label = label;
    this.secondIcon = secondIcon;
    this.secondLabel = secondLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IconTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only supplies layout parameters; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(ColorIds.iconText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconTextBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when all four children exist, and the missing-view message is
      // never produced.
      LinearLayout content = (LinearLayout) rootView;

      id = ResourceIds.iconTextIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.iconTextLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.iconTextSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.iconTextSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new IconTextBinding((LinearLayout) rootView, content, icon, label, secondIcon,
          secondLabel);
    }
    // id holds the last value assigned. For example, a row missing only secondIcon reports
    // ResourceIds.iconTextSecondIcon, since icon and label were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
