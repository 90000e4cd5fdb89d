/*
 * Binds four views that a footer layout adds to a container the caller supplies. Unlike the other
 * bindings, its root is that container itself: inflateInto inflates the layout straight into
 * parent and then runs bind on parent. The lookups therefore search everything parent holds, not
 * only the views just inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class FooterButtonBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever ViewGroup the caller passed in.
   */
  private final View rootView;

  public final Button containerFlipper;

  public final FrameLayout ctaContainer;

  public final TextView footerContentType;

  public final TextView footerPicker;

  private FooterButtonBinding(View rootView, Button containerFlipper,
      FrameLayout ctaContainer, TextView footerContentType,
      TextView footerPicker) {
    this.rootView = rootView;
    this.containerFlipper = containerFlipper;
    this.ctaContainer = ctaContainer;
    this.footerContentType = footerContentType;
    this.footerPicker = footerPicker;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FooterButtonBinding bind(View rootView) {
    int id;
    missingId: {
      // The Button kept as containerFlipper is looked up by ResourceIds.actionButton.
      id = ResourceIds.actionButton;
      Button containerFlipper = ViewBindings.findChildViewById(rootView, id);
      if (containerFlipper == null) {
        break missingId;
      }

      id = ResourceIds.ctaContainer;
      FrameLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = ResourceIds.footerContentType;
      TextView footerContentType = ViewBindings.findChildViewById(rootView, id);
      if (footerContentType == null) {
        break missingId;
      }

      id = ResourceIds.footerPicker;
      TextView footerPicker = ViewBindings.findChildViewById(rootView, id);
      if (footerPicker == null) {
        break missingId;
      }

      return new FooterButtonBinding(rootView, containerFlipper, ctaContainer, footerContentType,
          footerPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Inflates the merge layout straight into the parent and binds against it.
  public static FooterButtonBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    // Rejects a null parent with a NullPointerException carrying the argument name, before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to the non-null parent, so no addView
    // call is needed. Calling the method twice on one parent adds a second copy of the views.
    inflater.inflate(ColorIds.footerButton, parent);

    // Binding parent rather than the inflated result makes parent the root that getRoot returns.
    return bind(parent);
  }
}
