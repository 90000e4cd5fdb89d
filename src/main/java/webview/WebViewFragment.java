/*
 * Shows a web page in a WebView whose URL, title, back-button flag and JavaScript flag come from
 * fragment arguments built by newInstance. createPresenter hands the argument URL to
 * WebViewPresenter. onViewCreated configures the WebView and asks the presenter to restore state,
 * and the presenter calls back loadUrl with either the initial or the saved URL. The WebViewClient
 * toggles the header progress bar, sends mailto: and tel: links to other apps, and reports other
 * URLs to the presenter so the last page survives recreation. onAction picks an analytics screen
 * event from the initial URL.
 */
package webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseFragment;

import app.binding.WebViewBinding;

import cart.CartPresenter;

import com.dalvitro.mobile_sdk.DalviTro;
import com.welrovan.jimmyjohns.utils.ThemeUtils;

import org.apache.commons.lang3.StringUtils;

import app.resources.StringIds2;

public class WebViewFragment extends BaseFragment<WebViewPresenter, WebViewBinding> implements WebViewPresenter.WebViewView {

    /**
     * Package-visible because WebViewPresenter uses the same key for its saved URL.
     */
    static final String WEB_VIEW_URL = "WEB_VIEW_URL";
    private static final String WEB_VIEW_FRAGMENT_TITLE = "WEB_VIEW_FRAGMENT_TITLE";
    private static final String WEB_VIEW_ENABLE_JS = "WEB_VIEW_ENABLE_JS";
    private static final String WEB_VIEW_SHOW_BACK_BUTTON = "WEB_VIEW_SHOW_BACK_BUTTON";

    //Opens mailto: and tel: links through intents, shows progress while pages load
    //and remembers other urls in the presenter.
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is hidden only when isValid() reports the view as usable.
            if (isValid()) {
                setProgressVisible(false);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isValid()) {
                setProgressVisible(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the recipient from the mailto: link is used. If no app can handle the intent,
            // the exception is printed and true is still returned, so the WebView never tries to
            // load the mailto: URL itself.
            if (url.startsWith("mailto:")) {
                MailTo mailClient = MailTo.parse(url);
                Intent intent = createEmailIntent(mailClient.getTo());
                try {
                    getActivity().startActivity(Intent.createChooser(intent, getString(StringIds2.emailChooserTitle)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("tel:")) {
                Uri intentUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, intentUri);

                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // Records the URL so onSaveInstanceState can save the page last navigated to, then
                // lets the default handling decide whether to override.
                getPresenter().setUrl(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        private Intent createEmailIntent(String emailAddress) {
            // The subject always comes from a fixed string resource, whatever the link contained.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailAddress});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds2.emailSubject));
            intent.setType("message/rfc822"); //MIME type which results in email intent resolving to a mail client
            return intent;
        }
    };

    //Observe that Bundle extras is used to load content into webview
    public static WebViewFragment newInstance(String url, String title, boolean showBackButton, boolean enableJs) {
        // These arguments are read later by getTitle, createPresenter, onViewCreated and
        // shouldShowBackButton.
        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_URL, url);
        bundle.putString(WEB_VIEW_FRAGMENT_TITLE, title);
        bundle.putBoolean(WEB_VIEW_SHOW_BACK_BUTTON, showBackButton);
        bundle.putBoolean(WEB_VIEW_ENABLE_JS, enableJs);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // Missing title falls back to an empty string.
        return getArguments().getString(WEB_VIEW_FRAGMENT_TITLE, "");
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onAction() {
        // Compares the initial argument URL, not the current page, case-insensitively against
        // three configured URLs. If none matches, nothing is tracked. Called from the presenter's
        // onResume.
        String url = getArguments().getString(WEB_VIEW_URL);
        if (StringUtils.equalsIgnoreCase(url, getString(StringIds2.cartPageUrl))) {
            getAnalytics().trackTermsScreen(this);
        } else if (StringUtils.equalsIgnoreCase(url, getString(StringIds2.storePageUrl))) {
            getAnalytics().trackRecentLocationsScreen(this);
        } else if (StringUtils.equalsIgnoreCase(url, getString(StringIds2.locationPageUrl))) {
            getAnalytics().trackPrivacyScreen(this);
        }
    }

    @Override
    public WebViewPresenter createPresenter(Bundle savedInstanceState) {
        // Without arguments or a URL key, the presenter starts with an empty URL.
        if (getArguments() != null && getArguments().containsKey(WEB_VIEW_URL)) {
            return new WebViewPresenter(this, getArguments().getString(WEB_VIEW_URL));
        }
        return new WebViewPresenter(this,"");
    }

    @Override
    public WebViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return WebViewBinding.inflate(inflater, container, false);
    }

    public void setProgressVisible(boolean isProgressVisible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the header.
        getBinding().headerSection.progressBar.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript stays off when the argument flag is absent.
        getBinding().webView.getSettings().setJavaScriptEnabled(getArguments().getBoolean(WEB_VIEW_ENABLE_JS));
        getBinding().webView.setWebViewClient(webViewClient);
        //Nearly transparent background while the page content is not loaded yet.
        getBinding().webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        // The external setup call receives the same client, so link handling and progress
        // callbacks stay as defined above.
        DalviTro.INSTANCE.setupWebView(getBinding().webView, webViewClient);
        //Check saved bundle for a specific url
        getPresenter().restoreState(savedInstanceState);


        // setForceDark exists only from API 29 (Q), so older devices keep the default rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int forceDarkMode = ThemeUtils.getWebViewForceDarkMode(getContext());
            getBinding().webView.getSettings().setForceDark(forceDarkMode);
        }
    }

    @Override
    public void loadUrl(String url) {
        getBinding().webView.loadUrl(url);
    }

    @Override
    protected boolean shouldShowBackButton() {
        // No back button unless the argument asks for one.
        return getArguments().getBoolean(WEB_VIEW_SHOW_BACK_BUTTON, false);
    }

}
