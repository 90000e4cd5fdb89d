/*
 * Shows a web page in an embedded WebView. The URL, title, back-button flag and JavaScript flag
 * are stored in the fragment arguments by newInstance and read back later. The presenter is built
 * from the URL argument and loads pages back through loadUrl, while the WebViewClient shows the
 * progress bar when a page starts and hides it when the page finishes. mailto: and tel: links go
 * to email and dialer apps instead of loading, and every other link is reported to the presenter
 * and loaded in place. navigateByUrl maps a few known URLs to app screens through the OrderManager
 * singleton.
 */
package com.welrovan.jimmyjohns.ui.screens.WebView;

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
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import navigation.OrderManager;

import butterknife.BindView;

import com.jimmyjohns.R;

import mvp.MvpFragment;

import helpers.ThemeHelper;

import text.StringUtils;

public class WebViewFragment extends MvpFragment<WebViewPresenter> implements WebViewPresenter.WebViewView {

    @BindView(R.id.webView)
    protected WebView webView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    /**
     * One client is shared by the WebView for its whole life. Its progress updates run only while
     * isValid() reports true.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        // ACTION_SEND with the message/rfc822 type limits the chooser to apps that handle email.
        // The recipient is wrapped in a one-element array because EXTRA_EMAIL expects a String
        // array.
        private Intent createEmailIntent(String email) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject_feedback));

            intent.setType("message/rfc822");
            return intent;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            if(isValid()){
                showProgress(false);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(isValid()){
                showProgress(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the link itself. If the chosen app
            // cannot be started, the exception is only printed and the current page stays as it
            // was.
            if (url.startsWith("mailto:")) {
                MailTo mt = MailTo.parse(url);
                Intent i = createEmailIntent(mt.getTo());
                try {
                    getActivity().startActivity(Intent.createChooser(i, getString(R.string.email_chooser_title)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if(url.startsWith("tel:")) {
                Uri telUrl = Uri.parse(url);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent dialerIntent = new Intent(Intent.ACTION_DIAL, telUrl);
                try {
                    getActivity().startActivity(dialerIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Any other URL is reported to the presenter first. The super call returns false, so
            // the WebView then loads the URL itself.
            getPresenter().onUrlLoading(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Packs all four values into the argument bundle, which is kept when the fragment is
     * re-created. The keys used here must match the ones read in onViewCreated, navigateByUrl,
     * shouldShowBackButton, getFragmentTitle and createPresenter.
     */
    public static WebViewFragment newInstance(String url, String fragmentTitle, boolean showBackButton, boolean enableJs) {
        Bundle bundle = new Bundle();
        bundle.putString("WEB_VIEW_URL", url);
        bundle.putString("WEB_VIEW_FRAGMENT_TITLE", fragmentTitle);
        bundle.putBoolean("WEB_VIEW_SHOW_BACK_BUTTON", showBackButton);
        bundle.putBoolean("WEB_VIEW_ENABLE_JS", enableJs);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // JavaScript, the client and the background are set before the presenter is initialized,
        // so any page loaded later through loadUrl uses them.
        webView.getSettings().setJavaScriptEnabled(getArguments().getBoolean("WEB_VIEW_ENABLE_JS"));
        webView.setWebViewClient(webViewClient);
        // An alpha of 1 out of 255 makes the WebView background almost fully transparent instead
        // of the default.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        getPresenter().initialize(savedInstanceState);

        // setForceDark exists only from API 29 (Q), hence the version check. Older devices keep
        // the default rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.getSettings().setForceDark(ThemeHelper.getForceDarkMode(getContext()));
        }
    }

    @Override
    public void navigateByUrl() {
        // The URL argument is compared with five string resources in turn. The first match decides
        // which navigator call is made, and if nothing matches, nothing happens.
        String url = getArguments().getString("WEB_VIEW_URL");
        if (StringUtils.equals(url, getString(R.string.url_about))) {
            getNavigator().navigateToAbout(WebViewFragment.this);
        } else if (StringUtils.equals(url, getString(R.string.url_accessibility))) {
            getNavigator().navigateToAccessibility(WebViewFragment.this);
        } else if (StringUtils.equals(url, getString(R.string.url_terms))) {
            getNavigator().navigateToTerms(WebViewFragment.this);
        } else if (StringUtils.equals(url, getString(R.string.url_rewards_overview))) {
            getNavigator().navigateToRewardsOverview(WebViewFragment.this);
        } else if (StringUtils.equals(url, getString(R.string.url_privacy))) {
            getNavigator().navigateToPrivacy(WebViewFragment.this);
        }
    }

    @Override
    protected boolean shouldShowBackButton() {
        // Returns false when the flag was never stored.
        return getArguments().getBoolean("WEB_VIEW_SHOW_BACK_BUTTON", false);
    }

    @Override
    protected String getFragmentTitle() {
        // Returns an empty title when none was stored.
        return getArguments().getString("WEB_VIEW_FRAGMENT_TITLE", "");
    }

    public OrderManager getNavigator() {
        return OrderManager.getInstance();
    }

    @Override
    public WebViewPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // Falls back to an empty URL when the arguments are missing or lack the URL key, so a
        // presenter is always created.
        if (getArguments() != null && getArguments().containsKey("WEB_VIEW_URL")) {
            return new WebViewPresenter(this, getArguments().getString("WEB_VIEW_URL"));
        } else {
            return new WebViewPresenter(this, "");
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

}
