/*
 * Keeps the in-memory session in one lazily created instance and mirrors a few identifying strings
 * into the private "session" preferences file. The setters for customer, order and store update
 * the field, write or remove the matching key, then post a sticky event; the menu setters only
 * post. Object getters read memory, while the has, load, getToken and getRecent methods read
 * preferences, so after a restart they can report a kept id before any object is set again.
 * saveSession and restoreSession carry the objects through a Bundle, and restoring only fills
 * gaps.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderCache;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.events.MenuUpdatedEvent;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.events.StoreLocationUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import app.common.CustomerSession;
import app.common.SessionToken;
import app.resources.AppContext;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's session: the customer, the started order with its store and menus, the rewards
 * catalog and the most recent submitted order. The customer's auth token with the loyalty
 * session's refresh token, the started order's and store's ids and the recent order's ids are
 * kept in preferences, so a later launch can restore them; the rest lives in memory and travels
 * through saveSession/restoreSession. Each change of customer, order, store or menu is posted as a
 * sticky event once an event bus is set.
 */
public class SessionManager {
    /**
     * Every preference key below lives in this one private file; logout removes only the two token
     * keys and, through clearRecentOrder, the two recent-order keys.
     */
    private static final String PREFS = "session";
    private static final String KEY_TOKEN = "auth_token";
    private static final String KEY_APP_REFRESH_TOKEN = "app_refresh_token";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_STORE_ID = "store_id";
    private static final String KEY_RECENT_ORDER_ID = "recent_order_id";
    private static final String KEY_RECENT_CUSTOMER_ID = "recent_customer_id";

    /**
     * Bundle keys used only by saveSession and restoreSession, which must agree on each one; none
     * of these reach preferences.
     */
    private static final String STATE_CUSTOMER = "session_customer";
    private static final String STATE_ORDER = "session_order";
    private static final String STATE_STORE = "session_store";
    private static final String STATE_STORE_MENU = "session_store_menu";
    private static final String STATE_NATIONAL_MENU = "session_national_menu";
    private static final String STATE_CATALOG = "session_catalog";
    private static final String STATE_RECENT_ORDER = "session_recent_order";
    private static final String STATE_RECENT_TOKEN = "session_recent_token";

    private static SessionManager instance;

    /**
     * Final and never replaced: clearOrderAndStore empties it, and saveSession does not write it,
     * so its contents are lost with the process unless reloadOrderSelections restores them.
     */
    private final OrderCache orderCache = new OrderCache();
    /**
     * Starts as an empty guest, and setCustomer swaps null for a new guest, so getCustomer and
     * hasCustomer never see null.
     */
    private Customer customer = new Customer();
    private Order order;
    private Store store;
    private Menu storeMenu;
    private Menu nationalMenu;
    private List<UnclaimedReward> nationalCatalog;
    /**
     * first is the submitted order; second is the auth token of whoever placed it, or null for a
     * guest.
     */
    private Pair<RecentOrder, String> recentOrderPair;
    /**
     * Null until setEventBus is called; while it is null, post drops events rather than queuing
     * them.
     */
    private EventBus eventBus;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Changes made before this call are not replayed, so subscribers miss any state set earlier.
     */
    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    // region customer

    /**
     * Never null: a guest is an empty, unauthenticated Customer.
     */
    @NonNull
    public Customer getCustomer() {
        return customer;
    }

    @NonNull
    public Customer getCurrentCustomer() {
        return getCustomer();
    }

    /**
     * A signed-in customer's auth token is kept for the next launch; a guest (null or without a
     * token) leaves the stored token alone.
     */
    public void setCustomer(@Nullable Customer customer) {
        // A null argument becomes a fresh guest, keeping the field non-null.
        this.customer = customer != null ? customer : new Customer();
        // An empty token leaves the stored one in place, so only logout removes it, and getToken
        // still returns the last signed-in customer's token.
        if (!this.customer.getAuthToken().isEmpty()) {
            prefs().edit().putString(KEY_TOKEN, this.customer.getAuthToken()).apply();
        }
        post(new CustomerUpdatedEvent(this.customer));
    }

