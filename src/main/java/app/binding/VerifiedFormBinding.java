/*
 * Binds the LayoutIds.fragment_store_verify_2 tree: a LinearLayout root holding labels, a frame
 * with five VerifiedEditText fields, a title RelativeLayout with text and an image, and an include
 * bound through PhoneVerifyBinding. inflate builds the tree and calls bind, which resolves twelve
 * ids in order and binds the last one through the nested binding. The first id not found,
 * including any inside the include, aborts bind with an exception, so a binding exists only when
 * every view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class VerifiedFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout editContainer;

  /**
   * The five edit fields are separate references. bind looks them up between other views, checking
   * status_label after third_edit and before fourth_edit.
   */
  @NonNull
  public final VerifiedEditText firstEdit;

  @NonNull
  public final VerifiedEditText secondEdit;

  @NonNull
  public final VerifiedEditText thirdEdit;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final VerifiedEditText fourthEdit;

  @NonNull
  public final VerifiedEditText fifthEdit;

  /**
   * title is a RelativeLayout and titleView a TextView; they are distinct ids, and both are
   * required.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PhoneVerifyBinding phoneVerify;

  /**
   * Private, so that only bind can build an instance, and only after every lookup has succeeded.
   */
  private VerifiedFormBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull FrameLayout editContainer, @NonNull VerifiedEditText firstEdit,
      @NonNull VerifiedEditText secondEdit, @NonNull VerifiedEditText thirdEdit,
      @NonNull TextView statusLabel, @NonNull VerifiedEditText fourthEdit,
      @NonNull VerifiedEditText fifthEdit, @NonNull RelativeLayout title,
      @NonNull TextView titleView, @NonNull ImageView image,
      @NonNull PhoneVerifyBinding phoneVerify) {
    this.rootView = rootView;
    this.label = label;
    this.editContainer = editContainer;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.statusLabel = statusLabel;
    this.fourthEdit = fourthEdit;
    this.fifthEdit = fifthEdit;
    this.title = title;
    this.titleView = titleView;
    this.image = image;
    this.phoneVerify = phoneVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params. With attachToParent true, addView requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutIds.fragment_store_verify_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifiedFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.edit_container;
      FrameLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = ResourceIds.first_edit;
      VerifiedEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = ResourceIds.second_edit;
      VerifiedEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = ResourceIds.third_edit;
      VerifiedEditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
      if (thirdEdit == null) {
        break missingId;
      }

      // Checked between third_edit and fourth_edit, so if both status_label and fourth_edit are
      // missing, the exception names status_label.
      id = ResourceIds.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = ResourceIds.fourth_edit;
      VerifiedEditText fourthEdit = ViewBindings.findChildViewById(rootView, id);
      if (fourthEdit == null) {
        break missingId;
      }

      id = ResourceIds.fifth_edit;
      VerifiedEditText fifthEdit = ViewBindings.findChildViewById(rootView, id);
      if (fifthEdit == null) {
        break missingId;
      }

      id = ResourceIds.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Whichever view carries the id image under this root must be an ImageView, or the
      // assignment throws ClassCastException.
      id = ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.phone_verify;
      View phoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerify == null) {
        break missingId;
      }
      // phone_verify is resolved last and bound immediately. Anything PhoneVerifyBinding.bind
      // throws propagates out of this method unchanged.
      PhoneVerifyBinding binding_phoneVerify = PhoneVerifyBinding.bind(phoneVerify);

      // The root cast requires a LinearLayout. The constructor receives the nested binding, not
      // the raw phone_verify view.
      return new VerifiedFormBinding((LinearLayout) rootView, label, editContainer, firstEdit,
          secondEdit, thirdEdit, statusLabel, fourthEdit, fifthEdit, title, titleView, image,
          binding_phoneVerify);
    }
    // Reached only by a break, with id set to the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
