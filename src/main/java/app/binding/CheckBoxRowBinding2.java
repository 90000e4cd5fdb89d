/*
 * Holds typed references to a check-box row's views, so callers don't need to look them up by ID.
 * bind() looks for four required children in a fixed order. It then wraps the RelativeLayout root
 * and the found views in one instance whose fields are all final. The first child not found stops
 * the search and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CheckBoxRowBinding2 implements ViewBinding {
   @NonNull private final RelativeLayout rootView;

   @NonNull public final TextView checkBoxInfo;

   @NonNull public final TextView checkBoxSummary;

   @NonNull public final TextView checkBoxText;

   @NonNull public final CheckBox checkOption;

   /**
    * Same object as rootView; getRoot() returns it too.
    */
   @NonNull public final RelativeLayout containerOptionMainItem;

   private CheckBoxRowBinding2(@NonNull RelativeLayout rootView,
      @NonNull TextView checkBoxInfo, @NonNull TextView checkBoxSummary,
      @NonNull TextView checkBoxText, @NonNull CheckBox checkOption,
      @NonNull RelativeLayout containerOptionMainItem) {
      this.rootView = rootView;
      this.checkBoxInfo = checkBoxInfo;
      this.checkBoxSummary = checkBoxSummary;
      this.checkBoxText = checkBoxText;
      this.checkOption = checkOption;
      this.containerOptionMainItem = containerOptionMainItem;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static CheckBoxRowBinding2 bind(@NonNull View rootView) {
      int id;
      // Each step writes its ID into id before searching. So when a break leaves this block, id
      // names the first view not found, and later views are never checked.
      missingId: {
        id = R.id.check_box_info;
        TextView checkBoxInfo = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxInfo == null) {
          break missingId;
        }

        id = R.id.check_box_summary;
        TextView checkBoxSummary = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxSummary == null) {
          break missingId;
        }

        id = R.id.check_box_text;
        TextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxText == null) {
          break missingId;
        }

        id = R.id.check_option;
        CheckBox checkOption = ViewBindings.findChildViewById(rootView, id);
        if (checkOption == null) {
          break missingId;
        }

        // The container is the root itself, not a looked-up child. The root must be a
        // RelativeLayout or this cast throws ClassCastException.
        RelativeLayout containerOptionMainItem = (RelativeLayout) rootView;

        return new CheckBoxRowBinding2((RelativeLayout) rootView, checkBoxInfo, checkBoxSummary,
            checkBoxText, checkOption, containerOptionMainItem);
      }
      // Example: check_box_info and check_box_summary are found but check_box_text is not. Then id
      // holds R.id.check_box_text here, and the message ends with that ID's package:id/name
      // resource string.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
