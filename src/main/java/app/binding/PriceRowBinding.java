/*
 * Binds a RelativeLayout root that holds a label and value row, subtotal, tax and total texts, and
 * a store info block with name, address, city line, cross street and phone. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind. bind resolves each
 * child once and stores it in final fields. The first child it cannot find stops construction with
 * a NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class PriceRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * The same object as the root: bind assigns the cast root here instead of looking up a child, so
   * changes made through row also apply to getRoot.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout storeInfoContainer;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView addressLine;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView crossStreet;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Receives the root twice, once as rootView and once as row; both arguments refer to the same
   * view.
   */
  private PriceRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull RelativeLayout row, @NonNull TextView value, @NonNull TextView subtotal,
      @NonNull TextView tax, @NonNull TextView total,
      @NonNull LinearLayout storeInfoContainer, @NonNull TextView storeName,
      @NonNull TextView addressLine, @NonNull TextView cityStateZip, @NonNull TextView crossStreet,
      @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.label = label;
    this.row = row;
    this.value = value;
    this.subtotal = subtotal;
    this.tax = tax;
    this.total = total;
    this.storeInfoContainer = storeInfoContainer;
    this.storeName = storeName;
    this.addressLine = addressLine;
    this.cityStateZip = cityStateZip;
    this.crossStreet = crossStreet;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run label first, then value, the price texts and the store info views, and that order
   * decides which ID is reported when several are absent.
   */
  @NonNull
  public static PriceRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.priceRowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast runs after the label check but before the other lookups. A layout with a label
      // but a non-RelativeLayout root therefore throws ClassCastException before any later child
      // is checked.
      RelativeLayout row = (RelativeLayout) rootView;

      id = ResourceIds.priceRowValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ResourceIds.priceRowSubtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = ResourceIds.priceRowTax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = ResourceIds.priceRowTotal;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = ResourceIds.storeInfoContainer;
      LinearLayout storeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoContainer == null) {
        break missingId;
      }

      id = ResourceIds.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = ResourceIds.addressLine;
      TextView addressLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      id = ResourceIds.cityStateZip;
      TextView cityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = ResourceIds.crossStreet;
      TextView crossStreet = ViewBindings.findChildViewById(rootView, id);
      if (crossStreet == null) {
        break missingId;
      }

      id = ResourceIds.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The root is cast again here, and both casts succeed or fail together because they target
      // the same view.
      return new PriceRowBinding((RelativeLayout) rootView, label, row, value, subtotal, tax,
          total, storeInfoContainer, storeName, addressLine, cityStateZip, crossStreet,
          phoneNumber);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