    /**
     * Replaces the customer only while one is signed in, so an answer that arrives after sign-out
     * does not sign the customer back in.
     */
    public void setCustomerIfPresent(@NonNull Customer customer) {
        // The test is on the customer already held, not on the argument, so an unauthenticated
        // argument can still replace a signed-in customer.
        if (hasCustomer()) {
            setCustomer(customer);
        }
    }

    public boolean hasCustomer() {
        return customer.isAuthenticated();
    }

    public boolean isSignedIn() {
        return hasCustomer();
    }

    public boolean isLoggedIn() {
        return hasCustomer();
    }

    /**
     * Reads preferences rather than the in-memory customer, so it can be true while getCustomer
     * still returns a guest, for example right after launch.
     */
    public boolean hasToken() {
        return getToken() != null;
    }

    /**
     * The auth token of the last signed-in customer, or null.
     */
    @Nullable
    public String getToken() {
        String token = prefs().getString(KEY_TOKEN, null);
        return token == null || token.isEmpty() ? null : token;
    }

    /**
     * The loyalty API's session token, or null before a loyalty sign-in.
     */
    @Nullable
    public SessionToken getAppToken() {
        return CustomerSession.getToken();
    }

    /**
     * The loyalty session's refresh token, kept beside the auth token so that a later launch can
     * renew the session; null when none is kept.
     */
    @Nullable
    public String getAppRefreshToken() {
        return prefs().getString(KEY_APP_REFRESH_TOKEN, null);
    }

    public void setAppRefreshToken(@Nullable String refreshToken) {
        // Passing null removes the key, because Android's editor treats putString with null as
        // remove.
        prefs().edit().putString(KEY_APP_REFRESH_TOKEN, refreshToken).apply();
    }

    public boolean hasSession() {
        return CustomerSession.isCurrent(customer);
    }

    /**
     * Signs the customer out: the stored tokens, the loyalty session and the recent order go too.
     */
    public void logout() {
        // The tokens go first, so subscribers to the CustomerUpdatedEvent posted by the final
        // setCustomer(null) already see getToken and getAppRefreshToken return null. The order,
        // store and menus are left untouched.
        prefs().edit().remove(KEY_TOKEN).remove(KEY_APP_REFRESH_TOKEN).apply();
        CustomerSession.clear();
        clearRecentOrder();
        setCustomer(null);
    }

    // endregion

    // region order and store

    @Nullable
    public Order getOrder() {
        return order;
    }

    public boolean hasOrder() {
        return order != null && order.getId() != null && !order.getId().isEmpty();
    }

    /**
     * The order's id is kept so that a later launch can fetch the order again.
     */
    public void setOrder(@Nullable Order order) {
        this.order = order;
        // Example: an order built with id "" fails hasOrder, so the kept id is removed even though
        // the field and the posted event still hold that order.
        if (hasOrder()) {
            prefs().edit().putString(KEY_ORDER_ID, order.getId()).apply();
        } else {
            prefs().edit().remove(KEY_ORDER_ID).apply();
        }
        post(new OrderUpdatedEvent(order));
    }

    @NonNull
    public OrderCache getOrderCache() {
        return orderCache;
    }

    @Nullable
    public Store getStore() {
        return store;
    }

    public boolean hasStore() {
        return store != null;
    }

    public void setStore(@Nullable Store store) {
        this.store = store;
        // Unlike setOrder, any non-null store writes its id; if that id is null, the editor
        // removes the key instead.
        if (store != null) {
            prefs().edit().putString(KEY_STORE_ID, store.getId()).apply();
        } else {
            prefs().edit().remove(KEY_STORE_ID).apply();
        }
        post(new StoreLocationUpdatedEvent(store));
    }

    /**
     * True when a started order's id was kept by an earlier setOrder.
     */
    public boolean hasRecentOrderId() {
        return prefs().contains(KEY_ORDER_ID);
    }

    public boolean hasSavedStore() {
        return prefs().contains(KEY_STORE_ID);
    }

    /**
     * The kept order, carrying only its id; null when none was kept.
     */
    @Nullable
    public Order loadOrder() {
        // Fills in only the id and leaves the field unchanged; the caller fetches the full order
        // and passes it to setOrder.
        String id = prefs().getString(KEY_ORDER_ID, null);
        return id == null ? null : new Order.Builder().id(id).build();
    }

