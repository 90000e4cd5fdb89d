/*
 * Runs the app start sequence and decides which screen follows it. It checks Google Play Services,
 * initializes analytics, loads remote config and stops on a required update. It then loads
 * customer, started order, menu, catalog, promo, homescreen and rewards content in parallel and
 * zips them into one LaunchData. Three steps run one after another to add the unread-message
 * count, a guest's recent order and a custom promo. On the main thread the result is copied into
 * the session and AppConfigStore, and the listener is told how launch ended. Most fetches replace
 * errors with empty defaults, so one failing source does not stop launch.
 */
package com.welrovan.jimmyjohns.utils

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.welrovan.jimmyjohns.App
import com.welrovan.jimmyjohns.api.cms.ContentfulApi
import com.welrovan.jimmyjohns.api.cms.HomescreenContent
import com.welrovan.jimmyjohns.api.cms.PromoModalData
import com.welrovan.jimmyjohns.api.cms.RewardsScreenContent
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper
import com.welrovan.jimmyjohns.api.internal.customer.Customer
import com.welrovan.jimmyjohns.api.internal.menu.Menu
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig
import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent
import app.session.SessionManager
import app.remoteconfig.RemoteConfigManager
import app.network.OrderingService
import app.network.AppConfigStore
import app.resources.AppContext
import app.rx.LoadingSubscriber
import analytics.OptimizelyAnalyticsApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class LaunchController(
	private val app: App,
	private val session: SessionManager,
	private val jjRemoteConfigApi: RemoteConfigManager,
	private val restApi: OrderingService,
	private val dynamicFeatureProvider: AppConfigStore,
	private val contentfulApi: ContentfulApi,
	private val optimizelyAnalyticsApi: OptimizelyAnalyticsApi
) {

	/**
	 * Holds the launch subscription so dispose() can cancel it. After dispose(), a
	 * CompositeDisposable disposes anything added to it at once, so a later startLaunch would be
	 * cancelled immediately.
	 */
	private val disposables = CompositeDisposable()

	/**
	 * Caches the national menu in the session as a side effect. On error it emits a blank Menu()
	 * so the zip in launch still gets a value, and the session is left unchanged.
	 */
	private fun fetchMenu(): Observable<Menu> {
		return restApi.defaultMenu
				.doOnNext { menu -> session.nationalMenu = menu }
				.onErrorResumeWith(Observable.just(Menu()))
	}

	/**
	 * With a stored token, this authenticates and loads the customer. If that fails, it clears the
	 * recent order and falls back to a session with a blank Customer, the same path used when
	 * there is no token.
	 */
	private fun fetchCustomer(): Observable<Customer> {
		return if (session!!.hasToken()) {
			restApi.authenticateAndLoad(session!!.token!!)
					.doOnError { throwable -> session!!.clearRecentOrder() }
					.onErrorResumeWith(restApi.setCustomerSession(null, Customer()))
		} else {
			restApi.setCustomerSession(null, Customer())
		}
	}

	/**
	 * Runs only when the session has both a recent order id and a saved store. It chains store,
	 * then order, then that order's menu for its store and order type. Any failure along the chain
	 * yields an empty wrapper.
	 */
	private fun fetchStartedOrder(): Observable<StartedOrderWrapper> {
		if (session!!.hasRecentOrderId() && session!!.hasSavedStore()) {

			var orderId = session!!.loadOrder()!!.id
			var storeId = session!!.loadStore()!!.id

			return restApi.getRestaurantById(storeId)
					.flatMap { store -> restApi.getOrderForStore(orderId, store) }
					.flatMap { order -> restApi.getMenuWithDisclaimers(order.store.id, order.orderType).map { menu -> StartedOrderWrapper(order, order.store, menu) } }
					.onErrorResumeWith(Observable.just(StartedOrderWrapper()))

		} else {
			return Observable.just(StartedOrderWrapper())
		}
	}

	/**
	 * Caches unclaimed rewards in the session. The zip in launch ignores the emitted list, so only
	 * this side effect matters. Errors become an empty list.
	 */
	private fun fetchCatalog() =
			restApi.unclaimedRewards2
					.doOnNext { rewards -> session!!.nationalCatalog = rewards }
					.onErrorResumeWith(Observable.just(emptyList()))

	/**
	 * Wraps the content in Result so that a failure can travel as Result(null), which
	 * applyLaunchData detects with hasValue().
	 */
	private fun fetchRewardsContent(): Observable<Result<RewardsScreenContent>> {
		return contentfulApi.getRewardsScreenContent()
				.map { result -> Result<RewardsScreenContent>(result) }
				.onErrorResumeWith(Observable.just(Result<RewardsScreenContent>(null)))
	}

	/**
	 * Uses the session's stored flags, read before any update, together with the loaded data. The
	 * customer is applied only when a token was stored and the loaded customer also carries one.
	 * If authentication failed, the customer has no token, neither branch runs, and the saved
	 * order is not restored.
	 */
	private fun applyLaunchData(launchData: LaunchData, listener: LaunchListener) {

		val hasToken = session!!.hasToken()
		val hasRecentOrder = session!!.hasRecentOrderId() && session!!.hasSavedStore()

		if (hasToken && launchData!!.hasAuthToken()) {
			session!!.setCustomer(launchData.customer)

			if (hasRecentOrder && launchData!!.hasOrderAndStore()) {
				session!!.orderCache.startOrderMethod = StartOrderMethod.RETRIEVED
				val startedOrderWrapper = launchData!!.startedOrderWrapper
				session!!.order = startedOrderWrapper.order
				session!!.store = startedOrderWrapper!!.store
				session!!.storeMenu = startedOrderWrapper!!.menu

				session!!.reloadOrderSelections()
			}

		} else if (!hasToken && hasRecentOrder && launchData!!.hasOrderAndStore()) {
			session!!.orderCache.startOrderMethod = StartOrderMethod.RETRIEVED
			val startedOrderWrapper = launchData!!.startedOrderWrapper
			session!!.order = startedOrderWrapper.order
			session!!.store = startedOrderWrapper!!.store
			session!!.storeMenu = startedOrderWrapper!!.menu

			session!!.reloadOrderSelections()
		}

		dynamicFeatureProvider.applyRemoteConfig(launchData!!.config)
		dynamicFeatureProvider.homeScreenContent = launchData!!.homescreenContent

		if (launchData!!.rewardsContent.hasValue()) {
			dynamicFeatureProvider.rewardsScreenContent = launchData!!.rewardsContent.value as com.welrovan.jimmyjohns.api.cms.RewardsScreenContent
		}

		// Legal data counts only when its id is non-empty. When the legal modal is shown, the
		// foreground flag is not set here and onLaunchReady is not called.
		val legalData = if (launchData!!.hasLegalData()) launchData!!.legalData else null
		val activePromoModal = launchData!!.activePromo
		val appUpdate = launchData!!.config!!.appUpdate

		if (legalData != null && legalData!!.shouldShowLegalModal()) {
			listener.onLegalModal(legalData, activePromoModal, appUpdate)
		} else {
			app!!.setInForeground(true)
			listener.onLaunchReady(activePromoModal, appUpdate)
		}
	}

	/**
	 * Only for a signed-in customer with a rewards account. It keeps the first message that is
	 * currently displayable as customPromo. A failed request becomes an empty list, which leaves
	 * customPromo null.
	 */
	private fun fetchRewardsAccount(launchData: LaunchData): Observable<LaunchData> {
		return if (session!!.hasToken() && launchData!!.hasAuthToken() && launchData!!.customer.hasRewardsAccount()) {
			restApi.getMessagesForCustomer(launchData!!.customer)
					.onErrorResumeNext { Observable.just(arrayListOf()) }
					.map { customPromos ->
						launchData!!.customPromo = customPromos.firstOrNull { promo -> promo!!.isCurrentlyDisplayable() }
						launchData
					}
		} else {
			Observable.just(launchData)
		}
	}

	/**
	 * Signed-in customers pass through unchanged. In the lookup branch, the session is updated
	 * only when the Result has a value. A failed status request gives Result(null) and leaves the
	 * session as it was. The last branch clears any recent order.
	 */
	private fun fetchMostRecentOrder(launchData: LaunchData): Observable<LaunchData> {
		if (launchData!!.hasAuthToken()) {
			return Observable.just(launchData)
		} else if (session!!.hasRecentCustomerId() && session!!.recentCustomerId == null && session!!.hasRecentOrder()) {
			//If the user does not have an auth token and we find an order id, we need to look up this order
			//to see if this is a checkinable order.
			return fetchRecentOrder((session!!.recentOrderId))
					.doOnNext { orderResult -> if (orderResult!!.hasValue()) session!!.setRecentOrder(orderResult.value!!.first, orderResult.value!!.second) }
					.map { launchData }
		} else {
			//In this case we have no recent order.
			session!!.clearRecentOrder()
			return Observable.just(launchData)
		}
	}

	/**
	 * Posts a sticky UnreadMessagesEvent either way, so late subscribers still receive a count.
	 * Signed-out users get 0. For signed-in users, a failed request is counted as an empty message
	 * list.
	 */
	private fun fetchRewardsMessages(launchData: LaunchData): Observable<LaunchData> {
		if (session!!.hasToken() && launchData!!.hasAuthToken()) {
			return restApi.getRewardMessages(launchData!!.customer)
					.onErrorResumeNext { Observable.just(arrayListOf()) }
					.doOnNext { rewardsMessages ->
						val countUnreadMessages = RewardsMessageStatusStore.countUnreadMessages(launchData!!.customer, rewardsMessages)
						EventBus.getDefault().postSticky(UnreadMessagesEvent(countUnreadMessages))
					}
					.map { launchData }
		} else {
			EventBus.getDefault().postSticky(UnreadMessagesEvent(0))
			return Observable.just(launchData)
		}
	}

	/**
	 * Runs on the main thread because of the observeOn before it in launch. For REQUIRED it clears
	 * the foreground flag, notifies the listener, then emits an error so no later step in the
	 * chain runs.
	 */
	private fun checkAppUpdate(config: JJRemoteConfig, listener: LaunchListener): Observable<JJRemoteConfig> {
		val appUpdate = config!!.appUpdate

		if (appUpdate!!.updateType == AppUpdate.UpdateType.REQUIRED) {
			app!!.setInForeground(false)
			listener!!.onUpdateRequired(appUpdate)
			return Observable.error(JimmyJohnsException("App Launch Stopped: Update Required."))

		} else {
			return Observable.just(config)
		}
	}

	/**
	 * Subscribing on the main thread makes the availability check and the listener callback run
	 * there.
	 */
	private fun checkPlayServices(listener: LaunchListener): Observable<Int> {
		return Observable
				.create { emitter -> checkPlayServicesAvailability(listener, emitter) }
				.subscribeOn(AndroidSchedulers.mainThread())
	}

	/**
	 * On success it emits the result code once and completes. On failure it notifies the listener
	 * before emitting an error, so the launch chain stops after the UI has been told.
	 */
	private fun checkPlayServicesAvailability(listener: LaunchListener, emitter: ObservableEmitter<in Int>) {
		val availability = GoogleApiAvailability.getInstance()
		val result = availability!!.isGooglePlayServicesAvailable(AppContext.getApplication())

		if (result == ConnectionResult.SUCCESS) {
			emitter!!.onNext(result)
			emitter!!.onComplete()
			DebugLog.debug("Google Play Services connection success")

		} else {
			app!!.setInForeground(false)
			listener!!.onPlayServicesFailed(availability, result)
			emitter!!.onError(JimmyJohnsException("App Launch Stopped: Google Play Services Connection Failed", JimmyJohnsException.ErrorType.NETWORK))
		}
	}

	/**
	 * Config work and the final apply run on the main thread, while fetches run on io. The zip
	 * emits only once every one of the seven sources has emitted, which is why most fetches swap
	 * errors for default values.
	 */
	private fun launch(listener: LaunchListener) {
		checkPlayServices(listener)
				.flatMap { optimizelyAnalyticsApi.initialize() }
				.flatMap { jjRemoteConfigApi.observeConfig() }
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap { config -> checkAppUpdate(config, listener) }
				.observeOn(Schedulers.io())
				.flatMap { config ->
					Observable.zip(fetchCustomer(), fetchStartedOrder(), fetchMenu(), fetchCatalog(), contentfulApi.passivelyGetPromoData(), contentfulApi.passivelyGetHomescreenContent(), fetchRewardsContent()) { customer, startedOrderWrapper, menu, catalog, promoHolder, homescreenContent, rewardsContent ->
						LaunchData(config, customer, startedOrderWrapper, promoHolder.globalPromoModalData, homescreenContent, rewardsContent)
					}
				}
				.flatMap { launchData -> fetchRewardsMessages(launchData) }
				.flatMap { launchData -> fetchMostRecentOrder(launchData) }
				.flatMap { launchData -> fetchRewardsAccount(launchData) }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : LoadingSubscriber<LaunchController.LaunchData>() {

					override fun onNext(launchData: LaunchController.LaunchData) {
						super.onNext(launchData)
						applyLaunchData(launchData, listener)
					}

					override fun onSubscribe(disposable: Disposable) {
						super.onSubscribe(disposable)
						disposables!!.add(disposable)
					}
				})
	}

	/**
	 * Returns Pair(order, null) when the order can be checked in. It returns Pair(null, null) when
	 * it cannot or when the id is null, and Result(null) on a request error. The first two
	 * outcomes both have a value, so the caller still calls setRecentOrder, with nulls when
	 * check-in is not possible.
	 */
	private fun fetchRecentOrder(orderId: String?): Observable<Result<Pair<RecentOrder?, String?>>> {
		if (orderId != null) {
			return restApi.getOrderStatus(orderId)
					.map { recentOrder ->
						if (RecentOrderUtils.canCheckIn(recentOrder)) {
							Result<Pair<RecentOrder?, String?>>(Pair<RecentOrder?, String?>(recentOrder, null))
						} else {
							Result<Pair<RecentOrder?, String?>>(Pair<RecentOrder?, String?>(null, null))
						}
					}
					.onErrorResumeWith(Observable.just(Result<Pair<RecentOrder?, String?>>(null)))
		} else {
			return Observable.just(Result<Pair<RecentOrder?, String?>>(Pair<RecentOrder?, String?>(null, null)))
		}
	}

	/**
	 * Reads the app's foreground flag, which launch sets true on success and false on the blocking
	 * paths.
	 */
	val isAppInitialized: Boolean
		get() = app!!.isInForeground()!!

	/**
	 * When offline, no requests are made. The foreground flag is cleared and the listener is told
	 * on the caller's thread.
	 */
	fun startLaunch(listener: LaunchListener) {
		if (NetworkMonitor.isConnected()) {
			launch(listener)
		} else {
			app!!.setInForeground(false)
			listener!!.onLaunchBlocked()
		}
	}

	fun dispose() {
		disposables!!.dispose()
	}

	/**
	 * onLaunchReady and onLegalModal follow a full data load. The other three report a launch
	 * stopped by lost network, a required update or Play Services failure.
	 */
	interface LaunchListener {
		fun onLaunchBlocked()

		fun onLaunchReady(promoModal: PromoModalData?, appUpdate: AppUpdate?)

		fun onUpdateRequired(appUpdate: AppUpdate)

		fun onPlayServicesFailed(availability: GoogleApiAvailability, result: Int)

		fun onLegalModal(legalData: LegalData, activePromoModal: PromoModalData?, appUpdate: AppUpdate)
	}

	/**
	 * Carries everything launch loaded. customPromo is filled in later by fetchRewardsAccount.
	 */
	class LaunchData internal constructor(val config: JJRemoteConfig, val customer: Customer, val startedOrderWrapper: StartedOrderWrapper, private val promoModal: PromoModalData?, val homescreenContent: HomescreenContent, val rewardsContent: Result<RewardsScreenContent>) {
		var customPromo: PromoModalData? = null

		/**
		 * A blank authToken marks a customer loaded without a session, such as a guest or one
		 * whose authentication failed.
		 */
		fun hasAuthToken(): Boolean {
			return customer.authToken.length > 0
		}

		fun hasLegalData(): Boolean {
			return config!!.legalData.id.length > 0
		}

		val legalData: LegalData
			get() = config!!.legalData

		/**
		 * A displayable custom promo wins only for a signed-in rewards customer. Otherwise the
		 * global promo is used if displayable, else null. For example, with an expired custom
		 * promo and a live global one, the global one is returned.
		 */
		val activePromo: PromoModalData?
			get() {
				if (hasAuthToken() && customer.hasRewardsAccount()) {
					var customPromo = customPromo
					if (customPromo != null && customPromo!!.isCurrentlyDisplayable())
						return customPromo
				}

				val promoModal = promoModal
				if (promoModal != null && promoModal.isCurrentlyDisplayable())
					return promoModal

				return null
			}

		/**
		 * Both ids must be non-empty before applyLaunchData restores the order into the session.
		 */
		fun hasOrderAndStore(): Boolean {
			return startedOrderWrapper.order.id.length > 0 && startedOrderWrapper.store.id.length > 0
		}
	}
}
