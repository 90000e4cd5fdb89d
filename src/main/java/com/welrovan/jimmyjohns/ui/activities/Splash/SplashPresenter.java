package com.welrovan.jimmyjohns.ui.activities.Splash;

import android.os.Handler;

import app.presenter.delegate.BaseScreenDelegate;
import app.presenter.delegate.ScreenView;
import app.resources.AppContext;
import app.session.SessionManager;
import cart.CartPresenter;
import cart.Callback;

import com.google.android.gms.common.GoogleApiAvailability;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData;
import com.welrovan.jimmyjohns.utils.AppUpdatePrefs;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;
import com.welrovan.jimmyjohns.utils.DeepLinkListener;
import com.welrovan.jimmyjohns.utils.LaunchController;
import com.welrovan.jimmyjohns.utils.OnboardingPrefs;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;
import com.welrovan.jimmyjohns.utils.TrackerNotification;

import java.util.List;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

/**
 * Splash screen presenter.
 * Determines which screen or modal to show next on launch.
 */
class SplashPresenter extends BaseScreenDelegate<SplashPresenter.SplashView> implements LaunchController.LaunchListener, DeepLinkListener {
	/**
	 * Every screen or modal the launch flow can end on is reached through this view. The
	 * presenter's only routing state of its own is forceUpdateAccepted.
	 */
	interface SplashView extends ScreenView, Callback {
		void showRewardsOnboarding();

		void showPromoHome(PromoModalData promoModalData);

		void showHomeBadges(final List<RewardsBadge> unseenBadges);

		void onPlayServicesFailed(final GoogleApiAvailability googleAPI, final int resultCode);

		void showForceAppUpdate(AppUpdate appUpdate);

		void showNetworkError();

		void showLegal(LegalData legalData, PromoModalData promoData, AppUpdate data);

		void showOptionalAppUpdate(PromoModalData promoData, AppUpdate appUpdate);

		void onTrackerUpdate(OrderTrackerUpdate orderTrackerUpdate);

		void handleBranchDeepLink(PromoModalData promoData, boolean isWarmStart);

		void openOrderTracker(OrderTrackerUpdate orderTrackerUpdate);

		void openMainTab();

		void setupCardScanner();

		/**
		 * Called once the launch timeout has elapsed
		 */
		void showTitle();

		boolean isLauncherEntry();

		void closeApp();

		void checkWearableNodes();

		void finishSplash();

		void openAppStore();

		boolean hasOptionalUpdateDialog();

		boolean isValid();

		boolean isFinishing();
	}

	private final SplashView view;
	private final LaunchController updateChecker;
	/** True if the splash screen can be skipped.  */
	private final boolean skipSplash;
	/** Set once the user accepted an update */
	private boolean forceUpdateAccepted;
	private final TrackerNotification launchFlowState;
	private final SessionManager sessionManager;
	private final CartPresenter analytics;

	SplashPresenter(SplashView view, LaunchController launchController, DeepLinkHandler deepLinkHandler, TrackerNotification launchFlowState,
					SessionManager sessionManager, CartPresenter analytics) {
		super(view, deepLinkHandler);
		this.view = view;
		this.updateChecker = launchController;
		this.launchFlowState = launchFlowState;
		this.sessionManager = sessionManager;
		this.analytics = analytics;
		// Read once, at construction. When the app is already initialized, start() skips the
		// update check and proceeds directly.
		skipSplash = launchController.isAppInitialized();
	}

	/**
	 * Show the offer modal if the view can, otherwise continue routing
	 *
	 * @param promoData
	 */
	private void showModal(PromoModalData promoData) {
		if (view.isValid()) {
			// skipSplash is passed on as isWarmStart. No routing happens here; routing resumes
			// only when the view cannot show the modal.
			view.handleBranchDeepLink(promoData, skipSplash);
			return;
		}
		// continue with an empty deep link
		routeDeepLink(new DeepLink(DeepLink.Type.UNKNOWN, null), promoData);
	}

	/**
	 * Dispatch the pending launch flow
	 *
	 * @see #proceed(PromoModalData)
	 */
	private void proceedToFlow() {
		launchFlowState.dispatch(this);
	}

	/**
	 * Proceed to the flow or show the offer modal
	 *
	 * @param promoData
	 */
	private void proceed(PromoModalData promoData) {
		// A valid pending launch flow takes priority over the offer modal, and promoData is then
		// ignored.
		if (launchFlowState.isValid()) {
			proceedToFlow();
		} else {
			showModal(promoData);
		}
	}

	private void requestUpdate() {
		updateChecker.startLaunch(this);
	}

	/**
	 * Resume the pending flow if there is one, otherwise show home
	 */
	private void goNext() {
		if (view.isLauncherEntry()) {
			view.closeApp();
		} else {
			view.showHome();
		}
	}

	@Override
	public void onBlankEvent() {
		goNext();
	}

	@Override
	public void openOrderTracker(OrderTrackerUpdate orderTrackerUpdate) {
		view.openOrderTracker(orderTrackerUpdate);
	}

	void onLegalAccepted() {
		view.openAppStore();
		view.finishSplash();
	}

