/*
 * Binds the views of LayoutIds.liked_disliked_tabs_content, which are inflated straight into a
 * caller-supplied parent, so the parent itself becomes the binding's root. inflate adds the layout
 * to the parent and then runs bind over the parent. bind finds two StarButtons, their titles, a
 * divider and two containers in a fixed order, and throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class StarButtonsBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent the caller passed to inflate, or the view
   * passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StarButton leftButton;

  @NonNull
  public final StarButton rightButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View borderBottom;

  @NonNull
  public final FrameLayout linearLayout2;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView rightTitle;

  private StarButtonsBinding(@NonNull View rootView, @NonNull StarButton leftButton,
      @NonNull StarButton rightButton, @NonNull LinearLayout linearLayout,
      @NonNull View borderBottom, @NonNull FrameLayout linearLayout2,
      @NonNull TextView leftTitle, @NonNull TextView rightTitle) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.linearLayout = linearLayout;
    this.borderBottom = borderBottom;
    this.linearLayout2 = linearLayout2;
    this.leftTitle = leftTitle;
    this.rightTitle = rightTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StarButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check raises an exception with the message "parent". The two-argument inflate
    // below attaches its result to parent, and bind then needs parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the inflated views to parent. Its return
    // value is not used, since bind searches parent directly.
    inflater.inflate(LayoutIds.liked_disliked_tabs_content, parent);

    return bind(parent);
  }

  @NonNull
  public static StarButtonsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      id = ResourceIds.left_button;
      StarButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ResourceIds.right_button;
      StarButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // linearLayout is a LinearLayout, while linearLayout2 is a FrameLayout. Each lookup is typed
      // by its assignment, so if the layout swaps their classes, ClassCastException is thrown
      // here.
      id = ResourceIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.border_bottom;
      View borderBottom = ViewBindings.findChildViewById(rootView, id);
      if (borderBottom == null) {
        break missingId;
      }

      id = ResourceIds.linearLayout2;
      FrameLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.left_tab_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = ResourceIds.right_tab_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a View. The ids left_tab_title and
      // right_tab_title back leftTitle and rightTitle.
      return new StarButtonsBinding(rootView, leftButton, rightButton, linearLayout, borderBottom,
          linearLayout2, leftTitle, rightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
