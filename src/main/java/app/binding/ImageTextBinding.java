/*
 * Binds a ConstraintLayout-rooted layout holding an image, two LinearLayout frames and a text
 * view. Only bind is provided. It checks the four ids in a fixed order and returns them with the
 * root, or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cataloglarge1738899;

  @NonNull
  public final LinearLayout ctrlFrame16325;

  @NonNull
  public final LinearLayout ctrlFrame18849;

  @NonNull
  public final TextView ctrlTvmeatdefault48219;

  private ImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cataloglarge1738899, @NonNull LinearLayout ctrlFrame16325,
      @NonNull LinearLayout ctrlFrame18849, @NonNull TextView ctrlTvmeatdefault48219) {
    this.rootView = rootView;
    this.cataloglarge1738899 = cataloglarge1738899;
    this.ctrlFrame16325 = ctrlFrame16325;
    this.ctrlFrame18849 = ctrlFrame18849;
    this.ctrlTvmeatdefault48219 = ctrlTvmeatdefault48219;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids carry underscores that the field names drop, for example ctrl_cataloglarge173_8899
      // fills cataloglarge1738899.
      id = R.id.ctrl_cataloglarge173_8899;
      // The lookup type is inferred from the local; a view with this id that is not an ImageView
      // throws ClassCastException rather than counting as missing.
      ImageView cataloglarge1738899 = ViewBindings.findChildViewById(rootView, id);
      if (cataloglarge1738899 == null) {
        break missingId;
      }

      id = R.id.ctrl_frame16325;
      LinearLayout ctrlFrame16325 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlFrame16325 == null) {
        break missingId;
      }

      id = R.id.ctrl_frame18849;
      LinearLayout ctrlFrame18849 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlFrame18849 == null) {
        break missingId;
      }

      id = R.id.ctrl_tvmeatdefault4821_9;
      TextView ctrlTvmeatdefault48219 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlTvmeatdefault48219 == null) {
        break missingId;
      }

      // With all four found, the root cast is the last check; a root of another type throws
      // ClassCastException.
      return new ImageTextBinding((ConstraintLayout) rootView, cataloglarge1738899, ctrlFrame16325,
          ctrlFrame18849, ctrlTvmeatdefault48219);
    }
    // For example, if only ctrl_frame18849 is absent, id holds it when the block is left and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
