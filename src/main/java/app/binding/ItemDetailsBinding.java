/*
 * Binds the item details layout, a LinearLayout root holding a StarButton, several TextViews and
 * an inner LinearLayout container. bind looks up nine views in order and builds the holder only
 * after all are found. No nested binding is involved, so each field comes straight from a
 * findChildViewById call. A missing view raises a NullPointerException carrying that view's
 * resource name.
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

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class ItemDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StarButton starButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  /**
   * An inner LinearLayout found by id, separate from the root even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  private ItemDetailsBinding(@NonNull LinearLayout rootView, @NonNull StarButton starButton,
      @NonNull TextView nameText, @NonNull TextView detailText, @NonNull TextView priceText,
      @NonNull LinearLayout detailsContainer, @NonNull TextView quantityText,
      @NonNull TextView totalText, @NonNull TextView noteText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.starButton = starButton;
    this.nameText = nameText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.detailsContainer = detailsContainer;
    this.quantityText = quantityText;
    this.totalText = totalText;
    this.noteText = noteText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching, when asked for, is
    // done next by addView.
    View root = inflater.inflate(LayoutIds.itemDetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups stop at the first null, so later views such as nameText are never searched when
      // the star button is absent. If rootView is not a ViewGroup, findChildViewById returns null
      // here and itemStarButton is reported missing.
      id = ResourceIds.itemStarButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.itemNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.itemDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.itemPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // findChildViewById searches every descendant of rootView, not only direct children, so the
      // following texts are found wherever they sit below the root.
      id = ResourceIds.itemDetailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ResourceIds.itemQuantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = ResourceIds.itemTotalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.itemNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.itemStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a ViewGroup of another type passes all nine lookups
      // and then throws ClassCastException here.
      return new ItemDetailsBinding((LinearLayout) rootView, starButton, nameText, detailText,
          priceText, detailsContainer, quantityText, totalText, noteText, statusText);
    }
    // E.g. with only itemNoteText absent, lookups one through seven succeed and the message names
    // itemNoteText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
