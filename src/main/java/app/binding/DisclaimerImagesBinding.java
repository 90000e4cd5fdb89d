/*
 * Binds the views of the disclaimer_images layout. inflate() builds the layout and hands its root
 * to bind(), which looks up four required views in order and wraps them with the LinearLayout
 * root. One of them is a nested row bound through SummaryRowBinding. A view that is not found ends
 * binding with a NullPointerException naming its resource ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;

import app.R;

public final class DisclaimerImagesBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

   @NonNull public final DisclaimerImagesStackView disclaimersContainer;

   @NonNull public final SummaryRowBinding summaryRow;

   @NonNull public final TextView sizeOneItem;

   @NonNull public final TextView itemOneItem;

   private DisclaimerImagesBinding(@NonNull LinearLayout rootView,
      @NonNull DisclaimerImagesStackView disclaimersContainer, @NonNull SummaryRowBinding summaryRow,
      @NonNull TextView sizeOneItem, @NonNull TextView itemOneItem) {
      this.rootView = rootView;
      this.disclaimersContainer = disclaimersContainer;
      this.summaryRow = summaryRow;
      this.sizeOneItem = sizeOneItem;
      this.itemOneItem = itemOneItem;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DisclaimerImagesBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so parent, when given, only supplies layout params and the inflater
      // does not add the view. The view is added below only when attachToParent asks for it, so it
      // is attached at most once.
      View root = inflater.inflate(R.layout.disclaimer_images, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static DisclaimerImagesBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.disclaimers_container;
        DisclaimerImagesStackView disclaimersContainer = ViewBindings.findChildViewById(rootView, id);
        if (disclaimersContainer == null) {
          break missingId;
        }

        id = R.id.summary_row;
        View summaryRow = ViewBindings.findChildViewById(rootView, id);
        if (summaryRow == null) {
          break missingId;
        }
        // The found row view goes to SummaryRowBinding.bind before txt_badge is looked up.
        // Whatever that call throws is not caught here.
        SummaryRowBinding summaryRowBinding = SummaryRowBinding.bind(summaryRow);

        // The sizeOneItem field holds the view found under ID txt_badge.
        id = R.id.txt_badge;
        TextView sizeOneItem = ViewBindings.findChildViewById(rootView, id);
        if (sizeOneItem == null) {
          break missingId;
        }

        id = R.id.item_one_item;
        TextView itemOneItem = ViewBindings.findChildViewById(rootView, id);
        if (itemOneItem == null) {
          break missingId;
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new DisclaimerImagesBinding((LinearLayout) rootView, disclaimersContainer,
            summaryRowBinding, sizeOneItem, itemOneItem);
      }
      // id still holds the ID whose lookup failed. For example, it is R.id.summary_row if the
      // stack view was found but the row was not.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
