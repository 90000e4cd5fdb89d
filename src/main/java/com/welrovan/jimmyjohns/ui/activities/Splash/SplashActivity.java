/*
 * Drives the app's launch screen. It builds a SplashPresenter from shared singletons plus the
 * launch intent's URI and tracker data, starts it in onCreate, and then serves as the view the
 * presenter calls back into. The presenter picks the destination. This activity opens it at once,
 * or, while the animated logo is still visible, installs the navigation as the logo's animation
 * listener so the hand-off waits for the animation. Most navigation helpers start a screen of the
 * main tab activity and then finish the splash with a fade. Dialogs and child screens (Play
 * services repair, legal terms, app updates) report back through getLifecycleDelegate(), and deep
 * links are resolved through the Branch SDK before being routed.
 */
package com.welrovan.jimmyjohns.ui.activities.Splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tagmanager.TagManagerPreviewActivity;
import com.google.android.gms.wearable.Wearable;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;
import com.welrovan.jimmyjohns.events.RewardsPushEvent;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.Legal.LegalActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.OrderTracker.OrderTrackerActivity;
import com.welrovan.jimmyjohns.utils.AppStoreLinks;
import com.welrovan.jimmyjohns.utils.CardScanner;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;
import com.welrovan.jimmyjohns.utils.LaunchController;
import com.welrovan.jimmyjohns.utils.TrackerNotification;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.binding.AnimatingLogoBinding;

import app.checkout.dialogs.PromoModalFragment;

import activities.DarkBaseActivity;

import java.util.List;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import app.resources.AppContext;
import app.resources.StringIds2;

import app.network.OrderingService;

import app.session.ApiConfig;
import app.session.SessionManager;

import org.greenrobot.eventbus.ThreadMode;

import io.branch.indexing.BranchUniversalObject;

import org.greenrobot.eventbus.Subscribe;

import io.branch.referral.Branch;

import io.branch.referral.BranchError;

import app.prefs.WearableSupportAttribute;

import io.branch.referral.util.LinkProperties;

import app.network.AppConfigStore;

import app.remoteconfig.RemoteConfigManager;

import app.rewards2.RewardsPresenter;

import cart.CartPresenter;

import analytics.OptimizelyAnalyticsApi;

public class SplashActivity extends DarkBaseActivity<AnimatingLogoBinding, SplashPresenter> implements SplashPresenter.SplashView {

    /**
     * Request codes for the Play services error dialog and the legal screen. onActivityResult
     * tells the two results apart only by these values, so they must stay distinct.
     */
    private static final int REQ_CODE_PLAY_SERVICES = 291;
    private static final int REQ_CODE_INFO_ACTIVITY = 4817;
    /**
     * Fragment tag for the optional-update dialog. The same tag is used both to show the dialog
     * and to look it up after the activity is recreated, so the two uses must match.
     */
    private static final String TAG_OPTIONAL_APP_UPDATE_DIALOG = "OPTIONAL_APP_UPDATE_DIALOG_TAG";
    /**
     * One listener instance is handed to every optional-update dialog, including one the fragment
     * manager restores (see onCreate). Both callbacks only forward to the presenter, and onDecline
     * passes back the promo and update the dialog was created with.
     */
    private PromoModalFragment.Listener promoListener = new PromoModalFragment.Listener() {
        @Override
        public void onConfirm() {
            getLifecycleDelegate().onUpdateDeclined();
        }

        @Override
        public void onDecline(PromoModalData promoData, AppUpdate appUpdate) {
            getLifecycleDelegate().onVersionChecked(appUpdate, promoData);
        }
    };

