/*
 * Collects the eighteen required views of the item-detail layout under a RelativeLayout root; one
 * of them is an included layout wrapped as a HeaderBinding. There are two entry points: inflate
 * creates the tree with no parent, while inflateWithParent takes a parent and may attach to it.
 * Both end in bind, which looks up every id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.mparticle.rokt.RoktEmbeddedView;

public final class ItemDetailBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  public final StarButton analyticsButton;

  public final StarButton arOrderButton;

  public final AppCompatCheckBox isAgeCheckbox;

  public final LinearLayout form;

  public final TextView formOptionsTitle;

  public final TextView formSizesTitle;

  public final TextView formToppingsTitle;

  public final RelativeLayout itemDetailsContainer;

  public final TextView itemPrice;

  public final TextView itemQuantity;

  public final HeaderBinding menuFooter;

  /**
   * Comes from an external library's view class. It is found and stored like any other child, and
   * this binding does not configure it.
   */
  public final RoktEmbeddedView roktEmbeddedView;

  public final TextView scrollUpText;

  public final ScrollView scrollViewContainer;

  public final ImageView sectionImage;

  public final TextView sectionTitle;

  public final TextView selectTermTitle;

  /**
   * Many parameters share the TextView, StarButton or RelativeLayout types, so their positions
   * must line up with the call in bind; the compiler will not catch a swap.
   */
  private ItemDetailBinding(RelativeLayout rootView, FrameLayout adContainer,
      StarButton analyticsButton, StarButton arOrderButton,
      AppCompatCheckBox isAgeCheckbox, LinearLayout form,
      TextView formOptionsTitle, TextView formSizesTitle,
      TextView formToppingsTitle, RelativeLayout itemDetailsContainer,
      TextView itemPrice, TextView itemQuantity, HeaderBinding menuFooter,
      RoktEmbeddedView roktEmbeddedView, TextView scrollUpText,
      ScrollView scrollViewContainer, ImageView sectionImage,
      TextView sectionTitle, TextView selectTermTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.analyticsButton = analyticsButton;
    this.arOrderButton = arOrderButton;
    this.isAgeCheckbox = isAgeCheckbox;
    this.form = form;
    this.formOptionsTitle = formOptionsTitle;
    this.formSizesTitle = formSizesTitle;
    this.formToppingsTitle = formToppingsTitle;
    this.itemDetailsContainer = itemDetailsContainer;
    this.itemPrice = itemPrice;
    this.itemQuantity = itemQuantity;
    this.menuFooter = menuFooter;
    this.roktEmbeddedView = roktEmbeddedView;
    this.scrollUpText = scrollUpText;
    this.scrollViewContainer = scrollViewContainer;
    this.sectionImage = sectionImage;
    this.sectionTitle = sectionTitle;
    this.selectTermTitle = selectTermTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each check stores its id in id first. A null result breaks out of the labeled block with id
   * still naming the missing view.
   */
  public static ItemDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ResourceIds.analyticsButton;
      StarButton analyticsButton = ViewBindings.findChildViewById(rootView, id);
      if (analyticsButton == null) {
        break missingId;
      }

      // arOrderButton and analyticsButton are both StarButtons, but each is found under its own
      // id.
      id = ResourceIds.arOrderButton;
      StarButton arOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (arOrderButton == null) {
        break missingId;
      }

      id = ResourceIds.isAgeCheckbox;
      AppCompatCheckBox isAgeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (isAgeCheckbox == null) {
        break missingId;
      }

      id = ResourceIds.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = ResourceIds.formOptionsTitle;
      TextView formOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formOptionsTitle == null) {
        break missingId;
      }

      id = ResourceIds.formSizesTitle;
      TextView formSizesTitle = ViewBindings.findChildViewById(rootView, id);
      if (formSizesTitle == null) {
        break missingId;
      }

      id = ResourceIds.formToppingsTitle;
      TextView formToppingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formToppingsTitle == null) {
        break missingId;
      }

      id = ResourceIds.itemDetailsContainer;
      RelativeLayout itemDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsContainer == null) {
        break missingId;
      }

      id = ResourceIds.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = ResourceIds.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = ResourceIds.menuFooter;
      View menuFooter = ViewBindings.findChildViewById(rootView, id);
      if (menuFooter == null) {
        break missingId;
      }
      // The nested HeaderBinding is built partway through the sequence; if it throws, the lookups
      // from roktEmbeddedView onward do not run.
      HeaderBinding binding_menuFooter = HeaderBinding.bind(menuFooter);

      id = ResourceIds.roktEmbeddedView;
      RoktEmbeddedView roktEmbeddedView = ViewBindings.findChildViewById(rootView, id);
      if (roktEmbeddedView == null) {
        break missingId;
      }

      id = ResourceIds.scrollUpText;
      TextView scrollUpText = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpText == null) {
        break missingId;
      }

      id = ResourceIds.scrollViewContainer;
      ScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = ResourceIds.sectionImage;
      ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = ResourceIds.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.selectTermTitle;
      TextView selectTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTermTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast still requires the root to be a
      // RelativeLayout.
      return new ItemDetailBinding((RelativeLayout) rootView, adContainer, analyticsButton,
          arOrderButton, isAgeCheckbox, form, formOptionsTitle, formSizesTitle, formToppingsTitle,
          itemDetailsContainer, itemPrice, itemQuantity, binding_menuFooter, roktEmbeddedView,
          scrollUpText, scrollViewContainer, sectionImage, sectionTitle, selectTermTitle);
    }
    // id holds the id of the first missing view; getResourceName turns it into a
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and no attaching. The root is therefore inflated without layout
   * parameters from any container, and the caller supplies them when adding it.
   */
  public static ItemDetailBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static ItemDetailBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    // inflate always passes false together with its null parent.
    View root = inflater.inflate(ColorIds.itemDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
