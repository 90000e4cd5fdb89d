/*
 * A single shared presenter turns screen views, taps, cart changes, purchases, account events and
 * consent changes into calls on seven collaborators: six trackers plus consentManager. getInstance
 * builds it once, and every public method after that only reads the fields it set. Many methods
 * read a name, title or item list from their argument after earlier trackers have already been
 * called, so a null argument can leave an event half reported. For consent, showConsentModal and
 * showConsentBanner register this object as the CustomerListener, and onConsentUpdated then sends
 * each consent flag to its own pair of trackers. The three pending values are set independently
 * and are stored as given.
 */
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
 * Fans each call out to one or more injected trackers. No method keeps state of its own; only
 * the log-in flow's pending navigation is held here. Each other method only forwards its
 * arguments, or values read from them, so the order of calls inside a method is the order the
 * trackers see the event.
 */
public class CartPresenter implements CustomerListener {
    /**
     * Set once by getInstance under the class lock and never cleared, so every caller shares the
     * same trackers and pending values.
     */
    private static CartPresenter instance;
    /**
     * analyticsTracker holds the AnalyticsTracker, apptentiveTracker the ApptentiveTracker, eventTracker
     * the EventTracker, roktLauncher the RoktLauncher, optimizelyAnalyticsApi the OptimizelyAnalyticsApi,
     * quantumMetricTracker the QuantumMetricTracker and consentManager the ConsentManager.
     */
    private AnalyticsTracker analyticsTracker;
    private ApptentiveTracker apptentiveTracker;
    private EventTracker eventTracker;
    private RoktLauncher roktLauncher;
    private OptimizelyAnalyticsApi optimizelyAnalyticsApi;
    private QuantumMetricTracker quantumMetricTracker;
    private ConsentManager consentManager;
    private Object pendingDestination;
    private Object pendingAction;
    private Object pendingExtras;

    /**
     * Private, so getInstance is the only way to obtain one; no method later reassigns any of the
     * seven collaborators it stores.
     */
    private CartPresenter(AnalyticsTracker analyticsTracker, ApptentiveTracker apptentiveTracker, EventTracker eventTracker, RoktLauncher roktLauncher, OptimizelyAnalyticsApi optimizelyAnalyticsApi, QuantumMetricTracker quantumMetricTracker, ConsentManager consentManager) {
        this.analyticsTracker = analyticsTracker;
        this.apptentiveTracker = apptentiveTracker;
        this.eventTracker = eventTracker;
        this.roktLauncher = roktLauncher;
        this.optimizelyAnalyticsApi = optimizelyAnalyticsApi;
        this.quantumMetricTracker = quantumMetricTracker;
        this.consentManager = consentManager;
    }

    /**
     * Builds the presenter on the first call under the class lock; each later call finds instance
     * set and returns the same object.
     */
    public static CartPresenter getInstance() {
        synchronized (CartPresenter.class) {
            if (instance == null) {
                // EventTracker is the only collaborator constructed here, bound to the
                // SessionManager singleton; the other six come from their own getInstance calls,
                // evaluated left to right on first use.
                instance = new CartPresenter(AnalyticsTracker.getInstance(), ApptentiveTracker.getInstance(), new EventTracker(SessionManager.getInstance()), RoktLauncher.getInstance(), OptimizelyAnalyticsApi.getInstance(), QuantumMetricTracker.getInstance(), ConsentManager.getInstance());
            }
        }
        // Read after the lock is released; this thread either assigned it inside the block or saw
        // it already set there, so it is not null here.
        return instance;
    }

    /**
     * Pairs with trackAccountScreen, which logs the matching appear event; this dismiss reaches
     * apptentiveTracker alone.
     */
    public void trackYourAccountScreenDismiss() {
        this.apptentiveTracker.logYourAccountScreenDismiss();
    }

    /**
     * Passes the whole section to apptentiveTracker, whereas trackCategoryDismiss passes only a
     * name string.
     */
    public void trackCategoryTapped(MenuSection menuSection) {
        this.apptentiveTracker.logCategoryTapped(menuSection);
    }

    /**
     * Each method that also counts as a cart clearing (this one, trackCreateAccountFromCheckout, trackCreateAccountRewards, trackCreateAccountFromLogin,
     * trackCreateAccountFromRewards) also reports trackCartCleared to optimizelyAnalyticsApi. A new method of that kind needs the
     * same pairing to be counted there.
     */
    public void trackOrderTrackerClick() {
        this.analyticsTracker.trackOrderTrackerClick();
        this.optimizelyAnalyticsApi.trackCartCleared();
    }

    /**
     * A plain click with no payload, sent to analyticsTracker only.
     */
    public void trackChangePasswordClick() {
        this.analyticsTracker.trackChangePasswordClick();
    }

    /**
     * Where the log-in flow goes next; the log-in screen clears all three once signed in. No tracker
     * reads them.
     */
    public void setPendingDestination(Object pendingDestination) {
        // Each setter replaces any earlier value, and a null argument is stored as given.
        this.pendingDestination = pendingDestination;
    }