    @Override
    public void onInsetsApplied(@Nullable Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        // Runs after the base class has handled the insets, then hands the system insets and
        // keyboard inset to the shared helper for the root view.
        WindowInsetsUtils.applyInsetsTopAndBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public void showHome() {
        // This is the pattern shared by the show* methods below. If the logo view is visible,
        // navigation is deferred by registering it as the logo's animation listener. Otherwise the
        // splash navigates immediately.
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openHome);
        } else {
            startHome();
        }
    }

    @Override
    public void openAppStore() {
        AppStoreLinks.openAppStore(this);
    }

    @Override
    public boolean isLauncherEntry() {
        Intent intent = getIntent();
        // True only when all four checks hold: the splash is not the task root, App's current
        // activity is not the Tag Manager preview screen, the intent has the LAUNCHER category,
        // and its action is MAIN. For example, a MAIN+LAUNCHER intent arriving while other
        // activities sit below gives true. The same intent with the splash as task root gives
        // false.
        return !isTaskRoot() && !(((App) AppContext.getApplication()).getCurrentActivity() instanceof TagManagerPreviewActivity) && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
    }

    @Override
    public void handleBranchDeepLink(@Nullable PromoModalData promoData, boolean isWarmStart) {
        // The URI the app was opened with, or null when it was launched without data.
        Uri branchDeeplink = getIntent().getData();

        // The immediate route happens only on a warm start when the intent carries
        // no URI. The session is still initialised, without data, but launch routes to an UNKNOWN
        // link at once rather than waiting for the callback. In every other case, routing waits
        // for onBranchLinkResult.
        if (isWarmStart && branchDeeplink == null) {
            // A Branch session is still started because onCreate told Branch to expect a delayed
            // init. This callback only logs the outcome and does no routing.
            Branch.sessionBuilder(this).withCallback((referringParams, linkProperties, error) -> {
                if (error != null) {
                    Log.e("BranchSDK", "Branch init (without link) failed. Caused by - " + error.getMessage());
                    CrashLogger.logMessage("Branch SDK init (without link) failed. Caused by - " + error.getMessage());

                } else {
                    Log.e("BranchSDK", "Branch init (without link) complete!");
                }

            }).init();
            getLifecycleDelegate().routeDeepLink(new DeepLink(DeepLink.Type.UNKNOWN, null), promoData);
        } else {
            // The URI may be null here when isWarmStart is false. Routing then depends entirely
            // on what the callback reports.
            Branch.sessionBuilder(this).withCallback((referringParams, linkProperties, error) -> onBranchLinkResult(promoData, referringParams, linkProperties, error)).withData(branchDeeplink).init();
        }
    }

    /**
     * Each path calls routeDeepLink exactly once, so the presenter always gets a destination. An
     * init error or null link data yields an UNKNOWN link; otherwise the link is parsed from the
     * Branch object. A parsed link of type UNKNOWN is still routed, and only the log line differs.
     */
    private void onBranchLinkResult(@Nullable PromoModalData promoData, BranchUniversalObject referringParams, LinkProperties linkProperties, BranchError error) {

        if (error != null) {
            Log.e("BranchSDK", "Branch init (with link) failed. Caused by - " + error.getMessage());
            CrashLogger.logMessage("Branch SDK init (with link) failed. Caused by - " + error.getMessage());
            getLifecycleDelegate().routeDeepLink(new DeepLink(DeepLink.Type.UNKNOWN, null), promoData);
            return;
        }

        if (referringParams == null) {
            Log.e("BranchSDK", "Branch init (with link) complete... but no link data available!");
            getLifecycleDelegate().routeDeepLink(new DeepLink(DeepLink.Type.UNKNOWN, null), promoData);
            return;
        }

        DeepLink deepLink = DeepLink.fromBranchUniversalObject(referringParams);

        if (deepLink.getType() == DeepLink.Type.UNKNOWN) {
            Log.e("BranchSDK", "Branch init (with link) complete... but no known deep link data available!");

        } else {
            Log.e("BranchSDK", "Branch init (with link) complete!");
        }

        getLifecycleDelegate().routeDeepLink(deepLink, promoData);
    }

    @Override
    public void onAction() {
        // Records the splash screen view through the cart presenter singleton.
        getCartPresenter().trackSplashScreen(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OrderTrackerNotificationEvent event) {

    }

    @Override
    public void onTrackerUpdate(OrderTrackerUpdate update) {
        // Only the most advanced state contained in the update is reported for tracking.
        getCartPresenter().trackOrderTrackerNotification(update.getMostProgressedState());
    }

    @Override
    public void setupCardScanner() {
        // The check is asynchronous, and the rewards user property is sent from whichever callback
        // fires. Unavailability is reported the same as a false result.
        CardScanner.checkReadyToPay(new CardScanner.ReadyToPayCallback() {
            @Override
            public void onUnavailable() {
                getCartPresenter().sendRewardsUserProperty(false);
            }

            @Override
            public void onResult(boolean enabled) {
                getCartPresenter().sendRewardsUserProperty(enabled);
            }
        }, this);
    }

    /**
     * Fetches the shared singleton on each call instead of keeping a reference in the activity.
     */
    public CartPresenter getCartPresenter() {
        return CartPresenter.getInstance();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RewardsPushEvent event) {

    }

    @Override
    public void onPlayServicesFailed(GoogleApiAvailability availability, int code) {
        // Shows Play services' own error dialog under REQ_CODE_PLAY_SERVICES, so a resolution
        // attempt returns through onActivityResult to onPlayServicesResolved. Cancelling the
        // dialog goes to onPromoDismissed and from there to the presenter's onOfferDismissed.
        availability.showErrorDialogFragment(this, code, REQ_CODE_PLAY_SERVICES, this::onPromoDismissed);
    }

    @Override
    public void openMainTab() {
        // The destination is the rewards messages screen, deferred behind the logo animation while
        // the logo is visible.
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openRewardsMessages);
        } else {
            startRewardsMessages();
        }
    }

    @Override
    public void checkWearableNodes() {
        // Captured before the asynchronous query so the success callback reports through this same
        // instance.
        CartPresenter cartPresenter = getCartPresenter();
        // Queries connected wearable nodes asynchronously. Any non-empty node list counts as
        // AVAILABLE and an empty list as UNAVAILABLE. Only a successful query sends a value.
        Wearable.getNodeClient(this).getConnectedNodes()
                .addOnSuccessListener(nodes -> {
                    if (nodes.size() > 0) {
                        cartPresenter.sendWearableSupportProperty(WearableSupportAttribute.AVAILABLE);
                    } else {
                        cartPresenter.sendWearableSupportProperty(WearableSupportAttribute.UNAVAILABLE);
                    }
                });
    }

    @NonNull
    @Override
    public SplashPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The presenter is wired mostly from app-wide singletons. LaunchController, the content
        // API client, DeepLinkHandler and TrackerNotification are the objects created fresh for
        // each presenter.
        SessionManager sessionManager = SessionManager.getInstance();
        OrderingService orderingService = OrderingService.getInstance();
        ApiConfig apiConfig = ApiConfig.getInstance();

        // The content client is configured from ApiConfig's environment and its content preview
        // flag.
        LaunchController launchController = new LaunchController((App) AppContext.getApplication(),
                sessionManager,
                RemoteConfigManager.getInstance(),
                orderingService,
                AppConfigStore.getInstance(),
                new ContentfulApi(apiConfig.getContentfulEnvironment(), apiConfig.isContentPreviewEnabled()),
                OptimizelyAnalyticsApi.getInstance());
        // Both the deep-link handler and the tracker notification come from the launch intent as
        // it stands when the presenter is created.
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(getIntentDeepLink(), sessionManager);
        TrackerNotification trackerNotification = TrackerNotification.fromIntent(getIntent(), sessionManager);
        return new SplashPresenter(this, launchController, deepLinkHandler, trackerNotification, sessionManager, CartPresenter.getInstance());
    }

    @Override
    public void showMenuItem(@NonNull String sectionId, @NonNull String itemId) {
        if (getBinding().jjLogo.isShown()) {
            // Section and item ids go to the variant without catering. showCateringMenuSection and
            // showCateringMenuItem use the catering variants instead.
            getBinding().jjLogo.setLogoAnimationListener(() -> openMenuItemNoCatering(sectionId, itemId));
        } else {
            startMenuItemNoCatering(sectionId, itemId);
        }
    }

    @Override
    public void showMenuSection(@NonNull String sectionId) {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(() -> openMenuSectionNoCatering(sectionId));
        } else {
            startMenuSectionNoCatering(sectionId);
        }
    }

    @Override
    public void showCatering() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openCateringMenu);
        } else {
            startCateringMenu();
        }
    }

    @Override
    public void showCateringMenuSection(@NonNull String sectionId) {
        if (getBinding().jjLogo.isShown()) {
            // Unlike showMenuSection, this leads to startMenuSection, which opens the menu section
            // with catering.
            getBinding().jjLogo.setLogoAnimationListener(() -> openMenuSection(sectionId));
        } else {
            startMenuSection(sectionId);
        }
    }

    @Override
    public void showRecentOrders() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openRecentOrders);
        } else {
            // Opens the account screen in ORDER_HISTORY mode over the home tab.
            // showRecentOrdersSignedOut instead uses LOGIN as the start mode and ORDER_HISTORY as
            // the finish mode.
            startAccount(AccountPresenter.StartMode.ORDER_HISTORY, AccountPresenter.FinishMode.HOME_OR_MENU);
        }
    }

    @Override
    public void showRecentOrdersSignedOut() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openOrderHistorySignIn);
        } else {
            startAccount(AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.ORDER_HISTORY);
        }
    }

    @Override
    public void showHomeBadges(@NonNull List<RewardsBadge> badges) {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(() -> openHomeWithBadges(badges));
        } else {
            startHomeWithBadges(badges);
        }
    }

    @Override
    public void showFavesSignedIn() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openFaves);
        } else {
            startAccount(AccountPresenter.StartMode.FAVE, AccountPresenter.FinishMode.HOME_OR_MENU);
        }
    }

    @Override
    public void showSignIn() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openSignIn);
        } else {
            startAccount(AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.HOME_OR_MENU);
        }
    }

    @Override
    public void showAccount() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openAccountDefault);
        } else {
            startAccount(AccountPresenter.StartMode.ACCOUNT, AccountPresenter.FinishMode.HOME_OR_MENU);
        }
    }

    @Override
    public void showFindAJJ() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openFindAJJ);
        } else {
            startFindAJJ();
        }
    }

    @Override
    public void showPickup() {
        if (getBinding().jjLogo.isShown()) {
            // The start* helper itself serves as the deferred listener here, and the same applies
            // in showDelivery.
            getBinding().jjLogo.setLogoAnimationListener(this::startPickup);
        } else {
            startPickup();
        }
    }

    @Override
    public void showDelivery() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::startDelivery);
        } else {
            startDelivery();
        }
    }

    @Override
    public void showRewardsStatus() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openRewardsStatus);
        } else {
            // STATUS, BADGES and FAQ each open the rewards tab on that sub-tab through
            // launchRewardsTab.
            launchRewardsTab(RewardsPresenter.RewardsTab.STATUS);
        }
    }

    @Override
    public void showRewardsOnboarding() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openRewardsOnboarding);
        } else {
            startRewardsOnboarding();
        }
    }

    @Override
    public void showRewardsBadges() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openRewardsBadges);
        } else {
            launchRewardsTab(RewardsPresenter.RewardsTab.BADGES);
        }
    }

    @Override
    public void showRewardsFaq() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openRewardsFaq);
        } else {
            launchRewardsTab(RewardsPresenter.RewardsTab.FAQ);
        }
    }

    @Override
    public void openOrderTracker(@NonNull OrderTrackerUpdate update) {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(() -> openOrderTrackerScreen(update));
        } else {
            startOrderTracker(update);
        }
    }

    @Override
    public void showPromoHome(@Nullable PromoModalData promoData) {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(() -> openHomeWithPromo(promoData));
        } else {
            startHomeWithPromo(promoData);
        }
    }

    @Override
    public void onDismissed() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openMellaTra);
        } else {
            // Passes a null sub-tab to the rewards tab, the same call openMellaTra makes after the
            // animation.
            launchRewardsTab(null);
        }
    }

    @Override
    public void showOptionalAppUpdate(@Nullable PromoModalData promoData, @NonNull AppUpdate update) {
        // The dialog is not cancelable, so it closes only through its own buttons, which reach
        // promoListener. The tag lets onCreate and hasOptionalUpdateDialog find it again.
        PromoModalFragment fragment = PromoModalFragment.newInstance(promoData, update);
        fragment.setListener(promoListener);
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), TAG_OPTIONAL_APP_UPDATE_DIALOG);
    }

    @Override
    public void showForceAppUpdate(@NonNull AppUpdate update) {
        // The dialog is not cancelable, so back or outside taps cannot skip it. The update's own
        // message is shown, and each button forwards to the presenter.
        new AlertDialog.Builder(this)
                .setTitle(StringIds2.appUpdateTitle)
                .setMessage(update.getMessage())
                .setCancelable(false)
                .setPositiveButton(StringIds2.appUpdatePositive, this::onLegalAcceptClick)
                .setNegativeButton(StringIds2.appUpdateNegative, this::onAppUpdateDismissClick)
                .show();
    }

    @Override
    public void showLegal(@NonNull LegalData legal, @Nullable PromoModalData promo, @NonNull AppUpdate update) {
        // The intent is built before the logo check, so the deferred lambda launches this same
        // intent. The legal screen is started for a result, which onActivityResult handles.
        Intent infoIntent = LegalActivity.createLegalIntent(this, legal, promo, update);

        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(() -> startActivityForLegal(infoIntent));
        } else {
            startActivityForLegal(infoIntent);
        }
    }

    @Override
    public void showCateringMenuItem(@Nullable String sectionId, @Nullable String itemId) {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(() -> openMenuItem(sectionId, itemId));
        } else {
            startMenuItem(sectionId, itemId);
        }
    }

    @Override
    public void finishSplash() {
        // Either path ends in finish(), which also applies the fade override below.
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::closeSplashScreen);
        } else {
            finish();
        }
    }

    @Override
    public void showTitle() {
        getBinding().orderText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        // The dialog is not cancelable, so it can only be closed through the OK button handler.
        new AlertDialog.Builder(this)
                .setTitle("Network Error")
                .setMessage("An internet connection is required to use this app, please check your connection.")
                .setCancelable(false)
                .setNeutralButton("OK", this::onLegalDeclineClick)
                .show();
    }

    @Override
    public void onCloseRequested() {
        if (getBinding().jjLogo.isShown()) {
            getBinding().jjLogo.setLogoAnimationListener(this::openMenu);
        } else {
            startMenu();
        }
    }

    @Override
    public void closeApp() {
        // Finishes this activity and also removes its task.
        finishAndRemoveTask();
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        // The splash layout has no toolbar.
        return null;
    }

    @Override
    public boolean hasOptionalUpdateDialog() {
        // True while a fragment with the update tag is attached, including one restored after the
        // activity was recreated.
        return findOptionalUpdateDialog() != null;
    }

    @NonNull
    @Override
    public AnimatingLogoBinding createBinding(LayoutInflater inflater) {
        return AnimatingLogoBinding.inflate(inflater);
    }

    /**
     * The open* methods are named wrappers that serve as logo animation callbacks. Each one only
     * calls the matching start* helper or startAccount with fixed modes.
     */
    private void openAccountDefault() {
        startAccount(AccountPresenter.StartMode.ACCOUNT, AccountPresenter.FinishMode.HOME_OR_MENU);
    }

    private void openHomeWithBadges(List<RewardsBadge> badges) {
        startHomeWithBadges(badges);
    }

    private void openCateringMenu() {
        startCateringMenu();
    }

    private void openMenuItem(String sectionId, String itemId) {
        startMenuItem(sectionId, itemId);
    }

    private void openMenuSection(String sectionId) {
        startMenuSection(sectionId);
    }

    private void openFaves() {
        startAccount(AccountPresenter.StartMode.FAVE, AccountPresenter.FinishMode.HOME_OR_MENU);
    }

    private void openFindAJJ() {
        startFindAJJ();
    }

    private void openHome() {
        startHome();
    }

    private void startActivityForLegal(Intent infoIntent) {
        startActivityForResult(infoIntent, REQ_CODE_INFO_ACTIVITY);
    }

    private void openSignIn() {
        startAccount(AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.HOME_OR_MENU);
    }

    private void openOrderHistorySignIn() {
        startAccount(AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.ORDER_HISTORY);
    }

    private void openMenuItemNoCatering(@NonNull String sectionId, @NonNull String itemId) {
        startMenuItemNoCatering(sectionId, itemId);
    }

    private void openMenu() {
        startMenu();
    }

    private void openMenuSectionNoCatering(@NonNull String sectionId) {
        startMenuSectionNoCatering(sectionId);
    }

    private void openOrderTrackerScreen(@NonNull OrderTrackerUpdate update) {
        startOrderTracker(update);
    }

    private void openHomeWithPromo(PromoModalData promoData) {
        startHomeWithPromo(promoData);
    }

    private void openRecentOrders() {
        startAccount(AccountPresenter.StartMode.ORDER_HISTORY, AccountPresenter.FinishMode.HOME_OR_MENU);
    }

    private void openRewardsBadges() {
        launchRewardsTab(RewardsPresenter.RewardsTab.BADGES);
    }

    private void openRewardsStatus() {
        launchRewardsTab(RewardsPresenter.RewardsTab.STATUS);
    }

    private void openRewardsOnboarding() {
        startRewardsOnboarding();
    }

    private void openRewardsFaq() {
        launchRewardsTab(RewardsPresenter.RewardsTab.FAQ);
    }

    private void openMellaTra() {
        launchRewardsTab(null);
    }

    private void openRewardsMessages() {
        startRewardsMessages();
    }

    /**
     * Starts the main tab on HOME first and then the account screen, so the account screen opens
     * above the home tab. Both modes travel as extras under these string keys, which the account
     * screen has to read by the same names. The splash then finishes.
     */
    private void startAccount(AccountPresenter.StartMode startMode, AccountPresenter.FinishMode finishMode) {
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.HOME);
        Intent accountIntent = new Intent(this, AccountActivity.class);
        accountIntent.putExtra("EXTRA_ACCOUNT_START_MODE", startMode);
        accountIntent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", finishMode);
        startActivity(accountIntent);
        finish();
    }

    private void startFindAJJ() {
        // Each start* helper finishes the splash right after launching, so the splash does not
        // stay in the back stack.
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.FIND_A_JJ);
        finish();
    }

    private void startHome() {
        MainTabActivity.startHome(this);
        finish();
    }

    private void startPickup() {
        // Pickup, delivery and rewards messages build their intent on MainTabActivity but start it
        // from this activity. Most other helpers let MainTabActivity start itself.
        startActivity(MainTabActivity.createPickupIntent(this));
        finish();
    }

    private void startDelivery() {
        startActivity(MainTabActivity.createDeliveryIntent(this));
        finish();
    }

    private void startMenuItemNoCatering(@NonNull String sectionId, @NonNull String itemId) {
        MainTabActivity.startMenuItemNoCatering(this, sectionId, itemId);
        finish();
    }

    private void startMenuItem(@NonNull String sectionId, @NonNull String itemId) {
        MainTabActivity.startMenuItem(this, sectionId, itemId);
        finish();
    }

    private void startMenu() {
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.MENU);
        finish();
    }

    private void startMenuSectionNoCatering(@NonNull String sectionId) {
        MainTabActivity.startMenuSectionNoCatering(this, sectionId);
        finish();
    }

    private void startOrderTracker(@NonNull OrderTrackerUpdate update) {
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.HOME);
        // The tracker is launched after the home tab, in the same order as startAccount, so it
        // opens above the home tab.
        OrderTrackerActivity.launch(this, true, true, update);
        finish();
    }

    private void startHomeWithPromo(PromoModalData promoData) {
        MainTabActivity.startHomeWithPromo(this, promoData);
        finish();
    }

    private void startHomeWithBadges(List<RewardsBadge> badges) {
        MainTabActivity.startHomeWithBadges(this, badges);
        finish();
    }

    private void startRewardsMessages() {
        startActivity(MainTabActivity.createRewardsMessagesIntent(this));
        finish();
    }

    private void startRewardsOnboarding() {
        MainTabActivity.startHomeWithRewardsOnboarding(this);
        finish();
    }

    private void launchRewardsTab(@Nullable RewardsPresenter.RewardsTab rewardsTab) {
        // rewardsTab may be null and is passed to MainTabActivity unchanged.
        MainTabActivity.startRewardsSubTab(this, rewardsTab);
        finish();
    }

    private void startCateringMenu() {
        MainTabActivity.startMenuWithCatering(this);
        finish();
    }

    private void startMenuSection(@NonNull String sectionId) {
        MainTabActivity.startMenuSectionWithCatering(this, sectionId);
        finish();
    }

    /**
     * Each dialog handler below ignores the dialog and the button index and only informs the
     * presenter.
     */
    private void onLegalAcceptClick(DialogInterface dialog, int which) {
        getLifecycleDelegate().onLegalAccepted();
    }

    private void onAppUpdateDismissClick(DialogInterface dialog, int which) {
        getLifecycleDelegate().onAppUpdateDismissed();
    }

    private void onPromoDismissed(DialogInterface dialog) {
        getLifecycleDelegate().onOfferDismissed();
    }

    private void onLegalDeclineClick(DialogInterface dialog, int which) {
        getLifecycleDelegate().onLegalDeclined();
    }

    /**
     * A named wrapper so that finish can be registered as a logo animation listener.
     */
    private void closeSplashScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first and restores saved fragments. The lookup below can then find
        // an update dialog kept across recreation and attach this instance's listener to it.
        super.onCreate(savedInstanceState);

        if (findOptionalUpdateDialog() != null) {
            findOptionalUpdateDialog().setListener(promoListener);
        }

        // Tells Branch not to start a session on its own. The session is started explicitly in
        // handleBranchDeepLink, and this call comes before start() so it is in place before that
        // can happen.
        Branch.expectDelayedSessionInit(true);

        // Starts the presenter's launch sequence, but only after the dialog listener and the
        // Branch setup above.
        getLifecycleDelegate().start();
    }

    @Override
    public void finish() {
        super.finish();

        // Applied on every finish, including those from the navigation helpers, so leaving the
        // splash always uses the fade pair.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQ_CODE_PLAY_SERVICES notifies the presenter whatever the resultCode is. For the legal
        // screen, the promo and update extras are read back from the result intent and passed to
        // acceptUpdate.
        if (requestCode == REQ_CODE_PLAY_SERVICES) {
            getLifecycleDelegate().onPlayServicesResolved();
        } else if (requestCode == REQ_CODE_INFO_ACTIVITY) {
            PromoModalData promo = data.getParcelableExtra("EXTRA_PROMO_DATA");
            AppUpdate appUpdate = data.getParcelableExtra("EXTRA_APP_UPDATE");
            getLifecycleDelegate().acceptUpdate(promo, appUpdate);
        }
    }

    private PromoModalFragment findOptionalUpdateDialog() {
        // Returns null when no fragment carries the tag. The cast expects that only
        // PromoModalFragment is shown under this tag.
        return (PromoModalFragment) getSupportFragmentManager().findFragmentByTag(TAG_OPTIONAL_APP_UPDATE_DIALOG);
    }

    @Nullable
    private DeepLink getIntentDeepLink() {
        // Converts the launch intent's URI to a DeepLink for the DeepLinkHandler, and the result
        // may be null.
        return DeepLink.fromUri(getIntent().getData());
    }
}
