/*
 * Binds the small LayoutIds.view_account_verified tree, exposing a lock image and one text view
 * under a ConstraintLayout root. inflate creates the view and hands it to bind. bind checks
 * ic_lock and then tv_account_verified, and throws naming whichever is absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ImageTextBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icLock;

  @NonNull
  public final TextView tvAccountVerified;

  private ImageTextBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView icLock,
      @NonNull TextView tvAccountVerified) {
    this.rootView = rootView;
    this.icLock = icLock;
    this.tvAccountVerified = tvAccountVerified;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_account_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding4 bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      id = ResourceIds.ic_lock;
      ImageView icLock = ViewBindings.findChildViewById(rootView, id);
      if (icLock == null) {
        break missingId;
      }

      id = ResourceIds.tv_account_verified;
      TextView tvAccountVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountVerified == null) {
        break missingId;
      }

      // Both lookups succeeded. The root itself must be a ConstraintLayout, otherwise the cast
      // throws ClassCastException.
      return new ImageTextBinding4((ConstraintLayout) rootView, icLock, tvAccountVerified);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // missing lock image is reported under ic_lock's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
