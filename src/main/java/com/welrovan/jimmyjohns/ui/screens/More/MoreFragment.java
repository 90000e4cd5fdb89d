package com.welrovan.jimmyjohns.ui.screens.More;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import navigation.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.Debug.DebugMenuActivity;
import com.welrovan.jimmyjohns.ui.activities.Preferences.PreferencesActivity;
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity;

import mvp.MvpFragment;

import utils.DialogHelper;
import utils.ThemeHelper;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

import utils.DialogFactory;

public class MoreFragment extends MvpFragment<MorePresenter> implements MorePresenter.MoreView, DialogHelper.DialogListener
{
    @BindView(R.id.btn_about_jj)
    protected View btnAboutJJ;

    @BindView(R.id.btn_my_account)
    protected View btnMyAccount;

    @BindView(R.id.btn_notification)
    protected View btnNotificationTitle;

    @BindView(R.id.btn_theme)
    protected View btnTheme;

    @BindView(R.id.tv_theme)
    protected TextView tvTheme;

    @BindView(R.id.btn_debug_settings)
    protected View debugSettings;

    @BindView(R.id.tv_app_version)
    protected TextView tvAppVersion;

    public OrderManager getRouter(){ return OrderManager.getInstance(); }

    @Override
    public MorePresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        return new MorePresenter(this);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below would not be called for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Hides the cart and account actions in the options menu while this screen is shown.
        menu.findItem(R.id.menuCart).setVisible(false);
        menu.findItem(R.id.menuAccount).setVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base class sets the view up, so the presenter's first callbacks (version
        // text, theme name, debug visibility) can reach the bound fields.
        getPresenter().onViewReady();
    }

    @Override
    protected String getFragmentTitle()
    {
        // The title text comes from the presenter, not from a string resource here.
        return getPresenter().getTitle();
    }

    @Override
    public void openLoginScreen(){
        startAccountActivity(AccountPresenter.AccountStartMode.LOGIN);
    }

    @Override
    public void openAccountScreen(){
        startAccountActivity(AccountPresenter.AccountStartMode.ACCOUNT);
    }

    @OnClick(R.id.btn_my_account)
    protected void clickedBtnMyAccount(){
        // This and every other click handler below only notify the presenter. The actual
        // navigation arrives later through the matching open* callback.
        getPresenter().onMyAccountClicked();
    }

    @Override
    public void showPreferences(){
        openPreferencesScreen();
    }

    @OnClick(R.id.btn_notification)
    protected void clickedBtnNotification(){
        getPresenter().onNotificationClicked();
    }

    @Override
    public void showThemeDialog(){
        // Passes this fragment as the listener, so a pick in the dialog comes back through
        // onThemeSelected and then to the presenter.
        DialogHelper.showThemeDialog(getActivity(), this, ThemeHelper.getThemes());
    }

    @OnClick(R.id.btn_theme)
    protected void clickedBtnTheme(){
        getPresenter().onThemeClicked();
    }

    @Override
    public void setThemeName(int themeIndex){
        // ThemeHelper maps the numeric index to a display name using the current context.
        tvTheme.setText(ThemeHelper.getThemeName(getContext(), themeIndex));
    }

    @Override
    public void onThemeSelected(int themeIndex){
        getPresenter().onThemeChosen(themeIndex);
    }

    @Override
    public void openDebugMenu(){
        startActivity(new Intent(getContext(), DebugMenuActivity.class));
    }

    @Override
    public void setDebugSettingsVisible(boolean visible){
        // GONE removes the debug row from the layout entirely instead of leaving a blank gap.
        debugSettings.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAppVersion(String version){
        tvAppVersion.setText(version);
    }

    @Override
    public void openAboutJimmyJohns(){
        // Uses startWebView with the host activity; the accessibility, terms and privacy pages use
        // startWebViewWithOptions with one extra boolean.
        WebViewActivity.startWebView(getActivity(), getString(R.string.fragment_title_about_jimmy_johns), getString(R.string.url_about), true);
    }

    @OnClick(R.id.btn_about_jj)
    protected void clickedBtnAboutJJ(){
        getPresenter().onAboutJJClicked();
    }

    @OnClick(R.id.btn_accessibility)
    protected void clickedBtnAccessibility(){
        getPresenter().onAccessibilityClicked();
    }

    @Override
    public void openAccessibility() {
        WebViewActivity.startWebViewWithOptions(getContext(), getString(R.string.fragment_title_accessibility), getString(R.string.url_accessibility), true, true);
    }

    @Override
    public void openAllergenInfo()
    {
        // The click is logged before the launch is attempted, so it is recorded even when no app
        // can open the link.
        getRouter().logAllergenInfoClick();
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The target is read from a string resource and opened with a generic VIEW intent,
            // leaving the choice of app to the system.
            intent.setData(Uri.parse(ResourceHelper.getString(R.string.allergen_info_location)));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            DialogHelper.showBrowserNotFoundDialog(getContext());
        }
    }

    @OnClick(R.id.btn_allergen_info)
    protected void clickedBtnAllergenInfo()
    {
        getPresenter().onAllergenInfoClicked();
    }

    @Override
    public void openNutritionGuide()
    {
        // Same pattern as openAllergenInfo: log, then try an external VIEW intent, falling back to
        // the browser-not-found dialog.
        getRouter().logNutritionGuideClick();
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ResourceHelper.getString(R.string.nutrition_guide_location)));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            DialogHelper.showBrowserNotFoundDialog(getContext());
        }
    }

    @OnClick(R.id.btn_nutrition_guide)
    protected void clickedBtnNutritionGuide()
    {
        getPresenter().onNutritionGuideClicked();
    }

    @Override
    public void openTermsAndConditions()
    {
        WebViewActivity.startWebViewWithOptions(getContext(), getString(R.string.fragment_title_terms_and_conditions), getString(R.string.url_terms), true, true);
    }

    @OnClick(R.id.btn_termsAndConditions)
    protected void clickedBtnTermsAndCondition()
    {
        getPresenter().onTermsClicked();
    }

    @Override
    public void openPrivacyPolicy()
    {
        WebViewActivity.startWebViewWithOptions(getContext(), getString(R.string.fragment_title_privacy_policy), getString(R.string.url_privacy), true, true);
    }

    @OnClick(R.id.btn_privacyPolicyView)
    protected void clickedBtnPrivacyPolicy()
    {
        getPresenter().onPrivacyPolicyClicked();
    }

    @Override
    public void openOpenSourceAttributions()
    {
        WebViewActivity.startWebView(getContext(), getString(R.string.fragment_title_open_source_attributions), getString(R.string.url_open_source_attributions), true);
    }

    @OnClick(R.id.btn_open_source_attributions)
    protected void clickedBtnOpenSourceAttributions()
    {
        getPresenter().onOpenSourceClicked();
    }

    @OnClick(R.id.btn_do_not_sell)
    protected void clickedBtnDoNotSellMyInfo()
    {
        getPresenter().onDoNotSellClicked();
    }

    @Override
    public void openDoNotSellInfo()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ResourceHelper.getString(R.string.url_do_not_sell_my_info)));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            DialogFactory.showToast(getActivity(), getResources().getString(R.string.open_browser_fail));
        }
    }

    @OnClick(R.id.btn_debug_settings)
    protected void clickedBtnDebugSettings(){
        getPresenter().onDebugSettingsClicked();
    }

    /**
     * The start mode chooses between LOGIN and ACCOUNT. The entry point extra is always MORE from
     * this screen, whatever the mode.
     */
    private void startAccountActivity(AccountPresenter.AccountStartMode accountStartMode){
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", accountStartMode);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.AccountEntryPoint.MORE);
        startActivity(intent);
    }

    private void openPreferencesScreen(){
        Intent intent = new Intent(getActivity(), PreferencesActivity.class);
        startActivity(intent);
    }

    @Override
    public void openAppMenu(){
        // The app menu here comes from openMenu, whereas the menu tab's openAppMenu calls
        // openSettings.
        getRouter().openMenu(getActivity(), this);
    }
}
