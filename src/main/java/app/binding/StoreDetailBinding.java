/*
 * Gives typed access to a RelativeLayout-rooted view tree with thirty-four required children.
 * Three of these children are the roots of sub-layouts wrapped in ImageTextBinding, and one is
 * wrapped in HeaderBinding. inflate creates the tree detached from parent, optionally appends it,
 * and passes the new root to bind. bind resolves each ID in the same order the fields are declared
 * and hands the four sub-layout roots to their own binding classes. It casts the root and builds
 * the object only after every lookup has succeeded. The first view that cannot be found aborts the
 * whole bind with a NullPointerException naming its ID.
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
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.FloatingFaveButton;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class StoreDetailBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, which every child lookup searched under. It is exposed only
   * through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FloatingFaveButton faveButton;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout hoursLayout;

  @NonNull
  public final LinearLayout servicesLayout;

  @NonNull
  public final FrameLayout mapFrame;

  /**
   * Holds a nested binding built from the view with the map_section ID, not the view itself. Its
   * children are reached through this object, and its root view through its own getRoot.
   */
  @NonNull
  public final ImageTextBinding mapSection;

  @NonNull
  public final StarButton orderButton;

  @NonNull
  public final LinearLayout menuLayout;

  /**
   * Declared as a plain View, so any view class under divider_view satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final StarButton callButton;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final DisclaimerImagesStackView imageStack;

  @NonNull
  public final DisclaimersStackView disclaimersStack;

  /**
   * Holds a second nested ImageTextBinding, built the same way as mapSection but from the
   * promo_section view.
   */
  @NonNull
  public final ImageTextBinding promoSection;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final FrameLayout alertFrame;

  /**
   * Holds a third ImageTextBinding, built from the offers_section view.
   */
  @NonNull
  public final ImageTextBinding offersSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout storeLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout rewardsLayout;

  /**
   * Holds a HeaderBinding built from the star_section view. StoreFormBinding and WebViewBinding
   * use the same class for their views under the header ID.
   */
  @NonNull
  public final HeaderBinding starSection;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponTitleText;

  @NonNull
  public final TextView couponBodyText;

  @NonNull
  public final LinearLayout legalLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final VerifiedEditText emailEditText;

  private StoreDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FloatingFaveButton faveButton, @NonNull FrameLayout headerFrame,
      @NonNull LinearLayout detailsLayout, @NonNull LinearLayout hoursLayout,
      @NonNull LinearLayout servicesLayout, @NonNull FrameLayout mapFrame,
      @NonNull ImageTextBinding mapSection, @NonNull StarButton orderButton,
      @NonNull LinearLayout menuLayout, @NonNull View dividerView, @NonNull StarButton callButton,
      @NonNull RelativeLayout bottomContainer, @NonNull ScrollView scrollView,
      @NonNull Space spacer, @NonNull DisclaimerImagesStackView imageStack,
      @NonNull DisclaimersStackView disclaimersStack, @NonNull ImageTextBinding promoSection,
      @NonNull LinearLayout alertLayout, @NonNull FrameLayout alertFrame,
      @NonNull ImageTextBinding offersSection, @NonNull TextView titleText,
      @NonNull ImageView logoImage, @NonNull TextView addressText, @NonNull TextView phoneText,
      @NonNull LinearLayout storeLayout, @NonNull TextView statusText,
      @NonNull LinearLayout rewardsLayout, @NonNull HeaderBinding starSection,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponTitleText,
      @NonNull TextView couponBodyText, @NonNull LinearLayout legalLayout,
      @NonNull LinearLayout footerLayout, @NonNull VerifiedEditText emailEditText) {
    this.rootLayout = rootLayout;
    this.faveButton = faveButton;
    this.headerFrame = headerFrame;
    this.detailsLayout = detailsLayout;
    this.hoursLayout = hoursLayout;
    this.servicesLayout = servicesLayout;
    this.mapFrame = mapFrame;
    this.mapSection = mapSection;
    this.orderButton = orderButton;
    this.menuLayout = menuLayout;
    this.dividerView = dividerView;
    this.callButton = callButton;
    this.bottomContainer = bottomContainer;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.imageStack = imageStack;
    this.disclaimersStack = disclaimersStack;
    this.promoSection = promoSection;
    this.alertLayout = alertLayout;
    this.alertFrame = alertFrame;
    this.offersSection = offersSection;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.storeLayout = storeLayout;
    this.statusText = statusText;
    this.rewardsLayout = rewardsLayout;
    this.starSection = starSection;
    this.couponLayout = couponLayout;
    this.couponTitleText = couponTitleText;
    this.couponBodyText = couponBodyText;
    this.legalLayout = legalLayout;
    this.footerLayout = footerLayout;
    this.emailEditText = emailEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the new RelativeLayout root, which
    // bind casts. A non-null parent still supplies layout params for it.
    View root = inflater.inflate(ColorIds.store_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // addView appends the root as the last child, after the layout params have already been
    // derived.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailBinding bind(@NonNull View rootView) {
    // Each step reassigns this before its lookup, so after a break it names the view that was not
    // found.
    int id;
    // A null result at any step breaks out of this labeled block. The success path returns from
    // inside, so falling through to the code after the block always means a required view was
    // missing.
    missingId: {
      id = ResourceIds.fave_button;
      FloatingFaveButton faveButton = ViewBindings.findChildViewById(rootView, id);
      if (faveButton == null) {
        break missingId;
      }

      id = ResourceIds.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.hours_layout;
      LinearLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = ResourceIds.services_layout;
      LinearLayout servicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesLayout == null) {
        break missingId;
      }

      id = ResourceIds.map_frame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      // map_section marks the root of a sub-layout. This step only checks that the root is
      // present; its inner views are then resolved by ImageTextBinding.bind, and the resulting
      // binding is stored instead of the view.
      id = ResourceIds.map_section;
      View mapSectionView = ViewBindings.findChildViewById(rootView, id);
      if (mapSectionView == null) {
        break missingId;
      }
      ImageTextBinding mapSection = ImageTextBinding.bind(mapSectionView);

      id = ResourceIds.order_button;
      StarButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      // The menu_layout ID also appears in RewardsBinding, where it is bound to firstLayout.
      id = ResourceIds.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      // The lookup result is kept as a View, matching the field's type, so no particular widget
      // class is required under this ID.
      id = ResourceIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.call_button;
      StarButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = ResourceIds.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.image_stack;
      DisclaimerImagesStackView imageStack = ViewBindings.findChildViewById(rootView, id);
      if (imageStack == null) {
        break missingId;
      }

      id = ResourceIds.disclaimers_stack;
      DisclaimersStackView disclaimersStack = ViewBindings.findChildViewById(rootView, id);
      if (disclaimersStack == null) {
        break missingId;
      }

      // This step follows the same pattern as map_section: first check that the sub-layout root
      // exists, then let ImageTextBinding.bind resolve its contents.
      id = ResourceIds.promo_section;
      View promoSectionView = ViewBindings.findChildViewById(rootView, id);
      if (promoSectionView == null) {
        break missingId;
      }
      ImageTextBinding promoSection = ImageTextBinding.bind(promoSectionView);

      id = ResourceIds.alert_layout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = ResourceIds.alert_frame;
      FrameLayout alertFrame = ViewBindings.findChildViewById(rootView, id);
      if (alertFrame == null) {
        break missingId;
      }

      // This is the third ImageTextBinding sub-layout, handled exactly like map_section and
      // promo_section.
      id = ResourceIds.offers_section;
      View offersSectionView = ViewBindings.findChildViewById(rootView, id);
      if (offersSectionView == null) {
        break missingId;
      }
      ImageTextBinding offersSection = ImageTextBinding.bind(offersSectionView);

      id = ResourceIds.detail_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ResourceIds.store_layout;
      LinearLayout storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.rewards_layout;
      LinearLayout rewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayout == null) {
        break missingId;
      }

      // star_section is the only sub-layout here wrapped by HeaderBinding rather than
      // ImageTextBinding. Its root is null-checked first and then bound by that class.
      id = ResourceIds.star_section;
      View starSectionView = ViewBindings.findChildViewById(rootView, id);
      if (starSectionView == null) {
        break missingId;
      }
      HeaderBinding starSection = HeaderBinding.bind(starSectionView);

      id = ResourceIds.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = ResourceIds.coupon_title_text;
      TextView couponTitleText = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleText == null) {
        break missingId;
      }

      id = ResourceIds.coupon_body_text;
      TextView couponBodyText = ViewBindings.findChildViewById(rootView, id);
      if (couponBodyText == null) {
        break missingId;
      }

      id = ResourceIds.legal_layout;
      LinearLayout legalLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalLayout == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // This step resolves detail_email_edit_text, a different ID from the email_edit_text
      // constant that StoreFormBinding uses for its VerifiedEditText.
      id = ResourceIds.detail_email_edit_text;
      VerifiedEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirty-four lookups succeed. A root of
      // another type therefore fails here with a ClassCastException rather than the missing-view
      // exception.
      return new StoreDetailBinding((RelativeLayout) rootView, faveButton, headerFrame,
          detailsLayout, hoursLayout, servicesLayout, mapFrame, mapSection, orderButton, menuLayout,
          dividerView, callButton, bottomContainer, scrollView, spacer, imageStack, disclaimersStack,
          promoSection, alertLayout, alertFrame, offersSection, titleText, logoImage, addressText,
          phoneText, storeLayout, statusText, rewardsLayout, starSection, couponLayout,
          couponTitleText, couponBodyText, legalLayout, footerLayout, emailEditText);
    }
    // Example: if the first eighteen views resolve but alert_frame is absent, the break leaves id
    // at ResourceIds.alert_frame, and the exception names that ID. The nested bindings already
    // built for mapSection and promoSection are dropped with the rest of the partial work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