    /**
     * The kept store, carrying only its id; null when none was kept.
     */
    @Nullable
    public Store loadStore() {
        String id = prefs().getString(KEY_STORE_ID, null);
        return id == null ? null : new Store.Builder().id(id).build();
    }

    /**
     * Restores the date and time the customer picked for the current order.
     */
    public void reloadOrderSelections() {
        // Does nothing unless hasOrder holds, because the selections are looked up by order id.
        if (hasOrder()) {
            orderCache.reloadTimeAndDateSelectionsFromPrefs(order.getId());
        }
    }

    /**
     * Drops the started order, its store and store menu and the checkout selections.
     */
    public void clearOrderAndStore() {
        // The cache is emptied first, then three events follow in order: OrderUpdatedEvent(null),
        // StoreLocationUpdatedEvent(null), and a MenuUpdatedEvent carrying the national menu with
        // a null store menu. The national menu and the rewards catalog stay.
        orderCache.clear();
        setOrder(null);
        setStore(null);
        setStoreMenu(null);
    }

    // endregion

    // region menus and catalog

    @Nullable
    public Menu getStoreMenu() {
        return storeMenu;
    }

    public boolean hasStoreMenu() {
        return storeMenu != null;
    }

    public void setStoreMenu(@Nullable Menu storeMenu) {
        this.storeMenu = storeMenu;
        // Both menu setters post both menus, so a subscriber always gets the current pair,
        // whichever one changed.
        post(new MenuUpdatedEvent(nationalMenu, storeMenu));
    }

    @Nullable
    public Menu getNationalMenu() {
        return nationalMenu;
    }

    public boolean hasNationalMenu() {
        return nationalMenu != null;
    }

    public void setNationalMenu(@Nullable Menu nationalMenu) {
        this.nationalMenu = nationalMenu;
        post(new MenuUpdatedEvent(nationalMenu, storeMenu));
    }

    /**
     * The store's menu once an order is started, else the national menu, else an empty menu.
     */
    @NonNull
    public Menu getActiveMenu() {
        // Example: with only the national menu set, that menu is returned; with neither set, a new
        // empty Menu is built on each call and never stored.
        if (storeMenu != null) {
            return storeMenu;
        }
        return nationalMenu != null ? nationalMenu : new Menu();
    }

    @Nullable
    public List<UnclaimedReward> getNationalCatalog() {
        return nationalCatalog;
    }

    public void setNationalCatalog(@Nullable List<UnclaimedReward> nationalCatalog) {
        // Posts no event and writes nothing to preferences; only saveSession carries the catalog.
        this.nationalCatalog = nationalCatalog;
    }

    /**
     * The rewards catalog; empty until it is loaded.
     */
    @NonNull
    public List<UnclaimedReward> getRewardsCatalog() {
        // While the catalog is unloaded, each call returns a new empty list, so items added to it
        // are not kept.
        return nationalCatalog != null ? nationalCatalog : new ArrayList<>();
    }

    // endregion

    // region recent (submitted) order

    /**
     * The recent order with the auth token of the customer who placed it (null for a guest), or
     * null when there is none.
     */
    @Nullable
    public Pair<RecentOrder, String> getRecentOrderPair() {
        return recentOrderPair;
    }

    /**
     * A null order also forgets the kept recent order, so it is not looked up again.
     */
    public void setRecentOrder(@Nullable RecentOrder recentOrder, @Nullable String authToken) {
        // A non-null order changes memory only; saveRecentOrder is what writes the ids to
        // preferences.
        if (recentOrder == null) {
            clearRecentOrder();
        } else {
            recentOrderPair = Pair.create(recentOrder, authToken);
        }
    }

    /**
     * Sets the recent order and keeps its id, with the customer's token ("" for a guest), for
     * the next launch.
     */
    public void saveRecentOrder(@Nullable RecentOrder recentOrder, @Nullable String authToken) {
        setRecentOrder(recentOrder, authToken);
        if (recentOrder != null) {
            prefs().edit()
                    .putString(KEY_RECENT_ORDER_ID, recentOrder.getId())
                    .putString(KEY_RECENT_CUSTOMER_ID, authToken != null ? authToken : "")
                    .apply();
        }
    }

