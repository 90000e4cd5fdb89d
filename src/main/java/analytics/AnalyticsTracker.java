/*
 * Sends app analytics to Firebase Analytics through one shared tracker that is created on first
 * use. Public track methods describe a screen or a user action. Action events go to logEvent as an
 * event name, a category and typed parameters, and logEvent flattens them into a Bundle by value
 * type before calling FirebaseAnalytics.logEvent. Screen methods go through logScreenView instead,
 * which builds a screen_view event from a title and the caller's class. Send-property methods push
 * Attribute key/value pairs as user properties. Menu, cart and checkout events read the session's
 * active menu each time they fire, so their parameters use whatever menu is active at that moment.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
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

import java.util.Arrays;
import java.util.List;

import app.resources.AppContext;
import app.session.SessionManager;
import cart.Callback;
import cart.PromoAction;
import app.prefs.Attribute;
import app.prefs.GooglePayAttribute;
import app.prefs.LoggedInAttribute;
import app.prefs.OrderTrackerAttribute;
import app.prefs.PaymentMethodAttribute;
import app.prefs.RewardsPushAttribute;
import app.prefs.RewardsTextAttribute;
import app.prefs.RewardsUserAttribute;
import app.prefs.TierCodeAttribute;
import app.prefs.WearableSupportAttribute;

import analytics2.AccountCreationStep;
import analytics2.AccountEngagement;
import analytics2.BadgePlacement;
import analytics2.BadgeTypeParameter;
import analytics2.BannerInteraction;
import analytics2.BannerNameParameter;
import analytics2.BannerType;
import analytics2.CheckoutStep;
import analytics2.CrossSellEngagement;
import analytics2.CrossSellItemNameParameter;
import analytics2.CrossSellPlacement;
import analytics2.EventCategory;
import analytics2.HandoffMethodParameter;
import analytics2.ItemsWithSectionParameter;
import analytics2.LinkTextParameter;
import analytics2.LocationMethod;
import analytics2.ModalInteraction;
import analytics2.ModalNameParameter;
import analytics2.ModalSequenceParameter;
import analytics2.ModalTypeParameter;
import analytics2.NamedParameter;
import analytics2.NumericParameter;
import analytics2.OfferNameParameter;
import analytics2.OptimizelyFlagKeyParameter;
import analytics2.OptimizelyRuleKeyParameter;
import analytics2.OptimizelyVariationKeyParameter;
import analytics2.OrderIdParameter;
import analytics2.OrderInteraction;
import analytics2.OrderItemsParameter;
import analytics2.OrderPlacement;
import analytics2.OrderTrackerStateParameter;
import analytics2.PaymentMethodParameter;
import analytics2.PaymentTypeParameter;
import analytics2.ProductCategoryListParameter;
import analytics2.ProductIdListParameter;
import analytics2.ProductNameListParameter;
import analytics2.ReorderOrigin;
import analytics2.RewardEngagement;
import analytics2.RewardPlacement;
import analytics2.RewardsBadgeNameParameter;
import analytics2.AnalyticsParameter;
import analytics2.SelectedStoreNumberParameter;
import analytics2.SingleItemParameter;
import analytics2.StoreNumberParameter;
import analytics2.StoreSelectionSource;
import analytics2.UserAction;

public class AnalyticsTracker {
    /**
     * Holds the shared tracker. Only getInstance assigns it, on the first call, and every later
     * call returns the same object.
     */
    private static AnalyticsTracker instance;

    /**
     * Source of the active menu for the item-list, cart, checkout and purchase parameters. It is
     * queried on every such event rather than cached here.
     */
    private SessionManager session;

    /**
     * Every event, screen view, user property, user ID and collection switch in this class goes
     * through this object.
     */
    private FirebaseAnalytics analytics;

    /**
     * Private, so instances come only from getInstance, which supplies the application's
     * FirebaseAnalytics and the SessionManager singleton.
     */
    private AnalyticsTracker(FirebaseAnalytics analytics, SessionManager session) {
        this.analytics = analytics;
        this.session = session;
    }

    private void sendUserProperty(Attribute attribute) {
        // The Attribute subclass decides both the property key and the text value, so callers only
        // choose which attribute to build.
        analytics.setUserProperty(attribute.getKey(), attribute.getValue());
    }

    // Scalar values are stored by type; item lists are stored as parcelable arrays.
    private void logEvent(String event, EventCategory category, AnalyticsParameter... parameters) {
        // A new bundle for each event, so no parameter carries over from an earlier call.
        Bundle b = new Bundle();

        // The category goes in first under its own parameter name. A Bundle keeps one value per
        // key, so a later parameter with the same name replaces it, and the same holds between any
        // two parameters.
        b.putString(category.getParameterName(), category.getValue());

        // The varargs array is empty, not null, when a caller passes no parameters, as
        // trackDeliveryCta does. This check only matters when null is passed explicitly.
        if(parameters != null) {
            for (AnalyticsParameter parameter : parameters) {
                // The runtime type of the value is checked before the parameter class. A parameter
                // whose value is a Double, String or Integer is therefore stored as that scalar,
                // whatever class it is.
                Object value = parameter.getValue();

                if(value instanceof Double) {
                    b.putDouble(parameter.getParameterName(), (Double)value);
                }
                else if(value instanceof String) {
                    b.putString(parameter.getParameterName(), (String) value);
                }
                else if(value instanceof Integer) {
                    b.putInt(parameter.getParameterName(), (Integer) value);
                }
                else if(parameter instanceof OrderItemsParameter) {
                    // List parameters reach this branch only because their value is none of the
                    // three scalar types. The cast exposes the typed getValue that
                    // putParcelableArrayList needs.
                    b.putParcelableArrayList(parameter.getParameterName(), ((OrderItemsParameter)parameter).getValue());
                }
                else if(parameter instanceof SingleItemParameter) {
                    // A single item is stored the same way as an item list, so even one viewed
                    // item arrives as a parcelable list under its parameter name.
                    b.putParcelableArrayList(parameter.getParameterName(), ((SingleItemParameter)parameter).getValue());
                }
            }
        }

        // A parameter whose value matches none of the branches above adds nothing to the bundle.
        // The event is still sent with the category and the other parameters.
        analytics.logEvent(event, b);
    }

    private void logScreenView(Callback callback, String title) {
        Bundle b = new Bundle();
        // screen_view with screen_name and screen_class is the screen-tracking event shape of
        // Firebase Analytics. Unlike logEvent, this path adds no event category.
        b.putString("screen_name", title);

        // Class.toString returns the text "class " followed by the fully qualified name of the
        // callback's runtime class, and that whole string becomes the screen class.
        b.putString("screen_class", callback.getClass().toString());

        // Sent directly rather than through logEvent. The callback contributes only its class name
        // and is not otherwise used.
        analytics.logEvent("screen_view", b);
    }

    /**
     * The first call fetches FirebaseAnalytics for the application held by AppContext and the
     * SessionManager singleton. AppContext must already hold the application by then.
     */
    public static AnalyticsTracker getInstance() {
        // Every call takes the class lock, so concurrent first calls build only one tracker.
        synchronized (AnalyticsTracker.class) {
            if(instance == null) {
                instance = new AnalyticsTracker(FirebaseAnalytics.getInstance(AppContext.getApplication()), SessionManager.getInstance());
            }
        }

        return instance;
    }

    /**
     * All account-funnel events use the event name "account" and differ only in the engagement
     * source and the creation step. The entry points send BEGIN_CREATION, and the later methods
     * send AUTHENTICATE, SUCCESS or FAIL.
     */
    public void trackCreateAccountFromLogin() {
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT_LOGIN_PAGE,
                AccountCreationStep.BEGIN_CREATION);
    }

    /**
     * Like every screen method here, this needs a callback only for its class name; the title is
     * fixed text.
     */
    public void trackRewardsAddWalletPassScreen(Callback callback) {
        logScreenView(callback, "Rewards Add Wallet Pass");
    }

    public void sendLoggedInProperty(boolean loggedIn) {
        // LoggedInAttribute turns the flag into the property key and value. The other boolean send
        // methods follow the same pattern, each with its own attribute class.
        sendUserProperty(new LoggedInAttribute(loggedIn));
    }

    /**
     * listName is used twice: as the item_list_name value, and as an argument to
     * ItemsWithSectionParameter together with the raw items and the active menu.
     */
    public void trackItemListView(String listName, List items) {
        logEvent("view_item_list",
                EventCategory.MENU,
                new NamedParameter("item_list_name", listName),
                new ItemsWithSectionParameter(listName, items, session.getActiveMenu()));
    }

    public void trackRewardsBadgesScreen(Callback callback) {
        logScreenView(callback, "Rewards Badges");
    }

    public void trackCreditCardsScreen(Callback callback) {
        logScreenView(callback, "Credit Cards");
    }

    public void trackRewardsFaqScreen(Callback callback) {
        logScreenView(callback, "Rewards FAQ");
    }

    /**
     * Takes an attribute the caller has already built, whereas the other send methods build one
     * from a raw value.
     */
    public void sendWearableSupportProperty(WearableSupportAttribute wearableSupportAttribute) {
        sendUserProperty(wearableSupportAttribute);
    }

    public void trackDeliveryAddressesScreen(Callback callback) {
        logScreenView(callback, "Delivery Addresses");
    }

    public void trackRewardsHistoryScreen(Callback callback) {
        logScreenView(callback, "Rewards History");
    }

    /**
     * The item, its source menu name and its two positions all go to SingleItemParameter as given.
     * indexInMenu is an Integer and indexInCategory is a String.
     */
    public void trackCustomizableItemView(CustomizableMenuItem customizableMenuItem, String sourceMenuName, Integer indexInMenu, String indexInCategory) {
        logEvent("view_item", EventCategory.MENU, UserAction.CLICK, new SingleItemParameter(customizableMenuItem, sourceMenuName, indexInMenu, indexInCategory));
    }

    public void trackMellaTraScreen(Callback callback) {
        logScreenView(callback, "Rewards Home");
    }

    /**
     * The title comes from ModalTitles.customizeModalTitle, so the screen name depends on the
     * item. The other menu-item and section screen methods differ only in which ModalTitles
     * builder they call.
     */
    public void trackMenuItemScreen(Callback callback, MenuItem menuItem) {
        logScreenView(callback, ModalTitles.customizeModalTitle(menuItem));
    }

    public void trackRewardsHowItWorksScreen(Callback callback) {
        logScreenView(callback, "Rewards How It Works");
    }

    /**
     * Sends only the category and the click action; the event name alone marks this as a delivery
     * choice.
     */
    public void trackDeliveryCta() {
        logEvent("cta_delivery", EventCategory.ORDER, UserAction.CLICK);
    }

    /**
     * The title is built from the specific message, so each message can report a different screen
     * name.
     */
    public void trackRewardsMessageScreen(Callback callback, RewardsMessage rewardsMessage) {
        logScreenView(callback, ModalTitles.rewardsMessageTitle(rewardsMessage));
    }

    public void trackRewardsMessagesScreen(Callback callback) {
        logScreenView(callback, "Rewards Messages");
    }

    public void trackFavesScreen(Callback callback) {
        logScreenView(callback, "My Faves");
    }

    /**
     * The modal name is looked up from the raw index, while the sequence parameter is index plus
     * one. For example, index 0 gives sequence 1 and index 2 gives sequence 3. The link text comes
     * from LinkTextParameter.defaultClose.
     */
    public void trackRewardsOnboardingModalClick(int index) {
        logEvent("modal",
                EventCategory.OTHER,
                ModalInteraction.CTA_CLICK,
                ModalTypeParameter.REWARDS_ONBOARDING,
                ModalNameParameter.fromModalIndex(index),
                new ModalSequenceParameter(index + 1),
                LinkTextParameter.defaultClose());
    }

    public void trackFindStoreScreen(Callback callback) {
        logScreenView(callback, "Find a CS's");
    }

    /**
     * Same event as trackRewardsOnboardingModalClick, except that the caller supplies the link
     * text instead of the default.
     */
    public void trackRewardsOnboardingModalNamed(int index, String linkText) {
        logEvent("modal",
                EventCategory.OTHER,
                ModalInteraction.CTA_CLICK,
                ModalTypeParameter.REWARDS_ONBOARDING,
                ModalNameParameter.fromModalIndex(index),
                new ModalSequenceParameter(index + 1),
                new LinkTextParameter(linkText));
    }

    /**
     * Both location searches use the event name "search". Only the LocationMethod parameter tells
     * GPS and ZIP code searches apart.
     */
    public void trackGpsSearch() {
        logEvent("search", EventCategory.ORDER, UserAction.CLICK, LocationMethod.GPS);
    }

    /**
     * An impression has no link text, and the modal name and sequence follow the same index rule
     * as the click events.
     */
    public void trackRewardsOnboardingModalImpression(int index) {
        logEvent("modal",
                EventCategory.OTHER,
                ModalInteraction.IMPRESSION,
                ModalTypeParameter.REWARDS_ONBOARDING,
                ModalNameParameter.fromModalIndex(index),
                new ModalSequenceParameter(index + 1));
    }

    public void trackZipCodeSearch() {
        logEvent("search", EventCategory.ORDER, UserAction.CLICK, LocationMethod.ZIP_CODE);
    }

    public void trackRewardsOnboardingScreen(Callback callback) {
        logScreenView(callback, "Rewards Onboarding");
    }

    public void trackGiftCardsScreen(Callback callback) {
        logScreenView(callback, "Gift Cards");
    }

    /**
     * The engagement value is derived from the reward's point cost through
     * RewardEngagement.convertPoints, and the reward title becomes the offer name.
     */
    public void trackUnclaimedRewardClick(UnclaimedReward unclaimedReward) {
        logEvent("rewards",
                EventCategory.OTHER,
                RewardEngagement.convertPoints(unclaimedReward.getPointsCost()),
                RewardPlacement.REWARDS_PAGE,
                UserAction.CLICK,
                new OfferNameParameter(unclaimedReward.getTitle()));
    }

    public void trackHomeScreen(Callback callback) {
        logScreenView(callback, "Home");
    }

    /**
     * keepPoints takes no cost, so only the title identifies which reward the choice was about.
     */
    public void trackUnclaimedRewardAlternate(UnclaimedReward unclaimedReward) {
        logEvent("rewards",
                EventCategory.OTHER,
                RewardEngagement.keepPoints(),
                RewardPlacement.REWARDS_PAGE,
                UserAction.CLICK,
                new OfferNameParameter(unclaimedReward.getTitle()));
    }

    /**
     * Hero and secondary banner events differ only in BannerType. The banner name parameter
     * carries the message text, and the link text is the pressed action's label.
     */
    public void trackBannerCtaClick(String message, String linkText) {
        logEvent("banner",
                EventCategory.OTHER,
                UserAction.CLICK,
                BannerInteraction.CTA_CLICK,
                new BannerNameParameter(message),
                BannerType.HERO,
                new LinkTextParameter(linkText));
    }

    public void trackRewardsProgramScreen(Callback callback) {
        logScreenView(callback, "Rewards Program Available");
    }

    /**
     * Banner impressions carry no UserAction and no link text.
     */
    public void trackBannerImpression(String message) {
        logEvent("banner",
                EventCategory.OTHER,
                BannerInteraction.IMPRESSION,
                new BannerNameParameter(message),
                BannerType.HERO);
    }

    public void trackRewardsSignUpScreen(Callback callback) {
        logScreenView(callback, "Rewards Sign Up");
    }

    public void trackCreateAccountFromRewards() {
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT_REWARDS,
                AccountCreationStep.BEGIN_CREATION);
    }

    public void trackCreateAccountFromCheckout() {
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT_CHECKOUT,
                AccountCreationStep.BEGIN_CREATION);
    }

    /**
     * Same parameters as trackBannerCtaClick except for the SECONDARY banner type.
     */
    public void trackSecondaryBannerCtaClick(String message, String linkText) {
        logEvent("banner",
                EventCategory.OTHER,
                UserAction.CLICK,
                BannerInteraction.CTA_CLICK,
                new BannerNameParameter(message),
                BannerType.SECONDARY,
                new LinkTextParameter(linkText));
    }

    public void trackRewardsStatusScreen(Callback callback) {
        logScreenView(callback, "Rewards Status");
    }

    public void trackSecondaryBannerImpression(String message) {
        logEvent("banner",
                EventCategory.OTHER,
                BannerInteraction.IMPRESSION,
                new BannerNameParameter(message),
                BannerType.SECONDARY);
    }

    public void trackRewardsJoinedScreen(Callback callback) {
        logScreenView(callback, "Rewards Thanks For Joining");
    }

    /**
     * ModalTitles.legalModalTitle picks the title from legalModalType, so one method serves
     * several legal screens.
     */
    public void trackNamedScreen(Callback callback, String legalModalType) {
        logScreenView(callback, ModalTitles.legalModalTitle(legalModalType));
    }

    /**
     * Email is the only method value this tracker sends.
     */
    public void trackLoginMethodEmail() {
        logEvent("login",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                new NamedParameter("method", "email"));
    }

    /**
     * item_id is the store's ID. trackStoreMapSelected sends the same event shape under a
     * different category and content type.
     */
    public void trackSavedLocationSelected(Store store) {
        logEvent("select_content",
                EventCategory.ORDER,
                UserAction.CLICK,
                new NamedParameter("content_type", "saved_location"),
                new NamedParameter("item_id", store.getId()));
    }

    public void trackLoginScreen(Callback callback) {
        logScreenView(callback, "Login");
    }

    public void trackSelectStoreScreen(Callback callback) {
        logScreenView(callback, "Select Store Location");
    }

    public void trackMenuScreen(Callback callback) {
        logScreenView(callback, "Menu");
    }

    /**
     * Category and click only; the event name identifies the link.
     */
    public void trackAllergenInfoClick() {
        logEvent("allergen_info", EventCategory.OTHER, UserAction.CLICK);
    }

    public void trackMoreMenuScreen(Callback callback) {
        logScreenView(callback, "More Menu");
    }

    public void trackNutritionGuideClick() {
        logEvent("nutrition_guide", EventCategory.OTHER, UserAction.CLICK);
    }

    /**
     * Uses the static-item title builder, unlike trackMenuItemCustomizeScreen, which uses the
     * store-item builder for the same MenuItem type.
     */
    public void trackMenuItemDetailScreen(Callback callback, MenuItem menuItem) {
        logScreenView(callback, ModalTitles.staticItemModalTitle(menuItem));
    }

    public void trackSplashScreen(Callback callback) {
        logScreenView(callback, "Splash");
    }

    /**
     * The title is built from the section, so each section reports its own screen name.
     */
    public void trackMenuSectionScreen(Callback callback, MenuSection menuSection) {
        logScreenView(callback, ModalTitles.staticSectionModalTitle(menuSection));
    }

    public void trackStartDeliveryScreen(Callback callback) {
        logScreenView(callback, "Start Delivery Order");
    }

    public void trackNotificationPreferencesScreen(Callback callback) {
        logScreenView(callback, "Notification Preferences");
    }

    public void trackStartPickupScreen(Callback callback) {
        logScreenView(callback, "Start Pickup Order");
    }

    public void trackAboutScreen(Callback callback) {
        logScreenView(callback, "About Contoso Subs");
    }

    /**
     * Sends the flag, rule and variation keys, each in its own parameter, under the OTHER category
     * with no UserAction.
     */
    public void trackFeatureDecision(String flagKey, String ruleKey, String variationKey) {
        logEvent("optimizely-decision-feature", EventCategory.OTHER,
                new OptimizelyFlagKeyParameter(flagKey),
                new OptimizelyRuleKeyParameter(ruleKey),
                new OptimizelyVariationKeyParameter(variationKey));
    }

    public void trackMenuItemCustomizeScreen(Callback callback, MenuItem menuItem) {
        logScreenView(callback, ModalTitles.storeItemModalTitle(menuItem));
    }

    /**
     * Closes the account funnel with the generic CREATE_ACCOUNT engagement rather than the entry
     * point that started it.
     */
    public void trackCreateAccountSuccess() {
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT,
                AccountCreationStep.SUCCESS);
    }

    public void trackOrderConfirmationScreen(Callback callback) {
        logScreenView(callback, "Order Confirmation");
    }

    public void trackMenuSectionDetailScreen(Callback callback, MenuSection menuSection) {
        logScreenView(callback, ModalTitles.storeSectionModalTitle(menuSection));
    }

    /**
     * Same shape as the success event; only the creation step differs.
     */
    public void trackCreateAccountFailure() {
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT,
                AccountCreationStep.FAIL);
    }

    /**
     * Sends two events in order: the screen view first, then an order event carrying the recent
     * order's ID.
     */
    public void trackOrderDetailsScreen(Callback callback, RecentOrder recentOrder) {
        logScreenView(callback, "Order Details");
        logEvent("order", EventCategory.ORDER, OrderInteraction.VIEW_PREVIOUS_ORDER, new OrderIdParameter(recentOrder.getId()));
    }

    public void trackStartAppStoreSelection(Store store) {
        // All three store_selection methods pass store.getName() to SelectedStoreNumberParameter
        // and differ only in the StoreSelectionSource.
        logEvent("store_selection", EventCategory.ORDER, new SelectedStoreNumberParameter(store.getName()), StoreSelectionSource.APP_START);
    }

    public void trackAccountScreen(Callback callback) {
        logScreenView(callback, "Your Account");
    }

    public void trackOrderHistoryScreen(Callback callback) {
        logScreenView(callback, "Order History");
    }

    public void trackSavedStoreSelection(Store store) {
        logEvent("store_selection", EventCategory.ORDER, new SelectedStoreNumberParameter(store.getName()), StoreSelectionSource.SAVED_STORE);
    }

    public void trackAddCreditCardScreen(Callback callback) {
        logScreenView(callback, "Add New Credit Card");
    }

    public void trackOrderTrackerNotification(OrderTrackerState orderTrackerState) {
        // Uses the ORDER_TRACKER category; the state itself goes into OrderTrackerStateParameter.
        logEvent("order_tracker_notification", EventCategory.ORDER_TRACKER, UserAction.CLICK, new OrderTrackerStateParameter(orderTrackerState));
    }

    public void trackLocationSearchSelection(Store store) {
        logEvent("store_selection", EventCategory.ORDER, new SelectedStoreNumberParameter(store.getName()), StoreSelectionSource.LOCATION_SEARCH);
    }

    public void trackAddGiftCardScreen(Callback callback) {
        logScreenView(callback, "Add Gift Card");
    }

    /**
     * The title is derived from the tracker state, so each state reports a different screen name.
     */
    public void trackOrderTrackerScreen(Callback callback, OrderTrackerState orderTrackerState) {
        logScreenView(callback, ModalTitles.orderTrackerTitle(orderTrackerState));
    }

    /**
     * Same shape as trackSavedLocationSelected, but under the OTHER category with content type
     * store_location_map.
     */
    public void trackStoreMapSelected(Store store) {
        logEvent("select_content",
                EventCategory.OTHER,
                UserAction.CLICK,
                new NamedParameter("content_type", "store_location_map"),
                new NamedParameter("item_id", store.getId()));
    }

    /**
     * Coupon items travel alongside the order items in one OrderItemsParameter. The other cart and
     * checkout events pass null for coupons.
     */
    public void trackAddToCart(List orderItems, List couponItems) {
        logEvent("add_to_cart",
                EventCategory.MENU,
                UserAction.CLICK,
                new OrderItemsParameter(orderItems, couponItems, session.getActiveMenu()));
    }

    /**
     * Maps the three pickup order types to event names. orderType must not be null, because a
     * switch on a null enum throws NullPointerException.
     */
    public void trackPickupType(OrderType orderType) {
        String event = null;

        switch (orderType) {
            case PICKUP:
                event = "in_store_pickup";
                break;
            case DRIVE_THRU:
                event = "drive_thru_pickup";
                break;
            case CURBSIDE:
                event = "curbside_pickup";
                break;
        }

        // Any order type other than the three above leaves event null, and then nothing is sent.
        if(event != null) {
            logEvent(event, EventCategory.ORDER, UserAction.CLICK);
        }
    }

    /**
     * Builds the purchase event from the order's ledger, store and items. Tax, delivery charge and
     * total become numeric parameters, and the store ID fills both affiliation and the store
     * number. The same item list feeds four parameters, and the category list also reads the
     * active menu. Currency is fixed to "USD".
     */
    public void trackPurchase(Order order, String transactionId) {
        logEvent("purchase",
                EventCategory.ORDER,
                UserAction.PURCHASE,
                new NamedParameter("transaction_id", transactionId),
                new NumericParameter("tax", order.getLedger().getTax()),
                new NumericParameter("shipping", order.getLedger().getDeliveryCharge()),
                new NumericParameter("value", order.getLedger().getTotal()),
                new NamedParameter("currency", "USD"),
                new NamedParameter("affiliation", order.getStore().getId()),
                new OrderItemsParameter(order.getOrderItems(), null, session.getActiveMenu()),
                new ProductIdListParameter(order.getOrderItems()),
                new ProductNameListParameter(order.getOrderItems()),
                new ProductCategoryListParameter(order.getOrderItems(), session.getActiveMenu()),
                new HandoffMethodParameter(order.getOrderType()),
                new StoreNumberParameter(order.getStore().getId()));
    }

    /**
     * Tagged with applyLater under the ORDER category, whereas the other unclaimed-reward events
     * use OTHER.
     */
    public void trackUnclaimedRewardView(UnclaimedReward unclaimedReward) {
        logEvent("rewards",
                EventCategory.ORDER,
                RewardEngagement.applyLater(),
                RewardPlacement.REWARDS_PAGE,
                UserAction.CLICK,
                new OfferNameParameter(unclaimedReward.getTitle()));
    }

    public void trackPaymentOptionsScreen(Callback callback) {
        logScreenView(callback, "Payment Options");
    }

    public void trackTermsScreen(Callback callback) {
        logScreenView(callback, "Terms and Conditions");
    }

    /**
     * Claimed rewards viewed on the rewards page use applyNow; the title is the only reward detail
     * sent.
     */
    public void trackRewardView(Reward reward) {

        logEvent("rewards",
                EventCategory.ORDER,
                RewardEngagement.applyNow(),
                RewardPlacement.REWARDS_PAGE,
                UserAction.CLICK,
                new OfferNameParameter(reward.getTitle()));
    }

    public void trackPickupCta() {
        logEvent("cta_pickup", EventCategory.ORDER, UserAction.CLICK);
    }

    /**
     * Category and click only; it records opening the tracker, not the tracker's state.
     */
    public void trackOrderTrackerClick() {
        logEvent("track_order", EventCategory.ORDER_TRACKER, UserAction.CLICK);
    }

    public void trackRewardsBadgeScreen(Callback callback, RewardsBadge rewardsBadge) {
        // The title is built from the badge, so each badge reports its own screen name.
        logScreenView(callback, ModalTitles.rewardsBadgeModalTitle(rewardsBadge));
    }

    public void trackPrivacyScreen(Callback callback) {
        logScreenView(callback, "Privacy Policy");
    }

    public void trackUpdateContactInfoClick() {
        logEvent("update_contact_info", EventCategory.ACCOUNT, UserAction.CLICK);
    }

    /**
     * Badge events build two parameters from the same badge, its name and its type. Placement
     * separates the open modal from the carousel.
     */
    public void trackBadgeImpressionModal(RewardsBadge rewardsBadge) {
        logEvent("badge_impression",
                EventCategory.BADGES,
                new RewardsBadgeNameParameter(rewardsBadge),
                BadgePlacement.OPEN_MODAL,
                new BadgeTypeParameter(rewardsBadge));
    }

    /**
     * The modal name is the promo's name and the type is derived from the promo data. The link
     * text is built from both the promo data and the chosen action. UserAction.CLICK and
     * ModalInteraction.CTA_CLICK are both attached.
     */
    public void trackPromoModalClick(PromoModalData promoModalData, PromoAction promoAction) {
        logEvent("modal",
                EventCategory.PROMOTION,
                UserAction.CLICK,
                ModalInteraction.CTA_CLICK,
                new ModalNameParameter(promoModalData.getName()),
                ModalTypeParameter.fromPromoData(promoModalData),
                new LinkTextParameter(promoModalData, promoAction));
    }

    public void trackUpdateContactScreen(Callback callback) {
        logScreenView(callback, "Update Contact Information");
    }

    public void trackBadgeSelection(RewardsBadge rewardsBadge) {
        logEvent("badge_selection",
                EventCategory.BADGES,
                UserAction.CLICK,
                new RewardsBadgeNameParameter(rewardsBadge),
                BadgePlacement.CAROUSEL,
                new BadgeTypeParameter(rewardsBadge));
    }

    /**
     * Sends the screen view first, then a modal impression with the same name and type parameters
     * as the click event.
     */
    public void trackPromoModalScreen(Callback callback, PromoModalData promoModalData) {
        logScreenView(callback, ModalTitles.promoModalTitle(promoModalData));
        logEvent("modal",
                EventCategory.PROMOTION,
                ModalInteraction.IMPRESSION,
                new ModalNameParameter(promoModalData.getName()),
                ModalTypeParameter.fromPromoData(promoModalData));
    }

    public void trackUpdateMailingScreen(Callback callback) {
        logScreenView(callback, "Update Mailing Address");
    }

    /**
     * Sends no placement and no UserAction, only which badge's terms were opened.
     */
    public void trackBadgeTermsExpanded(RewardsBadge rewardsBadge) {
        logEvent("badge_terms_expanded",
                EventCategory.BADGES,
                new RewardsBadgeNameParameter(rewardsBadge),
                new BadgeTypeParameter(rewardsBadge));
    }

    public void trackPurchaseRewardModalScreen(Callback callback) {
        logScreenView(callback, "Purchase Reward Modal");
    }

    /**
     * A scroll carries only the engagement value, with no item names or placement.
     */
    public void trackCrossSellScroll() {
        logEvent("cross_sell", EventCategory.UPSELL, CrossSellEngagement.SCROLL);
    }

    public void trackBadgeCarouselImpression(RewardsBadge rewardsBadge) {
        logEvent("badge_impression",
                EventCategory.BADGES,
                new RewardsBadgeNameParameter(rewardsBadge),
                BadgePlacement.CAROUSEL,
                new BadgeTypeParameter(rewardsBadge));
    }

    public void trackRecentLocationsScreen(Callback callback) {
        logScreenView(callback, "Recent Locations");
    }

    /**
     * The caller supplies the placement, which is passed straight through as a parameter. The item
     * names come from the whole list.
     */
    public void trackCrossSellAddToBag(List items, CrossSellPlacement crossSellPlacement) {
        logEvent("cross_sell",
                EventCategory.UPSELL,
                UserAction.CLICK,
                CrossSellEngagement.ADD_TO_BAG,
                crossSellPlacement,
                new CrossSellItemNameParameter(items));
    }

    public void trackBadgesAlertScreen(Callback callback) {
        logScreenView(callback, "Badges Alert Modal");
    }

    /**
     * All redeem events share RewardEngagement.redeem. The checkout variant is the only one here
     * that also attaches UserAction.CLICK.
     */
    public void trackCheckoutRewardClick(Reward reward) {
        logEvent("rewards",
                EventCategory.ORDER,
                RewardEngagement.redeem(),
                RewardPlacement.CHECKOUT,
                UserAction.CLICK,
                new OfferNameParameter(reward.getTitle()));
    }

    /**
     * Names a single menu item through the MenuItem form of CrossSellItemNameParameter, unlike the
     * list form used when adding to the bag.
     */
    public void trackCrossSellImpression(MenuItem menuItem) {
        logEvent("cross_sell",
                EventCategory.UPSELL,
                CrossSellEngagement.IMPRESSION,
                new CrossSellItemNameParameter(menuItem));
    }

    public void trackCartScreen(Callback callback) {
        logScreenView(callback, "Cart");
    }

    /**
     * Sent without a UserAction, unlike the checkout redeem event.
     */
    public void trackHomeRewardClick(Reward reward) {
        logEvent("rewards",
                EventCategory.ORDER,
                RewardEngagement.redeem(),
                RewardPlacement.HOME_PAGE,
                new OfferNameParameter(reward.getTitle()));
    }

    /**
     * viewPoints receives the reward's point cost, like convertPoints does in
     * trackUnclaimedRewardClick.
     */
    public void trackUnclaimedRewardGift(UnclaimedReward unclaimedReward) {
        logEvent("rewards",
                EventCategory.OTHER,
                RewardEngagement.viewPoints(unclaimedReward.getPointsCost()),
                RewardPlacement.REWARDS_PAGE,
                UserAction.CLICK,
                new OfferNameParameter(unclaimedReward.getTitle()));
    }

    public void trackChangePasswordClick() {
        logEvent("change_password", EventCategory.ACCOUNT, UserAction.CLICK);
    }

    /**
     * Same shape as trackHomeRewardClick, but with the rewards-page placement.
     */
    public void trackRewardDetailClick(Reward reward) {
        logEvent("rewards",
                EventCategory.ORDER,
                RewardEngagement.redeem(),
                RewardPlacement.REWARDS_PAGE,
                new OfferNameParameter(reward.getTitle()));
    }

    public void sendTierCodeProperty(String tierCode) {
        // TierCodeAttribute takes the tier text as given; the attribute decides the key.
        sendUserProperty(new TierCodeAttribute(tierCode));
    }

    public void trackRemoveFromCart(OrderItem orderItem) {
        // Arrays.asList wraps the one item in a fixed-size single-element list, so removal can
        // share OrderItemsParameter with the multi-item events.
        logEvent("remove_from_cart",
                EventCategory.ORDER,
                UserAction.CLICK,
                new OrderItemsParameter(Arrays.asList(orderItem), null, session.getActiveMenu()));
    }

    public void sendPaymentProperty(Payment selectedPayment) {
        // PaymentMethodAttribute turns the selected payment into the property value.
        sendUserProperty(new PaymentMethodAttribute(selectedPayment));
    }

    public void trackCheckoutProgress(Order order) {
        // Marks the contact-info step with UserAction.SET, whereas trackBeginCheckout marks the
        // review step with CLICK.
        logEvent("checkout_progress",
                EventCategory.ORDER,
                UserAction.SET,
                CheckoutStep.CONTACT_INFO_ADDED,
                new OrderItemsParameter(order.getOrderItems(), null, session.getActiveMenu()));
    }

    /**
     * Reorder events pair an origin with a placement. From home uses REORDER_FROM_HOME with HOME,
     * and the history and account variants both send REORDER_FROM_ACCOUNT with ORDER_HISTORY.
     */
    public void trackReorderFromHome(RecentOrder recentOrder) {
        logEvent("order",
                EventCategory.ORDER,
                OrderInteraction.REORDER,
                ReorderOrigin.REORDER_FROM_HOME,
                OrderPlacement.HOME,
                new OrderIdParameter(recentOrder.getId()));
    }

    public void sendGooglePayProperty(boolean googlePay) {
        sendUserProperty(new GooglePayAttribute(googlePay));
    }

    public void trackAddPaymentInfo(Payment payment, GiftCard giftCard, Order order) {
        // Payment and gift card both go to the type and method parameters, which decide between
        // them. location_id is the store's name, and value is the ledger total in fixed "USD".
        logEvent("add_payment_info",
                EventCategory.ORDER,
                UserAction.SET,
                new NamedParameter("currency", "USD"),
                new NumericParameter("value", order.getLedger().getTotal()),
                new NamedParameter("location_id", order.getStore().getName()),
                new PaymentTypeParameter(payment, giftCard),
                new PaymentMethodParameter(payment, giftCard),
                new OrderItemsParameter(order.getOrderItems(), null, session.getActiveMenu()));
    }

    public void trackReorderFromHistory(RecentOrder recentOrder) {
        logEvent("order",
                EventCategory.ORDER,
                OrderInteraction.REORDER,
                ReorderOrigin.REORDER_FROM_ACCOUNT,
                OrderPlacement.ORDER_HISTORY,
                new OrderIdParameter(recentOrder.getId()));
    }

    public void sendOrderTrackerProperty(boolean orderTracker) {
        // OrderTrackerAttribute sets the key and the text form of the flag.
        sendUserProperty(new OrderTrackerAttribute(orderTracker));
    }

    public void trackPurchaseRewardConfirmationScreen(Callback callback) {
        logScreenView(callback, "Purchase Confirmation Reward Modal");
    }

    public void trackReorderFromAccount(RecentOrder recentOrder) {
        // Sends exactly the same parameters as trackReorderFromHistory.
        logEvent("order",
                EventCategory.ORDER,
                OrderInteraction.REORDER,
                ReorderOrigin.REORDER_FROM_ACCOUNT,
                OrderPlacement.ORDER_HISTORY,
                new OrderIdParameter(recentOrder.getId()));
    }

    public void sendRewardsPushProperty(boolean rewardsPush) {
        sendUserProperty(new RewardsPushAttribute(rewardsPush));
    }

    public void trackCreateAccountAuthenticate() {
        // The authentication step sits between begin and the success or failure events in the
        // funnel.
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT,
                AccountCreationStep.AUTHENTICATE);
    }

    public void trackResetPasswordClick() {
        logEvent("reset_password", EventCategory.ACCOUNT, UserAction.CLICK);
    }

    public void sendRewardsTextProperty(boolean rewardsText) {
        sendUserProperty(new RewardsTextAttribute(rewardsText));
    }

    public void trackCreateAccountConfirmation() {
        // Entry point for account creation started from the order confirmation and tracker
        // screens.
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT_ORDER_CONFIRMATION_AND_TRACKER,
                AccountCreationStep.BEGIN_CREATION);
    }

    public void trackResetPasswordScreen(Callback callback) {
        logScreenView(callback, "Reset Password");
    }

    public void sendRewardsUserProperty(boolean rewardsUser) {
        sendUserProperty(new RewardsUserAttribute(rewardsUser));
    }

    public void trackCreateAccountRewards() {
        // Another account-creation entry point, differing only in its engagement value.
        logEvent("account",
                EventCategory.ACCOUNT,
                UserAction.CLICK,
                AccountEngagement.CREATE_ACCOUNT_JIMMY_JOHNS_REWARDS,
                AccountCreationStep.BEGIN_CREATION);
    }

    public void trackBeginCheckout(Order order) {
        // Attaches the review step and the order's items with no coupon list.
        logEvent("begin_checkout",
                EventCategory.ORDER,
                UserAction.CLICK,
                CheckoutStep.REVIEW_ORDER,
                new OrderItemsParameter(order.getOrderItems(), null, session.getActiveMenu()));
    }

    public void setAnalyticsEnabled(boolean enable) {
        // Switches collection on the shared FirebaseAnalytics object. The track methods here do
        // not check this flag and keep calling logEvent regardless.
        this.analytics.setAnalyticsCollectionEnabled(enable);
    }

    public void trackCreateAccountScreen(Callback callback) {
        logScreenView(callback, "Create Account");
    }

    public void trackReviewOrderScreen(Callback callback) {
        logScreenView(callback, "Review Order");
    }

    public void setUserId(String userId) {
        // Passed straight to FirebaseAnalytics.setUserId, so events logged afterwards are
        // associated with this ID.
        this.analytics.setUserId(userId);
    }
}
