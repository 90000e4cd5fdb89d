/*
 * Binds the disclaimer layout, which is inflated straight into a caller-supplied parent that then
 * serves as its root. inflate attaches the layout's views to parent and binds parent, so the seven
 * children are found under it and getRoot returns that same parent. bind checks each required ID
 * in turn and throws NullPointerException naming the first one absent. There is no detached form:
 * every call adds views to parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;

public final class DisclaimerBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent the views were placed
   * in; bind performs no cast on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DisclaimerImagesStackView imagesStack;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ValidatedCheckbox checkbox;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private DisclaimerBinding(@NonNull View rootView, @NonNull DisclaimerImagesStackView imagesStack,
      @NonNull LinearLayout container, @NonNull ImageView logo,
      @NonNull ValidatedCheckbox checkbox, @NonNull RelativeLayout row,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.imagesStack = imagesStack;
    this.container = container;
    this.logo = logo;
    this.checkbox = checkbox;
    this.row = row;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check rejects null with a
    // NullPointerException whose message is parent, before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent. Its return value is not kept,
    // since binding works on parent directly.
    inflater.inflate(R.layout.disclaimer, parent);
    // parent now holds the disclaimer views, and bind treats it as the root.
    return bind(parent);
  }

  @NonNull
  public static DisclaimerBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out with id still set to that ID, so the message names
    // the first missing child. For example, if logo is absent, the IDs after it are never tried.
    missingId: {
      id = R.id.images_stack;
      DisclaimerImagesStackView imagesStack = ViewBindings.findChildViewById(rootView, id);
      if (imagesStack == null) {
        break missingId;
      }

      id = R.id.disclaimer_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.disclaimer_checkbox;
      ValidatedCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.disclaimer_row;
      RelativeLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.disclaimer_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.disclaimer_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so this succeeds for any parent type once all seven
      // children are found.
      return new DisclaimerBinding(rootView, imagesStack, container, logo, checkbox, row, title,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
