/*
 * Turns the card item layout into a holder of typed child references plus the CardView root.
 * inflate reads the layout from its resource id, optionally attaches it, and passes the root to
 * bind. bind looks up each child in a fixed order and stops at the first one that is absent;
 * otherwise it hands all of them to the private constructor. Nothing is shared between instances,
 * and the fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

/**
 * Binds the card item layout, whose root is a CardView holding twenty required children.
 */
public final class CardItemBinding2 implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as CardView.
   */
  private final CardView rootView;

  /**
   * This is typed as a plain View, so a view of any type may carry the container id.
   */
  public final View container;

  public final LinearLayout cardItemContent;

  public final ConstraintLayout cardItemHeaderSection;

  public final ConstraintLayout cardItemBodySection;

  public final StarButton cardItemButton;

  public final TextView cardItemTitle;

  public final ImageView cardItemImage;

  public final TextView cardItemSubtitle;

  public final TextView cardItemDetail;

  public final TextView cardItemNote;

  public final LinearLayout cardItemFooter;

  /**
   * This is also a plain View, so callers get only View methods on the divider unless they cast.
   */
  public final View cardItemDivider;

  /**
   * image, title, description, price, rating, overlay, footer and favoriteButton form a second
   * group, looked up after the cardItem children and required in the same way.
   */
  public final ImageView image;

  public final TextView title;

  public final TextView description;

  public final TextView price;

  public final TextView rating;

  public final FrameLayout overlay;

  public final LinearLayout footer;

  public final StarButton favoriteButton;

  /**
   * Takes the root and the children in the same order bind finds them; swapping two arguments of
   * the same type, such as two TextViews, would still compile and would bind the wrong view.
   */
  private CardItemBinding2(CardView rootView, View container, LinearLayout cardItemContent,
      ConstraintLayout cardItemHeaderSection, ConstraintLayout cardItemBodySection, StarButton cardItemButton,
      TextView cardItemTitle, ImageView cardItemImage, TextView cardItemSubtitle, TextView cardItemDetail,
      TextView cardItemNote, LinearLayout cardItemFooter, View cardItemDivider, ImageView image,
      TextView title, TextView description, TextView price, TextView rating, FrameLayout overlay,
      LinearLayout footer, StarButton favoriteButton) {
    this.rootView = rootView;
    this.container = container;
    this.cardItemContent = cardItemContent;
    this.cardItemHeaderSection = cardItemHeaderSection;
    this.cardItemBodySection = cardItemBodySection;
    this.cardItemButton = cardItemButton;
    this.cardItemTitle = cardItemTitle;
    this.cardItemImage = cardItemImage;
    this.cardItemSubtitle = cardItemSubtitle;
    this.cardItemDetail = cardItemDetail;
    this.cardItemNote = cardItemNote;
    this.cardItemFooter = cardItemFooter;
    this.cardItemDivider = cardItemDivider;
    this.image = image;
    this.title = title;
    this.description = description;
    this.price = price;
    this.rating = rating;
    this.overlay = overlay;
    this.footer = footer;
    this.favoriteButton = favoriteButton;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only if all twenty ids resolve, and the lookup order decides which id an
   * error names; for example, if both cardItemNote and price are absent, only cardItemNote is
   * reported because it is checked first.
   */
  public static CardItemBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the child that failed, and the code after the block turns that id
    // back into its resource name for the message.
    missingId: {
      id = ResourceIds.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.cardItemContent;
      LinearLayout cardItemContent = ViewBindings.findChildViewById(rootView, id);
      if (cardItemContent == null) {
        break missingId;
      }

      id = ResourceIds.cardItemHeaderSection;
      ConstraintLayout cardItemHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (cardItemHeaderSection == null) {
        break missingId;
      }

      id = ResourceIds.cardItemBodySection;
      ConstraintLayout cardItemBodySection = ViewBindings.findChildViewById(rootView, id);
      if (cardItemBodySection == null) {
        break missingId;
      }

      id = ResourceIds.cardItemButton;
      StarButton cardItemButton = ViewBindings.findChildViewById(rootView, id);
      if (cardItemButton == null) {
        break missingId;
      }

      id = ResourceIds.cardItemTitle;
      TextView cardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardItemTitle == null) {
        break missingId;
      }

      id = ResourceIds.cardItemImage;
      ImageView cardItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cardItemImage == null) {
        break missingId;
      }

      id = ResourceIds.cardItemSubtitle;
      TextView cardItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardItemSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.cardItemDetail;
      TextView cardItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardItemDetail == null) {
        break missingId;
      }

      id = ResourceIds.cardItemNote;
      TextView cardItemNote = ViewBindings.findChildViewById(rootView, id);
      if (cardItemNote == null) {
        break missingId;
      }

      id = ResourceIds.cardItemFooter;
      LinearLayout cardItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardItemFooter == null) {
        break missingId;
      }

      id = ResourceIds.cardItemDivider;
      View cardItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardItemDivider == null) {
        break missingId;
      }

      id = ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ResourceIds.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ResourceIds.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.favoriteButton;
      StarButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a CardView, even when every child
      // was found.
      return new CardItemBinding2((CardView) rootView, container, cardItemContent, cardItemHeaderSection,
          cardItemBodySection, cardItemButton, cardItemTitle, cardItemImage, cardItemSubtitle, cardItemDetail,
          cardItemNote, cardItemFooter, cardItemDivider, image, title, description, price, rating, overlay, footer,
          favoriteButton);
    }
    // Resources.getResourceName gives the full name of the failed id, so the exception text points
    // to the exact child missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null when attachToParent is false; when a parent is given, the inflater can
    // derive layout params from it without adding the root.
    View root = inflater.inflate(ColorIds.cardItem2, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, so a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