    public void setPendingAction(Object pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void setPendingExtras(Object pendingExtras) {
        this.pendingExtras = pendingExtras;
    }

    /**
     * A successful check-in at the store; only apptentiveTracker hears of it.
     */
    public void trackCurbsideCheckInSuccess() {
        this.apptentiveTracker.logCurbsideCheckInSuccess();
    }

    /**
     * orderItem must be non-null. Only its name reaches optimizelyAnalyticsApi.
     */
    public void trackItemRemoved(OrderItem orderItem) {
        this.optimizelyAnalyticsApi.trackItemRemoved(orderItem.getName());
    }

    /**
     * Screen-view methods that take a Callback, like this one, hand it unchanged to the matching
     * analyticsTracker call and never invoke it themselves.
     */
    public void trackRewardsStatusScreen(Callback callback) {
        this.analyticsTracker.trackRewardsStatusScreen(callback);
    }

    public void trackUpdateMailingScreen(Callback callback) {
        this.analyticsTracker.trackUpdateMailingScreen(callback);
    }

    /**
     * Overload for menu items. Like the OrderItem version, it sends only getName, so a null
     * menuItem throws before anything is reported.
     */
    public void trackItemRemoved(MenuItem menuItem) {
        this.optimizelyAnalyticsApi.trackItemRemoved(menuItem.getName());
    }

    public void trackRewardsJoinedScreen(Callback callback) {
        this.analyticsTracker.trackRewardsJoinedScreen(callback);
    }

    /**
     * analyticsTracker is told first. optimizelyAnalyticsApi receives the event without any order data.
     */
    public void trackBeginCheckout(Order order) {
        this.analyticsTracker.trackBeginCheckout(order);
        this.optimizelyAnalyticsApi.trackOrderSubmitted();
    }

    /**
     * analyticsTracker gets the callback first, then apptentiveTracker logs the appear event with
     * no arguments.
     */
    public void trackMoreMenuScreen(Callback callback) {
        this.analyticsTracker.trackMoreMenuScreen(callback);
        this.apptentiveTracker.logMoreScreenAppear();
    }

    public void trackSavedLocationSelected(Store store) {
        this.analyticsTracker.trackSavedLocationSelected(store);
    }

    /**
     * Unlike trackBeginCheckout, no optimizelyAnalyticsApi event follows; the order goes to
     * analyticsTracker alone.
     */
    public void trackCheckoutProgress(Order order) {
        this.analyticsTracker.trackCheckoutProgress(order);
    }

    /**
     * trackMenuItemDetailScreen sends the same roktLauncher event, so the two menu item screens look identical to
     * that tracker.
     */
    public void trackMenuItemCustomizeScreen(Callback callback, MenuItem menuItem) {
        this.analyticsTracker.trackMenuItemCustomizeScreen(callback, menuItem);
        this.roktLauncher.trackMenuItemScreen();
    }

    public void trackSelectStoreScreen(Callback callback) {
        this.analyticsTracker.trackSelectStoreScreen(callback);
    }

    /**
     * activity reaches only eventTracker, while analyticsTracker gets the same payment data without it.
     * payment and giftCard are forwarded as given, null included.
     */
    public void trackAddPaymentInfo(Activity activity, Payment payment, GiftCard giftCard, Order order) {
        this.analyticsTracker.trackAddPaymentInfo(payment, giftCard, order);
        this.eventTracker.trackAddPaymentInfo(activity, payment, giftCard, order);
    }

    /**
     * Differs from trackMenuSectionDetailScreen only in the analyticsTracker call. eventTracker and roktLauncher see
     * both as the same section event.
     */
    public void trackMenuSectionScreen(Activity activity, Callback callback, MenuSection menuSection) {
        this.analyticsTracker.trackMenuSectionScreen(callback, menuSection);
        this.eventTracker.trackViewItems(activity, menuSection);
        this.roktLauncher.trackMenuSectionScreen();
    }

    /**
     * No payload; trackAllergenInfoClick is the matching click for the allergen link, and both
     * reach analyticsTracker only.
     */
    public void trackNutritionGuideClick() {
        this.analyticsTracker.trackNutritionGuideClick();
    }

    /**
     * Nothing here reaches analyticsTracker or optimizelyAnalyticsApi.
     */
    public void trackCheckoutValidationSuccess(Activity activity, Order order) {
        this.apptentiveTracker.logCheckoutValidationSuccess();
        this.eventTracker.trackInitiatePurchase(activity);
        this.roktLauncher.trackCheckoutValidationSuccess(order);
    }

    public void trackNotificationPreferencesScreen(Callback callback) {
        this.analyticsTracker.trackNotificationPreferencesScreen(callback);
    }

    public void trackAllergenInfoClick() {
        this.analyticsTracker.trackAllergenInfoClick();
    }

    /**
     * Only apptentiveTracker is told, and no address data is passed on.
     */
    public void trackConfirmAddressSuccess() {
        this.apptentiveTracker.logConfirmAddressSuccess();
    }

    /**
     * The three keys are forwarded positionally and unchecked, so swapping ruleKey and
     * variationKey at a call site would record the wrong decision without error.
     */
    public void trackFeatureDecision(String flagKey, String ruleKey, String variationKey) {
        this.analyticsTracker.trackFeatureDecision(flagKey, ruleKey, variationKey);
    }

    public void trackSplashScreen(Callback callback) {
        this.analyticsTracker.trackSplashScreen(callback);
    }

    public void trackAboutScreen(Callback callback) {
        this.analyticsTracker.trackAboutScreen(callback);
    }

    /**
     * Three trackers are told, and only analyticsTracker gets the callback;
     * trackOrderConfirmationScreenDismiss, the dismiss counterpart, skips analyticsTracker.
     */
    public void trackOrderConfirmationScreen(Callback callback) {
        this.analyticsTracker.trackOrderConfirmationScreen(callback);
        this.apptentiveTracker.logOrderConfirmationScreenAppear();
        this.roktLauncher.trackOrderConfirmationScreen();
    }

    public void trackOrderHistoryScreen(Callback callback) {
        this.analyticsTracker.trackOrderHistoryScreen(callback);
    }

    /**
     * Unlike the trackCreateAccountFrom methods and trackCreateAccountRewards, this sends no
     * trackCartCleared to optimizelyAnalyticsApi.
     */
    public void trackCreateAccountSuccess() {
        this.analyticsTracker.trackCreateAccountSuccess();
    }

    /**
     * Only roktLauncher receives hasCustomer. apptentiveTracker is told of the change without the value.
     */
    public void trackOrderConfirmationScreenDismiss(boolean hasCustomer) {
        this.apptentiveTracker.logOrderConfirmationScreenDismiss();
        this.roktLauncher.trackOrderConfirmationScreenDismiss(hasCustomer);
    }

    public void trackStartPickupScreen(Callback callback) {
        this.analyticsTracker.trackStartPickupScreen(callback);
    }

    public void trackCreateAccountFromCheckout() {
        this.analyticsTracker.trackCreateAccountFromCheckout();
        this.optimizelyAnalyticsApi.trackCartCleared();
    }

    /**
     * Here the recent order goes only to analyticsTracker; the trackReorderFrom methods also send
     * its items to optimizelyAnalyticsApi.
     */
    public void trackOrderDetailsScreen(Callback callback, RecentOrder recentOrder) {
        this.analyticsTracker.trackOrderDetailsScreen(callback, recentOrder);
    }

    public void trackMenuItemDetailScreen(Callback callback, MenuItem menuItem) {
        this.analyticsTracker.trackMenuItemDetailScreen(callback, menuItem);
        this.roktLauncher.trackMenuItemScreen();
    }

    public void trackCreateAccountRewards() {
        this.analyticsTracker.trackCreateAccountRewards();
        this.optimizelyAnalyticsApi.trackCartCleared();
    }

    public void trackRewardsBadgesScreen(Callback callback) {
        this.analyticsTracker.trackRewardsBadgesScreen(callback);
    }

    public void trackMenuSectionDetailScreen(Activity activity, Callback callback, MenuSection menuSection) {
        this.analyticsTracker.trackMenuSectionDetailScreen(callback, menuSection);
        this.eventTracker.trackViewItems(activity, menuSection);
        this.roktLauncher.trackMenuSectionScreen();
    }

    public void trackCreateAccountScreen(Callback callback) {
        this.analyticsTracker.trackCreateAccountScreen(callback);
    }

    /**
     * A fresh item is built from orderItem through OrderItem.Builder with its quantity set to 1.
     * For example, an item added with quantity 3 reaches optimizelyAnalyticsApi with quantity 1,
     * while orderItem itself is passed to no tracker. A null orderItem is handed to copy as is.
     */
    public void trackItemAdded(OrderItem orderItem) {
        this.optimizelyAnalyticsApi.trackItemAdded(new OrderItem.Builder().copy(orderItem).quantity(1).build());
    }

    public void trackStartAppStoreSelection(Store store) {
        this.analyticsTracker.trackStartAppStoreSelection(store);
    }

    public void trackCreateAccountFromLogin() {
        this.analyticsTracker.trackCreateAccountFromLogin();
        this.optimizelyAnalyticsApi.trackCartCleared();
    }

    /**
     * Takes the same state type as trackOrderTrackerScreen but no callback, and reports a
     * notification rather than a screen view.
     */
    public void trackOrderTrackerNotification(OrderTrackerState orderTrackerState) {
        this.analyticsTracker.trackOrderTrackerNotification(orderTrackerState);
    }

    /**
     * trackSavedStoreSelection and trackStoreMapSelected also report the store to optimizelyAnalyticsApi. trackSavedLocationSelected,
     * trackStartAppStoreSelection and trackLocationSearchSelection reach analyticsTracker only.
     */
    public void trackSavedStoreSelection(Store store) {
        this.analyticsTracker.trackSavedStoreSelection(store);
        this.optimizelyAnalyticsApi.trackStoreChanged(store);
    }

    /**
     * The raw List is forwarded as is, with the activity and name, to eventTracker only; its
     * element type is not checked here.
     */
    public void trackAddToWishlist(Activity activity, List orderItems, String wishlistName) {
        this.eventTracker.trackAddToWishlist(activity, orderItems, wishlistName);
    }

    public void trackOrderTrackerScreen(Callback callback, OrderTrackerState orderTrackerState) {
        this.analyticsTracker.trackOrderTrackerScreen(callback, orderTrackerState);
    }

    public void trackStoreMapSelected(Store store) {
        this.analyticsTracker.trackStoreMapSelected(store);
        this.optimizelyAnalyticsApi.trackStoreChanged(store);
    }

    /**
     * menuItem must be non-null. Both trackers receive listName with the item's name, not the item
     * itself.
     */
    public void trackItemSelection(String listName, MenuItem menuItem) {
        this.analyticsTracker.trackSecondaryBannerCtaClick(listName, menuItem.getName());
        this.optimizelyAnalyticsApi.trackItemSelection(listName, menuItem.getName());
    }

    public void trackPaymentOptionsScreen(Callback callback) {
        this.analyticsTracker.trackPaymentOptionsScreen(callback);
    }

    public void trackLocationSearchSelection(Store store) {
        this.analyticsTracker.trackLocationSearchSelection(store);
    }

    /**
     * The raw List goes to analyticsTracker unchanged; no other tracker in this class receives
     * item list views.
     */
    public void trackItemListView(String listName, List items) {
        this.analyticsTracker.trackItemListView(listName, items);
    }

    /**
     * analyticsTracker hears every type first. Only CURBSIDE, DRIVE_THRU and PICKUP add an apptentiveTracker
     * event; any other constant falls to default and adds nothing. A null orderType throws
     * NullPointerException at the switch, after analyticsTracker has already been called.
     */
    public void trackPickupType(OrderType orderType) {
        this.analyticsTracker.trackPickupType(orderType);
        // Each case returns at once, so at most one apptentiveTracker event follows. For
        // DRIVE_THRU the trace is analyticsTracker, then logPickupDriveThruTapped, then return.
        switch (orderType) {
            case CURBSIDE:
                this.apptentiveTracker.logPickupCurbsideTapped();
                return;
            case DRIVE_THRU:
                this.apptentiveTracker.logPickupDriveThruTapped();
                return;
            case PICKUP:
                this.apptentiveTracker.logPickupInStoreTapped();
                return;
            default:
                return;
        }
    }

    public void trackStoreSelectionTapped() {
        this.apptentiveTracker.logStoreSelectionTapped();
    }

    /**
     * This pickup tap sends only the apptentiveTracker event, whereas trackHomeDeliveryTapped also
     * sends the order's items to roktLauncher.
     */
    public void trackHomePickupTapped() {
        this.apptentiveTracker.logHomePickupTapped();
    }

    public void trackPrivacyScreen(Callback callback) {
        this.analyticsTracker.trackPrivacyScreen(callback);
    }

    /**
     * Reaches all five trackers in this order. transactionId goes to analyticsTracker and eventTracker; registrationMessage and registeredForRewards
     * go only to roktLauncher; payment and giftCard go only to optimizelyAnalyticsApi.
     */
    public void trackPurchase(Activity activity, Order order, String transactionId, Payment payment, GiftCard giftCard, String registrationMessage, boolean registeredForRewards) {
        this.analyticsTracker.trackPurchase(order, transactionId);
        this.apptentiveTracker.logCheckoutPlaceOrderSuccess();
        this.eventTracker.trackPurchase(activity, order, transactionId);
        this.roktLauncher.trackPurchase(order, registrationMessage, registeredForRewards);
        this.optimizelyAnalyticsApi.trackOrderFinished(order, payment, giftCard);
    }

    public void trackCreditCardsScreen(Callback callback) {
        this.analyticsTracker.trackCreditCardsScreen(callback);
    }

    /**
     * No promo code value is passed on; apptentiveTracker is only told that an apply succeeded.
     */
    public void trackPromoCodeApplySuccess() {
        this.apptentiveTracker.logPromoCodeApplySuccess();
    }

    public void trackRecentLocationsScreen(Callback callback) {
        this.analyticsTracker.trackRecentLocationsScreen(callback);
    }

    public void trackDeliveryAddressesScreen(Callback callback) {
        this.analyticsTracker.trackDeliveryAddressesScreen(callback);
    }

    /**
     * promoAction tells which control was tapped, PRIMARY_CTA_CLICKED or CLOSE_BUTTON_CLICKED, and
     * it goes to analyticsTracker unchanged with the modal data.
     */
    public void trackPromoModalClick(PromoModalData promoModalData, PromoAction promoAction) {
        this.analyticsTracker.trackPromoModalClick(promoModalData, promoAction);
    }

    public void trackResetPasswordClick() {
        this.analyticsTracker.trackResetPasswordClick();
    }

    /**
     * Counterpart of trackItemTapped. The item is not read here, so there is no name lookup and no
     * optimizelyAnalyticsApi event.
     */
    public void trackItemDismiss(CustomizableMenuItem customizableMenuItem) {
        this.apptentiveTracker.logItemDismiss(customizableMenuItem);
    }

    public void trackPromoModalScreen(Callback callback, PromoModalData promoModalData) {
        this.analyticsTracker.trackPromoModalScreen(callback, promoModalData);
    }

    public void trackUpdateContactInfoClick() {
        this.analyticsTracker.trackUpdateContactInfoClick();
    }

    /**
     * customizableMenuItem must be non-null for the name lookup, which runs after apptentiveTracker
     * has been called.
     */
    public void trackItemTapped(CustomizableMenuItem customizableMenuItem) {
        this.apptentiveTracker.logItemTapped(customizableMenuItem);
        this.optimizelyAnalyticsApi.trackCustomizedItemAdded(customizableMenuItem.getName());
    }

    public void trackPurchaseRewardModalScreen(Callback callback) {
        this.analyticsTracker.trackPurchaseRewardModalScreen(callback);
    }

    public void trackUpdateContactScreen(Callback callback) {
        this.analyticsTracker.trackUpdateContactScreen(callback);
    }

    /**
     * indexInMenu, sourceMenuName and indexInCategory reach only analyticsTracker. price reaches eventTracker and roktLauncher.
     * optimizelyAnalyticsApi gets only the item name, read in the last step.
     */
    public void trackCustomizableItemView(Activity activity, CustomizableMenuItem customizableMenuItem, String sourceMenuName, Integer indexInMenu, String indexInCategory, double price, Order order) {
        this.analyticsTracker.trackCustomizableItemView(customizableMenuItem, sourceMenuName, indexInMenu, indexInCategory);
        this.eventTracker.trackViewItem(activity, customizableMenuItem, price);
        this.roktLauncher.trackCustomizableItemView(customizableMenuItem, price, order);
        this.optimizelyAnalyticsApi.trackCustomizedItemOrdered(customizableMenuItem.getName());
    }

    public void trackFindStoreScreen(Callback callback) {
        this.analyticsTracker.trackFindStoreScreen(callback);
    }

    public void trackStartDeliveryScreen(Callback callback) {
        this.analyticsTracker.trackStartDeliveryScreen(callback);
    }

    /**
     * Both arguments must be non-null. Both names are read before the single
     * optimizelyAnalyticsApi call, so a null throws and nothing is sent.
     */
    public void trackCustomizationOption(MenuItem menuItem, CustomizationOption customizationOption) {
        this.optimizelyAnalyticsApi.trackCustomizationOption(menuItem.getName(), customizationOption.getName());
    }

    public void trackRepeatOrderStartSuccess() {
        this.apptentiveTracker.logRepeatOrderStartSuccess();
    }

    /**
     * No items or placement are passed, unlike the two cross-sell add-to-bag methods, which send
     * lists with PDP or BAG.
     */
    public void trackCrossSellScroll() {
        this.analyticsTracker.trackCrossSellScroll();
    }

    public void trackCustomizeSaveTapped() {
        this.apptentiveTracker.logCustomizeSaveTapped();
    }

    /**
     * trackRewardDetailClick, trackHomeRewardClick and trackRewardView all send the apptentiveTracker selection event
     * first, then differ in their analyticsTracker and optimizelyAnalyticsApi calls. reward.getTitle() is read
     * last, so reward must be non-null by then.
     */
    public void trackRewardDetailClick(Reward reward) {
        this.apptentiveTracker.logRedeemRewardTapped();
        this.analyticsTracker.trackRewardDetailClick(reward);
        this.optimizelyAnalyticsApi.trackRewardRedeemed(reward.getTitle());
    }

    /**
     * The whole MenuItem reaches analyticsTracker, not just its name.
     */
    public void trackCrossSellImpression(MenuItem menuItem) {
        this.analyticsTracker.trackCrossSellImpression(menuItem);
    }

    /**
     * Unlike trackMenuItemDetailScreen and trackMenuItemCustomizeScreen, no roktLauncher event
     * follows.
     */
    public void trackMenuItemScreen(Callback callback, MenuItem menuItem) {
        this.analyticsTracker.trackMenuItemScreen(callback, menuItem);
    }

    public void trackHomeRewardClick(Reward reward) {
        this.apptentiveTracker.logRedeemRewardTapped();
        this.analyticsTracker.trackHomeRewardClick(reward);
        // Reported as trackRewardUnlocked, where trackRewardDetailClick reports
        // trackRewardRedeemed and trackRewardView reports trackRewardApplied, each with the reward
        // title.
        this.optimizelyAnalyticsApi.trackRewardUnlocked(reward.getTitle());
    }

    public void trackUnclaimedRewardClick(UnclaimedReward unclaimedReward) {
        this.analyticsTracker.trackUnclaimedRewardClick(unclaimedReward);
    }

    /**
     * customer is not used. essentialServicesGranted goes to analyticsTracker and optimizelyAnalyticsApi, analyticsGranted to apptentiveTracker and
     * quantumMetricTracker, and behavioralAdvertisingGranted to eventTracker and roktLauncher. The flags are positional, so swapping two
     * at a call site routes them to the wrong trackers without error.
     */
    @Override
    public void onConsentUpdated(Customer customer, boolean essentialServicesGranted, boolean analyticsGranted, boolean behavioralAdvertisingGranted) {
        this.analyticsTracker.setAnalyticsEnabled(essentialServicesGranted);
        this.optimizelyAnalyticsApi.trackOptedIn(essentialServicesGranted);
        this.apptentiveTracker.setTrackingEnabled(analyticsGranted);
        this.quantumMetricTracker.setTrackingEnabled(analyticsGranted);
        this.eventTracker.setTrackingLevel(behavioralAdvertisingGranted);
        this.roktLauncher.trackConsentUpdated(behavioralAdvertisingGranted);
    }

    public void trackCustomizeScreenDismiss() {
        this.apptentiveTracker.logCustomizeScreenDismiss();
    }

    public void trackRewardView(Reward reward) {
        this.apptentiveTracker.logRedeemRewardTapped();
        this.analyticsTracker.trackRewardView(reward);
        this.optimizelyAnalyticsApi.trackRewardApplied(reward.getTitle());
    }

    public void trackFindAJjsPermissionHandlingSuccess() {
        this.apptentiveTracker.logFindAJjsPermissionHandlingSuccess();
    }

    /**
     * Registers this presenter as the CustomerListener, so any consent result consentManager
     * reports to that listener arrives in onConsentUpdated.
     */
    public void showConsentModal(BaseActivity baseActivity, Customer customer) {
        this.consentManager.show(baseActivity, customer, this);
    }

    /**
     * menuItem must be non-null. apptentiveTracker is told first, without the item.
     */
    public void trackCustomizeTapped(MenuItem menuItem) {
        this.apptentiveTracker.logCustomizeTapped();
        this.optimizelyAnalyticsApi.trackMenuItemView(menuItem.getName());
    }

    /**
     * Sends the whole OrderItem to analyticsTracker only; the trackItemRemoved overloads send just
     * a name to optimizelyAnalyticsApi.
     */
    public void trackRemoveFromCart(OrderItem orderItem) {
        this.analyticsTracker.trackRemoveFromCart(orderItem);
    }

    /**
     * The same tierCode goes unchecked to both trackers, as an analyticsTracker property and as
     * apptentiveTracker's tier code.
     */
    public void setTierCode(String tierCode) {
        this.analyticsTracker.sendTierCodeProperty(tierCode);
        this.apptentiveTracker.setTierCode(tierCode);
    }

    public void trackAddItemToOrderSuccess() {
        this.apptentiveTracker.logAddItemToOrderSuccess();
    }

    /**
     * recentOrder must be non-null. Its item list goes to optimizelyAnalyticsApi as returned;
     * trackReorderFromHome and trackReorderFromAccount do the same.
     */
    public void trackReorderFromHistory(RecentOrder recentOrder) {
        this.analyticsTracker.trackReorderFromHistory(recentOrder);
        this.optimizelyAnalyticsApi.trackOrderItems(recentOrder.getOrderItems());
    }

    /**
     * A null order is still reported: optimizelyAnalyticsApi receives a null store and no order type. For
     * a non-null order, the type is reported before the store.
     */
    public void trackOrderType(Order order) {
        if (order != null) {
            this.optimizelyAnalyticsApi.trackOrderType(order.getOrderType());
            this.optimizelyAnalyticsApi.trackStore(order.getStore());
            return;
        }
        this.optimizelyAnalyticsApi.trackStore(null);
    }

    public void trackTermsScreen(Callback callback) {
        this.analyticsTracker.trackTermsScreen(callback);
    }

    public void trackMakeComboYesTapped() {
        this.apptentiveTracker.logMakeComboYesTapped();
    }

    /**
     * order must be non-null. Passes null for the second list and true for the flag, whereas
     * trackAddToCart passes its own second list and false to the same roktLauncher call.
     */
    public void trackHomeDeliveryTapped(Order order) {
        this.apptentiveTracker.logHomeDeliveryTapped();
        this.roktLauncher.trackOrderItems(order.getOrderItems(), null, order, true);
    }

    public void trackPayment(Payment payment, GiftCard giftCard) {
        // Reports when at least one is present: payment alone, giftCard alone, or both. For
        // example, payment set with giftCard null sends (payment, null), and with both null
        // nothing is reported.
        if (payment != null || giftCard != null) {
            this.optimizelyAnalyticsApi.trackPayment(payment, giftCard);
        }
    }

    /**
     * Each tracker gets a different part of the input: eventTracker the activity, roktLauncher the
     * customer, and analyticsTracker neither.
     */
    public void trackCreateAccountAuthenticate(Activity activity, Customer customer) {
        this.eventTracker.trackRegistrationComplete(activity);
        this.roktLauncher.trackCreateAccountAuthenticate(customer);
        this.analyticsTracker.trackCreateAccountAuthenticate();
    }

    public void trackReviewOrderScreen(Callback callback) {
        this.analyticsTracker.trackReviewOrderScreen(callback);
    }

    public void trackReorderFromHome(RecentOrder recentOrder) {
        this.analyticsTracker.trackReorderFromHome(recentOrder);
        this.optimizelyAnalyticsApi.trackOrderItems(recentOrder.getOrderItems());
    }

    /**
     * Only analyticsTracker receives the payment; trackPayment is the route to
     * optimizelyAnalyticsApi.
     */
    public void sendPaymentProperty(Payment payment) {
        this.analyticsTracker.sendPaymentProperty(payment);
    }

    public void trackCreateAccountConfirmation() {
        this.analyticsTracker.trackCreateAccountConfirmation();
    }

    public void trackFindAJjsScreenAppear() {
        this.apptentiveTracker.logFindAJjsScreenAppear();
    }

    public void trackReorderFromAccount(RecentOrder recentOrder) {
        this.analyticsTracker.trackReorderFromAccount(recentOrder);
        this.optimizelyAnalyticsApi.trackOrderItems(recentOrder.getOrderItems());
    }

    /**
     * The location string goes to apptentiveTracker alone and unchanged; no format is checked
     * here.
     */
    public void setDeviceLocation(String location) {
        this.apptentiveTracker.setDeviceLocation(location);
    }

    public void trackAccountScreen(Callback callback) {
        this.analyticsTracker.trackAccountScreen(callback);
        this.apptentiveTracker.logYourAccountScreenAppear();
    }

    /**
     * The confirmation screen also serves as the redeem-success event for apptentiveTracker.
     */
    public void trackPurchaseRewardConfirmationScreen(Callback callback) {
        this.analyticsTracker.trackPurchaseRewardConfirmationScreen(callback);
        this.apptentiveTracker.logRedeemRewardSuccess();
    }

    public void trackCreateAccountFailure() {
        this.analyticsTracker.trackCreateAccountFailure();
    }

    /**
     * Takes the Boolean wrapper, so null is forwarded as is.
     */
    public void setFavesAvailable(Boolean favesAvailable) {
        this.apptentiveTracker.setFavesAvailable(favesAvailable);
    }

    /**
     * Sends the same apptentiveTracker event as trackCurbsideCheckInSuccess, so either method
     * reports the same check-in.
     */
    public void logCurbsideCheckInSuccess() {
        this.apptentiveTracker.logCurbsideCheckInSuccess();
    }

    /**
     * No search text or coordinates are passed; trackZipCodeSearch is the matching no-argument
     * event for zip code search.
     */
    public void trackGpsSearch() {
        this.analyticsTracker.trackGpsSearch();
    }

    public void trackResetPasswordScreen(Callback callback) {
        this.analyticsTracker.trackResetPasswordScreen(callback);
    }

    /**
     * One flag feeds both trackers: an analyticsTracker property and apptentiveTracker's
     * rewards-account setting, given the same value.
     */
    public void sendRewardsUserProperty(boolean rewardsUser) {
        this.analyticsTracker.sendRewardsUserProperty(rewardsUser);
        this.apptentiveTracker.setRewardsAccountEnabled(rewardsUser);
    }

    /**
     * The same list goes to optimizelyAnalyticsApi twice, then to analyticsTracker as cross-sell items at the PDP
     * placement.
     */
    public void trackProductDetailCrossSellAddToBag(List items) {
        this.optimizelyAnalyticsApi.trackItemsSynced(items);
        this.optimizelyAnalyticsApi.trackOrderItems(items);
        this.analyticsTracker.trackCrossSellAddToBag(items, CrossSellPlacement.PDP);
    }

    public void trackZipCodeSearch() {
        this.analyticsTracker.trackZipCodeSearch();
    }

    /**
     * Also tells roktLauncher, which trackAddCreditCardScreen does not.
     */
    public void trackAddGiftCardScreen(Callback callback) {
        this.analyticsTracker.trackAddGiftCardScreen(callback);
        this.roktLauncher.trackAddGiftCardScreen();
    }

    /**
     * Only apptentiveTracker is told; optimizelyAnalyticsApi hears of store changes through
     * trackSavedStoreSelection and trackStoreMapSelected instead.
     */
    public void setLastStoreUsed(Store store) {
        this.apptentiveTracker.setLastStoreUsed(store);
    }

    public void trackAddCreditCardScreen(Callback callback) {
        this.analyticsTracker.trackAddCreditCardScreen(callback);
    }

    public void trackGiftCardsScreen(Callback callback) {
        this.analyticsTracker.trackGiftCardsScreen(callback);
    }

    public void trackRewardsAddWalletPassScreen(Callback callback) {
        this.analyticsTracker.trackRewardsAddWalletPassScreen(callback);
    }

    /**
     * Same shape as sendRewardsUserProperty and sendGooglePayProperty: one flag goes to an
     * analyticsTracker property and to an apptentiveTracker setting.
     */
    public void sendOrderTrackerProperty(boolean orderTracker) {
        this.analyticsTracker.sendOrderTrackerProperty(orderTracker);
        this.apptentiveTracker.setOrderTrackerEnabled(orderTracker);
    }

    /**
     * The whole Fave goes to optimizelyAnalyticsApi; no other tracker in this class hears of added
     * favorites.
     */
    public void trackFavoriteAdded(Fave fave) {
        this.optimizelyAnalyticsApi.trackFavoriteAdded(fave);
    }

    /**
     * apptentiveTracker logs this as the start-over modal's yes tap rather than as a pickup event.
     */
    public void trackPickupCta() {
        this.analyticsTracker.trackPickupCta();
        this.apptentiveTracker.logStartOverModalYesTapped();
    }

    public void trackFavesScreen(Callback callback) {
        this.analyticsTracker.trackFavesScreen(callback);
    }

    /**
     * Any int, zero or negative included, is forwarded unchecked.
     */
    public void setRewardsCount(int rewardsCount) {
        this.apptentiveTracker.setRewardsCount(rewardsCount);
    }

    public void trackCartScreenDismiss() {
        this.apptentiveTracker.logCartScreenDismiss();
    }

    /**
     * apptentiveTracker logs this as an add-food tap rather than as a delivery event.
     */
    public void trackDeliveryCta() {
        this.analyticsTracker.trackDeliveryCta();
        this.apptentiveTracker.logAddFoodTapped();
    }

    public void trackRewardsFaqScreen(Callback callback) {
        this.analyticsTracker.trackRewardsFaqScreen(callback);
    }

    /**
     * The raw List goes unchanged to apptentiveTracker only.
     */
    public void setRewardsIdList(List rewardsIdList) {
        this.apptentiveTracker.setRewardsIdList(rewardsIdList);
    }

    /**
     * Makes the same analyticsTracker call as trackRewardsScreen, so the two screens look alike
     * there; only trackRewardsScreen adds an apptentiveTracker event.
     */
    public void trackRewardsHomeScreen(Callback callback) {
        this.analyticsTracker.trackMellaTraScreen(callback);
    }

    /**
     * analyticsTracker gets the callback first, then apptentiveTracker and roktLauncher get calls
     * with no arguments; trackMenuScreen has the same shape.
     */
    public void trackHomeScreen(Callback callback) {
        this.analyticsTracker.trackHomeScreen(callback);
        this.apptentiveTracker.logHomeScreenAppear();
        this.roktLauncher.trackHomeScreen();
    }

    public void trackRewardsHistoryScreen(Callback callback) {
        this.analyticsTracker.trackRewardsHistoryScreen(callback);
    }

    /**
     * This flag reaches analyticsTracker only, as does sendRewardsTextProperty's;
     * apptentiveTracker is not told.
     */
    public void sendRewardsPushProperty(boolean rewardsPush) {
        this.analyticsTracker.sendRewardsPushProperty(rewardsPush);
    }

    /**
     * itemsAdded and itemsRemoved go, in that order, to analyticsTracker, eventTracker and roktLauncher.
     * apptentiveTracker gets no data.
     */
    public void trackAddToCart(Activity activity, List itemsAdded, List itemsRemoved, Order order) {
        this.analyticsTracker.trackAddToCart(itemsAdded, itemsRemoved);
        // Every add-to-cart call logs the sides category save tap, whatever items were added.
        this.apptentiveTracker.logAddSidesCategorySaveTapped();
        this.eventTracker.trackAddToCart(activity, itemsAdded, itemsRemoved);
        this.roktLauncher.trackOrderItems(itemsAdded, itemsRemoved, order, false);
    }

    /**
     * Primary banner. trackSecondaryBannerCtaClick sends the same two strings through a separate
     * analyticsTracker call.
     */
    public void trackBannerCtaClick(String message, String linkText) {
        this.analyticsTracker.trackBannerCtaClick(message, linkText);
    }

    public void trackRewardsScreen(Callback callback) {
        this.analyticsTracker.trackMellaTraScreen(callback);
        this.apptentiveTracker.logRewardsScreenAppear();
    }

    public void sendRewardsTextProperty(boolean rewardsText) {
        this.analyticsTracker.sendRewardsTextProperty(rewardsText);
    }

    /**
     * Direct route to the optimizelyAnalyticsApi item list call that the reorder and PDP
     * cross-sell methods also make.
     */
    public void trackOrderItems(List items) {
        this.optimizelyAnalyticsApi.trackOrderItems(items);
    }

    public void trackBannerImpression(String message) {
        this.analyticsTracker.trackBannerImpression(message);
    }

    public void trackLoginScreen(Callback callback) {
        this.analyticsTracker.trackLoginScreen(callback);
    }

    public void sendGooglePayProperty(boolean googlePay) {
        this.analyticsTracker.sendGooglePayProperty(googlePay);
        this.apptentiveTracker.setGooglePayEnabled(googlePay);
    }

    public void trackFaveNameValidationSuccess() {
        this.apptentiveTracker.logFaveNameValidationSuccess();
    }

    public void trackCreateAccountFromRewards() {
        this.analyticsTracker.trackCreateAccountFromRewards();
        this.optimizelyAnalyticsApi.trackCartCleared();
    }

    public void trackRewardsMessageScreen(Callback callback, RewardsMessage rewardsMessage) {
        this.analyticsTracker.trackRewardsMessageScreen(callback, rewardsMessage);
    }

    /**
     * Sends the raw email to apptentiveTracker only; setUserEmail is the method that hashes it for
     * analyticsTracker.
     */
    public void setEmail(String email) {
        this.apptentiveTracker.setEmail(email);
    }

    /**
     * orderItem must be non-null. optimizelyAnalyticsApi receives the name and then the whole item. The
     * item is then wrapped in a one-element list for the BAG cross-sell placement, where trackProductDetailCrossSellAddToBag
     * uses PDP.
     */
    public void trackBagCrossSellAddToBag(OrderItem orderItem) {
        this.optimizelyAnalyticsApi.trackItemAddedToBag(orderItem.getName());
        this.optimizelyAnalyticsApi.trackItemAdded(orderItem);
        this.analyticsTracker.trackCrossSellAddToBag(Arrays.asList(new OrderItem[]{orderItem}), CrossSellPlacement.BAG);
    }

    /**
     * Uses the same analyticsTracker event as trackItemSelection, but with a caller-supplied second
     * string and without optimizelyAnalyticsApi.
     */
    public void trackSecondaryBannerCtaClick(String message, String linkText) {
        this.analyticsTracker.trackSecondaryBannerCtaClick(message, linkText);
    }

    public void trackRewardsMessagesScreen(Callback callback) {
        this.analyticsTracker.trackRewardsMessagesScreen(callback);
    }

    /**
     * analyticsTracker receives only TextDigest.hash of email, while quantumMetricTracker receives email itself. The
     * hashing applies to the analyticsTracker path alone.
     */
    public void setUserEmail(String email) {
        this.analyticsTracker.setUserId(TextDigest.hash(email));
        this.quantumMetricTracker.setUserEmail(email);
    }

    public void trackUnclaimedRewardView(UnclaimedReward unclaimedReward) {
        this.analyticsTracker.trackUnclaimedRewardView(unclaimedReward);
    }

    public void trackSecondaryBannerImpression(String message) {
        this.analyticsTracker.trackSecondaryBannerImpression(message);
    }

    /**
     * index is passed as given, with no range check here.
     */
    public void trackRewardsOnboardingModalClick(int index) {
        this.analyticsTracker.trackRewardsOnboardingModalClick(index);
    }

    /**
     * The same boolean that sets the logged-in property also goes to optimizelyAnalyticsApi's
     * trackFavoriteEnabled.
     */
    public void sendLoggedInProperty(boolean loggedIn) {
        this.analyticsTracker.sendLoggedInProperty(loggedIn);
        this.optimizelyAnalyticsApi.trackFavoriteEnabled(loggedIn);
    }

    /**
     * Unlike the other reward clicks, there is no apptentiveTracker or optimizelyAnalyticsApi
     * event, and reward is not read here.
     */
    public void trackCheckoutRewardClick(Reward reward) {
        this.analyticsTracker.trackCheckoutRewardClick(reward);
    }

    /**
     * legalModalType is the screen name and goes unchanged with the callback.
     */
    public void trackNamedScreen(Callback callback, String legalModalType) {
        this.analyticsTracker.trackNamedScreen(callback, legalModalType);
    }

    public void trackRewardsOnboardingModalNamed(int index, String linkText) {
        this.analyticsTracker.trackRewardsOnboardingModalNamed(index, linkText);
    }

    /**
     * Takes the Integer wrapper, so null is forwarded to apptentiveTracker as is.
     */
    public void setVisitsUntilNextReward(Integer visitsUntilNextReward) {
        this.apptentiveTracker.setVisitsUntilNextReward(visitsUntilNextReward);
    }

    /**
     * The badge goes to both trackers. trackBadgeCarouselImpression, trackBadgeImpressionModal and
     * trackBadgeTermsExpanded share this shape, each with its own apptentiveTracker event.
     */
    public void trackRewardsBadgeScreen(Callback callback, RewardsBadge rewardsBadge) {
        this.analyticsTracker.trackRewardsBadgeScreen(callback, rewardsBadge);
        this.apptentiveTracker.logBadgeEvent(rewardsBadge);
    }

    public void trackRewardsHowItWorksScreen(Callback callback) {
        this.analyticsTracker.trackRewardsHowItWorksScreen(callback);
    }

    public void trackRewardsOnboardingModalImpression(int index) {
        this.analyticsTracker.trackRewardsOnboardingModalImpression(index);
    }

    public void sendWearableSupportProperty(WearableSupportAttribute wearableSupportAttribute) {
        this.analyticsTracker.sendWearableSupportProperty(wearableSupportAttribute);
    }

    public void trackBadgeCarouselImpression(RewardsBadge rewardsBadge) {
        this.analyticsTracker.trackBadgeCarouselImpression(rewardsBadge);
        this.apptentiveTracker.logBadgeCarouselViewed(rewardsBadge);
    }

    /**
     * Unlike trackCreateAccountAuthenticate, this takes no activity, and eventTracker is not told.
     */
    public void trackLoginMethodEmail(Customer customer) {
        this.analyticsTracker.trackLoginMethodEmail();
        this.roktLauncher.trackCustomerSignedIn(customer);
    }

    public void trackRewardsOnboardingScreen(Callback callback) {
        this.analyticsTracker.trackRewardsOnboardingScreen(callback);
    }

    /**
     * Same as showConsentModal with dialogCallback added. The trailing true, a banner, is fixed here and
     * never comes from the caller.
     */
    public void showConsentBanner(BaseActivity baseActivity, Customer customer, DialogCallback dialogCallback) {
        this.consentManager.showConsentDialog(baseActivity, customer, this, dialogCallback, true);
    }

    public void trackBadgeImpressionModal(RewardsBadge rewardsBadge) {
        this.analyticsTracker.trackBadgeImpressionModal(rewardsBadge);
        this.apptentiveTracker.logBadgeModalViewed(rewardsBadge);
    }

    /**
     * Only optimizelyAnalyticsApi is asked to flush; no other tracker is flushed from here.
     */
    public void trackFlushPendingEvents() {
        this.optimizelyAnalyticsApi.trackFlushPendingEvents();
    }

    public void trackUnclaimedRewardGift(UnclaimedReward unclaimedReward) {
        this.analyticsTracker.trackUnclaimedRewardGift(unclaimedReward);
    }

    /**
     * Unlike the other badge methods, apptentiveTracker is not told.
     */
    public void trackBadgeSelection(RewardsBadge rewardsBadge) {
        this.analyticsTracker.trackBadgeSelection(rewardsBadge);
    }

    /**
     * A rewards load start reaches roktLauncher as a cache-clear call, and no other tracker hears
     * of it.
     */
    public void trackRewardsLoadStarted() {
        this.roktLauncher.trackClearRewardsCache();
    }

    public void trackUnclaimedRewardAlternate(UnclaimedReward unclaimedReward) {
        this.analyticsTracker.trackUnclaimedRewardAlternate(unclaimedReward);
    }

    public void trackBadgeTermsExpanded(RewardsBadge rewardsBadge) {
        this.analyticsTracker.trackBadgeTermsExpanded(rewardsBadge);
        this.apptentiveTracker.logBadgeCarouselTapped(rewardsBadge);
    }

    /**
     * menuItem must be non-null. apptentiveTracker is told first, without the item.
     */
    public void trackFaveNameValidationDismiss(MenuItem menuItem) {
        this.apptentiveTracker.logFaveNameValidationDismiss();
        this.optimizelyAnalyticsApi.trackFavoriteItemRemoved(menuItem.getName());
    }

    public void trackRewardsSignUpScreen(Callback callback) {
        this.analyticsTracker.trackRewardsSignUpScreen(callback);
    }

    public void trackBadgesAlertScreen(Callback callback) {
        this.analyticsTracker.trackBadgesAlertScreen(callback);
        this.apptentiveTracker.logBadgesAlertModalScreenAppear();
    }

    public void trackMenuScreen(Callback callback) {
        this.analyticsTracker.trackMenuScreen(callback);
        this.apptentiveTracker.logMenuScreenAppear();
        this.roktLauncher.trackMenuScreen();
    }

    public void trackRewardsProgramScreen(Callback callback) {
        this.analyticsTracker.trackRewardsProgramScreen(callback);
    }

    /**
     * activity reaches only eventTracker. The callback reaches only analyticsTracker.
     */
    public void trackCartScreen(Activity activity, Callback callback) {
        this.analyticsTracker.trackCartScreen(callback);
        this.apptentiveTracker.logCartScreenAppear();
        this.eventTracker.trackViewCart(activity);
    }

    /**
     * Takes only a name, where trackCategoryTapped passes the whole section.
     */
    public void trackCategoryDismiss(String name) {
        this.apptentiveTracker.logCategoryDismiss(name);
    }

    /**
     * Only apptentiveTracker is told; trackRewardsSignUpScreen reports the screen itself to
     * analyticsTracker.
     */
    public void trackRewardsSignUpSuccess() {
        this.apptentiveTracker.logRewardsSignUpSuccess();
    }
}
