/*
 * Drives the home screen: it reads session state and home-screen content to decide what the view
 * shows, starts asynchronous service calls for reorders, check-ins, reward changes and customer or
 * recent-order reloads, and reports analytics impressions. Each call is observed on the Android
 * main thread, and its subscriber writes results into the session first, then touches the view
 * only while view.isValid() holds. onStart redraws check-in, recent orders, cart and curated menu
 * from the session, then reloads the customer or a guest's recent order. The session's
 * recent-order pair holds an order plus, for signed-in users, an auth token, which separates guest
 * and signed-in check-ins.
 */
package app.home;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import app.resources.AppContext;
import app.resources.StringIds2;

import app.presenter.delegate.BaseScreenDelegate;
import app.presenter.delegate.ScreenView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.welrovan.jimmyjohns.api.cms.FeatureBlock;
import com.welrovan.jimmyjohns.api.cms.Hero;
import com.welrovan.jimmyjohns.api.cms.Widget;
import com.welrovan.jimmyjohns.api.cms.MenuItemGroup;
import com.welrovan.jimmyjohns.api.cms.MobileButton;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.composables.RewardsBannerComposable;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;
import com.welrovan.jimmyjohns.utils.EncryptedContactStore;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.network.AppConfigStore;
import app.network.OrderingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import cart.Callback;
import cart.CartPresenter;

import app.order.RepeatOrderView;

import app.rx.LoadingSubscriber;

import app.session.SessionManager;

import org.threeten.bp.Instant;

/**
 * Presenter for the home screen that also receives the rewards banner callbacks. The view goes to
 * the superclass and is kept here as well.
 */
public class HomePresenter extends BaseScreenDelegate<HomePresenter.HomeView> implements RewardsBannerComposable.RewardsBannerListener {

    /**
     * Same view given to the superclass, kept with its HomeView type so the screen-specific
     * methods below can be called on it.
     */
    private final HomeView view;

    /**
     * Receives every analytics event sent from this presenter: impressions, CTA taps, store and
     * order-type selections, and check-in and reorder successes.
     */
    private final CartPresenter analytics;

    private final AppConfigStore contentRepository;

    private final OrderingService orderService;

    private final SessionManager session;

    /**
     * When true, the next onStart skips the customer or recent-order reload once and then clears
     * the flag. Later starts reload as usual.
     */
    boolean skipNextStart;
    /**
     * Impression flags start true so the first full view of each section is reported. A flag drops
     * to false once reported and becomes true again only when its section is reported INVISIBLE.
     */
    boolean heroImpressionPending = true;
    boolean promoImpressionPending = true;
    boolean bannerImpressionPending = true;
    boolean listImpressionPending = true;
    /**
     * Per-block form of the pending flags. A block absent from the map counts as pending, so its
     * first full view is reported without any setup.
     */
    private final Map<FeatureBlock, Boolean> blockImpressions = new HashMap<>();

    public enum ImpressionState {
        INVISIBLE,
        PARTIALLY_VISIBLE,
        FULLY_VISIBLE
    }

    /**
     * Package-private constructor. The superclass receives a DeepLinkHandler built from an UNKNOWN
     * deep link with no URI, together with the same session.
     */
    HomePresenter(HomeView view, SessionManager session, OrderingService orderService,
                  AppConfigStore contentRepository, CartPresenter analytics,
                  boolean skipNextStart) {
        super(view, new DeepLinkHandler(new DeepLink(DeepLink.Type.UNKNOWN, null), session));
        this.view = view;
        this.session = session;
        this.orderService = orderService;
        this.analytics = analytics;
        this.contentRepository = contentRepository;
        this.skipNextStart = skipNextStart;
    }

    /**
     * Routes a tapped curated item by its type. It needs an active menu and a non-empty
     * displayable section name for the item under the current customer; otherwise the tap does
     * nothing. Sandwich and catering items open customization with the quantity and list name.
     * Drinks and sides open their section in normal mode, catering drinks and sides in catering
     * mode. Any other type falls through the switch with no action.
     */
    void onMenuItemClicked(MenuItem menuItem, int quantity, String listName) {
        Menu menu = session.getActiveMenu();
        if (menu == null) {
            return;
        }
        String sectionId = menu.getDisplayableMenuSectionNameForDisplayableMenuItem(session.getCustomer(),
                menuItem.getId(), false);
        if (sectionId == null || sectionId.isEmpty()) {
            return;
        }

        switch (menuItem.getMenuItemType()) {
            case SANDWICH:
            case CATERING: {
                view.showCustomizeItem(menuItem.getStoreAgnosticId(), quantity, listName);
                break;
            }
            case DRINK:
            case SIDE: {
                view.showMenuSection(sectionId, false);
                break;
            }
            case CATERING_DRINK:
            case CATERING_SIDE: {
                view.showMenuSection(sectionId, true);
                break;
            }
        }
    }

