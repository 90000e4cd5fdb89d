/*
 * Displays a promo modal from the PromoModalData carried in the launching intent, and turns the
 * presenter's calls into view changes and navigation. onCreate wires the three clickable views to
 * the presenter and asks it to load the promo. The presenter then calls back into the show and
 * hide methods, or into a navigation method once a deep link is resolved. Each navigation path
 * starts MainTabActivity or AccountActivity and then finishes this screen, so the overridden
 * finish adds a fade to every exit. A pre-draw listener switches the details column to top
 * alignment once its content outgrows the scroll view.
 */
package com.welrovan.jimmyjohns.ui.activities.Promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.DarkBaseActivity;

import app.binding.ScrollDetailBinding2;
import app.rewards2.RewardsPresenter;
import app.resources.DimenIds;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.cms.CTA;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.image.ImageCallback;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

/**
 * Shows a promo modal built from the PromoModalData passed as an intent extra, and routes
 * deep link callbacks to the matching screens.
 */
public class PromoActivity
    extends DarkBaseActivity<ScrollDetailBinding2, PromoPresenter>
    implements PromoPresenter.PromoView {

  /**
   * Reads the extra that launch stored. It is read again on each call, so createPresenter and
   * onAction get the same promo.
   */
  private PromoModalData getPromoData() {
    return getIntent().getParcelableExtra("EXTRA_PROMO_DATA");
  }

  /**
   * With FLAG_ACTIVITY_CLEAR_TOP, an existing PromoActivity in the task and anything above it are
   * replaced, instead of a second promo being stacked on top.
   */
  public static void launch(Context context, PromoModalData promoModalData) {
    Intent intent = new Intent(context, PromoActivity.class);
    intent.putExtra("EXTRA_PROMO_DATA", promoModalData);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before loadPromo binds any content, so the height check runs on the draws that
    // follow binding.
    alignContentOnPreDraw();

    // Extract Click Handlers
    getBinding().image.setOnClickListener((this::onCloseClicked));
    // Together with the image click above, these only forward to the presenter: starButton runs
    // the CTA, and content toggles the terms footer.
    getBinding().starButton.setOnClickListener((this::onPrimaryCtaClicked));
    getBinding().content.setOnClickListener((this::onTermsToggleClicked));

    // Runs after the listeners are set. If the promo is no longer displayable, this can close the
    // screen at once through closeScreen.
    getLifecycleDelegate().loadPromo();
  }

  @Override
  public Toolbar getToolbar() {
    // The modal has no toolbar, so null is handed to the base activity.
    return null;
  }


  @Override
  public PromoPresenter createPresenter(Bundle savedInstanceState) {
    // The handler starts with an UNKNOWN deep link and null data. The CTA's own deep link is
    // passed to it later, when the presenter calls navigate.
    DeepLinkHandler deepLinkHandler =
        new DeepLinkHandler(new DeepLink(DeepLink.Type.UNKNOWN, null), SessionManager.getInstance());
    return new PromoPresenter(this, getPromoData(), getAnalytics(), deepLinkHandler);
  }

  @Override
  public ScrollDetailBinding2 createBinding(@NonNull LayoutInflater layoutInflater) {
    return ScrollDetailBinding2.inflate(layoutInflater);
  }

  @Override
  public void onAction() {
    // Runs on every resume through PromoPresenter.onResume, so the promo screen view is reported
    // again each time.
    getAnalytics().trackPromoModalScreen(this, getPromoData());
  }

  @Override
  public void showImage(String imageUrl, ImageCallback callback) {
    // Made visible before the load starts. The presenter is passed as the callback; it hides the
    // content panel when the load ends and hides this view again if the load fails.
    getBinding().secondImage.setVisibility(View.VISIBLE);
    ImageLoader2.loadImageWithListener(imageUrl, getBinding().secondImage, callback);
  }

  //region Deep link handling
  @Override
  public void showMenuItem(String categoryId, String itemId) {
    // Each deep link target opens MainTabActivity on the requested content and then finishes the
    // promo. The NoCatering helpers serve regular menu links, and the WithCatering or plain
    // helpers serve catering links.
    MainTabActivity.startMenuItemNoCatering(this, categoryId, itemId);
    finish();
  }

  @Override
  public void showMenuSection(String sectionId) {
    MainTabActivity.startMenuSectionNoCatering(this, sectionId);
    finish();
  }

  @Override
  public void showCateringMenuItem(String categoryId, String itemId) {
    MainTabActivity.startMenuItem(this, categoryId, itemId);
    finish();
  }

  @Override
  public void showCateringMenuSection(String sectionId) {
    MainTabActivity.startMenuSectionWithCatering(this, sectionId);
    finish();
  }

  @Override
  public void showCatering() {
    MainTabActivity.startMenuWithCatering(this);
    finish();
  }

  @Override
  public void showHome() {
    MainTabActivity.startHome(this);
    finish();
  }

  @Override
  public void showDelivery() {
    // Delivery and pickup build an intent from MainTabActivity and start it here, instead of
    // calling a start helper.
    startActivity(MainTabActivity.createDeliveryIntent(this));
    finish();
  }

  @Override
  public void showPickup() {
    startActivity(MainTabActivity.createPickupIntent(this));
    finish();
  }

  @Override
  public void showFindAJJ() {
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.FIND_A_JJ);
    finish();
  }

  @Override
  public void showRewardsStatus() {
    MainTabActivity.startRewardsSubTab(this, RewardsPresenter.RewardsTab.STATUS);
    finish();
  }

  @Override
  public void showRewardsFaq() {
    MainTabActivity.startRewardsSubTab(this, RewardsPresenter.RewardsTab.FAQ);
    finish();
  }

  @Override
  public void showRewardsBadges() {
    MainTabActivity.startRewardsSubTab(this, RewardsPresenter.RewardsTab.BADGES);
    finish();
  }

  @Override
  public void showAccount() {
    openAccount(
        AccountPresenter.StartMode.ACCOUNT,
        AccountPresenter.FinishMode.HOME_OR_MENU);
  }

  @Override
  public void showSignIn() {
    openAccount(
        AccountPresenter.StartMode.LOGIN,
        AccountPresenter.FinishMode.HOME_OR_MENU);
  }

  @Override
  public void showFavesSignedIn() {
    openAccount(
        AccountPresenter.StartMode.FAVE,
        AccountPresenter.FinishMode.HOME_OR_MENU);
  }

  @Override
  public void showRecentOrders() {
    openAccount(
        AccountPresenter.StartMode.ORDER_HISTORY,
        AccountPresenter.FinishMode.HOME_OR_MENU);
  }

  @Override
  public void showRecentOrdersSignedOut() {
    openAccount(
        AccountPresenter.StartMode.LOGIN,
        AccountPresenter.FinishMode.ORDER_HISTORY);
  }

  @Override
  public void onCloseRequested() {
    // When the presenter asks to close, the user lands on the MENU tab, whereas onDismissed lands
    // on home.
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.MENU);
    finish();
  }

  @Override
  public void openUri(Uri uri) {
    Intent intent = new Intent();
    intent.setData(uri);
    intent.setAction(Intent.ACTION_VIEW);
    // The ACTION_VIEW intent is started only if some activity resolves it. Otherwise the same
    // intent is sent as a broadcast, so startActivity is never called without a handler.
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    } else {
      sendBroadcast(intent);
    }
  }

  private void openAccount(
      AccountPresenter.StartMode startMode,
      AccountPresenter.FinishMode finishMode) {
    // The main tabs are started on HOME first, and AccountActivity is then launched above them.
    // The finish mode tells the account screen where to end up: showRecentOrdersSignedOut, for
    // example, logs in and then ends on ORDER_HISTORY.
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.HOME);
    Intent accountIntent = new Intent(this, AccountActivity.class);
    accountIntent.putExtra("EXTRA_ACCOUNT_START_MODE", startMode);
    accountIntent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", finishMode);
    startActivity(accountIntent);
    finish();
  }
  //endregion

  @Override
  public void finish() {
    super.finish();
    // Applies a fade on every exit, including the finish calls in the navigation methods and in
    // closeScreen.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  public void onDismissed() {
    MainTabActivity.startHome(this);
    finish();
  }

  @Override
  public void closeScreen() {
    finish();
  }

  private void onCloseClicked(View view) {
    getLifecycleDelegate().onCloseClicked();
  }

  private void onPrimaryCtaClicked(View view) {
    getLifecycleDelegate().onPrimaryCtaClicked();
  }

  private void onTermsToggleClicked(View v) {
    getLifecycleDelegate().onTermsToggled();
  }

  private void alignContentOnPreDraw() {
    getBinding().details
        .getViewTreeObserver()
        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {

            // While isValid is false, the frame is drawn unchanged and the listener stays
            // registered for the next draw.
            if (!isValid()) return true;

            LinearLayout detailsContainer = getBinding().details;
            View scrollView = getBinding().scroll;

            // Example: a 1400 px details column inside a 1000 px scroll view with centered gravity
            // is switched to TOP. A column that fits leaves everything unchanged, and the check
            // repeats on later draws.
            boolean contentTaller = detailsContainer.getHeight() > scrollView.getHeight();
            // The mask keeps only the vertical bits, so TOP combined with a horizontal gravity
            // still counts as top-aligned.
            boolean isDetailsAlignedToTop =
                (detailsContainer.getGravity() & Gravity.VERTICAL_GRAVITY_MASK)
                    == Gravity.TOP;
            if (contentTaller && !isDetailsAlignedToTop) {
              detailsContainer.setGravity(Gravity.TOP);
              // Reapplied after the gravity change because a hidden footer is INVISIBLE when the
              // column is not top-aligned and GONE when it is.
              applyTermsVisibility(PromoActivity.this, isTermsVisible());
              getBinding().details.getViewTreeObserver().removeOnPreDrawListener(this);

              // Removing the listener makes the switch happen once. Returning false skips this
              // frame, so the next draw uses the new gravity.
              return false;
            }
            return true;
          }
        });
  }

  @Override
  public boolean isTermsVisible() {
    return getBinding().footer.getVisibility() == View.VISIBLE;
  }

  @Override
  public void expandTerms() {
    setTermsVisible(true);
    // badge is mirrored vertically while the terms are expanded; hideTerms restores it to scale 1.
    getBinding().badge.setScaleY(-1);
  }

  /**
   * Called by the anonymous pre-draw listener to reapply the current footer state after the
   * gravity changes.
   */
  static void applyTermsVisibility(PromoActivity activity, boolean isTermsVisible) {
    activity.setTermsVisible(isTermsVisible);
  }

  private void setTermsVisible(boolean visible) {
    boolean isDetailsAlignedToTop =
        (getBinding().details.getGravity() & Gravity.VERTICAL_GRAVITY_MASK)
            == Gravity.TOP;
    // When the column is top-aligned, a hidden footer is GONE and frees its space. Otherwise it is
    // INVISIBLE and keeps its space, so the centered content does not shift when the terms are
    // toggled.
    if (visible) {
      getBinding().footer.setVisibility(View.VISIBLE);
    } else if (isDetailsAlignedToTop) {
      getBinding().footer.setVisibility(View.GONE);
    } else {
      getBinding().footer.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void collapseTerms() {
    // Also hides content, which is the toggle itself, so no terms control remains on screen.
    getBinding().content.setVisibility(View.GONE);
    setTermsVisible(false);
  }

  @Override
  public void hideTerms() {
    setTermsVisible(false);
    getBinding().badge.setScaleY(1);
  }

  @Override
  public void hideTitle() {
    getBinding().subtitle.setVisibility(View.GONE);
  }

  @Override
  public void showTitle(String title) {
    getBinding().subtitle.setText(title);
    getBinding().subtitle.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideDescription() {
    getBinding().title.setVisibility(View.GONE);
  }

  @Override
  public void showDescription(String description) {
    getBinding().title.setText(description);
    getBinding().title.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideCta() {
    getBinding().starButton.setVisibility(View.GONE);
  }

  @Override
  public void showCta(CTA cta) {
    getBinding().starButton.setText(cta.getLabelText());
    getBinding().starButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showTerms(String termsAndConditions) {
    // Only shows the toggle and sets the footer text; whether the footer is visible is left to
    // hideTerms or expandTerms.
    getBinding().content.setVisibility(View.VISIBLE);
    getBinding().footer.setText(termsAndConditions);
  }

  @Override
  public void hideContentPanel() {
    // The included root and frame are always hidden and shown together.
    getBinding().included.getRoot().setVisibility(View.GONE);
    getBinding().frame.setVisibility(View.GONE);
  }

  @Override
  public void showContentPanel() {
    getBinding().included.getRoot().setVisibility(View.VISIBLE);
    getBinding().frame.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideImage() {
    getBinding().secondImage.setVisibility(View.GONE);
  }

  @Override
  public void onInsetsApplied(Insets insets, int imeBottomInset,
                              int cornerInset) {
    super.onInsetsApplied(insets, imeBottomInset, cornerInset);

    // The root gets the top padding. details gets a bottom padding of the insets plus
    // promoDetailsBottomPadding. The included container gets the start and end margins.
    WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, getBinding().getRoot());

    WindowInsetsUtils.applyInsetsBottomPadding(insets, imeBottomInset,
        (int) getResources().getDimension(DimenIds.promoDetailsBottomPadding),
        getBinding().details);

    WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset,
        getBinding().included.container);
  }

  /** @return the shared promo tracker instance. */
  public CartPresenter getAnalytics() {
    // The presenter receives this same instance in createPresenter, so screen views and clicks are
    // reported to one tracker.
    return CartPresenter.getInstance();
  }
}
