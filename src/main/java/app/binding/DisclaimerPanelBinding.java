/*
 * Gives typed access to the disclaimer_panel layout: two StarButton close controls, back-area
 * layouts and an image, a plain View, a DisclaimersStackView, and a header bound through
 * HeaderBinding. inflate() builds the layout unattached, optionally adds it to parent, and then
 * calls bind(). bind() checks eight IDs in a fixed order and stops at the first one not found,
 * throwing a NullPointerException with its resource name. The private constructor sets the
 * RelativeLayout root and every bound view in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import app.R;

public final class DisclaimerPanelBinding implements ViewBinding {
   @NonNull private final RelativeLayout rootView;

   @NonNull public final StarButton closeButton;

   @NonNull public final StarButton closeButton2;

   @NonNull public final LinearLayout layoutBack;

   /**
    * Typed only as View, so callers that need a subclass must cast it.
    */
   @NonNull public final View lineBack;

   @NonNull public final DisclaimersStackView qrcodesContainer;

   /**
    * Despite its name, this field holds the HeaderBinding built from the view with ID title_bar.
    */
   @NonNull public final HeaderBinding summaryRow;

   @NonNull public final LinearLayout textBack;

   @NonNull public final ImageView viewBack;

   private DisclaimerPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull StarButton closeButton, @NonNull StarButton closeButton2,
      @NonNull LinearLayout layoutBack, @NonNull View lineBack,
      @NonNull DisclaimersStackView qrcodesContainer, @NonNull HeaderBinding summaryRow,
      @NonNull LinearLayout textBack, @NonNull ImageView viewBack) {
      this.rootView = rootView;
      this.closeButton = closeButton;
      this.closeButton2 = closeButton2;
      this.layoutBack = layoutBack;
      this.lineBack = lineBack;
      this.qrcodesContainer = qrcodesContainer;
      this.summaryRow = summaryRow;
      this.textBack = textBack;
      this.viewBack = viewBack;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DisclaimerPanelBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so parent only lends layout params. The explicit addView below is
      // the single place the view gets attached.
      View root = inflater.inflate(R.layout.disclaimer_panel, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static DisclaimerPanelBinding bind(@NonNull View rootView) {
      int id;
      // The order of these lookups decides which ID is reported. If both close buttons are absent,
      // only panel_close_button is named, because the break comes before the second lookup.
      missingId: {
        id = R.id.panel_close_button;
        StarButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.panel_close_button2;
        StarButton closeButton2 = ViewBindings.findChildViewById(rootView, id);
        if (closeButton2 == null) {
          break missingId;
        }

        id = R.id.layout_back;
        LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
        if (layoutBack == null) {
          break missingId;
        }

        id = R.id.line_back;
        View lineBack = ViewBindings.findChildViewById(rootView, id);
        if (lineBack == null) {
          break missingId;
        }

        id = R.id.qrcodes_container;
        DisclaimersStackView qrcodesContainer = ViewBindings.findChildViewById(rootView, id);
        if (qrcodesContainer == null) {
          break missingId;
        }

        id = R.id.title_bar;
        View summaryRow = ViewBindings.findChildViewById(rootView, id);
        if (summaryRow == null) {
          break missingId;
        }
        // HeaderBinding.bind runs on the found title_bar view before text_back and view_back are
        // checked. Anything it throws therefore surfaces ahead of a missing-ID error for those
        // two.
        HeaderBinding summaryRowBinding = HeaderBinding.bind(summaryRow);

        id = R.id.text_back;
        LinearLayout textBack = ViewBindings.findChildViewById(rootView, id);
        if (textBack == null) {
          break missingId;
        }

        id = R.id.view_back;
        ImageView viewBack = ViewBindings.findChildViewById(rootView, id);
        if (viewBack == null) {
          break missingId;
        }

        // rootView must be a RelativeLayout. Any other root type makes this cast throw
        // ClassCastException, even after all lookups succeed.
        return new DisclaimerPanelBinding((RelativeLayout) rootView, closeButton, closeButton2,
            layoutBack, lineBack, qrcodesContainer, summaryRowBinding, textBack, viewBack);
      }
      // Reached only through a break. getResourceName turns the numeric id into a readable
      // package:id/name string for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
