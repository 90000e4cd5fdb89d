/*
 * Holds the logic behind the links screen. Most click methods forward straight to one view call.
 * The allergen and nutrition actions first fetch a document URL from the CMS API and take the
 * result on the main thread. Their LoadingSubscriber switches the view's loading state on and off,
 * and on success records an analytics event and opens the URL as a PDF. An account click chooses
 * the account or login flow from the session state. A chosen theme is persisted before its label
 * is updated, and onResume triggers the view's onAction so each resume is tracked.
 */
package app.more;

import app.lifecycle.BasePresenter;
import app.rx.LoadingSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.resources.AppContext;
import app.resources.Flags;
import app.resources.StringIds2;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.Document;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.utils.ThemeUtils;

public class MorePresenter extends BasePresenter {

  public interface MoreView extends Callback {
    void setLoading(boolean isLoading);

    void openAbout();

    void openHelp();

    void setAppVersion(String appVersion);

    void setThemeName(int theme);

    void showThemeDialog();

    void showCustomer(Customer customer);

    void openPrivacyPolicy();

    void openWebsite();

    void openLicenses();

    void openTerms();

    void openPdf(String url);

    void openSettings();

    void openPreferences();

    void openLogin();

    void openAccount();

    void setActionVisible(boolean isVisible);

    void showError(JimmyJohnsException e);

    /**
     * Checked by showLoadingState and hideLoadingState before they touch the view, since dialog
     * callbacks can arrive when the view is no longer usable.
     */
    boolean isValid();
  }

  private final MoreView view;
  private final SessionManager userManager;
  private final ContentfulApi cmsApi;
  private final CartPresenter analytics;

  MorePresenter(
      MoreView view,
      ContentfulApi cmsApi,
      CartPresenter analytics,
      SessionManager userManager) {
    this.view = view;
    this.cmsApi = cmsApi;
    this.analytics = analytics;
    this.userManager = userManager;
  }

  public String getScreenTitle() {
    return AppContext.getStringById(StringIds2.moreScreenTitle);
  }

  void onThemeClicked() {
    view.showThemeDialog();
  }

  public void onAllergenClicked() {
    // observeOn moves onNext, onError and the progress callbacks to the main thread, because each
    // of them updates views.
    cmsApi.getUrlForDocument(Document.Type.ALLERGEN_INFO)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber<String>() {
          @Override
          public void onNext(String url) {
            analytics.trackNutritionGuideClick();
            view.openPdf(url);
          }

          @Override public void onError(JimmyJohnsException e) {
            view.showError(e);
          }

          // LoadingSubscriber reports when the fetch starts and ends; mapping that to setLoading
          // disables the buttons for the duration.
          @Override public void onProgressStateChanged(boolean loading) {
            view.setLoading(loading);
          }
        });
  }

  public void onNutritionClicked() {
    cmsApi.getUrlForDocument(Document.Type.NUTRITION_GUIDE)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber<String>() {
          @Override
          public void onNext(String url) {
            analytics.trackAllergenInfoClick();
            view.openPdf(url);
          }

          @Override public void onError(JimmyJohnsException e) {
            view.showError(e);
          }

          @Override public void onProgressStateChanged(boolean loading) {
            view.setLoading(loading);
          }
        });
  }

  void onTermsClicked() {
    view.openTerms();
  }

  void onPrivacyClicked() {
    view.openPrivacyPolicy();
  }

  void onWebsiteClicked() {
    view.openWebsite();
  }

  void onLicensesClicked() {
    view.openLicenses();
  }

  void onAboutClicked() {
    view.openAbout();
  }

  void onHelpClicked() {
    view.openHelp();
  }

  void onProfileClicked() {
    // The current customer from the session goes to the view, which shows the consent banner for
    // it.
    view.showCustomer(userManager.getCustomer());
  }

  void onSettingsClicked() {
    view.openSettings();
  }

  void onPreferencesClicked() {
    view.openPreferences();
  }

  void onAccountClicked() {
    SessionManager userManager = SessionManager.getInstance();
    // hasCustomer is checked first so getCustomer is called only when a customer exists; a missing
    // or unauthenticated customer leads to login.
    if (userManager.hasCustomer() && userManager.getCustomer().isAuthenticated()) {
      view.openAccount();
    } else {
      view.openLogin();
    }
  }

  void showLoadingState() {
    if (view.isValid()) {
      view.setLoading(true);
    }
  }

  void hideLoadingState() {
    if (view.isValid()) {
      view.setLoading(false);
    }
  }

  void loadInitialState() {
    // Fills the theme label from the saved night mode, sets the preferences-button visibility from
    // a flag, and shows a fixed version string.
    view.setThemeName(ThemeUtils.getDefaultNightMode());
    view.setActionVisible(Flags.defaultFlag);
    view.setAppVersion("7.1.2");
  }

  void onThemeChosen(int theme) {
    // The mode is persisted before the label changes, so the text shown always matches the saved
    // setting.
    ThemeUtils.persistThemeMode(theme);
    view.setThemeName(theme);
  }

  @Override
  public void onResume() {
    super.onResume();
    view.onAction();
  }
}
