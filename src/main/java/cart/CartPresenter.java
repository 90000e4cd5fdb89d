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

    public void trackYourAccountScreenDismiss() {
        this.orderAnalytics.logYourAccountScreenDismiss();
    }

    public void trackCategoryTapped(MenuSection menuSection) {
        this.orderAnalytics.logCategoryTapped(menuSection);
    }

    /**
     * Each method that also counts as a cart clearing (this one, trackCreateAccountFromCheckout, trackCreateAccountRewards, trackCreateAccountFromLogin,
     * trackCreateAccountFromRewards) also reports trackCartCleared to sessionTracker. A new method of that kind needs the
     * same pairing to be counted there.
     */
    public void trackOrderTrackerClick() {
        this.cartStore.trackOrderTrackerClick();
        this.sessionTracker.trackCartCleared();
    }

    public void trackChangePasswordClick() {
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
    public void trackCurbsideCheckInSuccess() {
        this.orderAnalytics.logCurbsideCheckInSuccess();
    }

    /**
     * orderItem must be non-null. Only its name reaches sessionTracker.
     */
    public void trackItemRemoved(OrderItem orderItem) {
        this.sessionTracker.trackItemRemoved(orderItem.getName());
    }

    public void trackRewardsStatusScreen(Callback callback) {
        this.cartStore.trackRewardsStatusScreen(callback);
    }

    public void trackUpdateMailingScreen(Callback callback) {
        this.cartStore.trackUpdateMailingScreen(callback);
    }

    public void trackItemRemoved(MenuItem menuItem) {
        this.sessionTracker.trackItemRemoved(menuItem.getName());
    }

    public void trackRewardsJoinedScreen(Callback callback) {
        this.cartStore.trackRewardsJoinedScreen(callback);
    }

    /**
     * cartStore is told first. sessionTracker receives the event without any order data.
     */
    public void trackBeginCheckout(Order order) {
        this.cartStore.trackBeginCheckout(order);
        this.sessionTracker.trackOrderSubmitted();
    }

    public void trackMoreMenuScreen(Callback callback) {
        this.cartStore.trackMoreMenuScreen(callback);
        this.orderAnalytics.logMoreScreenAppear();
    }

    public void trackSavedLocationSelected(Store store) {
        this.cartStore.trackSavedLocationSelected(store);
    }

    public void trackCheckoutProgress(Order order) {
        this.cartStore.trackCheckoutProgress(order);
    }

    /**
     * trackMenuItemDetailScreen sends the same promoHelper event, so the two menu item screens look identical to
     * that tracker.
     */
    public void trackMenuItemCustomizeScreen(Callback callback, MenuItem menuItem) {
        this.cartStore.trackMenuItemCustomizeScreen(callback, menuItem);
        this.promoHelper.trackAddMenuItem();
    }

    public void trackSelectStoreScreen(Callback callback) {
        this.cartStore.trackSelectStoreScreen(callback);
    }

    /**
     * activity reaches only receiptHelper, while cartStore gets the same payment data without it.
     * payment and giftCard are forwarded as given, null included.
     */
    public void trackAddPaymentInfo(Activity activity, Payment payment, GiftCard giftCard, Order order) {
        this.cartStore.trackAddPaymentInfo(payment, giftCard, order);
        this.receiptHelper.trackAddPaymentInfo(activity, payment, giftCard, order);
    }

    /**
     * Differs from trackMenuSectionDetailScreen only in the cartStore call. receiptHelper and promoHelper see
     * both as the same section event.
     */
    public void trackMenuSectionScreen(Activity activity, Callback callback, MenuSection menuSection) {
        this.cartStore.trackMenuSectionScreen(callback, menuSection);
        this.receiptHelper.trackViewItems(activity, menuSection);
        this.promoHelper.trackShowSection();
    }

    public void trackNutritionGuideClick() {
        this.cartStore.trackNutritionGuideClick();
    }

    /**
     * Nothing here reaches cartStore or sessionTracker.
     */
    public void trackCheckoutValidationSuccess(Activity activity, Order order) {
        this.orderAnalytics.logCheckoutValidationSuccess();
        this.receiptHelper.trackInitiatePurchase(activity);
        this.promoHelper.trackFinalizeOrder(order);
    }

    public void trackNotificationPreferencesScreen(Callback callback) {
        this.cartStore.trackNotificationPreferencesScreen(callback);
    }

    public void trackAllergenInfoClick() {
        this.cartStore.trackAllergenInfoClick();
    }

    public void trackConfirmAddressSuccess() {
        this.orderAnalytics.logConfirmAddressSuccess();
    }

    public void trackFeatureDecision(String str, String str2, String str3) {
        this.cartStore.trackFeatureDecision(str, str2, str3);
    }

    public void trackSplashScreen(Callback callback) {
        this.cartStore.trackSplashScreen(callback);
    }

    public void trackAboutScreen(Callback callback) {
        this.cartStore.trackAboutScreen(callback);
    }

    public void trackOrderConfirmationScreen(Callback callback) {
        this.cartStore.trackOrderConfirmationScreen(callback);
        this.orderAnalytics.logOrderConfirmationScreenAppear();
        this.promoHelper.trackSaveCartState();
    }

    public void trackOrderHistoryScreen(Callback callback) {
        this.cartStore.trackOrderHistoryScreen(callback);
    }

    public void trackCreateAccountSuccess() {
        this.cartStore.trackCreateAccountSuccess();
    }

    /**
     * Only promoHelper receives z. orderAnalytics is told of the change without the value.
     */
    public void trackOrderConfirmationScreenDismiss(boolean z) {
        this.orderAnalytics.logOrderConfirmationScreenDismiss();
        this.promoHelper.trackSetTrackingEnabled(z);
    }

    public void trackStartPickupScreen(Callback callback) {
        this.cartStore.trackStartPickupScreen(callback);
    }

    public void trackCreateAccountFromCheckout() {
        this.cartStore.trackCreateAccountFromCheckout();
        this.sessionTracker.trackCartCleared();
    }

    public void trackOrderDetailsScreen(Callback callback, RecentOrder recentOrder) {
        this.cartStore.trackOrderDetailsScreen(callback, recentOrder);
    }

    public void trackMenuItemDetailScreen(Callback callback, MenuItem menuItem) {
        this.cartStore.trackMenuItemDetailScreen(callback, menuItem);
        this.promoHelper.trackAddMenuItem();
    }

    public void trackCreateAccountRewards() {
        this.cartStore.trackCreateAccountRewards();
        this.sessionTracker.trackCartCleared();
    }

    public void trackRewardsBadgesScreen(Callback callback) {
        this.cartStore.trackRewardsBadgesScreen(callback);
    }

    public void trackMenuSectionDetailScreen(Activity activity, Callback callback, MenuSection menuSection) {
        this.cartStore.trackMenuSectionDetailScreen(callback, menuSection);
        this.receiptHelper.trackViewItems(activity, menuSection);
        this.promoHelper.trackShowSection();
    }

    public void trackCreateAccountScreen(Callback callback) {
        this.cartStore.trackCreateAccountScreen(callback);
    }

    /**
     * Reports a copy built from orderItem with the quantity forced to 1. An item at quantity 3 is
     * tracked as a single unit.
     */
    public void trackItemAdded(OrderItem orderItem) {
        this.sessionTracker.trackItemAdded(new OrderItem.Builder().copy(orderItem).quantity(1).build());
    }

    public void trackStartAppStoreSelection(Store store) {
        this.cartStore.trackStartAppStoreSelection(store);
    }

    public void trackCreateAccountFromLogin() {
        this.cartStore.trackCreateAccountFromLogin();
        this.sessionTracker.trackCartCleared();
    }

    public void trackOrderTrackerNotification(OrderTrackerState orderTrackerState) {
        this.cartStore.trackOrderTrackerNotification(orderTrackerState);
    }

    /**
     * trackSavedStoreSelection and trackStoreMapSelected also report the store to sessionTracker. trackSavedLocationSelected,
     * trackStartAppStoreSelection and trackLocationSearchSelection reach cartStore only.
     */
    public void trackSavedStoreSelection(Store store) {
        this.cartStore.trackSavedStoreSelection(store);
        this.sessionTracker.trackStoreChanged(store);
    }

    public void trackAddToWishlist(Activity activity, List list, String str) {
        this.receiptHelper.trackAddToWishlist(activity, list, str);
    }

    public void trackOrderTrackerScreen(Callback callback, OrderTrackerState orderTrackerState) {
        this.cartStore.trackOrderTrackerScreen(callback, orderTrackerState);
    }

    public void trackStoreMapSelected(Store store) {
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

    public void trackPaymentOptionsScreen(Callback callback) {
        this.cartStore.trackPaymentOptionsScreen(callback);
    }

    public void trackLocationSearchSelection(Store store) {
        this.cartStore.trackLocationSearchSelection(store);
    }

    public void trackItemListView(String str, List list) {
        this.cartStore.trackItemListView(str, list);
    }

    /**
     * cartStore hears every type first. Only CURBSIDE, DRIVE_THRU and PICKUP add an orderAnalytics
     * event; any other constant falls to default and adds nothing. A null orderType throws
     * NullPointerException at the switch, after cartStore has already been called.
     */
    public void trackOrderTypePickup(OrderType orderType) {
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

    public void trackStoreSelectionTapped() {
        this.orderAnalytics.logStoreSelectionTapped();
    }

    public void trackHomePickupTapped() {
        this.orderAnalytics.logHomePickupTapped();
    }

    public void trackPrivacyScreen(Callback callback) {
        this.cartStore.trackPrivacyScreen(callback);
    }

    /**
     * Reaches all five trackers in this order. str goes to cartStore and receiptHelper; str2 and z
     * go only to promoHelper; payment and giftCard go only to sessionTracker.
     */
    public void trackPurchase(Activity activity, Order order, String str, Payment payment, GiftCard giftCard, String str2, boolean z) {
        this.cartStore.trackPurchase(order, str);
        this.orderAnalytics.logCheckoutPlaceOrderSuccess();
        this.receiptHelper.trackPurchase(activity, order, str);
        this.promoHelper.trackFinishOrder(order, str2, z);
        this.sessionTracker.trackOrderFinished(order, payment, giftCard);
    }

    public void trackCreditCardsScreen(Callback callback) {
        this.cartStore.trackCreditCardsScreen(callback);
    }

    public void trackPromoCodeApplySuccess() {
        this.orderAnalytics.logPromoCodeApplySuccess();
    }

    public void trackRecentLocationsScreen(Callback callback) {
        this.cartStore.trackRecentLocationsScreen(callback);
    }

    public void trackDeliveryAddressesScreen(Callback callback) {
        this.cartStore.trackDeliveryAddressesScreen(callback);
    }

    public void trackPromoModalClick(PromoModalData promoModalData, PromoAction promoAction) {
        this.cartStore.trackPromoModalClick(promoModalData, promoAction);
    }

    public void trackResetPasswordClick() {
        this.cartStore.trackResetPasswordClick();
    }

    public void trackItemDismiss(CustomizableMenuItem customizableMenuItem) {
        this.orderAnalytics.logItemDismiss(customizableMenuItem);
    }

    public void trackPromoModalScreen(Callback callback, PromoModalData promoModalData) {
        this.cartStore.trackPromoModalScreen(callback, promoModalData);
    }

    public void trackUpdateContactInfoClick() {
        this.cartStore.trackUpdateContactInfoClick();
    }

    /**
     * customizableMenuItem must be non-null for the name lookup, which runs after orderAnalytics
     * has been called.
     */
    public void trackItemTapped(CustomizableMenuItem customizableMenuItem) {
        this.orderAnalytics.logItemTapped(customizableMenuItem);
        this.sessionTracker.trackCustomizedItemAdded(customizableMenuItem.getName());
    }

    public void trackPurchaseRewardModalScreen(Callback callback) {
        this.cartStore.trackPurchaseRewardModalScreen(callback);
    }

    public void trackUpdateContactScreen(Callback callback) {
        this.cartStore.trackUpdateContactScreen(callback);
    }

    /**
     * num, str and str2 reach only cartStore. d reaches receiptHelper and promoHelper.
     * sessionTracker gets only the item name, read in the last step.
     */
    public void trackCustomizableItemView(Activity activity, CustomizableMenuItem customizableMenuItem, String str, Integer num, String str2, double d, Order order) {
        this.cartStore.trackCustomizableItemView(customizableMenuItem, str, num, str2);
        this.receiptHelper.trackViewItem(activity, customizableMenuItem, d);
        this.promoHelper.trackAddCustomizedItem(customizableMenuItem, d, order);
        this.sessionTracker.trackCustomizedItemOrdered(customizableMenuItem.getName());
    }

    public void trackFindStoreScreen(Callback callback) {
        this.cartStore.trackFindStoreScreen(callback);
    }

    public void trackStartDeliveryScreen(Callback callback) {
        this.cartStore.trackStartDeliveryScreen(callback);
    }

    public void trackCustomizationOption(MenuItem menuItem, CustomizationOption customizationOption) {
        this.sessionTracker.trackCustomizationOption(menuItem.getName(), customizationOption.getName());
    }

    public void trackRepeatOrderStartSuccess() {
        this.orderAnalytics.logRepeatOrderStartSuccess();
    }

    public void trackCrossSellScroll() {
        this.cartStore.trackCrossSellScroll();
    }

    public void trackCustomizeSaveTapped() {
        this.orderAnalytics.logCustomizeSaveTapped();
    }

    /**
     * trackRewardDetailClick, trackHomeRewardClick and trackRewardView all send the orderAnalytics selection event
     * first, then differ in their cartStore and sessionTracker calls. reward.getTitle() is read
     * last, so reward must be non-null by then.
     */
    public void trackRewardDetailClick(Reward reward) {
        this.orderAnalytics.logRedeemRewardTapped();
        this.cartStore.trackRewardDetailClick(reward);
        this.sessionTracker.trackRewardRedeemed(reward.getTitle());
    }

    public void trackCrossSellImpression(MenuItem menuItem) {
        this.cartStore.trackCrossSellImpression(menuItem);
    }

    public void trackMenuItemScreen(Callback callback, MenuItem menuItem) {
        this.cartStore.trackMenuItemScreen(callback, menuItem);
    }

    public void trackHomeRewardClick(Reward reward) {
        this.orderAnalytics.logRedeemRewardTapped();
        this.cartStore.trackHomeRewardClick(reward);
        this.sessionTracker.trackRewardUnlocked(reward.getTitle());
    }

    public void trackUnclaimedRewardClick(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardClick(unclaimedReward);
    }

    /**
     * customer is not used. z goes to cartStore and sessionTracker, z2 to orderAnalytics and
     * notifier, and z3 to receiptHelper and promoHelper. The flags are positional, so swapping two
     * at a call site routes them to the wrong trackers without error.
     */
    @Override
    public void onConsentUpdated(Customer customer, boolean z, boolean z2, boolean z3) {
        this.cartStore.setAnalyticsEnabled(z);
        this.sessionTracker.trackCustomerUpdated(z);
        this.orderAnalytics.setTrackingEnabled(z2);
        this.notifier.setTrackingEnabled(z2);
        this.receiptHelper.setTrackingLevel(z3);
        this.promoHelper.trackCustomerUpdated(z3);
    }

    public void trackCustomizeScreenDismiss() {
        this.orderAnalytics.logCustomizeScreenDismiss();
    }

    public void trackRewardView(Reward reward) {
        this.orderAnalytics.logRedeemRewardTapped();
        this.cartStore.trackRewardView(reward);
        this.sessionTracker.trackRewardApplied(reward.getTitle());
    }

    public void trackFindAJjsPermissionHandlingSuccess() {
        this.orderAnalytics.logFindAJjsPermissionHandlingSuccess();
    }

    /**
     * Passes this presenter, which implements CustomerListener, along with the activity and
     * customer.
     */
    public void showConsentModal(BaseActivity baseActivity, Customer customer) {
        this.eventRouter.show(baseActivity, customer, this);
    }

    /**
     * menuItem must be non-null. orderAnalytics is told first, without the item.
     */
    public void trackCustomizeTapped(MenuItem menuItem) {
        this.orderAnalytics.logCustomizeTapped();
        this.sessionTracker.trackMenuItemView(menuItem.getName());
    }

    public void trackRemoveFromCart(OrderItem orderItem) {
        this.cartStore.trackRemoveFromCart(orderItem);
    }

    public void setTierCode(String str) {
        this.cartStore.sendStringProperty(str);
        this.orderAnalytics.setTierCode(str);
    }

    public void trackAddItemToOrderSuccess() {
        this.orderAnalytics.logAddItemToOrderSuccess();
    }

    /**
     * recentOrder must be non-null. Its item list goes to sessionTracker as returned;
     * trackReorderFromHome and trackReorderFromAccount do the same.
     */
    public void trackReorderFromHistory(RecentOrder recentOrder) {
        this.cartStore.trackReorderFromHistory(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    /**
     * A null order is still reported: sessionTracker receives a null store and no order type. For
     * a non-null order, the type is reported before the store.
     */
    public void trackOrderType(Order order) {
        if (order != null) {
            this.sessionTracker.trackOrderType(order.getOrderType());
            this.sessionTracker.trackStore(order.getStore());
            return;
        }
        this.sessionTracker.trackStore(null);
    }

    public void trackTermsScreen(Callback callback) {
        this.cartStore.trackTermsScreen(callback);
    }

    public void trackMakeComboYesTapped() {
        this.orderAnalytics.logMakeComboYesTapped();
    }

    /**
     * order must be non-null. Passes null for the second list and true for the flag, whereas
     * trackAddToCart passes its own second list and false to the same promoHelper call.
     */
    public void trackHomeDeliveryTapped(Order order) {
        this.orderAnalytics.logHomeDeliveryTapped();
        this.promoHelper.trackOrderItems(order.getOrderItems(), null, order, true);
    }

    /**
     * Skips tracking only when both are null. If just one is null, it is forwarded as null.
     */
    public void trackPayment(Payment payment, GiftCard giftCard) {
        if (payment != null || giftCard != null) {
            this.sessionTracker.trackPayment(payment, giftCard);
        }
    }

    /**
     * Each tracker gets a different part of the input: receiptHelper the activity, promoHelper the
     * customer, and cartStore neither.
     */
    public void trackCreateAccountAuthenticate(Activity activity, Customer customer) {
        this.receiptHelper.trackRegistrationComplete(activity);
        this.promoHelper.trackCustomerLogin(customer);
        this.cartStore.trackCreateAccountAuthenticate();
    }

    public void trackReviewOrderScreen(Callback callback) {
        this.cartStore.trackReviewOrderScreen(callback);
    }

    public void trackReorderFromHome(RecentOrder recentOrder) {
        this.cartStore.trackReorderFromHome(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    public void sendPaymentProperty(Payment payment) {
        this.cartStore.sendPaymentProperty(payment);
    }

    public void trackCreateAccountConfirmation() {
        this.cartStore.trackCreateAccountConfirmation();
    }

    public void trackFindAJjsScreenAppear() {
        this.orderAnalytics.logFindAJjsScreenAppear();
    }

    public void trackReorderFromAccount(RecentOrder recentOrder) {
        this.cartStore.trackReorderFromAccount(recentOrder);
        this.sessionTracker.trackOrderItems(recentOrder.getOrderItems());
    }

    public void setDeviceLocation(String str) {
        this.orderAnalytics.setDeviceLocation(str);
    }

    public void trackAccountScreen(Callback callback) {
        this.cartStore.trackAccountScreen(callback);
        this.orderAnalytics.logYourAccountScreenAppear();
    }

    public void trackPurchaseRewardConfirmationScreen(Callback callback) {
        this.cartStore.trackPurchaseRewardConfirmationScreen(callback);
        this.orderAnalytics.logRedeemRewardSuccess();
    }

    public void trackCreateAccountFailure() {
        this.cartStore.trackCreateAccountFailure();
    }

    public void setFavesAvailable(Boolean bool) {
        this.orderAnalytics.setFavesAvailable(bool);
    }

    public void logCurbsideCheckInSuccess() {
        this.orderAnalytics.logCurbsideCheckInSuccess();
    }

    public void trackGpsSearch() {
        this.cartStore.trackGpsSearch();
    }

    public void trackResetPasswordScreen(Callback callback) {
        this.cartStore.trackResetPasswordScreen(callback);
    }

    public void sendRewardsUserProperty(boolean z) {
        this.cartStore.sendRewardsUserProperty(z);
        this.orderAnalytics.setRewardsAccountEnabled(z);
    }

    /**
     * The same list goes to sessionTracker twice, then to cartStore as cross-sell items at the PDP
     * placement.
     */
    public void trackProductDetailCrossSellAddToBag(List list) {
        this.sessionTracker.trackItemsSynced(list);
        this.sessionTracker.trackOrderItems(list);
        this.cartStore.trackCrossSellAddToBag(list, CrossSellPlacement.PDP);
    }

    public void trackZipCodeSearch() {
        this.cartStore.trackZipCodeSearch();
    }

    public void trackAddGiftCardScreen(Callback callback) {
        this.cartStore.trackAddGiftCardScreen(callback);
        this.promoHelper.trackCartItemAdded();
    }

    public void setLastStoreUsed(Store store) {
        this.orderAnalytics.setLastStoreUsed(store);
    }

    public void trackAddCreditCardScreen(Callback callback) {
        this.cartStore.trackAddCreditCardScreen(callback);
    }

    public void trackGiftCardsScreen(Callback callback) {
        this.cartStore.trackGiftCardsScreen(callback);
    }

    public void trackRewardsAddWalletPassScreen(Callback callback) {
        this.cartStore.trackRewardsAddWalletPassScreen(callback);
    }

    public void sendOrderTrackerProperty(boolean z) {
        this.cartStore.sendOrderTrackerProperty(z);
        this.orderAnalytics.setOrderTrackerEnabled(z);
    }

    public void trackFavoriteAdded(Fave fave) {
        this.sessionTracker.trackFavoriteAdded(fave);
    }

    public void trackPickupCta() {
        this.cartStore.trackPickupCta();
        this.orderAnalytics.logStartOverModalYesTapped();
    }

    public void trackFavesScreen(Callback callback) {
        this.cartStore.trackFavesScreen(callback);
    }

    public void setRewardsCount(int i) {
        this.orderAnalytics.setRewardsCount(i);
    }

    public void trackCartScreenDismiss() {
        this.orderAnalytics.logCartScreenDismiss();
    }

    public void trackDeliveryCta() {
        this.cartStore.trackDeliveryCta();
        this.orderAnalytics.logAddFoodTapped();
    }

    public void trackRewardsFaqScreen(Callback callback) {
        this.cartStore.trackRewardsFaqScreen(callback);
    }

    public void setRewardsIdList(List list) {
        this.orderAnalytics.setRewardsIdList(list);
    }

    public void trackRewardsHomeScreen(Callback callback) {
        this.cartStore.trackMellaTraScreen(callback);
    }

    public void trackHomeScreen(Callback callback) {
        this.cartStore.trackHomeScreen(callback);
        this.orderAnalytics.logHomeScreenAppear();
        this.promoHelper.trackLoyaltyUpdated();
    }

    public void trackRewardsHistoryScreen(Callback callback) {
        this.cartStore.trackRewardsHistoryScreen(callback);
    }

    public void sendRewardsPushProperty(boolean z) {
        this.cartStore.sendRewardsPushProperty(z);
    }

    /**
     * list and list2 go, in that order, to cartStore, receiptHelper and promoHelper.
     * orderAnalytics gets no data.
     */
    public void trackAddToCart(Activity activity, List list, List list2, Order order) {
        this.cartStore.trackAddToCart(list, list2);
        this.orderAnalytics.logAddSidesCategorySaveTapped();
        this.receiptHelper.trackAddToCart(activity, list, list2);
        this.promoHelper.trackOrderItems(list, list2, order, false);
    }

    public void trackBannerCtaClick(String str, String str2) {
        this.cartStore.trackBannerCtaClick(str, str2);
    }

    public void trackRewardsScreen(Callback callback) {
        this.cartStore.trackMellaTraScreen(callback);
        this.orderAnalytics.logRewardsScreenAppear();
    }

    public void sendRewardsTextProperty(boolean z) {
        this.cartStore.sendRewardsTextProperty(z);
    }

    public void trackOrderItems(List list) {
        this.sessionTracker.trackOrderItems(list);
    }

    public void trackBannerImpression(String str) {
        this.cartStore.trackBannerImpression(str);
    }

    public void trackLoginScreen(Callback callback) {
        this.cartStore.trackLoginScreen(callback);
    }

    public void sendGooglePayProperty(boolean z) {
        this.cartStore.sendGooglePayProperty(z);
        this.orderAnalytics.setGooglePayEnabled(z);
    }

    public void trackFaveNameValidationSuccess() {
        this.orderAnalytics.logFaveNameValidationSuccess();
    }

    public void trackCreateAccountFromRewards() {
        this.cartStore.trackCreateAccountFromRewards();
        this.sessionTracker.trackCartCleared();
    }

    public void trackRewardsMessageScreen(Callback callback, RewardsMessage rewardsMessage) {
        this.cartStore.trackRewardsMessageScreen(callback, rewardsMessage);
    }

    public void setEmail(String str) {
        this.orderAnalytics.setEmail(str);
    }

    /**
     * orderItem must be non-null. sessionTracker receives the name and then the whole item. The
     * item is then wrapped in a one-element list for the BAG cross-sell placement, where trackProductDetailCrossSellAddToBag
     * uses PDP.
     */
    public void trackBagCrossSellAddToBag(OrderItem orderItem) {
        this.sessionTracker.trackItemAddedToBag(orderItem.getName());
        this.sessionTracker.trackItemAdded(orderItem);
        this.cartStore.trackCrossSellAddToBag(Arrays.asList(new OrderItem[]{orderItem}), CrossSellPlacement.BAG);
    }

    /**
     * Uses the same cartStore event as trackItemSelection, but with a caller-supplied second
     * string and without sessionTracker.
     */
    public void trackSecondaryBannerCtaClick(String str, String str2) {
        this.cartStore.trackSecondaryBannerCtaClick(str, str2);
    }

    public void trackRewardsMessagesScreen(Callback callback) {
        this.cartStore.trackRewardsMessagesScreen(callback);
    }

    /**
     * cartStore receives only TextDigest.hash of str, while notifier receives str itself. The
     * hashing applies to the cartStore path alone.
     */
    public void setUserEmail(String str) {
        this.cartStore.setUserId(TextDigest.hash(str));
        this.notifier.setUserEmail(str);
    }

    public void trackUnclaimedRewardView(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardView(unclaimedReward);
    }

    public void trackSecondaryBannerImpression(String str) {
        this.cartStore.trackSecondaryBannerImpression(str);
    }

    public void trackRewardsOnboardingModalClick(int i) {
        this.cartStore.trackRewardsOnboardingModalClick(i);
    }

    public void setOptInState(boolean z) {
        this.cartStore.setOptInState(z);
        this.sessionTracker.trackFavoriteEnabled(z);
    }

    public void trackCheckoutRewardClick(Reward reward) {
        this.cartStore.trackCheckoutRewardClick(reward);
    }

    public void trackNamedScreen(Callback callback, String str) {
        this.cartStore.trackNamedScreen(callback, str);
    }

    public void trackRewardsOnboardingModalNamed(int i, String str) {
        this.cartStore.trackRewardsOnboardingModalNamed(i, str);
    }

    public void setVisitsUntilNextReward(Integer num) {
        this.orderAnalytics.setVisitsUntilNextReward(num);
    }

    public void trackRewardsBadgeScreen(Callback callback, RewardsBadge rewardsBadge) {
        this.cartStore.trackRewardsBadgeScreen(callback, rewardsBadge);
        this.orderAnalytics.logBadgeEvent(rewardsBadge);
    }

    public void trackRewardsHowItWorksScreen(Callback callback) {
        this.cartStore.trackRewardsHowItWorksScreen(callback);
    }

    public void trackRewardsOnboardingModalImpression(int i) {
        this.cartStore.trackRewardsOnboardingModalImpression(i);
    }

    public void sendWearableSupportProperty(WearableSupportAttribute wearableSupportAttribute) {
        this.cartStore.sendUserPropertyValue(wearableSupportAttribute);
    }

    public void trackBadgeCarouselImpression(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeCarouselImpression(rewardsBadge);
        this.orderAnalytics.logBadgeCarouselViewed(rewardsBadge);
    }

    /**
     * Unlike trackCreateAccountAuthenticate, this takes no activity, and receiptHelper is not told.
     */
    public void trackLoginMethodEmail(Customer customer) {
        this.cartStore.trackLoginMethodEmail();
        this.promoHelper.trackCustomerSignedIn(customer);
    }

    public void trackRewardsOnboardingScreen(Callback callback) {
        this.cartStore.trackRewardsOnboardingScreen(callback);
    }

    /**
     * Same as showConsentModal with dialogCallback added. The trailing true, a banner, is fixed here and
     * never comes from the caller.
     */
    public void showConsentBanner(BaseActivity baseActivity, Customer customer, DialogCallback dialogCallback) {
        this.eventRouter.showConsentDialog(baseActivity, customer, this, dialogCallback, true);
    }

    public void trackBadgeImpressionModal(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeImpressionModal(rewardsBadge);
        this.orderAnalytics.logBadgeModalViewed(rewardsBadge);
    }

    public void trackFlushPendingEvents() {
        this.sessionTracker.trackFlushPendingEvents();
    }

    public void trackUnclaimedRewardGift(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardGift(unclaimedReward);
    }

    public void trackBadgeSelection(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeSelection(rewardsBadge);
    }

    public void trackRewardsLoadStarted() {
        this.promoHelper.trackClearRewardsCache();
    }

    public void trackUnclaimedRewardAlternate(UnclaimedReward unclaimedReward) {
        this.cartStore.trackUnclaimedRewardAlternate(unclaimedReward);
    }

    public void trackBadgeTermsExpanded(RewardsBadge rewardsBadge) {
        this.cartStore.trackBadgeTermsExpanded(rewardsBadge);
        this.orderAnalytics.logBadgeCarouselTapped(rewardsBadge);
    }

    /**
     * menuItem must be non-null. orderAnalytics is told first, without the item.
     */
    public void trackFaveNameValidationDismiss(MenuItem menuItem) {
        this.orderAnalytics.logFaveNameValidationDismiss();
        this.sessionTracker.trackFavoriteItemRemoved(menuItem.getName());
    }

    public void trackRewardsSignUpScreen(Callback callback) {
        this.cartStore.trackRewardsSignUpScreen(callback);
    }

    public void trackBadgesAlertScreen(Callback callback) {
        this.cartStore.trackBadgesAlertScreen(callback);
        this.orderAnalytics.logBadgesAlertModalScreenAppear();
    }

    public void trackMenuScreen(Callback callback) {
        this.cartStore.trackMenuScreen(callback);
        this.orderAnalytics.logMenuScreenAppear();
        this.promoHelper.trackReset();
    }

    public void trackRewardsProgramScreen(Callback callback) {
        this.cartStore.trackRewardsProgramScreen(callback);
    }

    /**
     * activity reaches only receiptHelper. The callback reaches only cartStore.
     */
    public void trackCartScreen(Activity activity, Callback callback) {
        this.cartStore.trackCartScreen(callback);
        this.orderAnalytics.logCartScreenAppear();
        this.receiptHelper.trackViewCart(activity);
    }

    public void trackCategoryDismiss(String str) {
        this.orderAnalytics.logCategoryDismiss(str);
    }

    public void trackRewardsSignUpSuccess() {
        this.orderAnalytics.logRewardsSignUpSuccess();
    }
}