    /**
     * Clears both the in-memory pair and the two kept keys, so hasRecentOrder and
     * hasRecentCustomerId become false.
     */
    public void clearRecentOrder() {
        recentOrderPair = null;
        prefs().edit().remove(KEY_RECENT_ORDER_ID).remove(KEY_RECENT_CUSTOMER_ID).apply();
    }

    public boolean hasRecentOrder() {
        // Reads preferences, so it can be true after a restart while getRecentOrderPair is still
        // null.
        return prefs().contains(KEY_RECENT_ORDER_ID);
    }

    @Nullable
    public String getRecentOrderId() {
        return prefs().getString(KEY_RECENT_ORDER_ID, null);
    }

    /**
     * True when a recent order was kept, whether a guest or a customer placed it.
     */
    public boolean hasRecentCustomerId() {
        return prefs().contains(KEY_RECENT_CUSTOMER_ID);
    }

    /**
     * The auth token of the customer who placed the kept recent order; null for a guest order.
     */
    @Nullable
    public String getRecentCustomerId() {
        String id = prefs().getString(KEY_RECENT_CUSTOMER_ID, null);
        return id == null || id.isEmpty() ? null : id;
    }

    // endregion

    // region saved instance state

    public void saveSession(@NonNull Bundle outState) {
        // putParcelable with a null value still stores the key, so restoreSession tests the
        // values, not the keys, for the order, the menus and the recent order.
        outState.putParcelable(STATE_CUSTOMER, customer);
        outState.putParcelable(STATE_ORDER, order);
        outState.putParcelable(STATE_STORE, store);
        outState.putParcelable(STATE_STORE_MENU, storeMenu);
        outState.putParcelable(STATE_NATIONAL_MENU, nationalMenu);
        // Copied into an ArrayList because putParcelableArrayList needs one; a null catalog is
        // left out, so restoring reads null for it.
        if (nationalCatalog != null) {
            outState.putParcelableArrayList(STATE_CATALOG, new ArrayList<>(nationalCatalog));
        }
        if (recentOrderPair != null) {
            outState.putParcelable(STATE_RECENT_ORDER, recentOrderPair.first);
            outState.putString(STATE_RECENT_TOKEN, recentOrderPair.second);
        }
    }

    /**
     * Only fills in what this process has lost: a session that is still in memory wins over the
     * saved one.
     */
    public void restoreSession(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Sets the loader that can find the app's Parcelable classes; without it, unmarshalling
        // them can fail.
        savedInstanceState.setClassLoader(SessionManager.class.getClassLoader());
        // Goes through setCustomer, so a restored signed-in customer's token is written again and
        // an event is posted.
        if (!hasCustomer() && savedInstanceState.containsKey(STATE_CUSTOMER)) {
            setCustomer(savedInstanceState.getParcelable(STATE_CUSTOMER));
        }
        // The store and store menu follow the order: when the order is restored, they are replaced
        // by the saved values, even null ones, and a null store also removes the kept store id.
        if (order == null && savedInstanceState.getParcelable(STATE_ORDER) != null) {
            setOrder(savedInstanceState.getParcelable(STATE_ORDER));
            setStore(savedInstanceState.getParcelable(STATE_STORE));
            setStoreMenu(savedInstanceState.getParcelable(STATE_STORE_MENU));
        }
        if (nationalMenu == null && savedInstanceState.getParcelable(STATE_NATIONAL_MENU) != null) {
            setNationalMenu(savedInstanceState.getParcelable(STATE_NATIONAL_MENU));
        }
        if (nationalCatalog == null) {
            nationalCatalog = savedInstanceState.getParcelableArrayList(STATE_CATALOG);
        }
        // Set directly rather than through setRecentOrder, so preferences are left as they are.
        if (recentOrderPair == null && savedInstanceState.getParcelable(STATE_RECENT_ORDER) != null) {
            recentOrderPair = Pair.create(savedInstanceState.getParcelable(STATE_RECENT_ORDER),
                    savedInstanceState.getString(STATE_RECENT_TOKEN));
        }
    }

    // endregion

    private void post(Object event) {
        // Sticky posting keeps the last event of each type, so a subscriber that registers later
        // still receives the current value.
        if (eventBus != null) {
            eventBus.postSticky(event);
        }
    }

    /**
     * Looked up on each call; AppContext must already hold the application before any
     * preference-backed method runs.
     */
    private static SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
