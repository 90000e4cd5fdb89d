/*
 * Binds the verified_form layout under a RelativeLayout root. Its views are a StarButton close
 * control, a title TextView, a VerifiedEditText, its LinearLayout container, an error TextView and
 * a line View. inflate() builds the layout, attaches it only when asked, and calls bind(), which
 * finds the six views by ID in order. If any is absent, binding stops there with a
 * NullPointerException naming its resource ID, so callers get either a full binding or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import app.R;

public final class VerifiedFormBinding2 implements ViewBinding {
   @NonNull private final RelativeLayout rootView;

   @NonNull public final StarButton closeButton;

   @NonNull public final TextView titleText;

   @NonNull public final VerifiedEditText verifiedEditText;

   @NonNull public final LinearLayout verifiedTextContainer;

   @NonNull public final TextView verifiedTextErrorText;

   /**
    * Typed only as View, so callers that need a subclass must cast it.
    */
   @NonNull public final View verifiedTextLine;

   private VerifiedFormBinding2(@NonNull RelativeLayout rootView, @NonNull StarButton closeButton,
      @NonNull TextView titleText, @NonNull VerifiedEditText verifiedEditText,
      @NonNull LinearLayout verifiedTextContainer, @NonNull TextView verifiedTextErrorText,
      @NonNull View verifiedTextLine) {
      this.rootView = rootView;
      this.closeButton = closeButton;
      this.titleText = titleText;
      this.verifiedEditText = verifiedEditText;
      this.verifiedTextContainer = verifiedTextContainer;
      this.verifiedTextErrorText = verifiedTextErrorText;
      this.verifiedTextLine = verifiedTextLine;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static VerifiedFormBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching; parent only lends layout params, and the optional addView
      // below is the one attach.
      View root = inflater.inflate(R.layout.verified_form, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static VerifiedFormBinding2 bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.close_button;
        StarButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        // Found directly as a VerifiedEditText, so callers get the field already typed.
        id = R.id.verified_edit_text;
        VerifiedEditText verifiedEditText = ViewBindings.findChildViewById(rootView, id);
        if (verifiedEditText == null) {
          break missingId;
        }

        id = R.id.verified_text_container;
        LinearLayout verifiedTextContainer = ViewBindings.findChildViewById(rootView, id);
        if (verifiedTextContainer == null) {
          break missingId;
        }

        id = R.id.verified_text_error_text;
        TextView verifiedTextErrorText = ViewBindings.findChildViewById(rootView, id);
        if (verifiedTextErrorText == null) {
          break missingId;
        }

        id = R.id.verified_text_line;
        View verifiedTextLine = ViewBindings.findChildViewById(rootView, id);
        if (verifiedTextLine == null) {
          break missingId;
        }

        // The root must be a RelativeLayout. Otherwise the cast throws ClassCastException, even
        // after all six lookups pass.
        return new VerifiedFormBinding2((RelativeLayout) rootView, closeButton, titleText,
            verifiedEditText, verifiedTextContainer, verifiedTextErrorText, verifiedTextLine);
      }
      // Example: if close_button is absent, the first check breaks at once and id is
      // R.id.close_button. None of the five later IDs is looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
