/*
 * Binds the checkbox_row layout: ten required children of a ConstraintLayout root, one of them an
 * included row reached through its own binding. inflate creates the tree and passes it to bind.
 * bind resolves the children one at a time in a fixed order and constructs the holder only after
 * all are found. If any lookup fails, the exception names the first ID missing in that order, and
 * no partial holder is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CheckboxRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView icon;

  /**
   * Wraps the included_item view in its own binding, so its inner views are reached as fields of
   * includedItem rather than through this class.
   */
  @NonNull
  public final ImageButtonRowBinding includedItem;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ConstraintLayout footer;

  private CheckboxRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull AppCompatCheckBox checkbox, @NonNull ImageView icon,
      @NonNull ImageButtonRowBinding includedItem, @NonNull TextView subtitle,
      @NonNull TextView detail, @NonNull LinearLayout actions,
      @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.divider = divider;
    this.checkbox = checkbox;
    this.icon = icon;
    this.includedItem = includedItem;
    this.subtitle = subtitle;
    this.detail = detail;
    this.actions = actions;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent while the row stays detached. Passing
    // attachToParent as true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.checkbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves the block with id set to the ID that failed. Lookup
    // order therefore decides which ID is reported when several are missing: if both icon and
    // footer are absent, only icon appears in the message.
    missingId: {
      id = R.id.checkbox_row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.checkbox_row_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.checkbox_row_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.included_item;
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found, before the later
      // lookups. Anything thrown by that bind comes before label, detail, actions or footer are
      // checked.
      ImageButtonRowBinding binding_includedItem = ImageButtonRowBinding.bind(includedItem);

      // The subtitle field takes the view whose ID is label, so the field name and the layout ID
      // differ. A rename on either side must be matched here.
      id = R.id.label;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's order. includedItem is passed as its
      // binding, not as the raw View. The cast requires a ConstraintLayout root.
      return new CheckboxRowBinding((ConstraintLayout) rootView, title, container, divider,
          checkbox, icon, binding_includedItem, subtitle, detail, actions, footer);
    }
    // The numeric ID left in id is turned into a package:type/entry name, so the
    // NullPointerException states which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
