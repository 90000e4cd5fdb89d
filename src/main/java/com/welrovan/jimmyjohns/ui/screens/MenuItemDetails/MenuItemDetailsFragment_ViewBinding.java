/*
 * Binds the menu item details screen's views into the fragment's fields and wires the favorite
 * button's click, then clears them all on unbind. The constructor looks up each view by id in the
 * given root and stores it straight into a field on the fragment, so those fields must not be
 * private. `unbind` is the counterpart and may run only once per binding, after which the
 * fragment's view fields are all null. The favorite button is the one view that also gets a
 * listener, so its reference is kept here to detach that listener later.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuItemDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.FloatingFaveButton;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class MenuItemDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; set to null by `unbind`, which also serves as the marker that
   * bindings were already cleared.
   */
  private MenuItemDetailsFragment target;

  /**
   * Kept only so `unbind` can remove the click listener set on the favorite button; no other view
   * here gets a listener.
   */
  private View addFavoriteButtonView;

  /**
   * Each `findRequiredView*` call throws if the id is absent from `source` or has the wrong type,
   * and the quoted string names the field in that error. So the layout passed in must contain
   * every id listed below.
   */
  @UiThread
  public MenuItemDetailsFragment_ViewBinding(final MenuItemDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImageView'", ImageView.class);
    target.detailsScrollView = Utils.findRequiredViewAsType(source, R.id.detailsScrollView, "field 'detailsScrollView'", ScrollView.class);
    target.detailsSpacer = Utils.findRequiredViewAsType(source, R.id.detailsSpacer, "field 'detailsSpacer'", Space.class);
    // Looked up as a plain `View` first because the same view feeds both a field and a click
    // method; the cast to `FloatingFaveButton` follows as a separate step.
    view = Utils.findRequiredView(source, R.id.addFavoriteButton, "field 'addFavoriteButton' and method 'addFavoriteButtonClicked'");
    target.addFavoriteButton = Utils.castView(view, R.id.addFavoriteButton, "field 'addFavoriteButton'", FloatingFaveButton.class);
    addFavoriteButtonView = view;
    // The debouncing listener drops repeat taps that land before it re-arms, so one quick double
    // tap triggers `addFavoriteButtonClicked` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // `target` is the final constructor parameter captured by this listener, so the listener
        // keeps the fragment reachable until `unbind` removes it.
        target.addFavoriteButtonClicked();
      }
    });
    target.detailsHeader = Utils.findRequiredViewAsType(source, R.id.detailsHeader, "field 'detailsHeader'", RelativeLayout.class);
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemNameTextView'", TextView.class);
    target.itemPriceTextView = Utils.findRequiredViewAsType(source, R.id.itemPrice, "field 'itemPriceTextView'", TextView.class);
    target.itemDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.itemDescription, "field 'itemDescriptionTextView'", TextView.class);
    target.storeMenuItemContainer = Utils.findRequiredViewAsType(source, R.id.storeMenuItemContainer, "field 'storeMenuItemContainer'", ViewGroup.class);
    target.menuItemCalories = Utils.findRequiredViewAsType(source, R.id.menuItemCalories, "field 'menuItemCalories'", TextView.class);
    target.whoWantsItContainer = Utils.findRequiredViewAsType(source, R.id.whoWantsItContainer, "field 'whoWantsItContainer'", LinearLayout.class);
    target.whoWantsItEditText = Utils.findRequiredViewAsType(source, R.id.whoWantsItEditText, "field 'whoWantsItEditText'", VerifiedEditText.class);
    target.selectedOptionsFromCustomizationScreenLabel = Utils.findRequiredViewAsType(source, R.id.selectedOptionsFromCustomizationScreenLabel, "field 'selectedOptionsFromCustomizationScreenLabel'", TextView.class);
    target.selectedOptionsFromCustomizationScreenContainer = Utils.findRequiredViewAsType(source, R.id.selectedOptionsFromCustomizationScreenContainer, "field 'selectedOptionsFromCustomizationScreenContainer'", ViewGroup.class);
    target.selectableCustomizationOptionsContainer = Utils.findRequiredViewAsType(source, R.id.selectableCustomizationOptionsContainer, "field 'selectableCustomizationOptionsContainer'", LinearLayout.class);
    target.addOnsHolder = Utils.findRequiredViewAsType(source, R.id.addOnsHolder, "field 'addOnsHolder'", LinearLayout.class);
    target.addOnsLabel = Utils.findRequiredViewAsType(source, R.id.addOnsLabel, "field 'addOnsLabel'", LinearLayout.class);
    target.addOnsContainer = Utils.findRequiredViewAsType(source, R.id.addOnsContainer, "field 'addOnsContainer'", ViewGroup.class);
    target.addOnsHolderTopDivider = Utils.findRequiredViewAsType(source, R.id.addOnsHolderTopDivider, "field 'addOnsHolderTopDivider'", FrameLayout.class);
    target.addOnsHolderBottomDivider = Utils.findRequiredViewAsType(source, R.id.addOnsHolderBottomDivider, "field 'addOnsHolderBottomDivider'", FrameLayout.class);
    target.customizeOrDeliveryButton = Utils.findRequiredViewAsType(source, R.id.customizeOrDeliveryButton, "field 'customizeOrDeliveryButton'", StarButton.class);
    // Bound as a plain `View` with no cast, so any view type under this id is accepted.
    target.buttonDivider = Utils.findRequiredView(source, R.id.buttonDivider, "field 'buttonDivider'");
    target.addToOrderOrPickupButton = Utils.findRequiredViewAsType(source, R.id.addToOrderOrPickupButton, "field 'addToOrderOrPickupButton'", StarButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.disclaimersView = Utils.findRequiredViewAsType(source, R.id.disclaimers_view, "field 'disclaimersView'", DisclaimersStackView.class);
    target.disclaimerImagesStackView = Utils.findRequiredViewAsType(source, R.id.disclaimerImagesStackView, "field 'disclaimerImagesStackView'", DisclaimerImagesStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemDetailsFragment target = this.target;
    // A second call to `unbind` on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views means a failure partway through still leaves
    // this binding marked as cleared.
    this.target = null;

    target.itemImageView = null;
    target.detailsScrollView = null;
    target.detailsSpacer = null;
    target.addFavoriteButton = null;
    target.detailsHeader = null;
    target.itemNameTextView = null;
    target.itemPriceTextView = null;
    target.itemDescriptionTextView = null;
    target.storeMenuItemContainer = null;
    target.menuItemCalories = null;
    target.whoWantsItContainer = null;
    target.whoWantsItEditText = null;
    target.selectedOptionsFromCustomizationScreenLabel = null;
    target.selectedOptionsFromCustomizationScreenContainer = null;
    target.selectableCustomizationOptionsContainer = null;
    target.addOnsHolder = null;
    target.addOnsLabel = null;
    target.addOnsContainer = null;
    target.addOnsHolderTopDivider = null;
    target.addOnsHolderBottomDivider = null;
    target.customizeOrDeliveryButton = null;
    target.buttonDivider = null;
    target.addToOrderOrPickupButton = null;
    target.progressBar = null;
    target.disclaimersView = null;
    target.disclaimerImagesStackView = null;

    // Removing the listener drops the anonymous class's hold on the fragment; skipping it would
    // leave the button view referencing a fragment whose fields are already null.
    addFavoriteButtonView.setOnClickListener(null);
    addFavoriteButtonView = null;
  }
}
