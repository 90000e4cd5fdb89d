/*
 * Wraps an already inflated row and offers only bind, so the caller must supply a RelativeLayout
 * root containing the title, check box and subtitle. bind checks the three children in that order
 * and throws on the first one absent, naming it by its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class CheckBoxItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView title;

  public final CheckBox checkBox;

  public final TextView subtitle;

  private CheckBoxItemBinding(RelativeLayout rootView, TextView title,
      CheckBox checkBox, TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.checkBox = checkBox;
    this.subtitle = subtitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CheckBoxItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = ResourceIds.checkBoxItemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.checkBoxItemCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.checkBoxItemSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // All three lookups succeeded here; the root cast can still throw ClassCastException if the
      // row's root is of another type.
      return new CheckBoxItemBinding((RelativeLayout) rootView, title, checkBox, subtitle);
    }
    // id still holds the value set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
