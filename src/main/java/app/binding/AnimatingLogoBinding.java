/*
 * Wraps a view tree inflated from LayoutIds.debug_zoom in typed references to its logo, a
 * FrameLayout, the order text and the root container. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order and either returns a fully populated binding or
 * throws. Instances share no state; each binding holds only the views found under its own root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.AnimatingJJLogo;

public final class AnimatingLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimatingJJLogo jjLogo;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final TextView orderText;

  /**
   * Holds the same object as rootView, so anything done through either reference acts on one view.
   */
  @NonNull
  public final RelativeLayout container;

  private AnimatingLogoBinding(@NonNull RelativeLayout rootView, @NonNull AnimatingJJLogo jjLogo,
      @NonNull FrameLayout linearLayout, @NonNull TextView orderText,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.jjLogo = jjLogo;
    this.linearLayout = linearLayout;
    this.orderText = orderText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatingLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no parent to build layout params from, and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatingLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params; attaching is
    // done separately below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.debug_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatingLogoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      id = ResourceIds.jj_logo;
      AnimatingJJLogo jjLogo = ViewBindings.findChildViewById(rootView, id);
      if (jjLogo == null) {
        break missingId;
      }

      id = ResourceIds.linear_layout;
      FrameLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.order_text;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      // The root itself doubles as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // This point is reached only after all three lookups succeed. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new AnimatingLogoBinding((RelativeLayout) rootView, jjLogo, linearLayout, orderText,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
