/*
 * Binds the check box, the two VerifiedEditText inputs and the error text of
 * ColorIds.checkbox_form to typed fields. inflate does not create a separate root: it adds the
 * layout's contents straight into the given parent and then binds that parent, so getRoot returns
 * the caller's own ViewGroup. bind throws, naming the first missing id, when any of the four views
 * is absent below its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class CheckboxFormBinding implements ViewBinding {
   /**
    * Holds whatever view bind received. After inflate this is the parent that was passed in, not a
    * view created from the layout.
    */
   @NonNull
   private final View rootView;

   @NonNull
   public final AppCompatCheckBox checkBox;

   @NonNull
   public final TextView errorText;

   @NonNull
   public final VerifiedEditText firstInput;

   @NonNull
   public final VerifiedEditText secondInput;

   private CheckboxFormBinding(@NonNull final View rootView,
       @NonNull final AppCompatCheckBox checkBox, @NonNull final VerifiedEditText firstInput,
       @NonNull final VerifiedEditText secondInput, @NonNull final TextView errorText) {
     this.rootView = rootView;
     this.checkBox = checkBox;
     this.firstInput = firstInput;
     this.secondInput = secondInput;
     this.errorText = errorText;
   }

   @Override
   @NonNull
   public View getRoot() {
     return rootView;
   }

   @NonNull
   public static CheckboxFormBinding inflate(@NonNull final LayoutInflater inflater,
       @NonNull final ViewGroup parent) {
     // parent is required because the layout is inflated into it and it becomes the root. The
     // explicit check fails with a clear message before the inflater is ever called.
     if (parent == null) {
       throw new NullPointerException("parent");
     }
     // With a non-null root, this two-argument inflate attaches the new views to parent and
     // returns parent, so the result is not kept; bind then searches parent for the ids.
     inflater.inflate(ColorIds.checkbox_form, parent);
     return bind(parent);
   }

   @NonNull
   public static CheckboxFormBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     missingId: {
       id = ResourceIds.check_box;
       final AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
       if (checkBox == null) {
         break missingId;
       }

       id = ResourceIds.first_input;
       final VerifiedEditText firstInput = ViewBindings.findChildViewById(rootView, id);
       if (firstInput == null) {
         break missingId;
       }

       id = ResourceIds.second_input;
       final VerifiedEditText secondInput = ViewBindings.findChildViewById(rootView, id);
       if (secondInput == null) {
         break missingId;
       }

       id = ResourceIds.error_text;
       final TextView errorText = ViewBindings.findChildViewById(rootView, id);
       if (errorText == null) {
         break missingId;
       }

       // No cast is needed, because the root is stored as a plain View.
       return new CheckboxFormBinding(rootView, checkBox, firstInput, secondInput, errorText);
     }
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
