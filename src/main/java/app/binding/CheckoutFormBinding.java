/*
 * Wraps an already inflated form layout with a RelativeLayout root. Only bind is offered, so the
 * caller owns inflation. bind looks up six child ids in order and casts the root partway through.
 * It returns the views in one object or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class CheckoutFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final RelativeLayout ctrFrame10d739713;

  @NonNull
  public final VerifiedEditText ctrTextfieldm180a270;

  @NonNull
  public final TextView dialPadTitle18819;

  /**
   * Not a child view: bind passes the root here, so this field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout frame184518191;

  @NonNull
  public final View frame2381;

  @NonNull
  public final LinearLayout footerLayout;

  private CheckoutFormBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull RelativeLayout ctrFrame10d739713,
      @NonNull VerifiedEditText ctrTextfieldm180a270, @NonNull TextView dialPadTitle18819,
      @NonNull RelativeLayout frame184518191, @NonNull View frame2381,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.ctrFrame10d739713 = ctrFrame10d739713;
    this.ctrTextfieldm180a270 = ctrTextfieldm180a270;
    this.dialPadTitle18819 = dialPadTitle18819;
    this.frame184518191 = frame184518191;
    this.frame2381 = frame2381;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.ctr_frame_10d739713;
      RelativeLayout ctrFrame10d739713 = ViewBindings.findChildViewById(rootView, id);
      if (ctrFrame10d739713 == null) {
        break missingId;
      }

      id = R.id.ctrTextfieldm180a270;
      // The generic lookup infers VerifiedEditText from the assignment; a view under this id of
      // another class fails with ClassCastException, not the missing-view exception.
      VerifiedEditText ctrTextfieldm180a270 = ViewBindings.findChildViewById(rootView, id);
      if (ctrTextfieldm180a270 == null) {
        break missingId;
      }

      // Field names do not track the ids: totalLabelText fills dialPadTitle18819, separator fills
      // frame2381 and totalLayout fills footerLayout.
      id = R.id.totalLabelText;
      TextView dialPadTitle18819 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadTitle18819 == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before separator and totalLayout are checked, and a missing separator
      // is then never reported.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.separator;
      View frame2381 = ViewBindings.findChildViewById(rootView, id);
      if (frame2381 == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new CheckoutFormBinding(root, addressLayout, ctrFrame10d739713, ctrTextfieldm180a270,
          dialPadTitle18819, root, frame2381, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