	void onLegalDeclined() {
		view.finishSplash();
	}

	void onUpdateDeclined() {
		view.openAppStore();
		view.finishSplash();
	}

	void routeDeepLink(DeepLink deepLink, final PromoModalData promoData) {
		// Navigation runs when the handler already holds a link or the given link has a known
		// type; the launch modals below are for a start without one.
		if (deepLinkHandler.hasDeepLink() || deepLink.getType() != DeepLink.Type.UNKNOWN) {
			deepLinkHandler.navigate(deepLink, this);
			return;
		}

		if (forceUpdateAccepted) {
			// an accepted update skips the launch modals
			goNext();
			return;
		}

		// Only one of these is shown per call, in this order: onboarding, a displayable promo,
		// unseen reward badges, then the next screen.
		if (OnboardingPrefs.shouldShowOnboarding(sessionManager.getCustomer())) {
			view.showRewardsOnboarding();
		} else if (promoData != null && promoData.isCurrentlyDisplayable()) {
			// The promo image is prefetched before the modal asks for it. An empty URL is skipped.
			if (!promoData.getImageUrl().isEmpty()) {
				ImageLoader2.prefetchImage(promoData.getImageUrl(), AppContext.getApplication());
			}
			view.showPromoHome(promoData);
		} else if (RewardsBadgeHelper.hasUnseenBadges(sessionManager.getCustomer())) {
			view.showHomeBadges(RewardsBadgeHelper.getUnseenBadgesSorted(sessionManager.getCustomer()));
		} else {
			goNext();
		}
	}

	void onOfferDismissed() {
		view.finishSplash();
	}

	void onPlayServicesResolved() {
		view.finishSplash();
	}

	@Override
	public void handleUnknownDeepLink(DeepLink deepLink) {
		goNext();
	}

	void acceptUpdate(PromoModalData promoData, AppUpdate data) {
		((App) AppContext.getApplication()).setInForeground(true);
		// Must be set before onLaunchReady, so any routeDeepLink reached from it goes straight to
		// goNext.
		forceUpdateAccepted = true;
		onLaunchReady(promoData, data);
	}

	void onAppUpdateDismissed() {
		view.finishSplash();
	}

	void onVersionChecked(AppUpdate appUpdate, PromoModalData promoData) {
		// Records the current version as skipped, then continues the launch with the same promo.
		AppUpdatePrefs.setSkippedUpdateVersion(appUpdate.getCurrentVersion());
		proceed(promoData);
	}

	void start() {
		prepareLaunch();

		// Scheduled before the isFinishing check, so the timeout is posted on every start call.
		scheduleTimeout();
		if (view.isFinishing()) {
			return;
		}

		// On a cold start the launch controller calls back through onUpdateRequired,
		// onLaunchBlocked, onLegalModal or onLaunchReady. A warm start has no promo to pass.
		if (!skipSplash) {
			requestUpdate();
		} else {
			proceed(null);
		}
	}

	@Override
	public void openMainTab() {
		view.openMainTab();
	}

	@Override
	public void onLaunchBlocked() {
		view.showNetworkError();
	}

	/**
	 * @see SplashView#showLegal
	 */
	@Override
	public void onLegalModal(final LegalData legalData, PromoModalData promoData, AppUpdate appUpdateData) {
		view.showLegal(legalData, promoData, appUpdateData);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		updateChecker.dispose();
	}

	@Override
	public void onResume() {
		super.onResume();
		view.onAction();
	}

	@Override
	public void onPlayServicesFailed(final GoogleApiAvailability googleAPI, final int resultCode) {
		view.onPlayServicesFailed(googleAPI, resultCode);
	}

	@Override
	public void onUpdateRequired(AppUpdate data) {
		view.showForceAppUpdate(data);
	}

	/**
	 * Report the current order's store, then offer an optional update or proceed
	 */
	@Override
	public void onLaunchReady(PromoModalData promoData, AppUpdate data) {
		// The order's store is reported before the order details. This only happens when the
		// session has an order.
		if (sessionManager.hasOrder()) {
			analytics.trackStartAppStoreSelection(sessionManager.getOrder().getStore());
			analytics.trackOrderType(sessionManager.getOrder());
		}
		// An optional update holds back proceed(); routing resumes only when the view reports
		// back.
		if (data.getUpdateType() == AppUpdate.UpdateType.OPTIONAL) {
			view.showOptionalAppUpdate(promoData, data);
		} else {
			proceed(promoData);
		}
	}

	private void prepareLaunch() {
		view.setupCardScanner();
		view.checkWearableNodes();
		// The tracker opens at launch only for a flow that came from an order tracker
		// notification. The flow stays pending for proceed().
		if (launchFlowState.isValid() && launchFlowState.getSource() == TrackerNotification.NotificationSource.ORDER_TRACKER) {
			view.onTrackerUpdate(launchFlowState.getUpdate());
		}
	}

	private void scheduleTimeout() {
		// 30000 ms is 30 seconds. The no-argument Handler posts to the calling thread's Looper, so
		// start() must run on such a thread.
		new Handler().postDelayed(view::showTitle, 30000l);
	}
}
