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

import app.analytics4.EventTracker;

import app.prefs.WearableSupportAttribute;

import app.raltetia.RoktLauncher;

import app.session.SessionManager;

import consent.ConsentManager;

import optimizely.OptimizelyAnalyticsApi;

/**
 * Fans each call out to one or more injected trackers. No method keeps cart state of its own. Each
 * method only forwards its arguments, or values read from them, so the order of calls inside a
 * method is the order the trackers see the event.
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

    public void resetOrderState() {
        this.orderAnalytics.trackResetOrderState();
    }

    public void selectMenuSection(MenuSection menuSection) {
        this.orderAnalytics.trackSelectMenuSection(menuSection);
    }

    /**
     * Each cart-clearing method (this one, resetAllState, clearPersistence, clearAllOrders,
     * clearBag) also reports trackCartCleared to sessionTracker. A new clearing method needs the
     * same pairing to be counted there.
     */
    public void clearCartAndRefresh() {
        this.cartStore.trackClearCartAndRefresh();
        this.sessionTracker.trackCartCleared();
    }

    public void clearSession() {
        this.cartStore.trackClearSession();
    }

    /**
     * orderItem must be non-null. Only its name reaches sessionTracker.
     */
    public void removeOrderItem(OrderItem orderItem) {
        this.sessionTracker.trackItemRemoved(orderItem.getName());
    }

    public void bindCartListener(Callback callback) {
        this.cartStore.trackBindCartListener(callback);
    }

    public void loadCart(Callback callback) {
        this.cartStore.trackLoadCart(callback);
    }

    public void removeMenuItem(MenuItem menuItem) {
        this.sessionTracker.trackItemRemoved(menuItem.getName());
    }

    public void bindMenuListener(Callback callback) {
        this.cartStore.trackBindMenuListener(callback);
    }

    /**
     * cartStore is told first. sessionTracker receives the event without any order data.
     */
    public void submitOrder(Order order) {
        this.cartStore.trackSubmitOrder(order);
        this.sessionTracker.trackOrderSubmitted();
    }

    public void markOrderPlaced(Callback callback) {
        this.cartStore.trackOrderPlaced(callback);
        this.orderAnalytics.trackOrderPlaced();
    }

    public void setStore(Store store) {
        this.cartStore.trackSetStore(store);
    }

    public void cancelOrder(Order order) {
        this.cartStore.trackCancelOrder(order);
    }

    /**
     * addRecentItem sends the same promoHelper event, so the two kinds of add look identical to
     * that tracker.
     */
    public void addMenuItemWithCallback(Callback callback, MenuItem menuItem) {
        this.cartStore.trackAddMenuItem(callback, menuItem);
        this.promoHelper.trackAddMenuItem();
    }

    public void onOrderCallback(Callback callback) {
        this.cartStore.trackOrderCallback(callback);
    }

    /**
     * activity reaches only receiptHelper, while cartStore gets the same payment data without it.
     * payment and giftCard are forwarded as given, null included.
     */
    public void completePayment(Activity activity, Payment payment, GiftCard giftCard, Order order) {
        this.cartStore.trackCompletePayment(payment, giftCard, order);
        this.receiptHelper.trackCompletePayment(activity, payment, giftCard, order);
    }

    /**
     * Differs from showRewardSection only in the cartStore call. receiptHelper and promoHelper see
     * both as the same section event.
     */
    public void showSectionDialog(Activity activity, Callback callback, MenuSection menuSection) {
        this.cartStore.trackShowSectionDialog(callback, menuSection);
        this.receiptHelper.trackShowSection(activity, menuSection);
        this.promoHelper.trackShowSection();
    }

    public void resetPromo() {
        this.cartStore.trackResetPromo();
    }

    /**
     * Nothing here reaches cartStore or sessionTracker.
     */
    public void finalizeOrder(Activity activity, Order order) {
        this.orderAnalytics.trackFinalizeOrder();
        this.receiptHelper.trackFinalizeOrder(activity);
        this.promoHelper.trackFinalizeOrder(order);
    }

    public void notifyOrderReady(Callback callback) {
        this.cartStore.trackOrderReady(callback);
    }

    public void clearRewards() {
        this.cartStore.trackClearRewards();
    }

    public void refreshMenu() {
        this.orderAnalytics.trackRefreshMenu();
    }

    public void updateAddress(String str, String str2, String str3) {
        this.cartStore.trackUpdateAddress(str, str2, str3);
    }

    public void onAddressChanged(Callback callback) {
        this.cartStore.trackAddressChanged(callback);
    }

    public void dispatchCallback(Callback callback) {
        this.cartStore.trackDispatchCallback(callback);
    }

    public void saveCartState(Callback callback) {
        this.cartStore.trackSaveCartState(callback);
        this.orderAnalytics.trackSaveCartState();
        this.promoHelper.trackSaveCartState();
    }

    public void loadOrderHistory(Callback callback) {
        this.cartStore.trackLoadOrderHistory(callback);
    }

    public void clearOrderCache() {
        this.cartStore.trackClearOrderCache();
    }

    /**
     * Only promoHelper receives z. orderAnalytics is told of the change without the value.
     */
    public void setTrackingEnabled(boolean z) {
        this.orderAnalytics.trackSetTrackingEnabled();
        this.promoHelper.trackSetTrackingEnabled(z);
    }

    public void requestUpdate(Callback callback) {
        this.cartStore.trackRequestUpdate(callback);
    }

    public void resetAllState() {
        this.cartStore.trackResetAllState();
        this.sessionTracker.trackCartCleared();
    }

    public void reorderRecent(Callback callback, RecentOrder recentOrder) {
        this.cartStore.trackReorderRecent(callback, recentOrder);
    }

    public void addRecentItem(Callback callback, MenuItem menuItem) {
        this.cartStore.trackAddRecentItem(callback, menuItem);
        this.promoHelper.trackAddMenuItem();
    }

    public void clearPersistence() {
        this.cartStore.trackClearPersistence();
        this.sessionTracker.trackCartCleared();
    }

    public void fetchRewards(Callback callback) {
        this.cartStore.trackFetchRewards(callback);
    }

    public void showRewardSection(Activity activity, Callback callback, MenuSection menuSection) {
        this.cartStore.trackShowRewardSection(callback, menuSection);
        this.receiptHelper.trackShowSection(activity, menuSection);
        this.promoHelper.trackShowSection();
    }

    public void onMenuUpdate(Callback callback) {
        this.cartStore.trackMenuUpdate(callback);
    }

    /**
     * Reports a copy built from orderItem with the quantity forced to 1. An item at quantity 3 is
     * tracked as a single unit.
     */
    public void duplicateOrderItem(OrderItem orderItem) {
        this.sessionTracker.trackItemAdded(new OrderItem.Builder().copy(orderItem).quantity(1).build());
    }

    public void setPreferredStore(Store store) {
        this.cartStore.trackSetPreferredStore(store);
    }

    public void clearAllOrders() {
        this.cartStore.trackClearAllOrders();
        this.sessionTracker.trackCartCleared();
    }

    public void updateTrackerState(OrderTrackerState orderTrackerState) {
        this.cartStore.trackUpdateTrackerState(orderTrackerState);
    }

    /**
     * switchStore and applyStore also report the store to sessionTracker. setStore,
     * setPreferredStore and setActiveStore reach cartStore only.
     */
    public void switchStore(Store store) {
        this.cartStore.trackSwitchStore(store);
        this.sessionTracker.trackStoreChanged(store);
    }

    public void showLocationList(Activity activity, List list, String str) {
        this.receiptHelper.trackShowLocationList(activity, list, str);
    }

    public void updateTrackerWithCallback(Callback callback, OrderTrackerState orderTrackerState) {
        this.cartStore.trackUpdateTrackerWithCallback(callback, orderTrackerState);
    }

    public void applyStore(Store store) {
        this.cartStore.trackApplyStore(store);
        this.sessionTracker.trackStoreChanged(store);
    }

    /**
     * menuItem must be non-null. Both trackers receive str with the item's name, not the item
     * itself.
     */
    public void trackItemSelection(String str, MenuItem menuItem) {
        this.cartStore.trackItemSelection(str, menuItem.getName());
        this.sessionTracker.trackItemSelection(str, menuItem.getName());
    }

    public void onPromoLoaded(Callback callback) {
        this.cartStore.trackPromoLoaded(callback);
    }

    public void setActiveStore(Store store) {
        this.cartStore.trackSetActiveStore(store);
    }

    public void saveItemList(String str, List list) {
        this.cartStore.trackSaveItemList(str, list);
    }

    /**
     * cartStore hears every type first. Only CURBSIDE, DRIVE_THRU and PICKUP add an orderAnalytics
     * event; any other constant falls to default and adds nothing. A null orderType throws
     * NullPointerException at the switch, after cartStore has already been called.
     */
    public void changeOrderType(OrderType orderType) {
        this.cartStore.trackChangeOrderType(orderType);
        switch (orderType) {
            case CURBSIDE:
                this.orderAnalytics.trackCurbsideSelected();
                return;
            case DRIVE_THRU:
                this.orderAnalytics.trackDriveThruSelected();
                return;
            case PICKUP:
                this.orderAnalytics.trackPickupSelected();
                return;
            default:
                return;
        }
    }

    public void showOrderTypeMenu() {
        this.orderAnalytics.trackShowOrderTypeMenu();
    }

    public void openOrderScreen() {
        this.orderAnalytics.trackOpenOrderScreen();
    }

    public void onLocationLoaded(Callback callback) {
        this.cartStore.trackLocationLoaded(callback);
    }

    /**
     * Reaches all five trackers in this order. str goes to cartStore and receiptHelper; str2 and z
     * go only to promoHelper; payment and giftCard go only to sessionTracker.
     */
    public void finishOrder(Activity activity, Order order, String str, Payment payment, GiftCard giftCard, String str2, boolean z) {
        this.cartStore.trackFinishOrder(order, str);
        this.orderAnalytics.trackFinishOrder();
        this.receiptHelper.trackFinishOrder(activity, order, str);
        this.promoHelper.trackFinishOrder(order, str2, z);
        this.sessionTracker.trackOrderFinished(order, payment, giftCard);
    }

    public void addOrderListener(Callback callback) {
        this.cartStore.trackAddOrderListener(callback);
    }

    public void openCartScreen() {
        this.orderAnalytics.trackOpenCartScreen();
    }

    public void onStoreSelected(Callback callback) {
        this.cartStore.trackStoreSelected(callback);
    }

    public void removeListener(Callback callback) {
        this.cartStore.trackRemoveListener(callback);
    }

    public void showPromoModal(PromoModalData promoModalData, PromoAction promoAction) {
        this.cartStore.trackShowPromoModal(promoModalData, promoAction);
    }

    public void dismissPromoModal() {
        this.cartStore.trackDismissPromoModal();
    }

    public void customizeItem(CustomizableMenuItem customizableMenuItem) {
        this.orderAnalytics.trackCustomizeItem(customizableMenuItem);
    }

    public void setPromoModalCallback(Callback callback, PromoModalData promoModalData) {
        this.cartStore.trackSetPromoModalCallback(callback, promoModalData);
    }

    public void resetPromoModal() {
        this.cartStore.trackResetPromoModal();
    }

    /**
     * customizableMenuItem must be non-null for the name lookup, which runs after orderAnalytics
     * has been called.
     */
    public void addCustomizedItem(CustomizableMenuItem customizableMenuItem) {
        this.orderAnalytics.trackAddCustomizedItem(customizableMenuItem);
        this.sessionTracker.trackCustomizedItemAdded(customizableMenuItem.getName());
    }

    public void onCustomizationUpdated(Callback callback) {
        this.cartStore.trackCustomizationUpdated(callback);
    }

    public void onCustomizationSaved(Callback callback) {
        this.cartStore.trackCustomizationSaved(callback);
    }

    /**
     * num, str and str2 reach only cartStore. d reaches receiptHelper and promoHelper.
     * sessionTracker gets only the item name, read in the last step.
     */
    public void addCustomizedItemToOrder(Activity activity, CustomizableMenuItem customizableMenuItem, String str, Integer num, String str2, double d, Order order) {
        this.cartStore.trackAddCustomizedItemToOrder(customizableMenuItem, str, num, str2);
        this.receiptHelper.trackAddCustomizedItem(activity, customizableMenuItem, d);
        this.promoHelper.trackAddCustomizedItem(customizableMenuItem, d, order);
        this.sessionTracker.trackCustomizedItemOrdered(customizableMenuItem.getName());
    }

    public void onOrderUpdated(Callback callback) {
        this.cartStore.trackOrderUpdated(callback);
    }

    public void onOrderChanged(Callback callback) {
        this.cartStore.trackOrderChanged(callback);
    }

    public void setCustomizationOption(MenuItem menuItem, CustomizationOption customizationOption) {
        this.sessionTracker.trackCustomizationOption(menuItem.getName(), customizationOption.getName());
    }

    public void showCustomizationScreen() {
        this.orderAnalytics.trackShowCustomizationScreen();
    }

    public void clearCustomizations() {
        this.cartStore.trackClearCustomizations();
    }

    public void showMenuScreen() {
        this.orderAnalytics.trackShowMenuScreen();
    }

    /**
     * redeemReward, unlockReward and applyReward all send the orderAnalytics selection event
     * first, then differ in their cartStore and sessionTracker calls. reward.getTitle() is read
     * last, so reward must be non-null by then.
     */
    public void redeemReward(Reward reward) {
        this.orderAnalytics.trackRewardSelected();
        this.cartStore.trackRedeemReward(reward);
        this.sessionTracker.trackRewardRedeemed(reward.getTitle());
    }

    public void onMenuItemSelected(MenuItem menuItem) {
        this.cartStore.trackMenuItemSelected(menuItem);
    }

    public void bindMenuItemListener(Callback callback, MenuItem menuItem) {
        this.cartStore.trackBindMenuItemListener(callback, menuItem);
    }

    public void unlockReward(Reward reward) {
        this.orderAnalytics.trackRewardSelected();
        this.cartStore.trackUnlockReward(reward);
        this.sessionTracker.trackRewardUnlocked(reward.getTitle());
    }

    public void claimReward(UnclaimedReward unclaimedReward) {
        this.cartStore.trackClaimReward(unclaimedReward);
    }

    /**
     * customer is not used. z goes to cartStore and sessionTracker, z2 to orderAnalytics and
     * notifier, and z3 to receiptHelper and promoHelper. The flags are positional, so swapping two
     * at a call site routes them to the wrong trackers without error.
     */
    @Override
    public void onCustomerUpdated(Customer customer, boolean z, boolean z2, boolean z3) {
        this.cartStore.trackCustomerUpdated(z);
        this.sessionTracker.trackCustomerUpdated(z);
        this.orderAnalytics.trackCustomerUpdated(z2);
        this.notifier.trackCustomerUpdated(z2);
        this.receiptHelper.trackCustomerUpdated(z3);
        this.promoHelper.trackCustomerUpdated(z3);
    }

    public void resetMenuView() {
        this.orderAnalytics.trackResetMenuView();
    }

    public void applyReward(Reward reward) {
        this.orderAnalytics.trackRewardSelected();
        this.cartStore.trackApplyReward(reward);
        this.sessionTracker.trackRewardApplied(reward.getTitle());
    }

    public void refreshView() {
        this.orderAnalytics.trackRefreshView();
    }

    /**
     * Passes this presenter, which implements CustomerListener, along with the activity and
     * customer.
     */
    public void sendCustomerEvent(BaseActivity baseActivity, Customer customer) {
        this.eventRouter.sendCustomerEvent(baseActivity, customer, this);
    }

    /**
     * menuItem must be non-null. orderAnalytics is told first, without the item.
     */
    public void trackMenuItemView(MenuItem menuItem) {
        this.orderAnalytics.trackMenuItemView();
        this.sessionTracker.trackMenuItemView(menuItem.getName());
    }

    public void removeOrderItemFromCart(OrderItem orderItem) {
        this.cartStore.trackRemoveOrderItemFromCart(orderItem);
    }

    public void setCurrentAddress(String str) {
        this.cartStore.trackSetCurrentAddress(str);
        this.orderAnalytics.trackSetCurrentAddress(str);
    }

    public void clearPendingOrder() {
        this.orderAnalytics.trackClearPendingOrder();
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
        this.cartStore.trackRegisterCartCallback(callback);
    }

    public void clearOrderLog() {
        this.orderAnalytics.trackClearOrderLog();
    }

    /**
     * order must be non-null. Passes null for the second list and true for the flag, whereas
     * updateCartItems passes its own second list and false to the same promoHelper call.
     */
    public void recordOrderDetails(Order order) {
        this.orderAnalytics.trackRecordOrderDetails();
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
        this.receiptHelper.trackCustomerLogin(activity);
        this.promoHelper.trackCustomerLogin(customer);
        this.cartStore.trackCustomerLogin();
    }

    public void onCartSubmitted(Callback callback) {
        this.cartStore.trackCartSubmitted(callback);
    }

    public void addRecentOrder(RecentOrder recentOrder) {
        this.cartStore.trackAddRecentOrder(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    public void recordPaymentOnly(Payment payment) {
        this.cartStore.trackRecordPaymentOnly(payment);
    }

    public void clearCartDraft() {
        this.cartStore.trackClearCartDraft();
    }

    public void showOrderDraft() {
        this.orderAnalytics.trackShowOrderDraft();
    }

    public void updateRecentOrder(RecentOrder recentOrder) {
        this.cartStore.trackUpdateRecentOrder(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    public void setZipCode(String str) {
        this.orderAnalytics.trackSetZipCode(str);
    }

    public void onCartChanged(Callback callback) {
        this.cartStore.trackCartChanged(callback);
        this.orderAnalytics.trackCartChanged();
    }

    public void onOrderCompleted(Callback callback) {
        this.cartStore.trackOrderCompleted(callback);
        this.orderAnalytics.trackOrderCompleted();
    }

    public void resetCartSession() {
        this.cartStore.trackResetCartSession();
    }

    public void setBooleanFlag(Boolean bool) {
        this.orderAnalytics.trackSetBooleanFlag(bool);
    }

    public void resetOrderAnalytics() {
        this.orderAnalytics.trackResetOrderAnalytics();
    }

    public void clearAllStores() {
        this.cartStore.trackClearAllStores();
    }

    public void onStoreChanged(Callback callback) {
        this.cartStore.trackStoreChanged(callback);
    }

    public void setLoyaltyEnabled(boolean z) {
        this.cartStore.trackSetLoyaltyEnabled(z);
        this.orderAnalytics.trackSetLoyaltyEnabled(z);
    }

    /**
     * The same list goes to sessionTracker twice, then to cartStore as cross-sell items at the PDP
     * placement.
     */
    public void syncItems(List list) {
        this.sessionTracker.trackItemsSynced(list);
        this.sessionTracker.trackOrderItems(list);
        this.cartStore.trackCrossSellItems(list, CrossSellPlacement.PDP);
    }

    public void clearCartItems() {
        this.cartStore.trackClearCartItems();
    }

    public void onCartItemAdded(Callback callback) {
        this.cartStore.trackCartItemAdded(callback);
        this.promoHelper.trackCartItemAdded();
    }

    public void setSelectedStore(Store store) {
        this.orderAnalytics.trackSetSelectedStore(store);
    }

    public void notifyItemAdded(Callback callback) {
        this.cartStore.trackNotifyItemAdded(callback);
    }

    public void onCartCleared(Callback callback) {
        this.cartStore.trackCartCleared(callback);
    }

    public void onRewardClaimed(Callback callback) {
        this.cartStore.trackRewardClaimed(callback);
    }

    public void setOrderTypeEnabled(boolean z) {
        this.cartStore.trackSetOrderTypeEnabled(z);
        this.orderAnalytics.trackSetOrderTypeEnabled(z);
    }

    public void addFavorite(Fave fave) {
        this.sessionTracker.trackFavoriteAdded(fave);
    }

    public void clearFavoriteCache() {
        this.cartStore.trackClearFavoriteCache();
        this.orderAnalytics.trackClearFavoriteCache();
    }

    public void onFavoriteChanged(Callback callback) {
        this.cartStore.trackFavoriteChanged(callback);
    }

    public void setSelectedIndex(int i) {
        this.orderAnalytics.trackSetSelectedIndex(i);
    }

    public void clearRewardsState() {
        this.orderAnalytics.trackClearRewardsState();
    }

    public void clearAllLocalState() {
        this.cartStore.trackClearAllLocalState();
        this.orderAnalytics.trackClearAllLocalState();
    }

    public void onRewardChanged(Callback callback) {
        this.cartStore.trackRewardChanged(callback);
    }

    public void setItemList(List list) {
        this.orderAnalytics.trackSetItemList(list);
    }

    public void onRewardsListener(Callback callback) {
        this.cartStore.trackRewardsListener(callback);
    }

    public void onLoyaltyUpdated(Callback callback) {
        this.cartStore.trackLoyaltyUpdated(callback);
        this.orderAnalytics.trackLoyaltyUpdated();
        this.promoHelper.trackLoyaltyUpdated();
    }

    public void onLoyaltyChanged(Callback callback) {
        this.cartStore.trackLoyaltyChanged(callback);
    }

    public void setLoyaltyPending(boolean z) {
        this.cartStore.trackSetLoyaltyPending(z);
    }

    /**
     * list and list2 go, in that order, to cartStore, receiptHelper and promoHelper.
     * orderAnalytics gets no data.
     */
    public void updateCartItems(Activity activity, List list, List list2, Order order) {
        this.cartStore.trackUpdateCartItems(list, list2);
        this.orderAnalytics.trackUpdateCartItems();
        this.receiptHelper.trackUpdateCartItems(activity, list, list2);
        this.promoHelper.trackOrderItems(list, list2, order, false);
    }

    public void setPreference(String str, String str2) {
        this.cartStore.trackSetPreference(str, str2);
    }

    public void onPreferenceChanged(Callback callback) {
        this.cartStore.trackPreferenceChanged(callback);
        this.orderAnalytics.trackPreferenceChanged();
    }

    public void setPromoEnabled(boolean z) {
        this.cartStore.trackSetPromoEnabled(z);
    }

    public void addItemList(List list) {
        this.sessionTracker.trackOrderItems(list);
    }

    public void setSearchQuery(String str) {
        this.cartStore.trackSetSearchQuery(str);
    }

    public void onSearchChanged(Callback callback) {
        this.cartStore.trackSearchChanged(callback);
    }

    public void setBagEnabled(boolean z) {
        this.cartStore.trackSetBagEnabled(z);
        this.orderAnalytics.trackSetBagEnabled(z);
    }

    public void clearSearchState() {
        this.orderAnalytics.trackClearSearchState();
    }

    public void clearBag() {
        this.cartStore.trackClearBag();
        this.sessionTracker.trackCartCleared();
    }

    public void showRewardsMessage(Callback callback, RewardsMessage rewardsMessage) {
        this.cartStore.trackShowRewardsMessage(callback, rewardsMessage);
    }

    public void setMessage(String str) {
        this.orderAnalytics.trackSetMessage(str);
    }

    /**
     * orderItem must be non-null. sessionTracker receives the name and then the whole item. The
     * item is then wrapped in a one-element list for the BAG cross-sell placement, where syncItems
     * uses PDP.
     */
    public void addOrderItemWithDetails(OrderItem orderItem) {
        this.sessionTracker.trackItemAddedToBag(orderItem.getName());
        this.sessionTracker.trackItemAdded(orderItem);
        this.cartStore.trackCrossSellItems(Arrays.asList(new OrderItem[]{orderItem}), CrossSellPlacement.BAG);
    }

    /**
     * Uses the same cartStore event as trackItemSelection, but with a caller-supplied second
     * string and without sessionTracker.
     */
    public void setFilter(String str, String str2) {
        this.cartStore.trackItemSelection(str, str2);
    }

    public void onFilterChanged(Callback callback) {
        this.cartStore.trackFilterChanged(callback);
    }

    /**
     * cartStore receives only TextDigest.hash of str, while notifier receives str itself. The
     * hashing applies to the cartStore path alone.
     */
    public void setTokenFromValue(String str) {
        this.cartStore.trackSetToken(TextDigest.hash(str));
        this.notifier.trackSetToken(str);
    }

    public void addUnclaimedReward(UnclaimedReward unclaimedReward) {
        this.cartStore.trackAddUnclaimedReward(unclaimedReward);
    }

    public void setSortOrder(String str) {
        this.cartStore.trackSetSortOrder(str);
    }

    public void setQuantity(int i) {
        this.cartStore.trackSetQuantity(i);
    }

    public void setFavoriteEnabled(boolean z) {
        this.cartStore.trackSetFavoriteEnabled(z);
        this.sessionTracker.trackFavoriteEnabled(z);
    }

    public void addReward(Reward reward) {
        this.cartStore.trackAddReward(reward);
    }

    public void onLabelChanged(Callback callback, String str) {
        this.cartStore.trackLabelChanged(callback, str);
    }

    public void updateItemAt(int i, String str) {
        this.cartStore.trackUpdateItemAt(i, str);
    }

    public void setIntegerValue(Integer num) {
        this.orderAnalytics.trackSetIntegerValue(num);
    }

    public void showBadgeDialog(Callback callback, RewardsBadge rewardsBadge) {
        this.cartStore.trackShowBadgeDialog(callback, rewardsBadge);
        this.orderAnalytics.trackShowBadgeDialog(rewardsBadge);
    }

    public void onBadgeChanged(Callback callback) {
        this.cartStore.trackBadgeChanged(callback);
    }

    public void setBadgeCount(int i) {
        this.cartStore.trackSetBadgeCount(i);
    }

    public void setDelegate(WearableSupportAttribute wearableSupportAttribute) {
        this.cartStore.trackSetDelegate(wearableSupportAttribute);
    }

    public void addBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackAddBadge(rewardsBadge);
        this.orderAnalytics.trackAddBadge(rewardsBadge);
    }

    /**
     * Unlike onCustomerLogin, this takes no activity, and receiptHelper is not told.
     */
    public void onCustomerSignedIn(Customer customer) {
        this.cartStore.trackCustomerSignedIn();
        this.promoHelper.trackCustomerSignedIn(customer);
    }

    public void onBadgeUpdated(Callback callback) {
        this.cartStore.trackBadgeUpdated(callback);
    }

    /**
     * Same as sendCustomerEvent with dialogCallback added. The trailing true is fixed here and
     * never comes from the caller.
     */
    public void sendCustomerEventWithCallback(BaseActivity baseActivity, Customer customer, DialogCallback dialogCallback) {
        this.eventRouter.sendCustomerEventWithCallback(baseActivity, customer, this, dialogCallback, true);
    }

    public void showBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackShowBadge(rewardsBadge);
        this.orderAnalytics.trackShowBadge(rewardsBadge);
    }

    public void flushPendingEvents() {
        this.sessionTracker.trackFlushPendingEvents();
    }

    public void removeUnclaimedReward(UnclaimedReward unclaimedReward) {
        this.cartStore.trackRemoveUnclaimedReward(unclaimedReward);
    }

    public void removeBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackRemoveBadge(rewardsBadge);
    }

    public void clearRewardsCache() {
        this.promoHelper.trackClearRewardsCache();
    }

    public void markRewardRemoved(UnclaimedReward unclaimedReward) {
        this.cartStore.trackRewardRemoved(unclaimedReward);
    }

    public void updateBadge(RewardsBadge rewardsBadge) {
        this.cartStore.trackUpdateBadge(rewardsBadge);
        this.orderAnalytics.trackUpdateBadge(rewardsBadge);
    }

    /**
     * menuItem must be non-null. orderAnalytics is told first, without the item.
     */
    public void removeFavoriteItem(MenuItem menuItem) {
        this.orderAnalytics.trackRemoveFavoriteItem();
        this.sessionTracker.trackFavoriteItemRemoved(menuItem.getName());
    }

    public void onUpdate(Callback callback) {
        this.cartStore.trackUpdate(callback);
    }

    public void onRefresh(Callback callback) {
        this.cartStore.trackRefresh(callback);
        this.orderAnalytics.trackRefresh();
    }

    public void onReset(Callback callback) {
        this.cartStore.trackReset(callback);
        this.orderAnalytics.trackReset();
        this.promoHelper.trackReset();
    }

    public void onSync(Callback callback) {
        this.cartStore.trackSync(callback);
    }

    /**
     * activity reaches only receiptHelper. The callback reaches only cartStore.
     */
    public void showDialog(Activity activity, Callback callback) {
        this.cartStore.trackShowDialog(callback);
        this.orderAnalytics.trackShowDialog();
        this.receiptHelper.trackShowDialog(activity);
    }

    public void setTextValue(String str) {
        this.orderAnalytics.trackSetTextValue(str);
    }

    public void resetToDefaults() {
        this.orderAnalytics.trackResetToDefaults();
    }
}
