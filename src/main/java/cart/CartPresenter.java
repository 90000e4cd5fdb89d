package cart;

import android.app.Activity;

import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.TextDigest;

import java.util.Arrays;
import java.util.List;

import activities.BaseActivity;

import analytics.AnalyticsTracker;

import analytics2.CrossSellPlacement;

import app.analytics.QuantumMetricTracker;

import app.analytics3.ApptentiveTracker;

import app.analytics.EventTracker;

import app.prefs.WearableSupportAttribute;

import app.raltetia.RoktLauncher;

import app.session.SessionManager;

import consent.ConsentManager;

import analytics.OptimizelyAnalyticsApi;

/**
 * Fans each call out to one or more injected trackers. No method keeps cart state of its own; only
 * the log-in flow's pending navigation is held here. Each other method only forwards its
 * arguments, or values read from them, so the order of calls inside a method is the order the
 * trackers see the event.
 */
public class CartPresenter implements CustomerListener {
    /**
     * Created lazily by getInstance and never reassigned or cleared once set.
     */
    private static CartPresenter instance;
    /**
     * cartStore holds the AnalyticsTracker, orderAnalytics the ApptentiveTracker, receiptHelper
     * the EventTracker, promoHelper the RoktLauncher, sessionTracker the OptimizelyAnalyticsApi,
     * notifier the QuantumMetricTracker and eventRouter the ConsentManager.
     */
    private AnalyticsTracker cartStore;
    private ApptentiveTracker orderAnalytics;
    private EventTracker receiptHelper;
    private RoktLauncher promoHelper;
    private OptimizelyAnalyticsApi sessionTracker;
    private QuantumMetricTracker notifier;
    private ConsentManager eventRouter;
    private Object pendingDestination;
    private Object pendingAction;
    private Object pendingExtras;

    /**
     * Private so that getInstance is the only way to obtain a presenter. Arguments are stored as
     * given, with no null checks.
     */
    private CartPresenter(AnalyticsTracker analyticsTracker, ApptentiveTracker apptentiveTracker, EventTracker eventTracker, RoktLauncher roktLauncher, OptimizelyAnalyticsApi optimizelyAnalyticsApi, QuantumMetricTracker quantumMetricTracker, ConsentManager consentManager) {
        this.cartStore = analyticsTracker;
        this.orderAnalytics = apptentiveTracker;
        this.receiptHelper = eventTracker;
        this.promoHelper = roktLauncher;
        this.sessionTracker = optimizelyAnalyticsApi;
        this.notifier = quantumMetricTracker;
        this.eventRouter = consentManager;
    }

    /**
     * Every call locks on the class, so two threads cannot each build an instance. The other
     * collaborators are shared singletons. EventTracker is built here once and bound to the
     * SessionManager instance current at the first call.
     */
    public static CartPresenter getInstance() {
        synchronized (CartPresenter.class) {
            if (instance == null) {
                instance = new CartPresenter(AnalyticsTracker.getInstance(), ApptentiveTracker.getInstance(), new EventTracker(SessionManager.getInstance()), RoktLauncher.getInstance(), OptimizelyAnalyticsApi.getInstance(), QuantumMetricTracker.getInstance(), ConsentManager.getInstance());
            }
        }
        return instance;
    }

    public void clearLocationCache() {
        this.orderAnalytics.logYourAccountScreenDismiss();
    }

    public void selectMenuSection(MenuSection menuSection) {
        this.orderAnalytics.logCategoryTapped(menuSection);
    }

    /**
     * Each cart-clearing method (this one, resetAllState, clearPersistence, clearAllOrders,
     * clearBag) also reports trackCartCleared to sessionTracker. A new clearing method needs the
     * same pairing to be counted there.
     */
    public void refreshCart() {
        this.cartStore.trackOrderTrackerClick();
        this.sessionTracker.trackCartCleared();
    }

    public void clearSession() {
        this.cartStore.trackChangePasswordClick();
    }

    /**
     * Where the log-in flow goes next; the log-in screen clears all three once signed in. No tracker
     * reads them.
     */
    public void setPendingDestination(Object pendingDestination) {
        this.pendingDestination = pendingDestination;
    }

