/*
 * Declares the navigation targets a screen must handle; BaseScreenDelegate forwards its deep-link
 * callbacks to these methods.
 */
package app.presenter.delegate;

public interface ScreenView {

    void showCatering();

    void showPickup();

    void showRewardsStatus();

    void showRecentOrdersSignedOut();

    void showRewardsBadges();

    void showFindAJJ();

    void showRecentOrders();

    void showRewardsFaq();

    void showMenuSection(String tag);

    void showAccount();

    void showMenuItem(String menuIdentifier, String menuItemIdentifier);

    void onCloseRequested();

    void showCateringMenuSection(String tag);

    void showFavesSignedIn();

    void onDismissed();

    void showCateringMenuItem(String menuIdentifier, String menuItemIdentifier);

    void showSignIn();

    /**
     * Also receives unknown deep links through BaseScreenDelegate.
     */
    void showHome();

    void showDelivery();
}
