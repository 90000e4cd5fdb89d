/*
 * Binds the image_text_row layout, a LinearLayout holding an ImageView and a TextView. inflate()
 * builds it, optionally attaches it, and calls bind(). bind() finds both children by ID and reuses
 * the root as rowContainer; a child that is not found raises a NullPointerException naming its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ImageTextRowBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

   @NonNull public final ImageView mainImageView;

   @NonNull public final TextView mainTextView;

   /**
    * Refers to the same view as rootView and getRoot().
    */
   @NonNull public final LinearLayout rowContainer;

   private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView mainImageView,
      @NonNull TextView mainTextView, @NonNull LinearLayout rowContainer) {
      this.rootView = rootView;
      this.mainImageView = mainImageView;
      this.mainTextView = mainTextView;
      this.rowContainer = rowContainer;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so that parent only provides layout params. Attaching happens below,
      // only on request.
      View root = inflater.inflate(R.layout.image_text_row, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ImageTextRowBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.main_image_view;
        ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
        if (mainImageView == null) {
          break missingId;
        }

        id = R.id.main_text_view;
        TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
        if (mainTextView == null) {
          break missingId;
        }

        // No lookup is made for the container; the root itself is used. It must be a LinearLayout
        // or the cast throws ClassCastException.
        LinearLayout rowContainer = (LinearLayout) rootView;

        return new ImageTextRowBinding((LinearLayout) rootView, mainImageView, mainTextView,
            rowContainer);
      }
      // If main_image_view is absent, the search stops there and main_text_view is never checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
