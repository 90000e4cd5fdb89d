/*
 * Binds the cart-row layout. inflate creates the view tree from ColorIds.cartItem, and bind
 * resolves eight required children under the ConstraintLayout root into public final fields.
 * Lookups run in a fixed order and stop at the first child not found, which is reported by
 * resource name in a NullPointerException. Unlike the header-based bindings, no nested binding is
 * built here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class CartItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout cartItemLayout;

  public final TextView cartItemLayoutName;

  public final TextView cartItemLayoutPrice;

  public final ImageView cartItemPlus;

  public final ConstraintLayout cartItemPlusLayout;

  public final FrameLayout cartItemQuantity;

  public final TextView form;

  public final StarButton order6item;

  private CartItemBinding(ConstraintLayout rootView,
      ConstraintLayout cartItemLayout, TextView cartItemLayoutName,
      TextView cartItemLayoutPrice, ImageView cartItemPlus,
      ConstraintLayout cartItemPlusLayout, FrameLayout cartItemQuantity,
      TextView form, StarButton order6item) {
    this.rootView = rootView;
    this.cartItemLayout = cartItemLayout;
    this.cartItemLayoutName = cartItemLayoutName;
    this.cartItemLayoutPrice = cartItemLayoutPrice;
    this.cartItemPlus = cartItemPlus;
    this.cartItemPlusLayout = cartItemPlusLayout;
    this.cartItemQuantity = cartItemQuantity;
    this.form = form;
    this.order6item = order6item;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All eight views must exist. The order of the checks decides which id is reported when several
   * are absent: with both the price and the quantity views gone, only cartItemLayoutPrice is
   * named, because it is checked first.
   */
  public static CartItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cartItemLayout;
      ConstraintLayout cartItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartItemLayout == null) {
        break missingId;
      }

      id = ResourceIds.cartItemLayoutName;
      TextView cartItemLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (cartItemLayoutName == null) {
        break missingId;
      }

      id = ResourceIds.cartItemLayoutPrice;
      TextView cartItemLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartItemLayoutPrice == null) {
        break missingId;
      }

      id = ResourceIds.cartItemPlus;
      ImageView cartItemPlus = ViewBindings.findChildViewById(rootView, id);
      if (cartItemPlus == null) {
        break missingId;
      }

      id = ResourceIds.cartItemPlusLayout;
      ConstraintLayout cartItemPlusLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartItemPlusLayout == null) {
        break missingId;
      }

      id = ResourceIds.cartItemQuantity;
      FrameLayout cartItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (cartItemQuantity == null) {
        break missingId;
      }

      // The TextView kept in the form field is found under ResourceIds.cartItemText, so the field
      // name and the id differ.
      id = ResourceIds.cartItemText;
      TextView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = ResourceIds.order6item;
      StarButton order6item = ViewBindings.findChildViewById(rootView, id);
      if (order6item == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout, matching the return type of
      // getRoot. A root of any other type fails here with ClassCastException, even after every
      // lookup has succeeded.
      return new CartItemBinding((ConstraintLayout) rootView, cartItemLayout, cartItemLayoutName,
          cartItemLayoutPrice, cartItemPlus, cartItemPlusLayout, cartItemQuantity, form, order6item);
    }
    // The labeled block is left early only by break, so this runs exactly when some lookup
    // returned null, and id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CartItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. When it is true, addView is called on
    // parent, and the root is appended after any children parent already has.
    View root = inflater.inflate(ColorIds.cartItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