    /**
     * Starts a repeat order directly, without the offline, opening-hours and delivery-delay checks
     * that routeOrder applies first.
     */
    void reorder(RecentOrder recentOrder) {
        startRepeatOrder(recentOrder);
    }

    void confirmReorder(RecentOrder recentOrder) {
        startRepeatOrder(recentOrder);
    }

    /**
     * Builds a basket from the recent order for the current customer. On success, the session's
     * start method is set to REPEAT_ORDER and its store, menu and order are replaced before
     * analytics and the view are told. Screens opened by showOrder therefore read the new order.
     * Errors reach the view with no action listener, and loading follows the subscriber's progress
     * callbacks.
     */
    private void startRepeatOrder(RecentOrder recentOrder) {
        orderService.createBasketFromRecentOrder(recentOrder, session.getCustomer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
                    @Override
                    public void onNext(StartedOrderWrapper wrapper) {
                        handleStarted(wrapper);
                    }

                    public void handleStarted(StartedOrderWrapper wrapper) {
                        // The writes here go to SessionManager.getInstance(), not to the injected
                        // session field.
                        SessionManager session = SessionManager.getInstance();
                        session.getOrderCache().setStartOrderMethod(StartOrderMethod.REPEAT_ORDER);
                        session.setStore(wrapper.getStore());
                        session.setStoreMenu(wrapper.getMenu());
                        session.setOrder(wrapper.getOrder());
                        analytics.trackSavedStoreSelection(wrapper.getStore());
                        analytics.trackOrderType(wrapper.getOrder());
                        // The response can arrive after the screen is gone. The session writes
                        // above still apply, but view calls are skipped.
                        if (view.isValid()) {
                            view.onStartSuccess();
                            view.showOrder(wrapper.getOrder());
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setLoading(loading);
                        }
                    }
                });
    }

    /**
     * Reports the hero at most once per appearance. FULLY_VISIBLE while pending reports it and
     * clears the flag, INVISIBLE re-arms it, and PARTIALLY_VISIBLE changes nothing. Example: the
     * sequence FULLY, FULLY, PARTIALLY, INVISIBLE, FULLY produces two impressions.
     */
    void trackHeroVisibility(ImpressionState percentage, boolean rewardsEnabled) {
        if (heroImpressionPending && percentage == ImpressionState.FULLY_VISIBLE) {
            trackHeroView(rewardsEnabled);
            heroImpressionPending = false;
        } else if (percentage == ImpressionState.INVISIBLE) {
            heroImpressionPending = true;
        }
    }

    /**
     * The reported name falls back to the defaultPromoName string when the flag passed in is true,
     * when no hero is configured, or when the hero is not valid for display. Only otherwise is the
     * hero's entry title used.
     */
    private void trackHeroView(boolean isRewardsEhabled) {
        Hero hero = contentRepository.getHomeScreenContent().getHero();
        String promoName = (isRewardsEhabled || hero == null || !hero.isValidForDisplay()) ? AppContext.getStringById(StringIds2.defaultPromoName)
                : hero.getEntryTitle();
        analytics.trackBannerImpression(promoName);
    }

    /**
     * Same once-per-appearance rule as the hero, sent as a secondary banner impression with the
     * given title.
     */
    void trackPromoVisibility(ImpressionState percentage, String promoTitle) {
        if (promoImpressionPending && percentage == ImpressionState.FULLY_VISIBLE) {
            analytics.trackSecondaryBannerImpression(promoTitle);

            promoImpressionPending = false;
        } else if (percentage == ImpressionState.INVISIBLE) {
            promoImpressionPending = true;
        }
    }

    /**
     * Applies the once-per-appearance rule to each block on its own, reporting the block's
     * heading. A block first seen as FULLY_VISIBLE is reported because the map defaults to true.
     * PARTIALLY_VISIBLE entries leave the map unchanged, and blocks missing from the argument keep
     * their stored state.
     */
    void trackBlockVisibility(Map<FeatureBlock, ImpressionState> blocks) {
        for (Map.Entry<FeatureBlock, ImpressionState> blockEntry : blocks.entrySet()) {
            FeatureBlock block = blockEntry.getKey();
            ImpressionState impressionState = blockEntry.getValue();
            if (Boolean.TRUE.equals(blockImpressions.getOrDefault(block, true))
                    && impressionState == ImpressionState.FULLY_VISIBLE) {
                analytics.trackSecondaryBannerImpression(block.getHeading());
                blockImpressions.put(block, false);
            } else if (impressionState == ImpressionState.INVISIBLE) {
                blockImpressions.put(block, true);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs after the superclass resume, then triggers the view's onAction and hides any
        // loading indicator left showing.
        super.onResume();
        view.onAction();
        view.hideLoading();
    }

    @Override
    public void onCreate(Bundle extras) {
        super.onCreate(extras);
        // Builds the layout once per creation from the repository's hero, displayed widget types
        // and displayed feature blocks. Each argument calls getHomeScreenContent() again.
        view.showHome(contentRepository.getHomeScreenContent().getHero(), contentRepository.getHomeScreenContent().getDisplayedWidgetTypes(), contentRepository.getHomeScreenContent().getDisplayedFeatureBlocks());
    }

    @Override
    public void onStart() {
        super.onStart();

        // These redraws run first, from whatever the session already holds, before any reload
        // starts. The reload callbacks redraw the same parts again when they finish.
        updateCheckInState();
        refreshRecentOrders();
        refreshCart();
        refreshMenuItems();

        // The skip flag wins over both reloads, but a skipped start has still run the redraws
        // above.
        if (skipNextStart) {
            skipNextStart = false;
        } else if (session.hasCustomer()) {
            loadCustomer();
        } else {
            loadRecentOrder();
        }
    }

    /**
     * Picks the order ID to poll. If the pair exists with a null token, the guest case, its
     * order's ID is used; a null order there leaves no ID. Otherwise, if the session has no recent
     * customer ID, the separately stored order ID is used. With an ID, the status is fetched and a
     * guest session keeps the order only if RecentOrderUtils.canCheckIn accepts it. Without an ID,
     * the recent order is cleared.
     */
    private void loadRecentOrder() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        String orderId = null;
        if (recentSession != null && recentSession.second == null) {
            if (recentSession.first != null) {
                orderId = recentSession.first.getId();
            }
        } else if (session.getRecentCustomerId() == null) {
            // Without a recorded customer, fall back to the stored order ID.
            orderId = session.getRecentOrderId();
        }

        if (orderId != null) {
            orderService.getOrderStatus(orderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::onRecentLoadDone)
                    .subscribe(new LoadingSubscriber<RecentOrder>() {
                        @Override
                        public void onNext(RecentOrder recentOrder) {
                            handleRecentOrder(recentOrder);
                        }

                        public void handleRecentOrder(RecentOrder recentOrder) {
                            // Skipped once a customer is in the session, so a signed-in pair is
                            // never replaced by a guest entry with a null token.
                            if (!session.hasCustomer()) {
                                boolean showAction = RecentOrderUtils.canCheckIn(recentOrder);
                                session.setRecentOrder(showAction ? recentOrder : null, null);

                                if (view.isValid()) {
                                    updateCheckInState();
                                }
                            }
                        }

                        @Override
                        public void onError(JimmyJohnsException e) {
                            if (view.isValid()) {
                                updateCheckInState();
                            }
                        }

                        @Override
                        public void onProgressStateChanged(boolean loading) {
                            if (view.isValid()) {
                                view.setLoading(loading);
                            }
                        }
                    });
        } else {
            // Clearing both halves makes the guest and signed-in checks false, because each needs
            // a non-null order. updateCheckInState then shows the no-order state.
            session.setRecentOrder(null, null);
            updateCheckInState();
        }
    }

    void handleButtonLink(MobileButton mobileButton) {
        // Only links that pass StringUtils.isNotBlank are parsed and handled. Others are ignored.
        if (StringUtils.isNotBlank(mobileButton.getLink())) {
            String link = mobileButton.getLink();
            DeepLink deepLink = DeepLink.fromUri(Uri.parse(link));
            // Goes through the same path as any other deep link, so a link the handler cannot
            // resolve may still end in handleUnknownDeepLink.
            handleDeepLink(deepLink);
        }
    }

    // region Deep Link Navigation Handling
    void handleDeepLink(DeepLink deepLink) {
        // Navigation uses the inherited deepLinkHandler, with this presenter passed as the target
        // of its callbacks.
        deepLinkHandler.navigate(deepLink, this);
    }

    @Override
    public void handleUnknownDeepLink(DeepLink deepLink) {
        // Drops links with no URI and links whose scheme is orderapp. Any other URI, for example
        // an https page, is handed to the view to open externally.
        Uri uri = deepLink.getAssociatedUri();
        if (uri == null || "orderapp".equals(uri.getScheme())) {
            return;
        }
        view.openExternalLink(uri);
    }

    // endregion

    void openMenu() {
        view.showDelivery();
    }

    void openOrderScreen() {
        view.showPickup();
    }

    void resetOrderView() {
        // Tracks the delivery CTA, then shows the checked-in state when the session holds an
        // order, or the pickup screen otherwise.
        analytics.trackDeliveryCta();
        if (session.hasOrder()) {
            view.showCheckedIn();
        } else {
            view.showPickup();
        }
    }

    void openAccount() {
        view.showAccount();
    }

    void openOrderStart() {
        // Tracks the pickup CTA, then shows order history when the session holds an order, or the
        // delivery screen otherwise.
        analytics.trackPickupCta();
        if (session.hasOrder()) {
            view.showOrderHistory();
        } else {
            view.showDelivery();
        }
    }

    /**
     * Tapped recent orders go through routeRecentOrder, which opens the order editor instead of
     * reordering when the session already has an order.
     */
    void onRecentOrderClicked(RecentOrder recentOrder) {
        analytics.trackReorderFromHistory(recentOrder);
        routeRecentOrder(recentOrder);
    }

    /**
     * Skips the existing-order check and goes straight to routeOrder's store checks.
     */
    void onRecentOrderChanged(RecentOrder recentOrder) {
        routeOrder(recentOrder);
    }

    /**
     * Signed-in users get greetingWithName formatted with the first name read from the singleton
     * session's customer. Guests get greetingGuest.
     */
    String getGreetingText() {
        if (session.hasCustomer()) {
            String firstName = SessionManager.getInstance().getCustomer().getContactInfo().getFirstName();
            return AppContext.getApplication().getApplicationContext().getString(StringIds2.greetingWithName, firstName);
        } else {
            return AppContext.getStringById(StringIds2.greetingGuest);
        }
    }

    /**
     * Refreshes the stored customer, then loads its details in sequence through flatMap. The
     * result is stored with setCustomerIfPresent, and check-in, recent orders and cart are
     * redrawn. doFinally hides loading on success, error or disposal. With no onError override
     * here, failures get whatever LoadingSubscriber does by default.
     */
    private void loadCustomer() {
        orderService.refreshCustomer(session.getCustomer())
                .flatMap(orderService::loadCustomerDetails)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onCustomerLoadDone)
                .subscribe(new LoadingSubscriber<Customer>() {
                    @Override
                    public void onNext(Customer customer) {
                        handleCustomer(customer);
                    }

                    public void handleCustomer(Customer customer) {
                        session.setCustomerIfPresent(customer);
                        if (view.isValid()) {
                            updateCheckInState();
                            refreshRecentOrders();
                            refreshCart();
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setLoading(loading);
                        }
                    }
                });
    }

    private void refreshRecentOrders() {
        // hasCustomer is checked first, so getCustomer() is only dereferenced when a customer
        // exists. Guests and customers without recent orders both get the empty state.
        if (!session.hasCustomer() || !session.getCustomer().hasRecentOrders()) {
            view.showNoRecentOrders();
            return;
        }
        view.showRecentOrders(session.getCustomer().getRecentOrders());
    }

    /**
     * The guest check comes first. The two visibility checks exclude each other, since one needs
     * hasCustomer and the other its negation. When a check is visible, the button is enabled only
     * if RecentOrderUtils.isArrived accepts the stored order. When neither applies, the no-order
     * state is shown.
     */
    private void updateCheckInState() {
        if (isGuestCheckInVisible()) {
            view.setCheckInEnabled(hasGuestCheckIn());
        } else if (isSignedInCheckInVisible()) {
            view.setCheckInEnabled(hasSignedInCheckIn());
        } else {
            view.showNoOrder();
        }
    }

    /**
     * Replaces the session's recent order only when the stored one has the same ID as the returned
     * one, and keeps the stored token. If the returned order can no longer check in, the stored
     * order becomes null. With nothing stored, the call does nothing.
     */
    private void updateRecentOrder(RecentOrder order) {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        if (recentSession == null || recentSession.first == null || !recentSession.first.getId().equals(order.getId())) {
            return;
        }
        RecentOrder addToSession = (RecentOrderUtils.canCheckIn(order)) ? order : null;
        session.setRecentOrder(addToSession, recentSession.second);
    }

    /**
     * Called from doFinally, so loading is hidden however the customer reload ends.
     * onRecentLoadDone does the same for the recent-order poll.
     */
    private void onCustomerLoadDone() {
        if (view.isValid()) {
            view.hideLoading();
        }
    }

    private void onRecentLoadDone() {
        if (view.isValid()) {
            view.hideLoading();
        }
    }

    private void routeRecentOrder(RecentOrder order) {
        if (session.hasOrder()) {
            view.showOrderEditor(order);
            return;
        }
        routeOrder(order);
    }

    /**
     * Checks run in a fixed order and only the first match applies. An offline store wins over
     * closed hours, and closed hours win over a delivery delay. The repeat order starts only when
     * the store is online and open for the order's type at Instant.now(), and the order is not a
     * delivery from a store with a delivery delay.
     */
    private void routeOrder(RecentOrder order) {
        boolean offline = order.getStore().isOffline();
        boolean withinOpenHours = StoreHoursHelper.isOpenForOrderType(order.getStore(), order.getOrderType(), Instant.now());
        if (offline) {
            view.showStoreOffline(order.getStore());
        } else if (!withinOpenHours) {
            view.showUnavailable(order);
        } else if (order.getOrderType() == OrderType.DELIVERY && order.getStore().hasDeliveryDelay()) {
            view.showDeliveryDelay(order);
        } else {
            startRepeatOrder(order);
        }
    }

    void refreshCart() {
        // getCustomer() is passed as is in both branches, including for guests. Rewards-enabled
        // customers get the customer card and cart prompt; everyone else gets the customer with
        // the session order and the order button.
        boolean hasRewards = contentRepository.isRewardsEnabledFor(session.getCustomer());
        if (hasRewards) {
            view.showCustomer(session.getCustomer());
            view.showCartPrompt();
        } else {
            view.showCustomerOrder(session.getCustomer(), session.getOrder());
            view.showOrderButton();
        }
    }

    private boolean isSignedInCheckInVisible() {
        return session.hasCustomer() && isSignedInOrderArrived();
    }

    /**
     * Signed-in arrival needs the pair's token to equal the current customer's auth token, so a
     * pair saved under another sign-in is ignored. The order must also exist, have an arrival
     * status other than NOT_APPLICABLE, and pass at least one of the three timing checks.
     */
    private boolean isSignedInOrderArrived() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        if (recentSession != null) {
            String customerStatus = recentSession.second;
            RecentOrder order = recentSession.first;
            return customerStatus != null && customerStatus.equals(session.getCustomer().getAuthToken()) && order != null && order.getCustomerArrivalStatus() != CustomerArrivalStatus.NOT_APPLICABLE
                    && (RecentOrderUtils.isScheduledWithinDay(order) || RecentOrderUtils.isInNextWindow(order) || RecentOrderUtils.isWithinStoreHours(order));
        }
        return false;
    }

    /**
     * Calls isArrived only after the signed-in checks pass, which guarantees the stored order is
     * non-null.
     */
    private boolean hasSignedInCheckIn() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        if (recentSession != null && isSignedInOrderArrived()) {
            RecentOrder order = recentSession.first;
            return RecentOrderUtils.isArrived(order);
        }
        return false;
    }

    private boolean isGuestCheckInVisible() {
        return !session.hasCustomer() && isGuestOrderArrived();
    }

    /**
     * Guest counterpart of hasSignedInCheckIn, with the same non-null guarantee coming from
     * isGuestOrderArrived.
     */
    private boolean hasGuestCheckIn() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        if (recentSession != null && isGuestOrderArrived()) {
            RecentOrder order = recentSession.first;
            return RecentOrderUtils.isArrived(order);
        }
        return false;
    }

    /**
     * A null token marks the entry as a guest's. Otherwise it uses the same order, arrival-status
     * and timing checks as the signed-in version.
     */
    private boolean isGuestOrderArrived() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        if (recentSession != null) {
            String customerStatus = recentSession.second;
            RecentOrder order = recentSession.first;
            return customerStatus == null && order != null
                    && order.getCustomerArrivalStatus() != CustomerArrivalStatus.NOT_APPLICABLE
                    && (RecentOrderUtils.isScheduledWithinDay(order)
                    || RecentOrderUtils.isInNextWindow(order)
                    || RecentOrderUtils.isWithinStoreHours(order));
        }
        return false;
    }

    /**
     * Sends an arrival notification for the stored recent order and does nothing when none is
     * stored. On success, the returned order is written back through updateRecentOrder and the
     * check-in recorded. Then, if the view is still valid, check-in state is redrawn,
     * checkInSuccess shown and the success tracked.
     */
    void loadOrderDetails() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        if (recentSession == null || recentSession.first == null) {
            return;
        }
        RecentOrder order = recentSession.first;
        orderService.submitArrivalNotification(order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<RecentOrder>() {
                    @Override
                    public void onNext(RecentOrder result) {
                        handleRecentOrder(result);
                    }

                    public void handleRecentOrder(RecentOrder result) {
                        updateRecentOrder(result);
                        RecentOrderUtils.recordCheckIn(result);

                        if (view.isValid()) {
                            updateCheckInState();
                            view.showMessage(AppContext.getStringById(StringIds2.checkInSuccess), false);

                            analytics.trackCurbsideCheckInSuccess();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setLoading(loading);
                        }
                    }
                });
    }

    /**
     * Each flag is true automatically for the user type it does not apply to. A guest passes the
     * signed-in flag and must pass the guest check, and a signed-in user the reverse. Any failure,
     * or no stored order, ends in showSignedOutHome.
     */
    void attemptCheckIn() {
        Pair<RecentOrder, String> recentSession = session.getRecentOrderPair();
        boolean isArrivalValid = recentSession != null && recentSession.first != null;
        boolean isSignedInOrderArrived = !session.hasCustomer() || isSignedInOrderArrived();
        boolean isGuestOrderArrived = session.hasCustomer() || isGuestOrderArrived();
        if (!isArrivalValid || !isSignedInOrderArrived || !isGuestOrderArrived) {
            showSignedOutHome();
            return;
        }
        RecentOrder order = recentSession.first;
        RecentOrderUtils.checkInStatus(order)
                .onErrorResumeWith(Observable.just(RecentOrderUtils.CheckInState.FIRST_CHECK_IN_PERMITTED))
                .flatMap(checkInState -> checkInOrder(order, checkInState))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<RecentOrderUtils.CheckInState>() {
                    @Override
                    public void onNext(RecentOrderUtils.CheckInState state) {
                        handleCheckInState(state);
                    }

                    public void handleCheckInState(RecentOrderUtils.CheckInState state) {
                        if (!view.isValid()) {
                            return;
                        }
                        // Each state maps to one message, except FIRST_CHECK_IN_PERMITTED, which
                        // opens the check-in prompt. The boolean passed to showMessage is true for
                        // TOO_EARLY, TOO_LATE and STORE_CLOSED and false for the rest.
                        switch (state) {
                            case TOO_EARLY:
                                view.showMessage(AppContext.getStringById(StringIds2.checkInTooEarly), true);
                                break;
                            case TOO_LATE:
                                view.showMessage(AppContext.getStringById(StringIds2.checkInTooLate), true);
                                break;
                            case RATE_LIMITED: {
                                view.showMessage(AppContext.getStringById(StringIds2.checkInReceived), false);
                                break;
                            }
                            case LATE_SECOND_CHECK_IN_PERMITTED:
                                view.showMessage(AppContext.getStringById(StringIds2.alreadyCheckedIn), false);
                                break;
                            case ALREADY_CHECKED_IN:
                                view.showMessage(AppContext.getStringById(StringIds2.alreadyCheckedIn), false);
                                break;
                            case SECOND_CHECK_IN_PERMITTED:
                                view.showMessage(AppContext.getStringById(StringIds2.checkInReceived), false);
                                break;
                            case FIRST_CHECK_IN_PERMITTED:
                                view.showCheckInPrompt(order);
                                break;
                            case STORE_CLOSED:
                                view.showMessage(AppContext.getStringById(StringIds2.checkInStoreClosed), true);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setLoading(loading);
                        }
                    }
                });
    }

    /**
     * For states whose isSecondCheckInPermitted is true, sends the arrival notification at once,
     * records it through finishRepeat, and emits the original state. A failed send still emits
     * that state, so the user sees the same message either way. Other states pass through
     * unchanged. doOnNext sits before attemptCheckIn's observeOn, so finishRepeat runs on the
     * thread the service emits on.
     */
    private ObservableSource checkInOrder(RecentOrder order, final RecentOrderUtils.CheckInState checkInState) {
        if (checkInState.isSecondCheckInPermitted()) {
            return orderService.submitArrivalNotification(order)
                    .doOnNext(recentOrder -> finishRepeat(recentOrder))
                    .map(__ -> checkInState)
                    .onErrorResumeWith(Observable.just(checkInState));
        }
        return Observable.just(checkInState);
    }

    private void finishRepeat(RecentOrder order) {
        updateRecentOrder(order);
        RecentOrderUtils.recordCheckIn(order);
        if (view.isValid()) {
            analytics.trackCurbsideCheckInSuccess();
        }
    }

    /**
     * Used when check-in cannot go ahead: signed-in users get showSignedIn, guests the sign-in
     * prompt.
     */
    private void showSignedOutHome() {
        if (session.hasCustomer()) {
            view.showSignedIn();
        } else {
            view.showSignInPrompt();
        }
    }

    /**
     * Turns loading on before the call and turns it off here only on error. On success, the
     * session order is replaced, the cart redrawn, and the updated order submitted through
     * placeOrder with its own store. This subscriber has no progress override, so later loading
     * changes come from placeOrder.
     */
    void applyReward(final Customer customer, final Order order, Reward reward) {
        view.setLoading(true);
        orderService.addRewardToOrder(order, order.getStore(), reward, customer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Order>() {
                    @Override
                    public void onNext(Order updatedOrder) {
                        handleOrder(updatedOrder);
                    }

                    public void handleOrder(Order updatedOrder) {
                        session.setOrder(updatedOrder);
                        if (view.isValid()) {
                            refreshCart();
                            placeOrder(updatedOrder, updatedOrder.getStore());
                            analytics.trackRepeatOrderStartSuccess();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                            view.setLoading(false);
                        }
                    }
                });
    }

    /**
     * Removes the order's applied reward. With no reward applied, it only redraws the cart. On
     * failure the cart is redrawn too, so the view shows the unchanged session order next to the
     * error.
     */
    void applyOrderReward(final Order order) {
        if (order.getAppliedRewardInfo() == null) {
            refreshCart();
            return;
        }

        orderService.removeReward(order, order.getStore(), order.getAppliedRewardInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Order>() {
                    @Override
                    public void onNext(Order updated) {
                        handleOrder(updated);
                    }

                    public void handleOrder(Order updated) {
                        session.setOrder(updated);
                        if (view.isValid()) {
                            refreshCart();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            refreshCart();
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setLoading(loading);
                        }
                    }
                });
    }

    /**
     * Validates and submits the order. Success stores the returned order and reports
     * onOrderPlaced. Failure closes the screen through onCloseRequested rather than showing the
     * error.
     */
    private void placeOrder(Order order, Store store) {
        orderService.validateAndSubmit(order, store)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Order>() {
                    @Override
                    public void onNext(Order updatedOrder) {
                        handleOrder(updatedOrder);
                    }

                    public void handleOrder(Order updatedOrder) {
                        session.setOrder(updatedOrder);
                        if (view.isValid()) {
                            view.onOrderPlaced();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.onCloseRequested();
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.setLoading(loading);
                        }
                    }
                });
    }

    /**
     * One flag serves every group title passed here. While one group is still counted as shown,
     * another group's full view is not reported until an INVISIBLE call re-arms the flag.
     */
    void trackBannerVisibility(ImpressionState percentage, String groupTitle) {
        if (bannerImpressionPending && percentage == ImpressionState.FULLY_VISIBLE) {
            analytics.trackSecondaryBannerImpression(groupTitle);
            bannerImpressionPending = false;
        } else if (percentage == ImpressionState.INVISIBLE) {
            bannerImpressionPending = true;
        }
    }

    /**
     * The same transition reports both a secondary banner impression and an item-list view, with
     * the given items, for the section.
     */
    void trackListVisibility(ImpressionState percentage, String sectionTitle, List items) {
        if (listImpressionPending && percentage == ImpressionState.FULLY_VISIBLE) {
            analytics.trackSecondaryBannerImpression(sectionTitle);
            analytics.trackItemListView(sectionTitle, items);
            listImpressionPending = false;
        } else if (percentage == ImpressionState.INVISIBLE) {
            listImpressionPending = true;
        }
    }

    /**
     * Shows the empty state when there is no active menu, no curated group, or no curated item
     * displayable for the current customer in that menu. Otherwise it shows the group's display
     * name with the filtered items.
     */
    private void refreshMenuItems() {
        Menu menu = session.getActiveMenu();
        MenuItemGroup menuItems = contentRepository.getHomeScreenContent().getCuratedMenuItems();

        if (menu == null || menuItems == null) {
            view.showEmptyMenu();
            return;
        }

        List<MenuItem> displayableItems = menuItems.getDisplayableItemsFromMenu(session.getCustomer(), menu);
        if (displayableItems.isEmpty()) {
            view.showEmptyMenu();
        } else {
            view.showMenuItems(menuItems.getDisplayedGroupName(), displayableItems);
        }
    }

    @Override
    public void onTermsClick() {
        // Signed-in users' contact info comes from their customer record. Guests' info is read
        // from EncryptedContactStore with the application context.
        ContactInfo contactInfo;
        if (session.getCustomer() != null) {
            contactInfo = session.getCustomer().getContactInfo();
        } else {
            contactInfo = EncryptedContactStore.getContactInfo(AppContext.getApplication());
        }

        view.onContactRequested(contactInfo);
    }

    @Override
    public void onLearnMore() {
        // Learn-more and dismiss both end in the same view dismissal.
        view.onDismissed();
    }

    @Override
    public void onRedeemableRewardsShown() {
        view.showPoints();
    }

    @Override
    public void onDismiss() {
        view.onDismissed();
    }

    @Override
    public void onViewAll() {
        // Opens the rewards screen with no particular reward selected.
        view.showRewards(null);
    }

    /**
     * Contract the presenter drives, extending RepeatOrderView, Callback and ScreenView. isValid
     * gates every view call made from an asynchronous callback above.
     */
    public interface HomeView extends RepeatOrderView, Callback, ScreenView {

        void setCheckInEnabled(boolean enabled);

        void showCartPrompt();

        void showCheckedIn();

        void showSignedIn();

        void showOrderButton();

        void showRecentOrders(List<RecentOrder> items);

        void showCheckInPrompt(RecentOrder recentOrder);

        void showCustomerOrder(Customer customer, Order order);

        void showNoOrder();

        void showNoRecentOrders();

        void showCustomer(Customer customer);

        void showPoints();

        void showEmptyMenu();

        void onContactRequested(ContactInfo contactInfo);

        void onOrderPlaced();

        void showRewards(Reward reward);

        void showMessage(String errorMessage, boolean visible);

        void showSignInPrompt();

        @Override
        boolean isValid();

        /**
         * The quantity is boxed from the int that onMenuItemClicked passes in.
         */
        void showCustomizeItem(String menuItemId, Integer quantity, String listName);

        @Override
        void setLoading(boolean loading);

        void hideLoading();

        @Override
        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener actionListener);

        void showMenuSection(String displayableMenuSectionName, boolean catering);

        void showOrderHistory();

        void showMenuItems(String displayedGroupName, List<MenuItem> displayableItemsFromMenu);

        void showHome(Hero hero, List<Widget.Type> displayedHomeScreenContent, List<FeatureBlock> displayedFeatureBlocks);

        void openExternalLink(Uri uri);
    }
}
