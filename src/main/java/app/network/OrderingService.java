/*
 * Chains calls on two Retrofit clients, ordering and loyalty, and maps their answers to the app's
 * models. Each public method returns a cold Observable whose flatMaps run its steps in order, each
 * working on what the step before returned. The clients are cached per base URL under the instance
 * lock. The loyalty session lives in CustomerSession: setCustomerSession writes it, and
 * accessToken reads it when a deferred loyalty call subscribes, so sign-in must come first.
 * Failures the loyalty API reports inside a successful body become stream errors through checked.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Pair;

import com.welrovan.jimmyjohns.api.internal.BatchProductsException;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.olo.models.OloBatchProduct;
import com.welrovan.jimmyjohns.api.olo.models.OloOrderSubmitBillingAccount;
import com.welrovan.jimmyjohns.api.olo.models.request.BatchProductsRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.OrderSubmitRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.OrderTrackerSubscriptionRequestBody;
import com.welrovan.jimmyjohns.api.olo.models.response.OrderTrackerSubscriptionResponse;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrderStatus;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welrovan.jimmyjohns.api.olo.models.request.UserCreationRequest;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.olo.OloRestClient;
import com.welrovan.jimmyjohns.api.olo.models.OloBasket;
import com.welrovan.jimmyjohns.api.olo.models.OloDeliveryAddress;
import com.welrovan.jimmyjohns.api.olo.models.OloLoyaltyScheme;
import com.welrovan.jimmyjohns.api.olo.models.OloRecentOrder;
import com.welrovan.jimmyjohns.api.olo.models.SharedOloConstants;
import com.welrovan.jimmyjohns.api.olo.models.request.AddRewardToBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AddUserFaveBasketToBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AuthenticateRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CreateBasketFromOrderRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CreateBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CustomerArrivalNotificationRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.DeliveryModeRequest;
import com.welrovan.jimmyjohns.api.olo.models.response.CalendarResponse;
import com.welrovan.jimmyjohns.api.olo.models.response.UserResponse;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.NextRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsTextAndEmailPreferences;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.api.paytronix.PaytronixRestClient;
import com.welrovan.jimmyjohns.api.paytronix.models.request.ExecuteSaleForAccountRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.GooglePassJwtPaytronixRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.response.GooglePassJwtPaytronixResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.request.LoginRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.GuestTokenRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.RefreshAuthRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.response.AuthResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.SaleConfigForAccountResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.BasePaytronixResponse;
import com.welrovan.jimmyjohns.api.paytronix.models.response.TransactionHistoryResponse;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.events.NonBlockingErrorEvent;
import com.welrovan.jimmyjohns.utils.ErrorMapper;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.api.olo.models.OloCustomData;
import com.welrovan.jimmyjohns.api.olo.models.request.ChangePasswordRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CreateUserFaveBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.DefaultAddressRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.DeliveryAddressSearchRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.EditUserDetailsRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.ForgotPasswordRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.SetDefaultBillingAccountRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.UpdateContactDetailsRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.UpdateProductRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AddCouponToBasketRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.AddTipRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.CustomFieldRequest;
import com.welrovan.jimmyjohns.api.olo.models.request.LoyaltyEnrollmentRequestBody;
import com.welrovan.jimmyjohns.api.olo.models.request.TimeWantedRequest;
import com.welrovan.jimmyjohns.api.paytronix.models.request.RewardsAccountLinkRequest;
import com.welrovan.jimmyjohns.api.internal.SupportedPaymentsHolder;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PaytronixPromoData;
import com.welrovan.jimmyjohns.api.paytronix.models.request.EditUserOrAccountFieldsRequest;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.common.CustomerSession;
import app.common.SessionToken;
import app.session.ApiConfig;
import app.session.SessionManager;
import permissions.PermissionType;

import com.welrovan.jimmyjohns.utils.Result;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one facade over the ordering API (and, through it, the loyalty API): each call maps
 * the API's models to the app's and leaves the session to its callers. Calls run on the I/O
 * scheduler. network.OrderService and app.network.OrderService are this class under the names
 * other screens use; there is one instance.
 */
public class OrderingService {
    /**
     * Only the two nearby searches send the radius, while all four store searches send
     * SEARCH_LIMIT. Each store found then costs two more requests in withHours (the store and its
     * calendar), so a full page of 10 stores takes 1 + 10 × 2 = 21 requests.
     */
    private static final int SEARCH_RADIUS_MILES = 25;
    private static final int SEARCH_LIMIT = 10;
    /**
     * Sent beside the device's push token in every tracker subscription, from submitOrder and
     * subscribeTracking alike.
     */
    private static final String PUSH_PROVIDER = "firebase";
    private static final DateTimeFormatter DATE_ONLY =
            DateTimeFormatter.ofPattern(SharedOloConstants.DATE_ONLY_FORMAT);

    /**
     * Typed as network.OrderService so that getInstance serves every caller; initialize replaces
     * it outright, and a caller still holding the old instance keeps that instance's ApiConfig and
     * cached clients.
     */
    private static network.OrderService instance;

    private final ApiConfig apiConfig;
    /**
     * Each URL field records the base URL its client was built from; a URL field and its client
     * change only together, inside the synchronized olo() or pxs().
     */
    private String oloUrl;
    private OloRestClient olo;
    private String pxsUrl;
    private PaytronixRestClient pxs;
    /**
     * Null until setListener is called; signInToRewards then drops its non-blocking errors instead
     * of posting them.
     */
    private EventBus eventBus;

