/*
 * Binds one bag row by looking up nine views under its root and wrapping them. Two small nested
 * bindings cover the divider and the quantity stepper. inflate builds the row and hands it to
 * bind, which checks every view before the binding exists. A missing view throws at bind time, not
 * later when the view is used.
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

import app.resources.ColorIds;
import app.resources.ResourceIds;

/** Binds one bag row: item details, price, options, customizations, divider and quantity stepper. */
public final class BagItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout itemDetails;
  public final TextView itemName;
  public final TextView itemPrice;
  public final View optionsButton;
  public final LinearLayout customizationsContainer;
  public final Divider divider;
  public final QuantityStepper quantityStepper;

  /** The divider row; only its root is used. */
  public static final class Divider implements ViewBinding {
    private final View rootView;

    Divider(View rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  /** Minus and plus buttons around the quantity text. */
  public static final class QuantityStepper implements ViewBinding {
    private final View rootView;
    public final View decrementButton;
    public final View incrementButton;
    public final TextView quantityText;

    QuantityStepper(View rootView, View decrementButton, View incrementButton, TextView quantityText) {
      this.rootView = rootView;
      this.decrementButton = decrementButton;
      this.incrementButton = incrementButton;
      this.quantityText = quantityText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  private BagItemBinding(LinearLayout rootView, LinearLayout itemDetails, TextView itemName,
      TextView itemPrice, View optionsButton, LinearLayout customizationsContainer, Divider divider,
      QuantityStepper quantityStepper) {
    this.rootView = rootView;
    this.itemDetails = itemDetails;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.optionsButton = optionsButton;
    this.customizationsContainer = customizationsContainer;
    this.divider = divider;
    this.quantityStepper = quantityStepper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params but never attached here; attaching is the
    // caller's choice below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(ColorIds.bagItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagItemBinding bind(@NonNull View rootView) {
    // Order matters: each index here is the index read by the constructor call below, so adding or
    // moving an id means moving its cast too.
    int[] ids = {ResourceIds.itemDetails, ResourceIds.bagItemName, ResourceIds.bagItemPrice,
        ResourceIds.optionsButton, ResourceIds.customizationsContainer, ResourceIds.bagItemDivider,
        ResourceIds.decrementButton, ResourceIds.incrementButton, ResourceIds.quantityText};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first missing id stops the loop, and its resource name goes into the exception.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast throws ClassCastException if the layout holds another view type. The stepper's
    // root is the decrement button's parent, so the two buttons must share one container with the
    // quantity text.
    return new BagItemBinding((LinearLayout) rootView, (LinearLayout) views[0], (TextView) views[1],
        (TextView) views[2], views[3], (LinearLayout) views[4], new Divider(views[5]),
        new QuantityStepper((View) views[6].getParent(), views[6], views[7], (TextView) views[8]));
  }
}
