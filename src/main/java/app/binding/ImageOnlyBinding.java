/*
 * Wraps an inflated layout whose FrameLayout root holds one ImageView with id img_socialfbbtn;
 * bind returns the pair or throws a NullPointerException naming that id when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class ImageOnlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSocialfbbtn;

  private ImageOnlyBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSocialfbbtn) {
    this.rootView = rootView;
    this.imgSocialfbbtn = imgSocialfbbtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOnlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_socialfbbtn;
      ImageView imgSocialfbbtn = ViewBindings.findChildViewById(rootView, id);
      if (imgSocialfbbtn == null) {
        break missingId;
      }

      // The root is cast only after the image is found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new ImageOnlyBinding((FrameLayout) rootView, imgSocialfbbtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
