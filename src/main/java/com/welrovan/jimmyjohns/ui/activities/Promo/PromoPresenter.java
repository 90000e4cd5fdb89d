/*
 * Decides what the promo modal shows and reacts to its clicks, driving PromoView through show and
 * hide calls. loadPromo either dismisses a promo that cannot be displayed or starts binding it.
 * With an image URL, it shows the content panel, hides the optional text views and loads the image
 * with itself as the callback; the title, description, CTA and terms are bound only after that
 * load finishes or fails. Close and CTA clicks are tracked before they act, and both dismissal and
 * CTA navigation mark the promo as seen.
 */
package com.welrovan.jimmyjohns.ui.activities.Promo;

import android.net.Uri;

import app.presenter.delegate.BaseScreenDelegate;
import app.presenter.delegate.ScreenView;

import cart.Callback;
import cart.CartPresenter;
import cart.PromoAction;

import com.welrovan.jimmyjohns.api.cms.CTA;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.image.ImageCallback;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;

class PromoPresenter extends BaseScreenDelegate<PromoPresenter.PromoView>
    implements ImageCallback {

  interface PromoView extends ScreenView, Callback {
    void closeScreen();

    void showImage(String imageUrl, ImageCallback callback);

    void hideContentPanel();

    void showContentPanel();

    void hideImage();

    void hideDescription();

    void showDescription(String description);

    void hideCta();

    void showCta(CTA cta);

    void hideTerms();

    void showTerms(String termsAndConditions);

    void hideTitle();

    void showTitle(String title);

    boolean isTermsVisible();

    void expandTerms();

    void collapseTerms();

    void openUri(Uri data);
  }

  private final PromoView view;
  private final PromoModalData promoData;
  private final CartPresenter promoTracker;

  PromoPresenter(
      PromoView view,
      PromoModalData promoData,
      CartPresenter promoTracker,
      DeepLinkHandler deepLinkHandler) {
    super(view, deepLinkHandler);
    this.view = view;
    this.promoData = promoData;
    this.promoTracker = promoTracker;
  }

  private void dismissPromo() {
    // Marked as seen before closing, both for the close button and for a promo that loadPromo
    // finds undisplayable.
    promoData.markAsSeen();
    view.closeScreen();
  }

  void onCloseClicked() {
    promoTracker.trackPromoModalClick(promoData, PromoAction.CLOSE_BUTTON_CLICKED);
    dismissPromo();
  }

  void onPrimaryCtaClicked() {
    // Without a CTA, the click does nothing and is not tracked.
    if (promoData.getCta() != null) {
      promoTracker.trackPromoModalClick(promoData, PromoAction.PRIMARY_CTA_CLICKED);
      navigateDeepLink(promoData.getCta().getDeepLink());
    }
  }

  private void navigateDeepLink(DeepLink deepLink) {
    deepLinkHandler.navigate(deepLink, this);
    // Marked as seen after the handler is asked to navigate. Links the handler does not know come
    // back through handleUnknownDeepLink.
    promoData.markAsSeen();
  }

  @Override
  public void handleUnknownDeepLink(DeepLink deepLink) {
    Uri uri = deepLink.getAssociatedUri();
    // A null URI, or one with the app's own exampleapp scheme, just closes the modal. Any other
    // URI, such as an https link, is opened through the view.
    if (uri == null || "exampleapp".equals(uri.getScheme())) {
      view.closeScreen();
    } else {
      view.openUri(uri);
    }
  }

  void onTermsToggled() {
    if (view.isTermsVisible()) {
      view.hideTerms();
    } else {
      view.expandTerms();
    }
  }

  void loadPromo() {
    if (promoData.isCurrentlyDisplayable()) {
      bindImage();
    } else {
      dismissPromo();
    }
  }

  private void hideOptionalViews() {
    view.hideTitle();
    view.hideDescription();
    view.hideCta();
    view.collapseTerms();
  }

  private void bindImage() {
    String imageUrl = promoData.getImageUrl();
    // A non-empty URL takes the image path. An empty URL hides the image and binds the text
    // content at once.
    if (!imageUrl.isEmpty()) {
      showImageContent(imageUrl);
    } else {
      view.hideImage();
      bindContent();
    }
  }

  private void showImageContent(String imageUrl) {
    view.showContentPanel();
    // The optional views stay hidden while the image loads; onFinish or onImageError binds them
    // afterwards.
    hideOptionalViews();
    view.showImage(imageUrl, this);
  }

  private void bindContent() {
    bindTitle();
    bindDescription();
    bindCta();
    bindTerms();
  }

  private void bindTitle() {
    String title = promoData.getTitle();
    if (title != null && !title.isEmpty()) {
      view.showTitle(title);
    } else {
      view.hideTitle();
    }
  }

  private void bindDescription() {
    String promoDescription = promoData.getDescription();
    if (promoDescription != null && !promoDescription.isEmpty()) {
      view.showDescription(promoDescription);
    } else {
      view.hideDescription();
    }
  }

  private void bindCta() {
    CTA cta = promoData.getCta();
    if (cta == null) {
      view.hideCta();
    } else {
      view.showCta(cta);
    }
  }

  private void bindTerms() {
    String terms = promoData.getTermsAndConditions();
    if (terms != null && !terms.isEmpty()) {
      // showTerms only fills the footer and shows the toggle, so hideTerms follows and the terms
      // start collapsed.
      view.showTerms(terms);
      view.hideTerms();
    } else {
      view.collapseTerms();
    }
  }

  @Override
  public void onImageError() {
    // On error, both the panel and the image are hidden, so only the text content remains.
    view.hideContentPanel();
    view.hideImage();
    bindContent();
  }

  @Override
  public void onFinish() {
    // On success, the image stays but the content panel is hidden before the text is bound.
    view.hideContentPanel();
    bindContent();
  }

  @Override
  public void onResume() {
    super.onResume();
    view.onAction();
  }
}
