/*
 * Binds the constraint item layout, rooted at a ConstraintLayout, to six typed children: three
 * ImageViews and three TextViews. inflate builds the view tree and forwards its root to bind. bind
 * finds each child by id in order and fails on the first absent one with a NullPointerException
 * naming it; otherwise it returns an immutable holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ConstraintItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView constraintItemTitle;

  public final TextView constraintItemSubtitle;

  public final ImageView constraintItemIcon;

  public final ImageView constraintItemImage;

  public final TextView constraintItemText;

  public final ImageView constraintItemEndIcon;

  /**
   * The constructor is private, so bind is the only way to create an instance; the argument order
   * matches the field order.
   */
  private ConstraintItemBinding(ConstraintLayout rootView, TextView constraintItemTitle,
      TextView constraintItemSubtitle, ImageView constraintItemIcon, ImageView constraintItemImage,
      TextView constraintItemText, ImageView constraintItemEndIcon) {
    this.rootView = rootView;
    this.constraintItemTitle = constraintItemTitle;
    this.constraintItemSubtitle = constraintItemSubtitle;
    this.constraintItemIcon = constraintItemIcon;
    this.constraintItemImage = constraintItemImage;
    this.constraintItemText = constraintItemText;
    this.constraintItemEndIcon = constraintItemEndIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, parent may be null; with it true, parent must be non-null for
   * addView.
   */
  public static ConstraintItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, and that
    // root is what bind searches under.
    View root = inflater.inflate(ColorIds.constraintItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConstraintItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // On any null lookup, control breaks here with id holding the failed id; for example, it is
    // ResourceIds.constraintItemIcon when the icon is absent after the title and subtitle were
    // found.
    missingId: {
      id = ResourceIds.constraintItemTitle;
      TextView constraintItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (constraintItemTitle == null) {
        break missingId;
      }

      id = ResourceIds.constraintItemSubtitle;
      TextView constraintItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (constraintItemSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.constraintItemIcon;
      ImageView constraintItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (constraintItemIcon == null) {
        break missingId;
      }

      id = ResourceIds.constraintItemImage;
      ImageView constraintItemImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintItemImage == null) {
        break missingId;
      }

      id = ResourceIds.constraintItemText;
      TextView constraintItemText = ViewBindings.findChildViewById(rootView, id);
      if (constraintItemText == null) {
        break missingId;
      }

      id = ResourceIds.constraintItemEndIcon;
      ImageView constraintItemEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (constraintItemEndIcon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws a ClassCastException.
      return new ConstraintItemBinding((ConstraintLayout) rootView, constraintItemTitle, constraintItemSubtitle,
          constraintItemIcon, constraintItemImage, constraintItemText, constraintItemEndIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
