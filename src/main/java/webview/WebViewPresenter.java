/*
 * Holds the URL for a WebViewView and tells it what to load. On first creation restoreState loads
 * the constructor URL; after recreation it loads the URL saved by onSaveInstanceState, which
 * setUrl keeps current as the user navigates.
 */
package webview;

import android.os.Bundle;

import cart.Callback;

import app.lifecycle.BasePresenter;

public class WebViewPresenter extends BasePresenter {

    private String url;
    private final WebViewView view;

    public WebViewPresenter(WebViewView view, String url) {
        this.view = view;
        this.url = url;
    }

    /**
     * A null bundle means a fresh start. A bundle without the URL key loads nothing.
     */
    void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            view.loadUrl(url);
        } else {
            restoreUrl(savedInstanceState);
        }
    }

    //Reloads the last url saved in the bundle.
    public void restoreUrl(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(WebViewFragment.WEB_VIEW_URL)) {
            this.url = savedInstanceState.getString(WebViewFragment.WEB_VIEW_URL);
            view.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume forwards to the view, which fires its analytics event.
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WebViewFragment.WEB_VIEW_URL, url);
    }

    interface WebViewView extends Callback {
        void loadUrl(String url);
    }
}
