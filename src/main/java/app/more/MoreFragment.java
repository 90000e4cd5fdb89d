/*
 * Screen of links and settings whose buttons forward clicks to a presenter. The presenter calls
 * back into this view to open web pages, PDFs, activities and dialogs. onViewCreated wires the
 * listeners first and then asks the presenter for the initial theme label, the preferences-button
 * visibility and the version text. createPresenter gives the presenter a CMS client built from
 * ApiConfig, the session manager, and the CartPresenter singleton that serves as the analytics
 * helper. A theme picked in the dialog comes back through onThemeSelected. The DialogCallback
 * methods onConfirm and onRetry turn the presenter's loading state on and off.
 */
package app.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import activities.BaseActivity;
import app.binding.MoreBinding;
import app.options.OptionsActivity;
import app.resources.AppContext;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.session.ApiConfig;
import app.session.SessionManager;
import base.BaseFragment;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.Preferences.PreferencesActivity;
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.ThemeUtils;

import cart.CartPresenter;
import cart.DialogCallback;

public class MoreFragment extends BaseFragment<MorePresenter, MoreBinding>
    implements MorePresenter.MoreView, DialogUtils.ThemeSelectionListener, DialogCallback {

  /**
   * Each on...Click handler ignores the clicked view and only tells the presenter, which decides
   * what the view should open.
   */
  private void onAboutClick(View v) {
    getPresenter().onAboutClicked();
  }

  private void onAccountClick(View v) {
    getPresenter().onAccountClicked();
  }

  private void onPrivacyClick(View v) {
    getPresenter().onPrivacyClicked();
  }

  private void onProfileClick(View v) {
    getPresenter().onProfileClicked();
  }

  private void onPreferencesClick(View v) {
    getPresenter().onPreferencesClicked();
  }

  private void onSettingsClick(View v) {
    getPresenter().onSettingsClicked();
  }

  private void onThemeClick(View v) {
    getPresenter().onThemeClicked();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, the framework does not call onCreateOptionsMenu for this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater MenuInflater) {
    // Nothing is inflated here; two items already in the host menu are hidden. findItem returns
    // null when an item is absent, so both must exist or setVisible throws.
    MenuItem cart = menu.findItem(ResourceIds.cartMenuItem);
    cart.setVisible(false);

    MenuItem tab = menu.findItem(ResourceIds.tabMenuItem);
    tab.setVisible(false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getBinding().aboutButton.setOnClickListener(this::onAboutClick);
    getBinding().accountButton.setOnClickListener(this::onAccountClick);
    getBinding().settingsButton.setOnClickListener(this::onSettingsClick);
    getBinding().themeButton.setOnClickListener(this::onThemeClick);
    getBinding().allergenButton.setOnClickListener(this::onAllergenClick);
    getBinding().nutritionButton.setOnClickListener(this::onNutritionClick);
    getBinding().termsButton.setOnClickListener(this::onTermsClick);
    getBinding().licensesButton.setOnClickListener(this::onLicensesClick);
    getBinding().websiteButton.setOnClickListener(this::onWebsiteClick);
    getBinding().helpButton.setOnClickListener(this::onHelpClick);
    getBinding().privacyButton.setOnClickListener(this::onPrivacyClick);
    getBinding().profileButton.setOnClickListener(this::onProfileClick);
    getBinding().preferencesButton.setOnClickListener(this::onPreferencesClick);

    // Runs after the listeners are set, because the presenter immediately writes into views of the
    // binding.
    getPresenter().loadInitialState();
  }

  @Override
  protected String getScreenTitle() {
    return getPresenter().getScreenTitle();
  }

  @Override
  public void showError(JimmyJohnsException e) {
    // Shows the error as a snackbar on the host activity.
    SnackbarHelper.show(getActivity(), e, null);
  }

  @Override
  public void showCustomer(Customer customer) {
    FragmentActivity activity = getActivity();
    // The consent banner appears only when the host is a BaseActivity; with any other host, a
    // profile click does nothing. This fragment is passed along as the callback.
    if (activity instanceof BaseActivity) {
      getAnalytics().showConsentBanner((BaseActivity) activity, customer, this);
    }
  }

  @Override
  public void openAbout() {
    WebViewActivity.start(getActivity(), getString(StringIds2.aboutTitle), getString(StringIds2.aboutUrl), true);
  }

  @Override
  public void openHelp() {
    WebViewActivity.start(getContext(), getString(StringIds2.helpTitle), getString(StringIds2.helpUrl), true);
  }

  @Override
  public void onAction() {
    // Called from the presenter's onResume, so the screen is tracked each time it resumes.
    getAnalytics().trackMoreMenuScreen(this);
  }

  @Override
  public void setAppVersion(String version) {
    getBinding().versionText.setText(version);
  }

  @Override
  public void setThemeName(int theme) {
    // Turns the stored night-mode constant into a readable label for the theme row.
    getBinding().themeValue.setText(ThemeUtils.getThemeLabel(getContext(), theme));
  }

  @Override
  public void setLoading(boolean isLoading) {
    // While loading, the progress view is shown and the buttons listed here are disabled, so
    // another CMS fetch or navigation can't start until the state is cleared.
    getBinding().loadingLayout.progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    getBinding().aboutButton.setEnabled(!isLoading);
    getBinding().accountButton.setEnabled(!isLoading);
    getBinding().settingsButton.setEnabled(!isLoading);
    getBinding().themeButton.setEnabled(!isLoading);
    getBinding().allergenButton.setEnabled(!isLoading);
    getBinding().nutritionButton.setEnabled(!isLoading);
    getBinding().termsButton.setEnabled(!isLoading);
    getBinding().licensesButton.setEnabled(!isLoading);
    getBinding().websiteButton.setEnabled(!isLoading);
    getBinding().privacyButton.setEnabled(!isLoading);
    getBinding().profileButton.setEnabled(!isLoading);
    getBinding().preferencesButton.setEnabled(!isLoading);
  }

  @Override
  public void openPreferences() {
    Intent intent = new Intent(getContext(), OptionsActivity.class);
    startActivity(intent);
  }

  @Override
  public void openSettings() {
    Intent intent = new Intent(getActivity(), PreferencesActivity.class);
    startActivity(intent);
  }

  @Override
  public void openPrivacyPolicy() {
    WebViewActivity.start(getContext(), getString(StringIds2.privacyPolicyTitle), getString(StringIds2.privacyPolicyUrl), true);
  }

  @Override
  public void openWebsite() {
    // An ACTION_VIEW intent throws ActivityNotFoundException when no app can open the URL; that
    // case shows a snackbar message instead.
    try {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW);
      browserIntent.setData(Uri.parse(AppContext.getStringById(StringIds2.websiteUrl)));
      startActivity(browserIntent);
    } catch (ActivityNotFoundException activityNotFoundException) {
      SnackbarHelper.showMessage(getActivity(), getResources().getString(StringIds2.activityNotFoundMessage));
    }
  }

  @Override
  public void openLicenses() {
    WebViewActivity.startWithJs(getContext(), getString(StringIds2.licensesTitle), getString(StringIds2.licensesUrl),
        true, true);
  }

  @Override
  public void showThemeDialog() {
    // The current night mode is passed so the dialog can mark it. The user's choice returns
    // through onThemeSelected.
    DialogUtils.showThemeDialog(getActivity(), this, ThemeUtils.getDefaultNightMode());
  }

  @Override
  public void openPdf(String url) {
    // The URL is opened with the application/pdf type; if no installed app handles PDFs, a dialog
    // is shown instead of crashing.
    try {
      Uri path = Uri.parse(url);
      Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
      pdfIntent.setDataAndType(path, "application/pdf");
      startActivity(pdfIntent);
    } catch (ActivityNotFoundException e) {
      DialogUtils.showPdfDialog(getContext());
    }
  }

  @Override
  public void onThemeSelected(int themeMode) {
    getPresenter().onThemeChosen(themeMode);
  }

  @Override
  public void openAccount() {
    // openAccount and openLogin share startAccountFlow and differ only in the start mode; the
    // presenter chooses between them from the session state.
    startAccountFlow(AccountPresenter.StartMode.ACCOUNT);
  }

  @Override
  public void openLogin() {
    startAccountFlow(AccountPresenter.StartMode.LOGIN);
  }

  @Override
  public void openTerms() {
    WebViewActivity.startWithJs(getContext(), getString(StringIds2.termsTitle), getString(StringIds2.termsUrl),
        true, true);
  }

  @Override
  public void onRetry() {
    // onConfirm turns the loading state on and onRetry turns it off. Both go through the
    // presenter, which checks that the view is still valid.
    getPresenter().hideLoadingState();
  }

  @Override
  public MorePresenter createPresenter(Bundle savedInstanceState) {
    // A new CMS client is built each time a presenter is created, using the global environment and
    // preview settings.
    ApiConfig apiConfig = ApiConfig.getInstance();
    ContentfulApi cmsApi = new ContentfulApi(apiConfig.getContentfulEnvironment(), apiConfig.isContentPreviewEnabled());
    return new MorePresenter(
        this,
        cmsApi,
        getAnalytics(),
        SessionManager.getInstance());
  }

  @Override
  public MoreBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
    return MoreBinding.inflate(inflater, parent, false);
  }

  /**
   * The CartPresenter singleton serves both the screen-view tracking and the consent banner.
   */
  public CartPresenter getAnalytics() {
    return CartPresenter.getInstance();
  }

  @Override
  public void setActionVisible(boolean isVisible) {
    // Only the preferences button is hidden or shown here; the presenter drives it from a flag.
    getBinding().preferencesButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onConfirm() {
    getPresenter().showLoadingState();
  }

  private void startAccountFlow(AccountPresenter.StartMode startMode) {
    Intent intent = new Intent(getActivity(), AccountActivity.class);
    // The start mode and a MORE finish mode travel as intent extras under these keys.
    intent.putExtra("EXTRA_ACCOUNT_START_MODE", startMode);
    intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.MORE);
    startActivity(intent);
  }

  private void onLicensesClick(View v) {
    getPresenter().onLicensesClicked();
  }

  private void onWebsiteClick(View v) {
    getPresenter().onWebsiteClicked();
  }

  private void onHelpClick(View v) {
    getPresenter().onHelpClicked();
  }

  private void onTermsClick(View v) {
    getPresenter().onTermsClicked();
  }

  private void onNutritionClick(View v) {
    getPresenter().onNutritionClicked();
  }

  private void onAllergenClick(View v) {
    getPresenter().onAllergenClicked();
  }

}
