/*
 * Reads feature flags from the experiment client and sends it events and user attributes, all
 * through one user context. The user id behind that context is a random id kept in the default
 * preferences. initialize() builds the client and context once, and flag reads, event tracking and
 * attribute setting all go through the shared user field. Some track methods set an attribute
 * before sending an event, so that event carries the new value.
 */
package analytics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.optimizely.ab.OptimizelyUserContext;
import com.optimizely.ab.UnknownEventTypeException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.messages.TextPlacement;
import app.resources.AppContext;
import io.reactivex.rxjava3.core.Observable;
import optimizely.OptimizelyManager;
import optimizely.OptimizelyWrapper;

/**
 * The app's feature flags, decided by the experiment client for one anonymous user id kept in the
 * default preferences. Until the client is ready every flag is off and the text placement is the
 * default. Events and user attributes reach the client only once the user context exists; before
 * that they are dropped.
 */
public class OptimizelyAnalyticsApi {
    /**
     * Created lazily by getInstance under the class lock, so the app shares one manager and one
     * user context.
     */
    private static OptimizelyAnalyticsApi instance;
    private final OptimizelyManager manager;
    /**
     * Stays null until initialize's callable has run, and every read checks it first. Attributes
     * set on it are sent with the decisions and events made through it afterwards.
     */
    private OptimizelyUserContext user;

    /**
     * Package-private, so code in this package can build an instance around any manager; the app
     * uses getInstance.
     */
    OptimizelyAnalyticsApi(OptimizelyManager manager) {
        this.manager = manager;
    }

    public static synchronized OptimizelyAnalyticsApi getInstance() {
        if (instance == null) {
            instance = new OptimizelyAnalyticsApi(new OptimizelyManager("YOUR_OPTIMIZELY_SDK_KEY"));
        }
        return instance;
    }

    /**
     * Starts the client and emits whether it is ready; a client that is not ready still lets the
     * launch go on.
     */
    public Observable<Boolean> initialize() {
        // fromCallable does nothing until subscribed, and no scheduler is set here, so the client
        // starts on whichever thread subscribes.
        return Observable.fromCallable(() -> {
            OptimizelyWrapper client = manager.initialize(AppContext.getApplication(), null);
            // The user context is kept even when isReady is false, so events and attributes still
            // go to the client from then on.
            user = client.createUserContext(userId());
            return client.isReady();
        });
    }

    /** Starts the client on a return to the foreground when the launch has not. */
    public void onAppStart() {
        // Starts the client only when the manager holds no client yet, so repeated foregrounding
        // does not build a second context.
        if (manager.getOptimizely() == null) {
            initialize().subscribe();
        }
    }

    public boolean isSandwichReorderEnabled() {
        return isEnabled("sandwich_reorder");
    }

    public boolean isRewardsProgramEnabled() {
        return isEnabled("rewards_program");
    }

    public boolean isToastedOptionEnabled() {
        return isEnabled("toasted_option");
    }

    /** An unknown or missing variation gives the default placement. */
    public TextPlacement getTextPlacement() {
        // With no user context the variation is null. equalsIgnoreCase(null) is false for every
        // constant, so the loop falls through to the default.
        String variation = user != null ? user.decide("rewards_text_placement").getVariationKey() : null;
        for (TextPlacement placement : TextPlacement.values()) {
            // Case is ignored, so a variation key that is the lower-case form of a constant's name
            // picks that constant.
            if (placement.name().equalsIgnoreCase(variation)) {
                return placement;
            }
        }
        return TextPlacement.DEFAULT_PLACEMENT;
    }

    private boolean isEnabled(String flagKey) {
        // Short-circuits to false before initialization, so no flag can be on until the client
        // exists.
        return user != null && user.decide(flagKey).getEnabled();
    }

    public void trackCartCleared() {
        track("cart_cleared", null);
    }

    public void trackOrderSubmitted() {
        track("order_submitted", null);
    }

    public void trackFlushPendingEvents() {
        track("pending_events_flushed", null);
    }

    public void trackItemRemoved(String name) {
        track("item_removed", tag("item_name", name));
    }

    public void trackItemAddedToBag(String name) {
        track("item_added_to_bag", tag("item_name", name));
    }

