/*
 * Shows a web page in a fragment under a toolbar. Callers start it through the static helpers,
 * which pack the title, url, back-button flag and JavaScript flag into the intent. onCreate reads
 * these extras back and places a WebViewFragment in the fragment container, while window insets
 * pad the app bar and the root view.
 */
package com.welrovan.jimmyjohns.ui.activities.WebView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import app.binding.ToolbarLayoutBinding;
import app.resources.ResourceIds;
import activities.BaseActivity;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;
import webview.WebViewFragment;
import webview.WebViewPresenter;

/**
 * Generic web view activity, started by passing in a string url.
 * <p>
 * Optionally can be passed a title.
 */
public class WebViewActivity
        extends BaseActivity<ToolbarLayoutBinding, WebViewPresenter> {

    /**
     * The extra keys written here must match the ones read in onCreate, or the values are lost.
     */
    private static Intent createIntent(Context context, String title, String url, boolean backButton, boolean enableJs) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_VIEW_TITLE", title);
        intent.putExtra("WEB_VIEW_URL", url);
        intent.putExtra("WEB_VIEW_SHOW_BACK_BUTTON", backButton);
        intent.putExtra("WEB_VIEW_ENABLE_JS", enableJs);
        return intent;
    }

    /**
     * JavaScript stays disabled on this path; callers that need it use startWithJs.
     */
    public static void start(Context context, String title, String url, boolean backButton) {
        startWithJs(context, title, url, backButton, false);
    }

    public static void startWithJs(Context context, String title, String url, boolean backButton, boolean enableJs) {
        context.startActivity(createIntent(context, title, url, backButton, enableJs));
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        // The top inset pads the app bar, and the bottom inset, together with the keyboard inset,
        // pads the root view.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, getBinding().appBar);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater layoutInflater) {
        return ToolbarLayoutBinding.inflate(layoutInflater);
    }

    @Override
    public WebViewPresenter createPresenter(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(getBinding().toolbar);

        final String url = getIntent().getStringExtra("WEB_VIEW_URL");
        final String title = getIntent().getStringExtra("WEB_VIEW_TITLE");
        // Missing extras default to showing the back button and disabling JavaScript.
        final boolean showBackButton = getIntent().getBooleanExtra("WEB_VIEW_SHOW_BACK_BUTTON", true);
        final boolean enableJs = getIntent().getBooleanExtra("WEB_VIEW_ENABLE_JS", false);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the one already added; without a url the container stays empty.
        if (url != null && savedInstanceState == null) {
            final WebViewFragment webViewFragment =
                    WebViewFragment.newInstance(url, title, showBackButton, enableJs);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            ResourceIds.fragmentContainer,
                            webViewFragment,
                            WebViewFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes back through navigateBack instead of the default menu
        // handling.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