    public void setPendingAction(Object pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void setPendingExtras(Object pendingExtras) {
        this.pendingExtras = pendingExtras;
    }

    /**
     * A successful check-in at the store; only orderAnalytics hears of it.
     */
    public void trackCheckIn() {
        this.orderAnalytics.logCurbsideCheckInSuccess();
    }

    /**
     * orderItem must be non-null. Only its name reaches sessionTracker.
     */
    public void removeOrderItem(OrderItem orderItem) {
        this.sessionTracker.trackItemRemoved(orderItem.getName());
    }

    public void bindCartListener(Callback callback) {
        this.cartStore.trackRewardsStatusScreen(callback);
    }

    public void loadCart(Callback callback) {
        this.cartStore.trackUpdateMailingScreen(callback);
    }

    public void removeMenuItem(MenuItem menuItem) {
        this.sessionTracker.trackItemRemoved(menuItem.getName());
    }

    public void bindMenuListener(Callback callback) {
        this.cartStore.trackRewardsJoinedScreen(callback);
    }

    /**
     * cartStore is told first. sessionTracker receives the event without any order data.
     */
    public void submitOrder(Order order) {
        this.cartStore.trackBeginCheckout(order);
        this.sessionTracker.trackOrderSubmitted();
    }

    public void markOrderPlaced(Callback callback) {
        this.cartStore.trackMoreMenuScreen(callback);
        this.orderAnalytics.logMoreScreenAppear();
    }

    public void setStore(Store store) {
        this.cartStore.trackSavedLocationSelected(store);
    }

    public void cancelOrder(Order order) {
        this.cartStore.trackCheckoutProgress(order);
    }

    /**
     * addRecentItem sends the same promoHelper event, so the two kinds of add look identical to
     * that tracker.
     */
    public void addMenuItemWithCallback(Callback callback, MenuItem menuItem) {
        this.cartStore.trackMenuItemCustomizeScreen(callback, menuItem);
        this.promoHelper.trackAddMenuItem();
    }

    public void onOrderCallback(Callback callback) {
        this.cartStore.trackSelectStoreScreen(callback);
    }

    /**
     * activity reaches only receiptHelper, while cartStore gets the same payment data without it.
     * payment and giftCard are forwarded as given, null included.
     */
    public void completePayment(Activity activity, Payment payment, GiftCard giftCard, Order order) {
        this.cartStore.trackAddPaymentInfo(payment, giftCard, order);
        this.receiptHelper.trackAddPaymentInfo(activity, payment, giftCard, order);
    }

    /**
     * Differs from showRewardSection only in the cartStore call. receiptHelper and promoHelper see
     * both as the same section event.
     */
    public void showSectionDialog(Activity activity, Callback callback, MenuSection menuSection) {
        this.cartStore.trackMenuSectionScreen(callback, menuSection);
        this.receiptHelper.trackViewItems(activity, menuSection);
        this.promoHelper.trackShowSection();
    }

    public void resetPromo() {
        this.cartStore.trackNutritionGuideClick();
    }

    /**
     * Nothing here reaches cartStore or sessionTracker.
     */
    public void finalizeOrder(Activity activity, Order order) {
        this.orderAnalytics.logCheckoutValidationSuccess();
        this.receiptHelper.trackInitiatePurchase(activity);
        this.promoHelper.trackFinalizeOrder(order);
    }

    public void notifyOrderReady(Callback callback) {
        this.cartStore.trackNotificationPreferencesScreen(callback);
    }

    public void clearRewards() {
        this.cartStore.trackAllergenInfoClick();
    }

    public void refreshMenu() {
        this.orderAnalytics.logConfirmAddressSuccess();
    }

    public void updateAddress(String str, String str2, String str3) {
        this.cartStore.trackFeatureDecision(str, str2, str3);
    }

    public void onAddressChanged(Callback callback) {
        this.cartStore.trackSplashScreen(callback);
    }

    public void dispatchCallback(Callback callback) {
        this.cartStore.trackAboutScreen(callback);
    }

    public void saveCartState(Callback callback) {
        this.cartStore.trackOrderConfirmationScreen(callback);
        this.orderAnalytics.logOrderConfirmationScreenAppear();
        this.promoHelper.trackSaveCartState();
    }

    public void loadOrderHistory(Callback callback) {
        this.cartStore.trackOrderHistoryScreen(callback);
    }

    public void clearOrderCache() {
        this.cartStore.trackCreateAccountSuccess();
    }

    /**
     * Only promoHelper receives z. orderAnalytics is told of the change without the value.
     */
    public void setTrackingEnabled(boolean z) {
        this.orderAnalytics.logOrderConfirmationScreenDismiss();
        this.promoHelper.trackSetTrackingEnabled(z);
    }

    public void requestUpdate(Callback callback) {
        this.cartStore.trackStartPickupScreen(callback);
    }

    public void resetAllState() {
        this.cartStore.trackCreateAccountFromCheckout();
        this.sessionTracker.trackCartCleared();
    }

    public void reorderRecent(Callback callback, RecentOrder recentOrder) {
        this.cartStore.trackOrderDetailsScreen(callback, recentOrder);
    }

    public void addRecentItem(Callback callback, MenuItem menuItem) {
        this.cartStore.trackMenuItemDetailScreen(callback, menuItem);
        this.promoHelper.trackAddMenuItem();
    }

    public void clearPersistence() {
        this.cartStore.trackCreateAccountRewards();
        this.sessionTracker.trackCartCleared();
    }

    public void registerCallback(Callback callback) {
        this.cartStore.trackRewardsBadgesScreen(callback);
    }

    public void showRewardSection(Activity activity, Callback callback, MenuSection menuSection) {
        this.cartStore.trackMenuSectionDetailScreen(callback, menuSection);
        this.receiptHelper.trackViewItems(activity, menuSection);
        this.promoHelper.trackShowSection();
    }

    public void onMenuUpdate(Callback callback) {
        this.cartStore.trackCreateAccountScreen(callback);
    }

    /**
     * Reports a copy built from orderItem with the quantity forced to 1. An item at quantity 3 is
     * tracked as a single unit.
     */
    public void duplicateOrderItem(OrderItem orderItem) {
        this.sessionTracker.trackItemAdded(new OrderItem.Builder().copy(orderItem).quantity(1).build());
    }

    public void setPreferredStore(Store store) {
        this.cartStore.trackStartAppStoreSelection(store);
    }

    public void clearAllOrders() {
        this.cartStore.trackCreateAccountFromLogin();
        this.sessionTracker.trackCartCleared();
    }

    public void updateTrackerState(OrderTrackerState orderTrackerState) {
        this.cartStore.trackOrderTrackerNotification(orderTrackerState);
    }

    /**
     * switchStore and applyStore also report the store to sessionTracker. setStore,
     * setPreferredStore and setActiveStore reach cartStore only.
     */
    public void switchStore(Store store) {
        this.cartStore.trackSavedStoreSelection(store);
        this.sessionTracker.trackStoreChanged(store);
    }

    public void showLocationList(Activity activity, List list, String str) {
        this.receiptHelper.trackAddToWishlist(activity, list, str);
    }

    public void updateTrackerWithCallback(Callback callback, OrderTrackerState orderTrackerState) {
        this.cartStore.trackOrderTrackerScreen(callback, orderTrackerState);
    }

    public void applyStore(Store store) {
        this.cartStore.trackStoreMapSelected(store);
        this.sessionTracker.trackStoreChanged(store);
    }

    /**
     * menuItem must be non-null. Both trackers receive str with the item's name, not the item
     * itself.
     */
    public void trackItemSelection(String str, MenuItem menuItem) {
        this.cartStore.trackSecondaryBannerCtaClick(str, menuItem.getName());
        this.sessionTracker.trackItemSelection(str, menuItem.getName());
    }

    public void unregisterView(Callback callback) {
        this.cartStore.trackPaymentOptionsScreen(callback);
    }

    public void setActiveStore(Store store) {
        this.cartStore.trackLocationSearchSelection(store);
    }

    public void saveItemList(String str, List list) {
        this.cartStore.trackItemListView(str, list);
    }

    /**
     * cartStore hears every type first. Only CURBSIDE, DRIVE_THRU and PICKUP add an orderAnalytics
     * event; any other constant falls to default and adds nothing. A null orderType throws
     * NullPointerException at the switch, after cartStore has already been called.
     */
    public void changeOrderType(OrderType orderType) {
        this.cartStore.trackOrderTypePickup(orderType);
        switch (orderType) {
            case CURBSIDE:
                this.orderAnalytics.logPickupCurbsideTapped();
                return;
            case DRIVE_THRU:
                this.orderAnalytics.logPickupDriveThruTapped();
                return;
            case PICKUP:
                this.orderAnalytics.logPickupInStoreTapped();
                return;
            default:
                return;
        }
    }

    public void showOrderTypeMenu() {
        this.orderAnalytics.logStoreSelectionTapped();
    }

    public void openOrderScreen() {
        this.orderAnalytics.logHomePickupTapped();
    }

    public void onLocationLoaded(Callback callback) {
        this.cartStore.trackPrivacyScreen(callback);
    }

    /**
     * Reaches all five trackers in this order. str goes to cartStore and receiptHelper; str2 and z
     * go only to promoHelper; payment and giftCard go only to sessionTracker.
     */
    public void finishOrder(Activity activity, Order order, String str, Payment payment, GiftCard giftCard, String str2, boolean z) {
        this.cartStore.trackPurchase(order, str);
        this.orderAnalytics.logCheckoutPlaceOrderSuccess();
        this.receiptHelper.trackPurchase(activity, order, str);
        this.promoHelper.trackFinishOrder(order, str2, z);
        this.sessionTracker.trackOrderFinished(order, payment, giftCard);
    }

    public void addOrderListener(Callback callback) {
        this.cartStore.trackCreditCardsScreen(callback);
    }

    public void openCartScreen() {
        this.orderAnalytics.logPromoCodeApplySuccess();
    }

    public void onStoreSelected(Callback callback) {
        this.cartStore.trackRecentLocationsScreen(callback);
    }

    public void removeListener(Callback callback) {
        this.cartStore.trackDeliveryAddressesScreen(callback);
    }

    public void showPromoModal(PromoModalData promoModalData, PromoAction promoAction) {
        this.cartStore.trackPromoModalClick(promoModalData, promoAction);
    }

    public void dismissPromoModal() {
        this.cartStore.trackResetPasswordClick();
    }

    public void customizeItem(CustomizableMenuItem customizableMenuItem) {
        this.orderAnalytics.logItemDismiss(customizableMenuItem);
    }

    public void setPromoModalCallback(Callback callback, PromoModalData promoModalData) {
        this.cartStore.trackPromoModalScreen(callback, promoModalData);
    }

    public void resetPromoModal() {
        this.cartStore.trackUpdateContactInfoClick();
    }

    /**
     * customizableMenuItem must be non-null for the name lookup, which runs after orderAnalytics
     * has been called.
     */
    public void addCustomizedItem(CustomizableMenuItem customizableMenuItem) {
        this.orderAnalytics.logItemTapped(customizableMenuItem);
        this.sessionTracker.trackCustomizedItemAdded(customizableMenuItem.getName());
    }

    public void onCustomizationUpdated(Callback callback) {
        this.cartStore.trackPurchaseRewardModalScreen(callback);
    }

    public void onCustomizationSaved(Callback callback) {
        this.cartStore.trackUpdateContactScreen(callback);
    }

    /**
     * num, str and str2 reach only cartStore. d reaches receiptHelper and promoHelper.
     * sessionTracker gets only the item name, read in the last step.
     */
    public void addCustomizedItemToOrder(Activity activity, CustomizableMenuItem customizableMenuItem, String str, Integer num, String str2, double d, Order order) {
        this.cartStore.trackCustomizableItemView(customizableMenuItem, str, num, str2);
        this.receiptHelper.trackViewItem(activity, customizableMenuItem, d);
        this.promoHelper.trackAddCustomizedItem(customizableMenuItem, d, order);
        this.sessionTracker.trackCustomizedItemOrdered(customizableMenuItem.getName());
    }

    public void onOrderUpdated(Callback callback) {
        this.cartStore.trackFindStoreScreen(callback);
    }

    public void onOrderChanged(Callback callback) {
        this.cartStore.trackStartDeliveryScreen(callback);
    }

    public void setCustomizationOption(MenuItem menuItem, CustomizationOption customizationOption) {
        this.sessionTracker.trackCustomizationOption(menuItem.getName(), customizationOption.getName());
    }

    public void showCustomizationScreen() {
        this.orderAnalytics.logRepeatOrderStartSuccess();
    }

    public void clearCustomizations() {
        this.cartStore.trackCrossSellScroll();
    }

    public void showMenuScreen() {
        this.orderAnalytics.logCustomizeSaveTapped();
    }

    /**
     * redeemReward, unlockReward and applyReward all send the orderAnalytics selection event
     * first, then differ in their cartStore and sessionTracker calls. reward.getTitle() is read
     * last, so reward must be non-null by then.
     */
    public void redeemReward(Reward reward) {
        this.orderAnalytics.logRedeemRewardTapped();
        this.cartStore.trackRewardDetailClick(reward);
        this.sessionTracker.trackRewardRedeemed(reward.getTitle());
    }

    public void onMenuItemSelected(MenuItem menuItem) {
        this.cartStore.trackCrossSellImpression(menuItem);
    }

    public void bindMenuItemListener(Callback callback, MenuItem menuItem) {
        this.cartStore.trackMenuItemScreen(callback, menuItem);
    }

    public void unlockReward(Reward reward) {
        this.orderAnalytics.logRedeemRewardTapped();
        this.cartStore.trackHomeRewardClick(reward);
        this.sessionTracker.trackRewardUnlocked(reward.getTitle());
    }

    public void claimReward(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardClick(unclaimedReward);
    }

    /**
     * customer is not used. z goes to cartStore and sessionTracker, z2 to orderAnalytics and
     * notifier, and z3 to receiptHelper and promoHelper. The flags are positional, so swapping two
     * at a call site routes them to the wrong trackers without error.
     */
    @Override
    public void onCustomerUpdated(Customer customer, boolean z, boolean z2, boolean z3) {
        this.cartStore.setAnalyticsEnabled(z);
        this.sessionTracker.trackCustomerUpdated(z);
        this.orderAnalytics.setTrackingEnabled(z2);
        this.notifier.setTrackingEnabled(z2);
        this.receiptHelper.setTrackingLevel(z3);
        this.promoHelper.trackCustomerUpdated(z3);
    }

    public void resetMenuView() {
        this.orderAnalytics.logCustomizeScreenDismiss();
    }

    public void applyReward(Reward reward) {
        this.orderAnalytics.logRedeemRewardTapped();
        this.cartStore.trackRewardView(reward);
        this.sessionTracker.trackRewardApplied(reward.getTitle());
    }

    public void refreshView() {
        this.orderAnalytics.logFindAJjsPermissionHandlingSuccess();
    }

    /**
     * Passes this presenter, which implements CustomerListener, along with the activity and
     * customer.
     */
    public void sendCustomerEvent(BaseActivity baseActivity, Customer customer) {
        this.eventRouter.show(baseActivity, customer, this);
    }

    /**
     * menuItem must be non-null. orderAnalytics is told first, without the item.
     */
    public void trackMenuItemView(MenuItem menuItem) {
        this.orderAnalytics.logCustomizeTapped();
        this.sessionTracker.trackMenuItemView(menuItem.getName());
    }

    public void removeOrderItemFromCart(OrderItem orderItem) {
        this.cartStore.trackRemoveFromCart(orderItem);
    }

    public void setCurrentAddress(String str) {
        this.cartStore.sendStringProperty(str);
        this.orderAnalytics.setTierCode(str);
    }

    public void clearPendingOrder() {
        this.orderAnalytics.logAddItemToOrderSuccess();
    }

    /**
     * recentOrder must be non-null. Its item list goes to sessionTracker as returned;
     * addRecentOrder and updateRecentOrder do the same.
     */
    public void reorderFromHistory(RecentOrder recentOrder) {
        this.cartStore.trackReorderFromHistory(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    /**
     * A null order is still reported: sessionTracker receives a null store and no order type. For
     * a non-null order, the type is reported before the store.
     */
    public void updateOrderDetails(Order order) {
        if (order != null) {
            this.sessionTracker.trackOrderType(order.getOrderType());
            this.sessionTracker.trackStore(order.getStore());
            return;
        }
        this.sessionTracker.trackStore(null);
    }

    public void registerCartCallback(Callback callback) {
        this.cartStore.trackTermsScreen(callback);
    }

    public void clearOrderLog() {
        this.orderAnalytics.logMakeComboYesTapped();
    }

    /**
     * order must be non-null. Passes null for the second list and true for the flag, whereas
     * updateCartItems passes its own second list and false to the same promoHelper call.
     */
    public void recordOrderDetails(Order order) {
        this.orderAnalytics.logHomeDeliveryTapped();
        this.promoHelper.trackOrderItems(order.getOrderItems(), null, order, true);
    }

    /**
     * Skips tracking only when both are null. If just one is null, it is forwarded as null.
     */
    public void recordPayment(Payment payment, GiftCard giftCard) {
        if (payment != null || giftCard != null) {
            this.sessionTracker.trackPayment(payment, giftCard);
        }
    }

    /**
     * Each tracker gets a different part of the input: receiptHelper the activity, promoHelper the
     * customer, and cartStore neither.
     */
    public void onCustomerLogin(Activity activity, Customer customer) {
        this.receiptHelper.trackRegistrationComplete(activity);
        this.promoHelper.trackCustomerLogin(customer);
        this.cartStore.trackCreateAccountAuthenticate();
    }

    public void registerView(Callback callback) {
        this.cartStore.trackReviewOrderScreen(callback);
    }

    public void addRecentOrder(RecentOrder recentOrder) {
        this.cartStore.trackReorderFromHome(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    public void recordPaymentOnly(Payment payment) {
        this.cartStore.sendPaymentProperty(payment);
    }

    public void clearCartDraft() {
        this.cartStore.trackCreateAccountConfirmation();
    }

    public void showOrderDraft() {
        this.orderAnalytics.logFindAJjsScreenAppear();
    }

    public void updateRecentOrder(RecentOrder recentOrder) {
        this.cartStore.trackReorderFromAccount(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    public void setZipCode(String str) {
        this.orderAnalytics.setDeviceLocation(str);
    }

    public void onCartChanged(Callback callback) {
        this.cartStore.trackAccountScreen(callback);
        this.orderAnalytics.logYourAccountScreenAppear();
    }

    public void onConfirmationShown(Callback callback) {
        this.cartStore.trackPurchaseRewardConfirmationScreen(callback);
        this.orderAnalytics.logRedeemRewardSuccess();
    }

    public void resetCartSession() {
        this.cartStore.trackCreateAccountFailure();
    }

    public void setBooleanFlag(Boolean bool) {
        this.orderAnalytics.setFavesAvailable(bool);
    }

    public void resetOrderAnalytics() {
        this.orderAnalytics.logCurbsideCheckInSuccess();
    }

    public void clearAllStores() {
        this.cartStore.trackGpsSearch();
    }

    public void onStoreChanged(Callback callback) {
        this.cartStore.trackResetPasswordScreen(callback);
    }

    public void setLoyaltyEnabled(boolean z) {
        this.cartStore.sendRewardsUserProperty(z);
        this.orderAnalytics.setRewardsAccountEnabled(z);
    }

    /**
     * The same list goes to sessionTracker twice, then to cartStore as cross-sell items at the PDP
     * placement.
     */
    public void syncItems(List list) {
        this.sessionTracker.trackItemsSynced(list);
        this.sessionTracker.trackOrderItems(list);
        this.cartStore.trackCrossSellAddToBag(list, CrossSellPlacement.PDP);
    }

    public void clearCartItems() {
        this.cartStore.trackZipCodeSearch();
    }

    public void onCartItemAdded(Callback callback) {
        this.cartStore.trackAddGiftCardScreen(callback);
        this.promoHelper.trackCartItemAdded();
    }

    public void setSelectedStore(Store store) {
        this.orderAnalytics.setLastStoreUsed(store);
    }

    public void notifyItemAdded(Callback callback) {
        this.cartStore.trackAddCreditCardScreen(callback);
    }

    public void onCartCleared(Callback callback) {
        this.cartStore.trackGiftCardsScreen(callback);
    }

    public void onRewardClaimed(Callback callback) {
        this.cartStore.trackRewardsAddWalletPassScreen(callback);
    }

    public void setOrderTypeEnabled(boolean z) {
        this.cartStore.sendOrderTrackerProperty(z);
        this.orderAnalytics.setOrderTrackerEnabled(z);
    }

    public void addFavorite(Fave fave) {
        this.sessionTracker.trackFavoriteAdded(fave);
    }

    public void clearFavoriteCache() {
        this.cartStore.trackPickupCta();
        this.orderAnalytics.logStartOverModalYesTapped();
    }

    public void onScreenResumed(Callback callback) {
        this.cartStore.trackFavesScreen(callback);
    }

    public void setSelectedIndex(int i) {
        this.orderAnalytics.setRewardsCount(i);
    }

    public void clearRewardsState() {
        this.orderAnalytics.logCartScreenDismiss();
    }

    public void clearAllLocalState() {
        this.cartStore.trackDeliveryCta();
        this.orderAnalytics.logAddFoodTapped();
    }

    public void onRewardChanged(Callback callback) {
        this.cartStore.trackRewardsFaqScreen(callback);
    }

    public void setItemList(List list) {
        this.orderAnalytics.setRewardsIdList(list);
    }

    public void onRewardsListener(Callback callback) {
        this.cartStore.trackMellaTraScreen(callback);
    }

    public void onLoyaltyUpdated(Callback callback) {
        this.cartStore.trackHomeScreen(callback);
        this.orderAnalytics.logHomeScreenAppear();
        this.promoHelper.trackLoyaltyUpdated();
    }

    public void onLoyaltyChanged(Callback callback) {
        this.cartStore.trackRewardsHistoryScreen(callback);
    }

    public void setLoyaltyPending(boolean z) {
        this.cartStore.sendRewardsPushProperty(z);
    }

    /**
     * list and list2 go, in that order, to cartStore, receiptHelper and promoHelper.
     * orderAnalytics gets no data.
     */
    public void updateCartItems(Activity activity, List list, List list2, Order order) {
        this.cartStore.trackAddToCart(list, list2);
        this.orderAnalytics.logAddSidesCategorySaveTapped();
        this.receiptHelper.trackAddToCart(activity, list, list2);
        this.promoHelper.trackOrderItems(list, list2, order, false);
    }

    public void setPreference(String str, String str2) {
        this.cartStore.trackBannerCtaClick(str, str2);
    }

    public void onPreferenceChanged(Callback callback) {
        this.cartStore.trackMellaTraScreen(callback);
        this.orderAnalytics.logRewardsScreenAppear();
    }

    public void setPromoEnabled(boolean z) {
        this.cartStore.sendRewardsTextProperty(z);
    }

    public void addItemList(List list) {
        this.sessionTracker.trackOrderItems(list);
    }

    public void setSearchQuery(String str) {
        this.cartStore.trackBannerImpression(str);
    }

    public void register(Callback callback) {
        this.cartStore.trackLoginScreen(callback);
    }

    public void setGooglePayReady(boolean z) {
        this.cartStore.sendGooglePayProperty(z);
        this.orderAnalytics.setGooglePayEnabled(z);
    }

    public void clearSearchState() {
        this.orderAnalytics.logFaveNameValidationSuccess();
    }

    public void clearBag() {
        this.cartStore.trackCreateAccountFromRewards();
        this.sessionTracker.trackCartCleared();
    }

    public void showRewardsMessage(Callback callback, RewardsMessage rewardsMessage) {
        this.cartStore.trackRewardsMessageScreen(callback, rewardsMessage);
    }

    public void setMessage(String str) {
        this.orderAnalytics.setEmail(str);
    }

    /**
     * orderItem must be non-null. sessionTracker receives the name and then the whole item. The
     * item is then wrapped in a one-element list for the BAG cross-sell placement, where syncItems
     * uses PDP.
     */
    public void onUpsellItemAdded(OrderItem orderItem) {
        this.sessionTracker.trackItemAddedToBag(orderItem.getName());
        this.sessionTracker.trackItemAdded(orderItem);
        this.cartStore.trackCrossSellAddToBag(Arrays.asList(new OrderItem[]{orderItem}), CrossSellPlacement.BAG);
    }

    /**
     * Uses the same cartStore event as trackItemSelection, but with a caller-supplied second
     * string and without sessionTracker.
     */
    public void setFilter(String str, String str2) {
        this.cartStore.trackSecondaryBannerCtaClick(str, str2);
    }

    public void onFilterChanged(Callback callback) {
        this.cartStore.trackRewardsMessagesScreen(callback);
    }

    /**
     * cartStore receives only TextDigest.hash of str, while notifier receives str itself. The
     * hashing applies to the cartStore path alone.
     */
    public void setTokenFromValue(String str) {
        this.cartStore.setUserId(TextDigest.hash(str));
        this.notifier.setUserEmail(str);
    }

    public void addUnclaimedReward(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardView(unclaimedReward);
    }

    public void setSortOrder(String str) {
        this.cartStore.trackSecondaryBannerImpression(str);
    }

    public void setQuantity(int i) {
        this.cartStore.trackRewardsOnboardingModalClick(i);
    }

    public void setFavoriteEnabled(boolean z) {
        this.cartStore.setOptInState(z);
        this.sessionTracker.trackFavoriteEnabled(z);
    }

    public void addReward(Reward reward) {
        this.cartStore.trackCheckoutRewardClick(reward);
    }

    public void onLabelChanged(Callback callback, String str) {
        this.cartStore.trackNamedScreen(callback, str);
    }

    public void updateItemAt(int i, String str) {
        this.cartStore.trackRewardsOnboardingModalNamed(i, str);
    }

    public void setIntegerValue(Integer num) {
        this.orderAnalytics.setVisitsUntilNextReward(num);
    }

    public void showBadgeDialog(Callback callback, RewardsBadge rewardsBadge) {
        this.cartStore.trackRewardsBadgeScreen(callback, rewardsBadge);
        this.orderAnalytics.logBadgeEvent(rewardsBadge);
    }

    public void onRewardsHowItWorksShown(Callback callback) {
        this.cartStore.trackRewardsHowItWorksScreen(callback);
    }

    public void setBadgeCount(int i) {
        this.cartStore.trackRewardsOnboardingModalImpression(i);
    }

    public void setDelegate(WearableSupportAttribute wearableSupportAttribute) {
        this.cartStore.sendUserPropertyValue(wearableSupportAttribute);
    }

    public void addBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeCarouselImpression(rewardsBadge);
        this.orderAnalytics.logBadgeCarouselViewed(rewardsBadge);
    }

    /**
     * Unlike onCustomerLogin, this takes no activity, and receiptHelper is not told.
     */
    public void onCustomerSignedIn(Customer customer) {
        this.cartStore.trackLoginMethodEmail();
        this.promoHelper.trackCustomerSignedIn(customer);
    }

    public void onBadgeUpdated(Callback callback) {
        this.cartStore.trackRewardsOnboardingScreen(callback);
    }

    /**
     * Same as sendCustomerEvent with dialogCallback added. The trailing true is fixed here and
     * never comes from the caller.
     */
    public void sendCustomerEventWithCallback(BaseActivity baseActivity, Customer customer, DialogCallback dialogCallback) {
        this.eventRouter.showConsentDialog(baseActivity, customer, this, dialogCallback, true);
    }

    public void showBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeImpressionModal(rewardsBadge);
        this.orderAnalytics.logBadgeModalViewed(rewardsBadge);
    }

    public void flushPendingEvents() {
        this.sessionTracker.trackFlushPendingEvents();
    }

    public void removeUnclaimedReward(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardGift(unclaimedReward);
    }

    public void removeBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeSelection(rewardsBadge);
    }

    public void refreshIfValid() {
        this.promoHelper.trackClearRewardsCache();
    }

    public void markRewardRemoved(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardAlternate(unclaimedReward);
    }

    public void updateBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeTermsExpanded(rewardsBadge);
        this.orderAnalytics.logBadgeCarouselTapped(rewardsBadge);
    }

    /**
     * menuItem must be non-null. orderAnalytics is told first, without the item.
     */
    public void removeFavoriteItem(MenuItem menuItem) {
        this.orderAnalytics.logFaveNameValidationDismiss();
        this.sessionTracker.trackFavoriteItemRemoved(menuItem.getName());
    }

    public void onUpdate(Callback callback) {
        this.cartStore.trackRewardsSignUpScreen(callback);
    }

    public void onRefresh(Callback callback) {
        this.cartStore.trackBadgesAlertScreen(callback);
        this.orderAnalytics.logBadgesAlertModalScreenAppear();
    }

    public void onReset(Callback callback) {
        this.cartStore.trackMenuScreen(callback);
        this.orderAnalytics.logMenuScreenAppear();
        this.promoHelper.trackReset();
    }

    public void onSync(Callback callback) {
        this.cartStore.trackRewardsProgramScreen(callback);
    }

    /**
     * activity reaches only receiptHelper. The callback reaches only cartStore.
     */
    public void showDialog(Activity activity, Callback callback) {
        this.cartStore.trackCartScreen(callback);
        this.orderAnalytics.logCartScreenAppear();
        this.receiptHelper.trackViewCart(activity);
    }

    public void setTextValue(String str) {
        this.orderAnalytics.logCategoryDismiss(str);
    }

    public void trackRewardsSignup() {
        this.orderAnalytics.logRewardsSignUpSuccess();
    }
}