    public void trackCustomizedItemAdded(String name) {
        track("customized_item_added", tag("item_name", name));
    }

    public void trackCustomizedItemOrdered(String name) {
        track("customized_item_ordered", tag("item_name", name));
    }

    public void trackMenuItemView(String name) {
        track("menu_item_viewed", tag("item_name", name));
    }

    public void trackFavoriteItemRemoved(String name) {
        track("favorite_item_removed", tag("item_name", name));
    }

    public void trackItemSelection(String listName, String name) {
        // tag returns a mutable HashMap, so a second key can be added before sending.
        Map<String, Object> tags = tag("item_name", name);
        tags.put("list_name", listName);
        track("item_selected", tags);
    }

    public void trackCustomizationOption(String itemName, String optionName) {
        Map<String, Object> tags = tag("item_name", itemName);
        tags.put("option_name", optionName);
        track("customization_option_selected", tags);
    }

    public void trackItemAdded(OrderItem item) {
        Map<String, Object> tags = tag("item_name", item.getName());
        tags.put("quantity", item.getQuantity());
        track("item_added", tags);
    }

    public void trackOrderItems(List<OrderItem> items) {
        // Only the count is sent, not the items; an empty list sends 0.
        track("order_items", tag("item_count", items.size()));
    }

    public void trackItemsSynced(List<OrderItem> items) {
        track("items_synced", tag("item_count", items.size()));
    }

    public void trackRewardRedeemed(String title) {
        track("reward_redeemed", tag("reward_title", title));
    }

    public void trackRewardUnlocked(String title) {
        track("reward_unlocked", tag("reward_title", title));
    }

    public void trackRewardApplied(String title) {
        track("reward_applied", tag("reward_title", title));
    }

    public void trackFavoriteAdded(Fave fave) {
        track("favorite_added", tag("fave_name", fave.getName()));
    }

    /** The revenue tag is the order total in cents. */
    public void trackOrderFinished(Order order, Payment payment, GiftCard giftCard) {
        trackPayment(payment, giftCard);
        // Math.round of total times 100: a total of 12.34 gives 1234. trackPayment runs first, so
        // this event carries the payment attributes.
        track("order_finished", tag("revenue", Math.round(order.getLedger().getTotal() * 100)));
    }

    public void trackStoreChanged(Store store) {
        // The store attribute is set before the event, so store_changed carries the new store id.
        trackStore(store);
        track("store_changed", null);
    }

    /** A null store clears the attribute. */
    public void trackStore(Store store) {
        attribute("store_id", store != null ? store.getId() : null);
    }

    public void trackOrderType(OrderType orderType) {
        attribute("order_type", orderType != null ? orderType.name() : null);
    }

    public void trackPayment(Payment payment, GiftCard giftCard) {
        // A null payment clears payment_type, and gift_card is true exactly when a gift card is
        // passed.
        attribute("payment_type", payment != null ? payment.getType().name() : null);
        attribute("gift_card", giftCard != null);
    }

    public void trackFavoriteEnabled(boolean enabled) {
        attribute("favorites_enabled", enabled);
    }

    public void trackOptedIn(boolean optedIn) {
        attribute("opted_in", optedIn);
    }

    private static Map<String, Object> tag(String key, Object value) {
        // A fresh map per call, so callers can add keys without touching another event's tags.
        Map<String, Object> tags = new HashMap<>();
        tags.put(key, value);
        return tags;
    }

    private void track(String eventKey, Map<String, Object> tags) {
        if (user != null) {
            try {
                // Null tags become an empty map, so trackEvent always receives a map.
                user.trackEvent(eventKey, tags != null ? tags : Collections.emptyMap());
            } catch (UnknownEventTypeException e) {
                // An event key the project config does not hold is dropped.
            }
        }
    }

    private void attribute(String key, Object value) {
        if (user != null) {
            // A null value is passed through as it is, which trackStore and trackOrderType use
            // when given null.
            user.setAttribute(key, value);
        }
    }

    private static String userId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
        // The same key is read and written, so the id stays the same across launches once it has
        // been stored.
        String id = prefs.getString("OPTIMIZELY_USER_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background; the id returned below is used at once either way.
            prefs.edit().putString("OPTIMIZELY_USER_ID", id).apply();
        }
        return id;
    }
}
