/*
 * Wraps a RelativeLayout row that holds a title, a check box and a description. There is only bind
 * here, so the caller must already have an inflated row view to pass in.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class CheckBoxRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView descriptionView;

  private CheckBoxRowBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleView,
      @NonNull CheckBox checkBox, @NonNull TextView descriptionView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.checkBox = checkBox;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CheckBoxRowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // Lookups run title, check box, description; the first null ends the block and leaves id on
    // that view's ID for the error message.
    missingId: {
      id = ResourceIds.checkBoxTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.checkBoxDescription;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a RelativeLayout but has all three children
      // fails with ClassCastException.
      return new CheckBoxRowBinding((RelativeLayout) rootView, titleView, checkBox,
          descriptionView);
    }
    // Reached only through a break; a successful bind returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
