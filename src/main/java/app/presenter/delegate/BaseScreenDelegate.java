/*
 * Passes each navigation callback it implements from DeepLinkHandler.NavigationListener on to a
 * ScreenView, so a presenter subclass gets deep-link navigation by passing its view in. Unknown
 * deep links fall back to the home screen. When the presenter is destroyed, the handler is reset
 * after the base teardown.
 */
package app.presenter.delegate;

import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;

import app.lifecycle.BasePresenter;

public abstract class BaseScreenDelegate<V extends ScreenView> extends BasePresenter implements DeepLinkHandler.NavigationListener {

    /**
     * This view receives every forwarded navigation call; it is set once in the constructor and is
     * visible to subclasses in this package.
     */
    final V delegate;
    protected final DeepLinkHandler deepLinkHandler;

    public BaseScreenDelegate(V delegate, DeepLinkHandler deepLinkHandler) {
        this.delegate = delegate;
        this.deepLinkHandler = deepLinkHandler;
    }

    @Override
    public void showCatering() {
        this.delegate.showCatering();
    }

    @Override
    public void showPickup() {
        this.delegate.showPickup();
    }

    @Override
    public void showRewardsStatus() {
        this.delegate.showRewardsStatus();
    }

    @Override
    public void showRecentOrdersSignedOut() {
        this.delegate.showRecentOrdersSignedOut();
    }

    @Override
    public void showRewardsBadges() {
        this.delegate.showRewardsBadges();
    }

    @Override
    public void showFindAJJ() {
        this.delegate.showFindAJJ();
    }

    @Override
    public void showRecentOrders() {
        this.delegate.showRecentOrders();
    }

    @Override
    public void showRewardsFaq() {
        this.delegate.showRewardsFaq();
    }

    @Override
    public void showMenuSection(String tag) {
        this.delegate.showMenuSection(tag);
    }

    /**
     * Unknown links show home instead of failing.
     */
    @Override
    public void handleUnknownDeepLink(DeepLink deepLink) {
        this.delegate.showHome();
    }

    @Override
    public void showAccount() {
        this.delegate.showAccount();
    }

    @Override
    public void showMenuItem(String menuIdentifier, String menuItemIdentifier) {
        this.delegate.showMenuItem(menuIdentifier, menuItemIdentifier);
    }

    @Override
    public void onCloseRequested() {
        this.delegate.onCloseRequested();
    }

    @Override
    public void showCateringMenuSection(String tag) {
        this.delegate.showCateringMenuSection(tag);
    }

    @Override
    public void showFavesSignedIn() {
        this.delegate.showFavesSignedIn();
    }

    @Override
    public void onDismissed() {
        this.delegate.onDismissed();
    }

    @Override
    public void showCateringMenuItem(String menuIdentifier, String menuItemIdentifier) {
        this.delegate.showCateringMenuItem(menuIdentifier, menuItemIdentifier);
    }

    @Override
    public void showSignIn() {
        this.delegate.showSignIn();
    }

    @Override
    public void showHome() {
        this.delegate.showHome();
    }

    @Override
    public void showDelivery() {
        this.delegate.showDelivery();
    }

    /**
     * The handler is reset after the base presenter's teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deepLinkHandler.reset();
    }
}
