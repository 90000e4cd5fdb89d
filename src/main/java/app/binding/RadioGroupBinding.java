/*
 * Binds the radio_options layout: three RadioButtons, a RadioGroup and a TextView under a
 * LinearLayout root. inflate() creates the layout, attaches it only on request, and passes it to
 * bind(). bind() finds each view by ID in a fixed order: the three buttons, then the group, then
 * the text. It throws a NullPointerException naming the first view not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class RadioGroupBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

   @NonNull public final RadioButton radioCharcoal;

   @NonNull public final RadioButton radioOak;

   @NonNull public final RadioButton radioShandy;

   @NonNull public final RadioGroup radioGroup;

   @NonNull public final TextView tlvSize;

   private RadioGroupBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioCharcoal,
      @NonNull RadioButton radioOak, @NonNull RadioButton radioShandy,
      @NonNull RadioGroup radioGroup, @NonNull TextView tlvSize) {
      this.rootView = rootView;
      this.radioCharcoal = radioCharcoal;
      this.radioOak = radioOak;
      this.radioShandy = radioShandy;
      this.radioGroup = radioGroup;
      this.tlvSize = tlvSize;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached, so the attach step below happens at most once.
      View root = inflater.inflate(R.layout.radio_options, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static RadioGroupBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.radio_charcoal;
        RadioButton radioCharcoal = ViewBindings.findChildViewById(rootView, id);
        if (radioCharcoal == null) {
          break missingId;
        }

        id = R.id.radio_oak;
        RadioButton radioOak = ViewBindings.findChildViewById(rootView, id);
        if (radioOak == null) {
          break missingId;
        }

        id = R.id.radio_shandy;
        RadioButton radioShandy = ViewBindings.findChildViewById(rootView, id);
        if (radioShandy == null) {
          break missingId;
        }

        // The group is found by its own ID, separately from the buttons. The buttons' lookups
        // don't depend on them being inside the group.
        id = R.id.radio_group;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup == null) {
          break missingId;
        }

        id = R.id.tlv_size;
        TextView tlvSize = ViewBindings.findChildViewById(rootView, id);
        if (tlvSize == null) {
          break missingId;
        }

        // The root must be a LinearLayout; any other type makes this cast throw
        // ClassCastException.
        return new RadioGroupBinding((LinearLayout) rootView, radioCharcoal, radioOak, radioShandy,
            radioGroup, tlvSize);
      }
      // Example: with radio_oak absent, radio_charcoal is found, id becomes R.id.radio_oak, and
      // the lookup returns null. That ID's name is reported, and radio_shandy is never examined.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