    protected OrderingService(@NonNull ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    /**
     * Locked on the class like getInstance, so a caller never sees the field mid-swap; a second
     * call discards the earlier instance along with its client caches.
     */
    public static synchronized void initialize(@NonNull ApiConfig apiConfig) {
        instance = new network.OrderService(apiConfig);
    }

    /**
     * The one instance, typed as the most derived name so that it fits every caller's parameter.
     */
    public static synchronized network.OrderService getInstance() {
        // First use without initialize builds the instance from ApiConfig.getInstance().
        if (instance == null) {
            initialize(ApiConfig.getInstance());
        }
        return instance;
    }

    /**
     * Hears errors that do not stop a call, such as a failed loyalty sign-in.
     */
    public void setListener(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * The ordering client for the configured root URL; rebuilt when that URL changes.
     */
    @NonNull
    protected synchronized OloRestClient olo() {
        // The URL is read on every call, so a changed root URL takes effect on the next call: with
        // client A cached for URL A, switching the config to B makes the next call build and cache
        // client B. Observables already built from A keep sending to A. Methods that call this
        // outside a lambda do so when they are invoked, not when they are subscribed.
        String url = apiConfig.getRootUrl();
        if (olo == null || !url.equals(oloUrl)) {
            olo = retrofit(url).create(OloRestClient.class);
            oloUrl = url;
        }
        return olo;
    }

    /**
     * The loyalty client for the configured loyalty URL; rebuilt when that URL changes.
     */
    @NonNull
    protected synchronized PaytronixRestClient pxs() {
        // Same caching as olo(), keyed on the loyalty URL; the two caches are independent, so
        // changing one URL never rebuilds the other client.
        String url = apiConfig.getPaytronixUrl();
        if (pxs == null || !url.equals(pxsUrl)) {
            pxs = retrofit(url).create(PaytronixRestClient.class);
            pxsUrl = url;
        }
        return pxs;
    }

    /**
     * The loyalty API reports failures in the body of a successful answer; they become errors here.
     */
    @NonNull
    private static <T extends BasePaytronixResponse> T checked(@NonNull T response) {
        // Applied with map, so the throw surfaces as the stream's onError instead of escaping a
        // method. The method declares no exceptions, so getException() must yield an unchecked
        // exception for this to compile.
        if (response.isFailure()) {
            throw response.getException();
        }
        return response;
    }

    /**
     * The loyalty session's access token; an error when there is none.
     */
    @NonNull
    private static String accessToken() {
        // The session is read at the moment of the call. The loyalty methods call this inside
        // Observable.defer, so it runs on subscription, after any sign-in earlier in the same
        // chain has stored a token, and a missing session arrives as onError instead of being
        // thrown from the public method.
        SessionToken token = CustomerSession.getToken();
        if (token == null) {
            throw new JimmyJohnsException("No rewards session", JimmyJohnsException.ErrorType.HTTP);
        }
        return token.getAccessToken();
    }

    /**
     * The customer's loyalty card number; null (left out of the request) when not known.
     */
    @Nullable
    private static String cardNumberOf(@NonNull Customer customer) {
        RewardsInfo rewardsInfo = customer.getRewardsInfo();
        return rewardsInfo != null ? rewardsInfo.getCardId() : null;
    }

    @NonNull
    protected static Retrofit retrofit(@NonNull String baseUrl) {
        // All clients share HttpClientProvider's OkHttp client, so whatever interceptors it holds
        // apply to both APIs. JSON goes through Gson, and createWithScheduler makes each call
        // subscribe on the I/O scheduler, so callers need no subscribeOn; answers arrive on I/O
        // threads unless the caller adds observeOn.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    @NonNull
    static String deliveryModeOf(@NonNull OrderType orderType) {
        // PICKUP and any OrderType not listed take the pickup value. The basket's mode, the menu
        // and the modifiers are all requested with this value, so they describe the same handoff.
        switch (orderType) {
            case DELIVERY:
                return SharedOloConstants.DELIVERY_MODE_VALUE_DELIVERY;
            case CURBSIDE:
                return SharedOloConstants.DELIVERY_MODE_VALUE_CURBSIDE;
            case DRIVE_THRU:
                return SharedOloConstants.DELIVERY_MODE_VALUE_DRIVE_THRU;
            default:
                return SharedOloConstants.DELIVERY_MODE_VALUE_PICKUP;
        }
    }

    @Nullable
    private static String tokenOf(@Nullable Customer customer) {
        // A null customer and a customer with an empty auth token both give null, which the order
        // calls treat as a guest: startOrder copies no fave, and submitOrder sends usertype
        // "guest".
        return customer == null || customer.getAuthToken().isEmpty() ? null : customer.getAuthToken();
    }

    // region stores and menus

    /**
     * The store with its business and handoff hours for the days an order can be placed.
     */
    @NonNull
    public Observable<Store> getRestaurantById(@NonNull String storeId) {
        // Long.parseLong runs when this method is called, so a non-numeric id throws
        // NumberFormatException at once instead of erroring the Observable. The calendar is
        // requested only after the store answers, because its window depends on the store's time
        // zone.
        return olo().getRestaurant(Long.parseLong(storeId)).flatMap(restaurant -> {
            Store store = restaurant.toStore();
            // The calendar's days are the store's: its date can be behind the device's.
            LocalDate today = LocalDate.now(ZoneOffset.ofHours(store.getTimeZone()));
            // Both bounds are store-local dates in DATE_ONLY form, and the end lies
            // EXCLUSIVE_MAX_DELAY_ORDER_IN_DAYS days after the start.
            String to = today.plusDays(SharedOloConstants.EXCLUSIVE_MAX_DELAY_ORDER_IN_DAYS).format(DATE_ONLY);
            return olo().getCalendarForRestaurant(storeId, to, today.format(DATE_ONLY)).map(calendar -> withHours(store, calendar));
        });
    }

    @NonNull
    private static Store withHours(@NonNull Store store, @NonNull CalendarResponse calendar) {
        // Copies the store and overwrites only its four sets of hours, so every other field stays
        // as the restaurant lookup gave it.
        return new Store.Builder(store)
                .businessHours(calendar.getBusinessHours())
                .curbsideHours(calendar.getCurbsideHours())
                .deliveryHours(calendar.getDeliveryHours())
                .driveThruHours(calendar.getDrivethruHours())
                .build();
    }

    /**
     * The stores with their hours: search answers carry none, and the start-order checks read them.
     */
    @NonNull
    private Observable<List<Store>> withHours(@NonNull List<Store> stores) {
        // concatMapEager starts every store's lookup at once but emits the results in input order,
        // so the list keeps the search's ranking. One failed lookup fails the whole search, and an
        // empty search emits an empty list with no further requests.
        return Observable.fromIterable(stores).concatMapEager(store -> getRestaurantById(store.getId())).toList().toObservable();
    }

    @NonNull
    public Observable<List<Store>> getRestaurantsNearLocation(double latitude, double longitude) {
        return olo().getRestaurantsNear(latitude, longitude, SEARCH_RADIUS_MILES, SEARCH_LIMIT)
                .flatMap(response -> withHours(response.getStores()));
    }

    /**
     * Searches by the text the customer typed (a zip code or a city).
     */
    @NonNull
    public Observable<List<Store>> getRestaurantsNearCity(@NonNull String searchText) {
        return olo().getRestaurantsNear(searchText, SEARCH_RADIUS_MILES, SEARCH_LIMIT)
                .flatMap(response -> withHours(response.getStores()));
    }

    /**
     * The customer's favourite stores, the default one first.
     */
    @NonNull
    public Observable<List<Store>> getFaveLocationsSorted(@NonNull String authToken) {
        // Each favourite's store is looked up in full (two requests) and marked with that
        // favourite's default flag. The comparator sorts on !isDefault, and false orders before
        // true, so favourites A, B (default) and C come out with B first.
        return olo().getFaveLocations(authToken)
                .flatMapIterable(response -> response.getFavelocations())
                .concatMapEager(fave -> getRestaurantById(String.valueOf(fave.getVendorid()))
                        .map(store -> new Store.Builder(store).isDefault(fave.isDefault()).build()))
                .toSortedList(Comparator.comparing(store -> !store.isDefault()))
                .toObservable();
    }

    /**
     * Stores that deliver to the point; the address goes along so the API can geocode it when
     * the point is unknown.
     */
    @NonNull
    public Observable<List<Store>> searchDeliveryRestaurants(double latitude, double longitude, @NonNull Address address) {
        // Only the street line, the city and the zip code travel with the point; the address's
        // other fields are not sent.
        DeliveryAddressSearchRequest.AddressFields fields = new DeliveryAddressSearchRequest.AddressFields(
                address.getAddress1(), address.getCity(), address.getZipCode());
        return olo().getRestaurantsDeliveringTo(new DeliveryAddressSearchRequest(latitude, longitude, SEARCH_LIMIT, fields))
                .flatMap(response -> withHours(response.getStores()));
    }

    /**
     * Stores that deliver to one of the customer's saved addresses.
     */
    @NonNull
    public Observable<List<Store>> searchRestaurantsByAddress(@NonNull String addressId, @NonNull String authToken) {
        return olo().getRestaurantsDeliveringTo(addressId, authToken, SEARCH_LIMIT).flatMap(response -> withHours(response.getStores()));
    }

    /**
     * Makes the store the default; emits the favourite stores as they now stand.
     */
    @NonNull
    public Observable<List<Store>> setDefaultFaveLocation(@NonNull Customer customer, @NonNull Store store) {
        // Two steps: the store is saved as the default favourite, then the whole list is read
        // back, so the emitted order and flags are the server's. If the read fails, the default
        // has still changed.
        return olo().createUserFaveLocation(customer.getAuthToken(), Long.parseLong(store.getId()), true)
                .flatMap(saved -> getFaveLocationsSorted(customer.getAuthToken()));
    }

    /**
     * Removes the store from the favourites; emits the stores left.
     */
    @NonNull
    public Observable<List<Store>> deleteFaveLocation(@NonNull String authToken, @NonNull Store store) {
        return olo().deleteUserFaveLocation(authToken, Long.parseLong(store.getId()))
                .flatMap(body -> getFaveLocationsSorted(authToken));
    }

    /**
     * The product's option groups, with the store's disclaimers attached.
     */
    @NonNull
    public Observable<List<Customization>> getProductModifiersWithDisclaimers(@NonNull String storeId, @NonNull String productId,
                                                                            @NonNull OrderType orderType) {
        // zip subscribes to both requests together and emits once both have answered; if either
        // fails, the result fails. The store id is parsed when the method is called.
        return Observable.zip(
                olo().getModifiersForProduct(productId, deliveryModeOf(orderType)),
                olo().getDisclaimersForRestaurant(Long.parseLong(storeId)),
                (modifiers, disclaimers) -> modifiers.toCustomizations(disclaimers));
    }

    /**
     * The national menu: the menu of the store the settings name, for pickup.
     */
    @NonNull
    public Observable<Menu> getDefaultMenu() {
        // The configured store id is turned into a String only for getMenuWithDisclaimers to parse
        // it back into a long.
        return getMenuWithDisclaimers(String.valueOf(apiConfig.getDefaultMenuStoreId()), OrderType.PICKUP);
    }

    @NonNull
    public Observable<Menu> getMenuWithDisclaimers(@NonNull String storeId, @NonNull OrderType orderType) {
        long id = Long.parseLong(storeId);
        // The menu is requested in the order's handoff mode, and toMenu folds the disclaimers in
        // once both answers arrive.
        return Observable.zip(
                olo().getMenuForRestaurant(id, deliveryModeOf(orderType)),
                olo().getDisclaimersForRestaurant(id),
                (menu, disclaimers) -> menu.toMenu(orderType, disclaimers));
    }

    // endregion

    // region starting an order

    @NonNull
    public Observable<StartedOrderWrapper> startPickupWithReward(@NonNull Store store, @Nullable Customer customer,
                                                                 @Nullable Reward reward, @Nullable Fave fave) {
        // The three non-delivery starts differ only in their OrderType and never set a delivery
        // address.
        return startOrder(store, OrderType.PICKUP, null, customer, reward, fave);
    }

    @NonNull
    public Observable<StartedOrderWrapper> startCurbsideWithReward(@NonNull Store store, @Nullable Customer customer,
                                                                   @Nullable Reward reward, @Nullable Fave fave) {
        return startOrder(store, OrderType.CURBSIDE, null, customer, reward, fave);
    }

    @NonNull
    public Observable<StartedOrderWrapper> startDriveThruWithReward(@NonNull Store store, @Nullable Customer customer,
                                                                    @Nullable Reward reward, @Nullable Fave fave) {
        return startOrder(store, OrderType.DRIVE_THRU, null, customer, reward, fave);
    }

    @NonNull
    public Observable<StartedOrderWrapper> startDeliveryWithReward(@NonNull Store store, @NonNull DeliveryAddress deliveryAddress,
                                                                   @Nullable Customer customer, @Nullable Reward reward,
                                                                   @Nullable Fave fave) {
        return startOrder(store, OrderType.DELIVERY, deliveryAddress, customer, reward, fave);
    }

    /**
     * Creates a basket at the store for the handoff mode, sets the delivery address, copies the
     * fave in and applies the reward (only where the store takes rewards), then loads the store's
     * hours and menu.
     */
    @NonNull
    private Observable<StartedOrderWrapper> startOrder(@NonNull Store store, @NonNull OrderType orderType,
                                                       @Nullable DeliveryAddress deliveryAddress, @Nullable Customer customer,
                                                       @Nullable Reward reward, @Nullable Fave fave) {
        // Null for a guest or for an empty auth token; the basket is then created without a user,
        // and the fave step is skipped.
        String token = tokenOf(customer);
        // Each later step is a flatMap on the basket the step before returned, so the requests run
        // one after another (create, mode, address, fave, reward) and each sees the changes made
        // before it. Nothing is sent until the returned Observable is subscribed.
        Observable<OloBasket> basket = olo().createBasket(new CreateBasketRequest(Long.parseLong(store.getId()), token))
                .flatMap(created -> olo().setDeliveryMode(created.getId(), new DeliveryModeRequest(deliveryModeOf(orderType))));
        if (deliveryAddress != null) {
            // The address goes in before the fave and the reward; only the delivery start passes
            // an address.
            basket = basket.flatMap(b -> olo().setBasketDeliveryAddress(b.getId(), new OloDeliveryAddress(deliveryAddress, null)));
        }
        // A fave needs the user's token, so for a guest a given fave is skipped without an error.
        if (fave != null && token != null) {
            basket = basket.flatMap(b -> olo().addUserFaveBasketToBasket(b.getId(), token,
                    new AddUserFaveBasketToBasketRequest(Long.parseLong(fave.getId()))).map(response -> response.getBasket()));
        }
        // All four conditions must hold; otherwise the reward is left out with no error, and the
        // started order carries no reward. The account id is parsed into the membership id the
        // request takes.
        if (reward != null && store.supportsRewards() && customer != null && customer.hasRewardsAccount()) {
            basket = basket.flatMap(b -> olo().addRewardToBasket(b.getId(), new AddRewardToBasketRequest(
                    Long.parseLong(customer.getRewardsInfo().getAccountId()), new String[]{reward.getId()})));
        }
        // The basket returned by the last step that ran is the one turned into the order.
        return basket.flatMap(b -> startedOrder(b, store.getId(), orderType));
    }

    @NonNull
    private Observable<StartedOrderWrapper> startedOrder(@NonNull OloBasket basket, @NonNull String storeId,
                                                         @NonNull OrderType orderType) {
        // The store is read afresh (two requests) at the same time as the menu and its disclaimers
        // (two more), and the basket becomes an Order against that fresh store. Example: a
        // delivery start with a fave and a reward makes five sequential basket requests and then
        // these four, nine in all.
        return Observable.zip(getRestaurantById(storeId), getMenuWithDisclaimers(storeId, orderType),
                (store, menu) -> {
                    Order order = basket.toOrder(store);
                    return new StartedOrderWrapper(order, store, menu);
                });
    }

    /**
     * A new basket holding the items of a past order, at that order's store.
     */
    @NonNull
    public Observable<StartedOrderWrapper> createBasketFromRecentOrder(@NonNull RecentOrder recentOrder,
                                                                     @NonNull Customer customer) {
        // The menu loaded with the new basket is for the past order's store and OrderType, so it
        // matches what that order held.
        return olo().createBasketFromOrder(customer.getAuthToken(), new CreateBasketFromOrderRequest(recentOrder.getId()))
                .flatMap(basket -> startedOrder(basket, recentOrder.getStore().getId(), recentOrder.getOrderType()));
    }

    @NonNull
    public Observable<Order> getOrderForStore(@NonNull String orderId, @NonNull Store store) {
        // Re-reads the basket; the Store given is attached as is, with no store lookup.
        return olo().getBasket(orderId).map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> addRewardToOrder(@NonNull Order order, @NonNull Store store, @NonNull Reward reward,
                                              @NonNull Customer customer) {
        // Needs the customer's rewards info with a numeric account id. The parse runs when the
        // method is called, so a bad id throws here rather than through the Observable.
        long membershipId = Long.parseLong(customer.getRewardsInfo().getAccountId());
        return olo().addRewardToBasket(order.getId(), new AddRewardToBasketRequest(membershipId, new String[]{reward.getId()}))
                .map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> removeReward(@NonNull Order order, @NonNull Store store,
                                          @NonNull AppliedRewardInfo appliedRewardInfo) {
        // The basket knows an applied reward by its deletion id, not by the reward's own id.
        return olo().removeRewardFromBasket(order.getId(), appliedRewardInfo.getDeletionId())
                .map(basket -> basket.toOrder(store));
    }

    /**
     * Has the API check the basket (items, times, store hours), then returns the basket as it
     * stands after the check.
     */
    @NonNull
    public Observable<Order> validateAndSubmit(@NonNull Order order, @NonNull Store store) {
        // The validation answer itself is dropped and the basket is read again, so the emitted
        // order shows any changes the check made. Nothing is placed here; submitOrder places the
        // order.
        return olo().validateBasket(order.getId())
                .flatMap(validation -> getOrderForStore(order.getId(), store));
    }

    /**
     * Adds the items to the basket; the upsell items (a swap or an item offered with the order)
     * go in marked as such. An item the store cannot take fails the whole call.
     */
    @NonNull
    public Observable<Order> addProducts(@NonNull Order order, @NonNull Store store, @Nullable List<OrderItem> items,
                                         @Nullable List<OrderItem> upsellItems) {
        // Regular items go first, then the upsell items with their flag set. A null list adds
        // nothing, so two nulls send an empty batch, and all the items travel in one request.
        List<OloBatchProduct> products = new ArrayList<>();
        if (items != null) {
            for (OrderItem item : items) products.add(OloBatchProduct.fromOrderItem(item, false));
        }
        if (upsellItems != null) {
            for (OrderItem item : upsellItems) products.add(OloBatchProduct.fromOrderItem(item, true));
        }
        return olo().addBatchProductsToBasket(order.getId(), new BatchProductsRequest(products))
                .map(response -> {
                    // Only the first error's message is carried, so when two items are refused the
                    // exception tells of just one of them.
                    if (!response.getErrors().isEmpty()) {
                        throw new BatchProductsException(response.getErrors().get(0).getMessage());
                    }
                    return response.getBasket().toOrder(store);
                });
    }

    @NonNull
    public Observable<Order> addItemsToOrder(@NonNull Order order, @NonNull Store store, @Nullable List<OrderItem> items,
                                             @Nullable List<OrderItem> upsellItems) {
        return addProducts(order, store, items, upsellItems);
    }

    @NonNull
    public Observable<Order> addOrderItems(@NonNull Order order, @NonNull Store store, @Nullable List<OrderItem> items,
                                           @Nullable List<OrderItem> swapItems) {
        // The swap items go in with the upsell flag set, as addItemsToOrder's upsell items do.
        return addProducts(order, store, items, swapItems);
    }

    @NonNull
    public Observable<Order> setTip(@NonNull Order order, double tipAmount, @NonNull Store store) {
        return olo().addTipToBasket(order.getId(), new AddTipRequest(tipAmount)).map(basket -> basket.toOrder(store));
    }

    /**
     * Fills the checkout field with the given id.
     */
    @NonNull
    public Observable<Order> setCustomField(@NonNull Order order, @NonNull String fieldId, @NonNull String value) {
        // The field id must be numeric, because Long.valueOf runs when the method is called. The
        // mapping uses the order's own store.
        return olo().setCustomField(order.getId(), new CustomFieldRequest(Long.valueOf(fieldId), value))
                .map(basket -> basket.toOrder(order.getStore()));
    }

    /**
     * Schedules the order for the time, as wall-clock time at the store.
     */
    @NonNull
    public Observable<Order> setTimeWanted(@NonNull Order order, @NonNull ScheduledTime scheduledTime, @NonNull Store store) {
        // toLocalDateTime keeps the clock reading and drops the offset, so 12:30 at -05:00 is sent
        // as 12:30. The ScheduledTime must therefore already be in the store's zone.
        return olo().setBasketTimeWanted(order.getId(), new TimeWantedRequest(scheduledTime.getZonedDateTime().toLocalDateTime()))
                .map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> setTimeWantedAsap(@NonNull Order order, @NonNull Store store) {
        return olo().setBasketTimeWantedToAsap(order.getId()).map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> applyPromoCode(@NonNull Order order, @NonNull Store store, @NonNull String promoCode) {
        return olo().addCouponCodeToBasket(order.getId(), new AddCouponToBasketRequest(promoCode)).map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> removeCoupon(@NonNull Order order, @NonNull Store store) {
        return olo().removeCouponCodeFromBasket(order.getId()).map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> removeProduct(@NonNull Order order, @NonNull Store store, @NonNull OrderItem item) {
        return olo().removeProductFromBasket(order.getId(), Long.parseLong(item.getId())).map(basket -> basket.toOrder(store));
    }

    @NonNull
    public Observable<Order> updateItemQuantity(@NonNull Order order, @NonNull Store store, @NonNull OrderItem item, int quantity) {
        // The whole item is sent again with only the quantity changed, so its options and custom
        // data are rewritten as they stand.
        return updateOrderItem(order, store, new OrderItem.Builder().copy(item).quantity(quantity).build());
    }

    @NonNull
    public Observable<Order> validate(@NonNull Order order, @NonNull Store store) {
        return validateAndSubmit(order, store);
    }

    /**
     * The gift card's balance, checked through the basket's gift card billing scheme; a card the
     * scheme refuses is an error with the API's message.
     */
    @NonNull
    public Observable<Double> getGiftCardBalance(@NonNull String basketId, @NonNull String billingSchemeId,
                                                 @NonNull String cardNumber, @Nullable String pin) {
        return olo().getGiftCardBalance(basketId, billingSchemeId, cardNumber, pin)
                .map(balance -> {
                    if (!balance.isSuccess()) {
                        throw new JimmyJohnsException(balance.getMessage(), JimmyJohnsException.ErrorType.HTTP);
                    }
                    return balance.getBalance();
                });
    }

    /**
     * Records that the customer has seen the alerts of these badges. The loyalty API has no call
     * for it, so the seen state is kept on the device (RewardsBadgeHelper).
     */
    @NonNull
    public Observable<List<RewardsBadge>> refreshCustomerFaves(@NonNull Customer customer, @NonNull List<RewardsBadge> badges) {
        // fromCallable runs markBadgesSeen on subscription, on the subscribing thread, because no
        // network call is made and no scheduler is set. The badges come back as they were given;
        // only the customer is passed to the helper.
        return Observable.fromCallable(() -> {
            RewardsBadgeHelper.markBadgesSeen(customer);
            return badges;
        });
    }

    /**
     * The ways the order can be paid, with the customer's saved cards.
     */
    @NonNull
    public Observable<SupportedPaymentsHolder> getBillingSchemes(@NonNull Order order) {
        return olo().getBillingSchemes(order.getId()).map(response -> response.toSupportedPaymentsHolder(order.getStore()));
    }

    /**
     * Sends the order's delivery address again with the customer's new delivery instructions.
     */
    @NonNull
    public Observable<Order> submitOrderForAddress(@NonNull Order order, @NonNull Store store,
                                                   @Nullable String deliveryInstructions, @Nullable Customer customer) {
        // The order's address is copied with only the instructions replaced, and the basket's
        // address is sent again; nothing is submitted.
        DeliveryAddress address = new DeliveryAddress.Builder().copy(order.getDeliveryAddress())
                .instructions(deliveryInstructions).build();
        return olo().setBasketDeliveryAddress(order.getId(), new OloDeliveryAddress(address, null))
                .map(basket -> basket.toOrder(store));
    }

    /**
     * Menu items the API suggests for the basket, leaving out what the order already holds.
     */
    @NonNull
    public Observable<List<MenuItem>> getUpsellItems(@Nullable Customer customer,
                                                                                             @NonNull Order order, @NonNull Menu menu) {
        return olo().getUpsellItems(order.getId()).map(response -> response.toUpsellMenuItems(customer, order, menu));
    }

    /**
     * Replaces the basket's product with the edited item.
     */
    @NonNull
    public Observable<Order> updateOrderItem(@NonNull Order order, @NonNull Store store, @NonNull OrderItem item) {
        // The basket line is addressed by item.getId(), while getMenuItemId() names the menu
        // product, and the menu id is parsed when the method is called. The selected options are
        // sent as one string and the item's extra data as JSON, so every edit rewrites the whole
        // line.
        UpdateProductRequest request = new UpdateProductRequest(Long.valueOf(item.getMenuItemId()), item.getQuantity(),
                item.getWhoWantsIt(), UpdateProductRequest.optionsStringFromSelectedOptions(item.getSelectedOptions()),
                new OloCustomData(item).toJsonString());
        return olo().updateProductInBasket(order.getId(), item.getId(), request).map(basket -> basket.toOrder(store));
    }

    /**
     * Saves the items as a named favourite: they are put in a basket of their own at the store,
     * which the account then keeps as the favourite.
     */
    @NonNull
    public Observable<ResponseBody> saveFavorites(@NonNull Customer customer, @NonNull List<OrderItem> items,
                                                  @NonNull String favoriteName, @NonNull Store store) {
        // Three steps run in order: a fresh basket at the store, the items added through
        // addProducts with no upsell, then that basket saved as the named favourite. The
        // customer's current basket is not touched, and if adding fails no favourite is made.
        return olo().createBasket(new CreateBasketRequest(Long.parseLong(store.getId()), customer.getAuthToken()))
                .flatMap(basket -> addProducts(basket.toOrder(store), store, items, null))
                .flatMap(basket -> olo().createUserFaveBasket(customer.getAuthToken(),
                        new CreateUserFaveBasketRequest(basket.getId(), favoriteName)));
    }

    @NonNull
    public Observable<List<Fave>> getFaves(@NonNull Customer customer) {
        return getFaveBaskets(customer);
    }

    @NonNull
    public Observable<List<Fave>> getFaveBaskets(@NonNull Customer customer) {
        return olo().getUserFaveBaskets(customer.getAuthToken())
                .map(response -> response.getInternalFaves(new HashMap<>()));
    }

    /**
     * Deletes the favourite; emits the favourites left.
     */
    @NonNull
    public Observable<List<Fave>> deleteFaveBasket(@NonNull Customer customer, @NonNull Fave fave) {
        // The favourite is deleted first and the list is read back, so the emitted favourites are
        // the server's. The favourite stores, the cards and the gift cards follow the same
        // delete-then-read pattern.
        return olo().deleteUserFaveBasket(customer.getAuthToken(), Long.parseLong(fave.getId()))
                .flatMap(body -> getFaveBaskets(customer));
    }

    @NonNull
    public Observable<Order> addFaveBasketToBasket(@NonNull Customer customer, @NonNull Order order, @NonNull Store store,
                                                   @NonNull Fave fave) {
        return olo().addUserFaveBasketToBasket(order.getId(), customer.getAuthToken(),
                        new AddUserFaveBasketToBasketRequest(Long.parseLong(fave.getId())))
                .map(response -> response.getBasket().toOrder(store));
    }

    /**
     * Places the order. A gift card pays what its balance covers and the payment the rest; the
     * tip goes with the payment. Emits the order as submitted with its placed state.
     */
    @NonNull
    public Observable<Pair<Order, RecentOrder>> submitOrder(@Nullable Customer customer, @NonNull Order order,
                                                            @Nullable ContactInfo contactInfo,
                                                            @Nullable StartOrderMethod startOrderMethod,
                                                            @NonNull Payment payment, @Nullable GiftCard giftCard) {
        double total = order.getLedger().getTotal();
        double tip = order.getLedger().getTip();
        List<OloOrderSubmitBillingAccount> billingAccounts = new ArrayList<>();
        if (giftCard != null) {
            // Worked split: with a total of 20.00, a tip of 2.00 and a gift card balance of 15.00,
            // the card pays 15.00 with no tip and the payment pays 5.00 with the 2.00 tip. With a
            // balance of 30.00 the card takes 20.00, and the payment account is still sent, for
            // 0.00 with the tip.
            double covered = Math.min(giftCard.getBalance(), total);
            billingAccounts.add(OloOrderSubmitBillingAccount.forPayment(giftCard, covered, 0));
            total -= covered;
        }
        // The payment account is always added, last, and carries the whole tip, whatever the gift
        // card covered.
        billingAccounts.add(OloOrderSubmitBillingAccount.forPayment(payment, total, tip));
        String token = tokenOf(customer);
        // With no contact info, a blank ContactInfo supplies the fields, so the request is still
        // built.
        ContactInfo contact = contactInfo != null ? contactInfo : new ContactInfo();
        OrderSubmitRequest.Builder request = new OrderSubmitRequest.Builder()
                .authtoken(token)
                .usertype(token != null ? "user" : "guest")
                .firstname(contact.getFirstName())
                .lastname(contact.getLastName())
                .emailaddress(contact.getEmail())
                .contactnumber(contact.getUnformattedPhoneNumber())
                .billingaccounts(billingAccounts);
        // With the push setting on (the confirmation's tracker switch follows it), the order is placed tracked on this device.
        Observable<String> pushToken = NotificationChannels.isTypeActive(customer, PermissionType.PUSH_ORDER_TRACKER)
                ? firebaseToken().onErrorReturnItem("") : Observable.just("");
        // An empty push string, from the setting being off or from a failed token lookup that
        // onErrorReturnItem turned into "", sends no tracking subscription, so push trouble never
        // blocks placing the order. The pair's first element is the order as it stood before
        // submission; the second is built from the answer, with the order's store and the answer's
        // subscription id.
        return pushToken.flatMap(push -> olo().submitOrder(order.getId(), request.trackingeventsubscription(
                        push.isEmpty() ? null : new OrderTrackerSubscriptionRequestBody(push, PUSH_PROVIDER)).build()))
                .map(submitted -> Pair.create(order, submitted.toRecentOrder(order.getStore(),
                        submitted.getTrackingeventsubscriptionid())));
    }

    // endregion

    // region submitted orders

    /**
     * The order's current state, with its store (and that store's hours).
     */
    @NonNull
    public Observable<RecentOrder> getOrderStatus(@NonNull String orderId) {
        // Each status check also looks up the order's store in full (two more requests), so the
        // RecentOrder carries current hours.
        return olo().getOrderStatus(orderId).flatMap(this::toRecentOrder);
    }

    @NonNull
    private Observable<RecentOrder> toRecentOrder(@NonNull OloRecentOrder order) {
        return getRestaurantById(String.valueOf(order.getVendorid()))
                .map(store -> order.toRecentOrder(store, order.getTrackingeventsubscriptionid()));
    }

    /**
     * Tells the store that the customer has arrived for a curbside or drive-thru order.
     */
    @NonNull
    public Observable<RecentOrder> submitArrivalNotification(@NonNull RecentOrder order) {
        // Unlike getOrderStatus, there is no store lookup: the answer is mapped with the order's
        // own store and subscription id.
        return olo().submitCustomerArrivalNotification(order.getId(), new CustomerArrivalNotificationRequest())
                .map(updated -> updated.toRecentOrder(order.getStore(), order.getTrackingEventSubscriptionId()));
    }

    /**
     * This device's push token, passed on where the task completes (not queued for the main thread, which may be waiting on it).
     */
    @NonNull
    private static Observable<String> firebaseToken() {
        // Observable.create asks for a token anew on each subscription, then emits that one token
        // and completes, or errors with the task's failure.
        return Observable.create(emitter -> FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(Runnable::run, token -> {
                    emitter.onNext(token);
                    emitter.onComplete();
                })
                .addOnFailureListener(Runnable::run, emitter::onError));
    }

    /**
     * Has the order's tracking events pushed to this device; emits the subscription's id.
     */
    @NonNull
    public Observable<String> subscribeTracking(@NonNull String orderId) {
        // Unlike in submitOrder, a failed token lookup is not swallowed here; it ends the
        // Observable in error.
        return firebaseToken()
                .flatMap(token -> olo().orderTrackerSubscribe(orderId, new OrderTrackerSubscriptionRequestBody(token, PUSH_PROVIDER)))
                .map(OrderTrackerSubscriptionResponse::getId);
    }

    @NonNull
    public Observable<String> registerPushSubscription(@NonNull String orderId) {
        return subscribeTracking(orderId);
    }

    /**
     * Ends the subscription; emits the id now in force, which is none ("").
     */
    @NonNull
    public Observable<String> unsubscribeTracking(@NonNull String orderId, @NonNull String subscriptionId) {
        return olo().orderTrackerUnsubscribe(orderId, subscriptionId).map(body -> "");
    }

    @NonNull
    public Observable<String> updatePushSubscription(@NonNull String orderId, @NonNull String subscriptionId) {
        return unsubscribeTracking(orderId, subscriptionId);
    }

    /**
     * Moves the tracking of the customer's orders still under way to this device's current push
     * token.
     */
    @NonNull
    public Observable<Customer> registerCustomerFirebaseToken(@NonNull Customer customer) {
        // Only IN_PROGRESS and SCHEDULED orders are moved, and a null recent-order list counts as
        // empty.
        List<RecentOrder> underWay = new ArrayList<>();
        if (customer.getRecentOrders() != null) {
            for (RecentOrder order : customer.getRecentOrders()) {
                if (order.getStatus() == RecentOrderStatus.IN_PROGRESS || order.getStatus() == RecentOrderStatus.SCHEDULED) {
                    underWay.add(order);
                }
            }
        }
        // concatMap subscribes one order at a time, in list order, and the first failure ends the
        // chain before later orders are tried. The subscription ids are dropped; the customer is
        // emitted once all succeed, or at once when no order is under way. Example: five recent
        // orders with two in progress make two token lookups and two subscriptions.
        return Observable.fromIterable(underWay)
                .concatMap(order -> subscribeTracking(order.getId()))
                .toList()
                .toObservable()
                .map(ids -> customer);
    }

    /**
     * After a change of account or push setting: the customer's orders under way are tracked on
     * this device again.
     */
    @NonNull
    public Observable<Customer> updatePushNotifications(@NonNull Customer customer) {
        return registerCustomerFirebaseToken(customer);
    }

    /**
     * Moves the tracking of the guest's recent order, if any, to this device's current push token;
     * emits the given token.
     */
    @NonNull
    public Observable<String> registerGuestFirebaseToken(@NonNull String token) {
        // The recent order id is read from SessionManager when this method is called, not on
        // subscription. Either way, the emitted value is the token passed in, never the new
        // subscription id.
        String orderId = SessionManager.getInstance().getRecentOrderId();
        if (orderId == null) {
            return Observable.just(token);
        }
        return subscribeTracking(orderId).map(id -> token);
    }

    @NonNull
    public Observable<List<RecentOrder>> getRecentOrders(@NonNull Customer customer) {
        // Each order costs a full store lookup (two requests); concatMapEager runs them together
        // but keeps the API's order. Example: five recent orders make 1 + 5 × 2 = 11 requests.
        return olo().getRecentOrders(customer.getAuthToken())
                .flatMapIterable(response -> response.getOrders())
                .concatMapEager(this::toRecentOrder)
                .toList()
                .toObservable();
    }

    // endregion

    // region customer

    /**
     * Signs the customer in (moving the guest basket, if any, to the account) and loads the
     * account's details.
     */
    @NonNull
    public Observable<Customer> authenticate(@NonNull String email, @NonNull String password, @Nullable Order order) {
        AuthenticateRequest request = new AuthenticateRequest.Builder()
                .login(email)
                .password(password)
                .basketid(order != null ? order.getId() : null)
                .build();
        // The steps run in order: ordering sign-in, then the loyalty login with the same email and
        // password, then loadCustomerDetails. The loyalty request is built only after the ordering
        // sign-in succeeds, because it sits inside the flatMap, and its failure never fails the
        // sign-in. The customer built here carries the auth token, the authenticated flag and the
        // name and email; loadCustomerDetails supplies the rest.
        return olo().authenticateUser(request)
                .map(response -> new Customer.Builder()
                        .authToken(response.getUser().getAuthtoken())
                        .isAuthenticated(true)
                        .contactInfo(new ContactInfo.Builder()
                                .firstName(response.getUser().getFirstname())
                                .lastName(response.getUser().getLastname())
                                .email(response.getUser().getEmailaddress())
                                .build())
                        .build())
                .flatMap(customer -> signInToRewards(customer, pxs().requestLogin(new LoginRequest(email, password))))
                .flatMap(this::loadCustomerDetails);
    }

    /**
     * Starts the customer's loyalty session with the given sign-in (the same credentials, or the
     * kept refresh token). A customer the loyalty API does not know is still signed in, without a
     * loyalty session; the listener hears why.
     */
    @NonNull
    private Observable<Customer> signInToRewards(@NonNull Customer customer, @NonNull Observable<AuthResponse> signIn) {
        // onErrorResumeNext catches every error of this chain (a refused login, a failure reported
        // through checked, or a failure storing the session), so the result is always the
        // customer. Example: when the loyalty API refuses the login in its body, checked throws,
        // the listener (if set) gets a NonBlockingErrorEvent, the session is cleared, and the
        // customer goes on without one.
        return signIn
                .map(OrderingService::checked)
                .flatMap(auth -> setCustomerSession(auth.toSessionToken(), customer))
                .onErrorResumeNext(error -> {
                    if (eventBus != null) {
                        eventBus.post(new NonBlockingErrorEvent(ErrorMapper.fromThrowable(error)));
                    }
                    // Clearing here means a session from an earlier account cannot outlive a
                    // failed loyalty sign-in.
                    return setCustomerSession(null, customer);
                });
    }

    /**
     * Creates the account (taking over the guest basket, if any) and signs it in.
     */
    @NonNull
    public Observable<Customer> createUser(@NonNull ContactInfo contactInfo, @NonNull String password, @Nullable Order order) {
        // Unlike authenticate, no loadCustomerDetails follows: the customer is emitted as the
        // creation answer gave it, with the loyalty session set or cleared.
        return olo().createNewUser(new UserCreationRequest(contactInfo, password, order != null ? order.getId() : null))
                .map(response -> response.getCustomer())
                .flatMap(customer -> signInToRewards(customer, pxs().requestLogin(new LoginRequest(contactInfo.getEmail(), password))));
    }

    /**
     * Signs in again with a kept auth token, and renews the loyalty session with the kept
     * refresh token.
     */
    @NonNull
    public Observable<Customer> authenticateAndLoad(@NonNull String authToken) {
        // defer delays reading the kept refresh token until the loyalty step subscribes, after the
        // user details have loaded. A refused refresh clears the session, and the customer stays
        // signed in.
        return olo().getUserDetails(authToken)
                .map(user -> toCustomer(new Customer.Builder().authToken(authToken).isAuthenticated(true), user))
                .flatMap(customer -> signInToRewards(customer, Observable.defer(() ->
                        pxs().requestAuthRefresh(new RefreshAuthRequest(SessionManager.getInstance().getAppRefreshToken())))))
                .flatMap(this::loadCustomerDetails);
    }

    /**
     * The customer with the account's current name and email.
     */
    @NonNull
    public Observable<Customer> refreshCustomer(@NonNull Customer customer) {
        return olo().getUserDetails(customer.getAuthToken())
                .map(user -> toCustomer(customer.copyBuilder(), user));
    }

    @NonNull
    private static Customer toCustomer(@NonNull Customer.Builder builder, @NonNull UserResponse user) {
        // The ContactInfo is rebuilt from the name and email alone, so a phone number the customer
        // carried is not copied; getUserDetailsZipped adds it back from the contact-details call.
        return builder.id(user.getUserguid())
                .contactInfo(new ContactInfo.Builder()
                        .firstName(user.getFirstname())
                        .lastName(user.getLastname())
                        .email(user.getEmailaddress())
                        .build())
                .build();
    }

    /**
     * The customer with the recent orders and the rewards membership (none when the account has
     * no valid rewards scheme) with what the loyalty API gives for it; without a loyalty session,
     * the membership alone, keeping the programme type the customer's rewards had.
     */
    @NonNull
    public Observable<Customer> loadCustomerDetails(@NonNull Customer customer) {
        // Recent orders and the membership are fetched together. The session check runs when the
        // zip emits, so a loyalty sign-in earlier in the same chain counts; with a session,
        // getRewardsInfoForCustomer adds the points, rewards and catalog with three more loyalty
        // calls. The membership list holds at most one entry, and an empty list sets no rewards
        // info.
        return Observable.zip(getRecentOrders(customer), getRewardsMembership(customer),
                (recentOrders, rewardsInfo) -> customer.copyBuilder()
                        .recentOrders(recentOrders)
                        .rewardsInfo(rewardsInfo.isEmpty() ? null : rewardsInfo.get(0))
                        .build())
                .flatMap(details -> CustomerSession.getToken() != null ? getRewardsInfoForCustomer(details) : Observable.just(details));
    }

    @NonNull
    private Observable<List<RewardsInfo>> getRewardsMembership(@NonNull Customer customer) {
        // take(1) keeps only the first valid scheme, so at most one membership is read, and none
        // when no scheme is valid. Example: a customer whose rewards had the legacy flag set keeps
        // that flag on the new membership info.
        return olo().getLoyaltySchemes(customer.getAuthToken())
                .flatMapIterable(response -> response.getSchemes())
                .filter(OloLoyaltyScheme::isValidRewardsScheme)
                .take(1)
                .concatMap(scheme -> olo().getLoyaltyMembership(customer.getAuthToken(), scheme.getMembershipId()))
                // The membership knows no programme; the one the loyalty API gave is kept.
                .map(membership -> customer.getRewardsInfo() == null ? membership.toRewardsInfo()
                        : new RewardsInfo.Builder(membership.toRewardsInfo()).legacyProgram(customer.getRewardsInfo().hasLegacyProgram()).build())
                .toList()
                .toObservable();
    }

    @NonNull
    public Observable<Customer> loadAccountDetails(@NonNull Customer customer) {
        return loadCustomerDetails(customer);
    }

    @NonNull
    public Observable<Customer> fetchUserDetailsWithAuth(@NonNull Customer customer) {
        return getUserDetailsZipped(customer);
    }

    /**
     * The customer with the account's current details, recent orders and rewards membership.
     */
    @NonNull
    public Observable<Customer> getCustomerMerged(@NonNull Customer customer) {
        return refreshCustomer(customer).flatMap(this::loadCustomerDetails);
    }

    /**
     * Loads the rewards catalog into the customer's rewards unless it is there already.
     */
    @NonNull
    public Observable<Customer> ensureRewardsCatalog(@NonNull Customer customer) {
        // The catalog is loaded only when rewards info exists and its catalog is null or empty.
        // With no rewards info, or with a catalog that has entries, the customer is returned
        // unchanged and no request is made.
        RewardsInfo rewardsInfo = customer.getRewardsInfo();
        if (rewardsInfo == null || (rewardsInfo.getCatalog() != null && !rewardsInfo.getCatalog().isEmpty())) {
            return Observable.just(customer);
        }
        return getRewardsInfoForCustomer(customer);
    }

    @NonNull
    public Observable<Customer> updateContactPhone(@NonNull Customer customer, @NonNull String phoneNumber) {
        // The phone number kept is the one the API answers with, not the string passed in, so the
        // customer shows it as the server stored it.
        return olo().updateUserContactDetails(customer.getAuthToken(), new UpdateContactDetailsRequest(phoneNumber))
                .map(contact -> customer.copyBuilder()
                        .contactInfo(customer.getContactInfo().copyBuilder().phoneNumber(contact.getContactdetails()).build())
                        .build());
    }

    /**
     * Links the account to its rewards membership; emits the customer with it.
     */
    @NonNull
    public Observable<Customer> linkRewardsAccount(@NonNull Customer customer, @Nullable LocalDate birthday) {
        return olo().linkRewardsAccount(customer.getAuthToken(), new RewardsAccountLinkRequest(birthday))
                .map(response -> customer.copyBuilder().rewardsInfo(response.toRewardsInfo()).build());
    }

    /**
     * Enrols the account in the rewards scheme it may join; emits the customer with the
     * membership (unchanged when there is no such scheme).
     */
    @NonNull
    public Observable<Customer> getLoyaltyMembershipAndLink(@NonNull Customer customer, @Nullable LocalDate birthday) {
        // Uses the same first-valid-scheme rule as getRewardsMembership. defaultIfEmpty emits the
        // customer unchanged when no scheme qualifies, while a failed enrolment still ends in
        // error.
        return olo().getLoyaltySchemes(customer.getAuthToken())
                .flatMapIterable(response -> response.getSchemes())
                .filter(OloLoyaltyScheme::isValidRewardsScheme)
                .take(1)
                .concatMap(scheme -> olo().processLoyaltyEnrollment(customer.getAuthToken(), scheme.getMembershipId(),
                        new LoyaltyEnrollmentRequestBody(birthday)))
                .map(membership -> customer.copyBuilder().rewardsInfo(membership.toRewardsInfo()).build())
                .defaultIfEmpty(customer);
    }

    @NonNull
    public Observable<ResponseBody> forgotPassword(@NonNull String email) {
        return olo().forgotUserPassword(new ForgotPasswordRequest(email));
    }

    @NonNull
    public Observable<ResponseBody> changePassword(@NonNull Customer customer, @NonNull String currentPassword,
                                                   @NonNull String newPassword) {
        return olo().changeUserPassword(customer.getAuthToken(), new ChangePasswordRequest(currentPassword, newPassword));
    }

    /**
     * Ends the account's session at the API and the loyalty session.
     */
    @NonNull
    public Observable<ResponseBody> logout(@NonNull Customer customer) {
        // The loyalty session is cleared as soon as this method is called, before and regardless
        // of the API's answer, even if the result is never subscribed.
        CustomerSession.clear();
        return olo().disableUserAuthentication(customer.getAuthToken());
    }

    /**
     * The customer with the account's name, email and phone number.
     */
    @NonNull
    public Observable<Customer> getUserDetailsZipped(@NonNull Customer customer) {
        // The two reads run together: the name and email come from the user details, and the phone
        // number is laid over them from the contact details.
        return Observable.zip(olo().getUserDetails(customer.getAuthToken()), olo().getUserContactDetails(customer.getAuthToken()),
                (user, contact) -> {
                    Customer named = toCustomer(customer.copyBuilder(), user);
                    return named.copyBuilder()
                            .contactInfo(named.getContactInfo().copyBuilder().phoneNumber(contact.getContactdetails()).build())
                            .build();
                });
    }

    /**
     * Saves the name, email and phone number; emits the customer with them.
     */
    @NonNull
    public Observable<Customer> updateContactInfo(@NonNull Customer customer, @NonNull ContactInfo contactInfo) {
        // The two saves run one after the other, so if the phone update fails, the name and email
        // are already saved. The emitted customer carries the contactInfo given, not what the
        // server answered.
        return olo().editUserDetails(customer.getAuthToken(), new EditUserDetailsRequest(contactInfo))
                .flatMap(user -> olo().updateUserContactDetails(customer.getAuthToken(),
                        new UpdateContactDetailsRequest(contactInfo.getUnformattedPhoneNumber())))
                .map(contact -> customer.copyBuilder().contactInfo(contactInfo).build());
    }

    @NonNull
    public Observable<List<DeliveryAddress>> getDeliveryAddresses(@NonNull String authToken) {
        return olo().getUserDeliveryAddresses(authToken).map(response -> response.getInternalDeliveryAddresses());
    }

    /**
     * The ordering API keeps a delivery address once an order is delivered there; until then the new
     * address stands first in the customer's saved addresses. An address already saved (by its id) stands once.
     */
    @NonNull
    public Observable<List<DeliveryAddress>> saveDeliveryAddress(@NonNull Customer customer, @NonNull DeliveryAddress address) {
        // Nothing is sent to save the address: the list is read, and the new address is put first
        // unless an address with its id is already there. Example: saved A (id 1) and B (id 2)
        // with a new C (id 3) give C, A, B, while a new address with id 1 gives A, B.
        return getDeliveryAddresses(customer.getAuthToken()).map(saved -> {
            List<DeliveryAddress> addresses = new ArrayList<>(saved);
            if (saved.stream().noneMatch(held -> held.getId().equals(address.getId()))) addresses.add(0, address);
            return addresses;
        });
    }

    /**
     * Makes the address the default; emits the customer's addresses as they now stand.
     */
    @NonNull
    public Observable<List<DeliveryAddress>> setDefaultDeliveryAddress(@NonNull Customer customer,
                                                                     @Nullable List<DeliveryAddress> addresses,
                                                                     @NonNull DeliveryAddress address) {
        // The default is set, then the addresses are read back, so the emitted list and its
        // default flags are the server's.
        return olo().setDefaultDeliveryAddress(customer.getAuthToken(), new DefaultAddressRequest(address.getId()))
                .flatMap(saved -> getDeliveryAddresses(customer.getAuthToken()));
    }

    @NonNull
    public Observable<List<SavedCreditCard>> getBillingCreditCards(@NonNull String authToken) {
        // Credit cards and gift cards come from the same billing-accounts answer; each getter
        // splits out its own kind, with one request apiece.
        return olo().getBillingAccounts(authToken).map(response -> response.toSavedCreditCards());
    }

    @NonNull
    public Observable<List<SavedGiftCard>> getSavedGiftCards(@NonNull String authToken) {
        return olo().getBillingAccounts(authToken).map(response -> response.toSavedGiftCards());
    }

    /**
     * Deletes the card; emits the cards left.
     */
    @NonNull
    public Observable<List<SavedCreditCard>> deleteCreditCard(@NonNull Customer customer, @NonNull SavedCreditCard card) {
        return olo().deleteBillingAccount(customer.getAuthToken(), Long.parseLong(card.getId()))
                .flatMap(body -> getBillingCreditCards(customer.getAuthToken()));
    }

    /**
     * Makes the card the default; emits the cards as they now stand.
     */
    @NonNull
    public Observable<List<SavedCreditCard>> setDefaultCreditCard(@NonNull Customer customer, @NonNull SavedCreditCard card) {
        return olo().setDefaultCreditCard(customer.getAuthToken(), Long.parseLong(card.getId()), new SetDefaultBillingAccountRequest())
                .flatMap(body -> getBillingCreditCards(customer.getAuthToken()));
    }

    /**
     * Deletes the gift card; emits the gift cards left.
     */
    @NonNull
    public Observable<List<SavedGiftCard>> deleteSavedGiftCard(@NonNull Customer customer, @NonNull SavedGiftCard card) {
        return olo().deleteBillingAccount(customer.getAuthToken(), Long.parseLong(card.getId()))
                .flatMap(body -> getSavedGiftCards(customer.getAuthToken()));
    }

    /**
     * Keeps the loyalty session of the customer (a null token ends it) and hands the customer on,
     * when subscribed to. The session's refresh token is kept for the next launch.
     */
    @NonNull
    public Observable<Customer> setCustomerSession(@Nullable SessionToken token, @NonNull Customer customer) {
        // fromCallable defers the write until subscription, on the subscribing thread, so building
        // this Observable changes nothing. The refresh token goes to SessionManager, where
        // authenticateAndLoad reads it on the next launch.
        return Observable.fromCallable(() -> {
            if (token != null) {
                CustomerSession.store(token, customer);
                SessionManager.getInstance().setAppRefreshToken(token.getRefreshToken());
            } else {
                CustomerSession.clear();
            }
            return customer;
        });
    }

    // endregion

    // region rewards

    /**
     * The customer with the loyalty account's points, the rewards it holds (looked up in the
     * catalog by code), the catalog, the progress towards the next reward and its programme (an
     * account without a valid points programme is on the earlier one).
     */
    @NonNull
    public Observable<Customer> getRewardsInfoForCustomer(@NonNull Customer customer) {
        // Without rewards info, the customer is returned unchanged and no loyalty request is made.
        RewardsInfo rewardsInfo = customer.getRewardsInfo();
        if (rewardsInfo == null) {
            return Observable.just(customer);
        }
        String card = cardNumberOf(customer);
        int merchantId = apiConfig.getMerchantId();
        // The three loyalty reads run together. The account and progress reads take the session
        // token on subscription, while the sale config falls back to a guest token. If any one
        // fails, the whole result fails, with no partial rewards info.
        return Observable.zip(
                Observable.defer(() -> pxs().getAccountInformation(accessToken(), card, merchantId)).map(OrderingService::checked),
                getSaleConfig(card),
                Observable.defer(() -> pxs().getOneToOneUserProgress(accessToken(), card, merchantId)).map(OrderingService::checked),
                (account, saleConfig, progress) -> {
                    // The sale configuration's unclaimed rewards also serve as the catalog in
                    // which the held rewards are looked up.
                    List<UnclaimedReward> catalog = saleConfig.getUnclaimedRewards();
                    List<Reward> rewards = new ArrayList<>();
                    // Each held code is matched against every catalog entry, and each match makes
                    // one Reward of quantity 1 carrying the entry's redemption id. Example: codes
                    // X, X and Y with a catalog holding only X give two X rewards, and Y is
                    // dropped.
                    for (String code : account.getRewardCodes()) {
                        for (UnclaimedReward item : catalog) {
                            if (item.getCatalogId().equals(code)) {
                                rewards.add(new Reward(item.getRedemptionId(), item.getTitle(), null, item.getDescription(), null,
                                        item.getImageUrl(), 1));
                            }
                        }
                    }
                    // The copy keeps the membership fields and overwrites the loyalty ones. Points
                    // come from the wallet named by the configured code, and legacyProgram is set
                    // when the sale config has no valid programme.
                    return customer.copyBuilder()
                            .rewardsInfo(new RewardsInfo.Builder(rewardsInfo)
                                    .legacyProgram(!saleConfig.hasValidProgram())
                                    .points(account.getPoints(apiConfig.getPointsWalletCode()))
                                    .rewards(rewards)
                                    .catalog(catalog)
                                    .nextRewardInfo(new NextRewardInfo(progress.getThreshold(), progress.getVisitsToNextReward()))
                                    .build())
                            .build();
                });
    }

    @NonNull
    public Observable<Customer> getLoyaltyAccount(@NonNull Customer customer) {
        return getRewardsInfoForCustomer(customer);
    }

    /**
     * The loyalty account's transactions as reward events, newest first.
     */
    @NonNull
    public Observable<List<RewardEventOrder>> getRewardHistory(@NonNull Customer customer) {
        // Deferred like the other loyalty calls, so the session token is read on subscription, and
        // its absence is an error.
        return Observable.defer(() -> pxs().getTransactionHistory(accessToken(), cardNumberOf(customer), apiConfig.getMerchantId(), true, null, null))
                .map(OrderingService::checked)
                .map(TransactionHistoryResponse::getRewardEventOrders);
    }

    /**
     * The rewards the loyalty programme sells for points.
     */
    @NonNull
    public Observable<List<UnclaimedReward>> getUnclaimedRewards2() {
        // Reads the customer from SessionManager when the method is called; through getSaleConfig
        // it works without a loyalty session too.
        return getSaleConfig(cardNumberOf(SessionManager.getInstance().getCustomer()))
                .map(response -> response.getUnclaimedRewards());
    }

    /**
     * The points programme's sale configuration for the card; without a loyalty session (a guest,
     * or a customer with no rewards account) it is asked for with the loyalty API's guest token.
     * An account on another programme has no valid points programme.
     */
    @NonNull
    private Observable<SaleConfigForAccountResponse> getSaleConfig(@Nullable String card) {
        // The session check runs on subscription. With a session its access token is used; without
        // one, a guest token is requested, checked and used instead. The merchant id goes as a
        // String here, while most loyalty calls send it as an int.
        return Observable.defer(() -> CustomerSession.getToken() != null ? Observable.just(accessToken())
                        : pxs().requestGuestToken(new GuestTokenRequest()).map(OrderingService::checked).map(auth -> auth.toSessionToken().getAccessToken()))
                .flatMap(token -> pxs().getSaleConfigForAccount(String.valueOf(apiConfig.getMerchantId()), card, token))
                .map(OrderingService::checked);
    }

    /**
     * Buys the reward for the customer's points; the answer is the customer's updated rewards.
     */
    @NonNull
    public Observable<Customer> purchaseReward(@NonNull Customer customer, @NonNull UnclaimedReward reward) {
        // A successful purchase is followed by a full reload of the rewards info (three loyalty
        // reads), so the emitted customer shows the new points and the reward held.
        return Observable.defer(() -> pxs().executeSaleForAccount(new ExecuteSaleForAccountRequest(accessToken(),
                        apiConfig.getMerchantId(), cardNumberOf(customer), reward.getCatalogId())))
                .map(OrderingService::checked)
                .flatMap(response -> getRewardsInfoForCustomer(customer));
    }

    /**
     * The signed wallet pass of the customer's rewards card.
     */
    @NonNull
    public Observable<String> getGooglePassJwt(@NonNull Customer customer) {
        // Deferred like the other loyalty reads; only the JWT string of the answer is emitted.
        return Observable.defer(() -> pxs().getSaveToAndroidPayJwt(new GooglePassJwtPaytronixRequest(accessToken(),
                        apiConfig.getMerchantId(), cardNumberOf(customer))))
                .map(OrderingService::checked)
                .map(GooglePassJwtPaytronixResponse::getJwt);
    }

    @NonNull
    public Observable<List<RewardsMessage>> getRewardMessages(@NonNull Customer customer) {
        // Messages are requested by the customer's email, not by the card number the other loyalty
        // reads use.
        return Observable.defer(() -> pxs().getMessages(accessToken(), customer.getContactInfo().getEmail(), apiConfig.getMerchantId()))
                .map(OrderingService::checked)
                .map(response -> response.getRewardsMessages());
    }

    /**
     * The birthday kept on the loyalty account; an empty result when none is kept.
     */
    @NonNull
    public Observable<Result<LocalDate>> getBirthdate(@NonNull Customer customer) {
        return Observable.defer(() -> pxs().getUserInformationByCardNumber(accessToken(), apiConfig.getMerchantId(), cardNumberOf(customer)))
                .map(OrderingService::checked)
                .map(response -> new Result<>(response.getDateOfBirth()));
    }

    /**
     * Of the given messages, those the loyalty account still holds.
     */
    @NonNull
    public Observable<List<RewardsMessage>> filterByList(@NonNull Customer customer, @NonNull List<RewardsMessage> messages) {
        // Keeps the given messages' order and matches by id only. Example: given messages 1, 2 and
        // 3, with the account holding 3 and 1, the result is 1, 3.
        return getRewardMessages(customer).map(current -> {
            List<String> ids = new ArrayList<>();
            for (RewardsMessage message : current) ids.add(message.getId());
            List<RewardsMessage> kept = new ArrayList<>();
            for (RewardsMessage message : messages) {
                if (ids.contains(message.getId())) kept.add(message);
            }
            return kept;
        });
    }

    /**
     * The customer's email and text opt-ins, as the loyalty account keeps them.
     */
    @NonNull
    public Observable<RewardsTextAndEmailPreferences> getRewardsPreferences(@NonNull Customer customer) {
        return Observable.defer(() -> pxs().getUserInformationByCardNumber(accessToken(), apiConfig.getMerchantId(), cardNumberOf(customer)))
                .map(OrderingService::checked)
                .map(response -> response.toRewardsTextAndEmailPreferences());
    }

    /**
     * Saves the opt-ins on the loyalty account; emits the saved preferences (the settings screen
     * keeps them as its state).
     */
    @NonNull
    public Observable<RewardsTextAndEmailPreferences> updatePreferences(@NonNull Customer customer, @NonNull RewardsTextAndEmailPreferences preferences) {
        // Only the two opt-in fields are sent, and the second field map goes empty. The emitted
        // preferences are the ones passed in, not read back.
        Map<String, Object> fields = new HashMap<>();
        fields.put("optIn", preferences.isEmailNotificationsEnabled());
        fields.put("textCampaignOptIn", preferences.isTextNotificationsEnabled());
        return Observable.defer(() -> pxs().editUserOrAccountFields(new EditUserOrAccountFieldsRequest(accessToken(),
                        apiConfig.getMerchantId(), cardNumberOf(customer), fields, new HashMap<>())))
                .map(OrderingService::checked)
                .map(response -> preferences);
    }

    /**
     * The customer's own promos, sent as loyalty messages.
     */
    @NonNull
    public Observable<List<PromoModalData>> getMessagesForCustomer(@NonNull Customer customer) {
        // Each promo entry of the messages answer is converted in the answer's order;
        // getRewardMessages reads the plain messages from the same call.
        return Observable.defer(() -> pxs().getMessages(accessToken(), customer.getContactInfo().getEmail(), apiConfig.getMerchantId()))
                .map(OrderingService::checked)
                .map(response -> {
                    List<PromoModalData> promos = new ArrayList<>();
                    for (PaytronixPromoData data : response.getPromoData()) {
                        promos.add(PromoModalData.fromPaytronixPromoData(data));
                    }
                    return promos;
                });
    }

    /**
     * The mailing address kept on the loyalty account of the signed-in customer.
     */
    @NonNull
    public Observable<Address> getMailingAddress(@NonNull SessionToken token) {
        // Uses the session token given rather than CustomerSession. The card number comes from
        // SessionManager's customer, read when the request is built on subscription.
        return Observable.defer(() -> pxs().getUserInformationByCardNumber(token.getAccessToken(), apiConfig.getMerchantId(),
                        cardNumberOf(SessionManager.getInstance().getCustomer())))
                .map(OrderingService::checked)
                .map(response -> response.getMailingAddress());
    }

    /**
     * Drops unsaved edits: the address as the account keeps it.
     */
    @NonNull
    public Observable<Address> resetMailingAddress(@NonNull SessionToken token) {
        return getMailingAddress(token);
    }

    /**
     * Saves the address on the loyalty account; emits it as saved.
     */
    @NonNull
    public Observable<Address> updateMailingAddress(@NonNull SessionToken token, @NonNull Address address) {
        // The five address fields are sent as a field map, and after the save the address is read
        // back, so the emitted address is the stored one, not the one passed in.
        Map<String, Object> fields = new HashMap<>();
        fields.put("address1", address.getAddress1());
        fields.put("address2", address.getAddress2());
        fields.put("city", address.getCity());
        fields.put("stateProvince", address.getState());
        fields.put("postalCode", address.getZipCode());
        return Observable.defer(() -> pxs().editUserOrAccountFields(new EditUserOrAccountFieldsRequest(token.getAccessToken(),
                        apiConfig.getMerchantId(), cardNumberOf(SessionManager.getInstance().getCustomer()), fields, new HashMap<>())))
                .map(OrderingService::checked)
                .flatMap(response -> getMailingAddress(token));
    }

    /**
     * Deletes the message; the answer is the messages the account still holds.
     */
    @NonNull
    public Observable<List<RewardsMessage>> deleteMessage(@NonNull Customer customer, int messageCode) {
        // The message is deleted by its code, with the merchant id sent as a String; the messages
        // are read back afterwards, so the emitted list is the account's.
        return Observable.defer(() -> pxs().deleteMessage(accessToken(), String.valueOf(apiConfig.getMerchantId()),
                        customer.getContactInfo().getEmail(), messageCode))
                .map(OrderingService::checked)
                .flatMap(response -> getRewardMessages(customer));
    }

    // endregion
}
