/*
 * Drives a store-finder screen that searches for stores near the device location, near a point on
 * the map, or near a typed address, and then shows the list, the selected store and that store's
 * driving distance. The lifecycle sets the order of work: onCreate restores saved state,
 * onViewCreated picks the first search, and onStart/onStop attach the presenter to the event bus
 * so it receives permission results. Each search is an Rx chain that finds a location, loads
 * nearby stores, records them in onStoresUpdated, adds the selected store's distance and renders
 * the result through a LoadingSubscriber on the main thread. Two disposables track HIGH-priority
 * searches (device location or address) and LOW-priority searches (map point). mapReady controls
 * when the presenter may render stores.
 */
package app.storelocator;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.cart.CartPresenter;
import app.cart.CartView;
import app.network.AppConfigStore;
import app.network.OrderingService;
import cart.Callback;
import app.resources.AppContext;
import app.resources.StringIds;
import app.rx.LoadingSubscriber;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.session.SessionManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.google.android.gms.maps.model.LatLng;
import com.welrovan.jimmyjohns.api.geocoding.Geocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.Result;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreLocator;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Store list screen
 */
public class StoreLocatorPresenter extends CartPresenter {

    /**
     * Keys shared by onSaveInstanceState and restoreState; both sides must use the same key for a
     * value to survive recreation.
     */
    private static final String LAST_KNOWN_SEARCH_LOCATION_KEY = "LAST_KNOWN_SEARCH_LOCATION_KEY";
    private static final String SELECTED_STORE_ID_KEY = "SELECTED_STORE_ID_KEY";
    private static final String SELECTED_STORE_DRIVING_DISTANCE_KEY = "SELECTED_STORE_DRIVING_DISTANCE_KEY";
    private static final String LAST_KNOWN_QUERY_TEXT_KEY = "LAST_KNOWN_QUERY_TEXT_KEY";
    private static final String RESTORE_SEARCH_VIEW_AS_OPEN_KEY = "RESTORE_SEARCH_VIEW_AS_OPEN_KEY";

    private final StoreLocatorView view;
    private final OrderingService storeRepository;
    private final SessionManager session;
    private final EventBus eventBus;
    private final cart.CartPresenter tracker;
    private final Geocoder geocoder;
    private final AppConfigStore formatter;

    /**
     * Last searched point; when restoreState finds one, onViewCreated reuses it and skips the
     * device-location lookup.
     */
    private LatLng searchLocation;
    private String selectedStoreId;
    /**
     * Most recent non-empty store list; onStoresUpdated ignores empty results, so an empty search
     * leaves the previous list in place.
     */
    private List<Store> stores;
    private String drivingDistance;
    /**
     * Only ever set to true here, so location and search callbacks move the camera on their own
     * only until the map is first centered.
     */
    private boolean cameraCentered;
    /**
     * Subscription of a HIGH search, which hasSearchInFlight checks; locationDisposable holds a
     * LOW search and distanceDisposable holds the selected store's distance request.
     */
    private Disposable searchDisposable;
    private Disposable locationDisposable;
    private Disposable distanceDisposable;
    private String queryText;
    private boolean searchViewOpen;
    /**
     * Set by showStoresIfAvailable; until then onStores drops results and onLocationReceived does
     * not move the camera.
     */
    private boolean mapReady;

    public StoreLocatorPresenter(StoreLocatorView view,
                          OrderingService storeRepository,
                          SessionManager session,
                          EventBus eventBus,
                          cart.CartPresenter tracker,
                          ScreenContext locationSource,
                          Geocoder geocoder,
                          AppConfigStore formatter) {
        super(view, locationSource);
        this.view = view;
        this.storeRepository = storeRepository;
        this.session = session;
        this.eventBus = eventBus;
        this.tracker = tracker;
        this.geocoder = geocoder;
        this.formatter = formatter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring here, before onViewCreated, lets the start-up branch see a restored
        // searchLocation.
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // A restored point takes priority over device location, and device location is used only
        // when coarse permission is held; otherwise the permission result arrives later through
        // onEventMainThread.
        if (searchLocation != null) {
            // We received results from before. Skipping device location lookup
            tracker.trackFindAJjsScreenAppear();
            searchStoresAt(searchLocation, MapCenterMode.CENTER_ON_STORES);
        } else if (LocationPermissions.hasCoarseLocationPermission()) {
            tracker.trackFindAJjsScreenAppear();
            searchNearbyStores();
        } else {
            view.requestLocationPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky event is delivered on register, so a permission result posted while the screen
        // was stopped is handled on the next start.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    /**
     * Events for other permissions return early and stay sticky; a location event is removed so it
     * is not handled again on the next register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PermissionsEvent event) {
        if (isIrrelevantPermission(event)) {
            return;
        }

        eventBus.removeStickyEvent(event);

        // A coarse grant starts a search only when fine permission is not already held, so with
        // fine held only the fine event triggers the search; a fine denial alone shows nothing.
        if (isLocationPermissionGranted(event)) {
            searchNearbyStores();
        } else if (isCoarsePermissionDenied(event) && view.isValid()) {
            view.showLocationDisabled();
        }

        // Tracked for every location-permission event, whether it was granted or denied.
        tracker.trackFindAJjsScreenAppear();
    }

    private boolean isIrrelevantPermission(PermissionsEvent event) {
        return !Manifest.permission.ACCESS_FINE_LOCATION.equals(event.getPermissionName()) &&
                !Manifest.permission.ACCESS_COARSE_LOCATION.equals(event.getPermissionName());
    }

    private boolean isLocationPermissionGranted(PermissionsEvent event) {
        final boolean fineLocationGranted = Manifest.permission.ACCESS_FINE_LOCATION.equals(event.getPermissionName()) &&
                event.permissionGranted();
        final boolean coarseLocationGranted = Manifest.permission.ACCESS_COARSE_LOCATION.equals(event.getPermissionName()) &&
                event.permissionGranted() && !LocationPermissions.hasFineLocationPermission();
        return fineLocationGranted || coarseLocationGranted;
    }

    private boolean isCoarsePermissionDenied(PermissionsEvent event) {
        return Manifest.permission.ACCESS_COARSE_LOCATION.equals(event.getPermissionName()) &&
                !event.permissionGranted();
    }

    private void searchNearbyStores() {
        // Cancels both kinds of search and the current selection, then runs the chain: device
        // location from load(), analytics pass-through, camera move on the main thread, store
        // fetch on io, list recorded, distance attached, and rendering on the main thread as a
        // HIGH request.
        disposeAll();
        clearSelection();

        ((Observable<Location>) load())
                .flatMap(this::reportPassiveLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onLocationReceived)
                .observeOn(Schedulers.io())
                .flatMap(this::loadStoresForLocation)
                .doOnNext(createStoresUpdateConsumer())
                .flatMap(this::withDistances)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createStoreObserver(MapCenterMode.CENTER_ON_STORES, null, RequestPriority.HIGH));
    }

    /**
     * The returned observable emits the Location that continues the chain.
     */
    private ObservableSource<Location> reportPassiveLocation(Location location) {
        return geocoder.passivelySetUserDeviceLocationAnalytics(tracker, location);
    }

    /**
     * Runs on the main thread because of the observeOn before it, so the view may be touched here.
     */
    private void onLocationReceived(Location location) {
        searchLocation = new LatLng(location.getLatitude(), location.getLongitude());

        if (mapReady && view.isValid() && !cameraCentered) {
            view.moveCamera(searchLocation, false);
            cameraCentered = true;
        }
    }

    private ObservableSource<List<Store>> loadStoresForLocation(Location location) {
        return storeRepository.getRestaurantsNearLocation(location.getLatitude(), location.getLongitude());
    }

    private ObservableSource<List<Store>> withDistances(List<Store> stores) {
        return attachStoreDistances(stores);
    }

    /**
     * A point search is skipped entirely while a HIGH search is running, and it replaces only an
     * earlier point search; the selection is kept, so the selected store's distance is fetched
     * again.
     */
    private void searchStoresAt(LatLng latLng, MapCenterMode option) {
        if (hasSearchInFlight()) {
            return;
        }

        disposeLocationRequest();

        searchLocation = latLng;

        // The error action retries the same point and mode through centerOnLocation, which goes
        // through the same in-flight check.
        storeRepository.getRestaurantsNearLocation(latLng.latitude, latLng.longitude)
                .doOnNext(createStoresUpdateConsumer())
                .flatMap(this::withDistancesFromSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createStoreObserver(option, () -> centerOnLocation(latLng, option), RequestPriority.LOW));
    }

    private ObservableSource<List<Store>> withDistancesFromSearch(List<Store> stores) {
        return attachStoreDistances(stores);
    }

    private void searchStoresByAddress(String query) {
        // Same pattern as searchNearbyStores, but the location comes from resolving the query
        // text.
        disposeAll();
        clearSelection();

        AddressLookup.findLocation(query)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onSearchLocationChanged)
                .flatMap(this::loadStoresForSearchLocation)
                .observeOn(Schedulers.io())
                .doOnNext(createStoresUpdateConsumer())
                .flatMap(this::withDistancesForStores)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createStoreObserver(MapCenterMode.CENTER_ON_STORES, null, RequestPriority.HIGH));

    }

    /**
     * Unlike onLocationReceived, this does not check mapReady before moving the camera.
     */
    private void onSearchLocationChanged(LatLng searchLocation) {
        this.searchLocation = searchLocation;

        if (view.isValid() && !cameraCentered) {
            view.moveCamera(this.searchLocation, false);
            cameraCentered = true;
        }
    }

    private ObservableSource<List<Store>> loadStoresForSearchLocation(LatLng location) {
        return storeRepository.getRestaurantsNearLocation(location.latitude, location.longitude);
    }

    private ObservableSource<List<Store>> withDistancesForStores(List<Store> stores) {
        return attachStoreDistances(stores);
    }

    /**
     * Replaces the selection and drops any earlier distance request; distance is stored in
     * doOnNext before the hop to the main thread, so onNext can read drivingDistance.
     */
    public void selectStore(String restaurantId) {
        selectedStoreId = restaurantId;
        drivingDistance = null;

        if (distanceDisposable != null) {
            distanceDisposable.dispose();
        }

        final Store store = findSelectedStore();

        if (store != null) {
            tracker.trackLocationSearchSelection(store);

            final Observable<Result<String>> distanceObservable = StoreLocator.observeStoreDistance(AppContext.getApplication(), store);
            distanceObservable.doOnNext(this::setDrivingDistance)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Result<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            distanceDisposable = d;
                        }

                        // The spinner turns on for the distance request but turns off only when no
                        // store search is running, so a finished distance request does not hide
                        // the loading state of a search.
                        @Override
                        public void onProgressStateChanged(boolean loading) {
                            if (view.isValid()) {
                                if (loading) {
                                    view.setLoading(true);
                                } else if (!hasSearchInFlight() && !hasStoresInFlight()) {
                                    view.setLoading(false);
                                }
                            }
                        }

                        @Override
                        public void onNext(Result<String> ignore) {
                            if (view.isValid()) {
                                view.showSelectedStore(store, drivingDistance, MapCenterMode.CENTER_ON_SELECTED_STORE, formatter.isRewardsEnabledFor(session.getCustomer()));
                                cameraCentered = true;
                            }
                        }
                    });
        } else {
            // Reached when the id is not in the current list or no list is loaded yet; the view
            // then gets a null store.
            view.showSelectedStore(null, drivingDistance, MapCenterMode.CENTER_ON_SELECTED_STORE, formatter.isRewardsEnabledFor(session.getCustomer()));
            cameraCentered = true;
        }
    }

    /**
     * Runs after the stores-update doOnNext, so findSelectedStore sees the new list. With no
     * selection the list passes through once; otherwise the same list is re-emitted for each
     * distance result, and each emission renders again.
     */
    private Observable<List<Store>> attachStoreDistances(List<Store> stores) {
        final Store selectedStore = findSelectedStore();

        if (selectedStore == null) {
            return Observable.just(stores);
        } else {
            final Observable<Result<String>> distanceObservable = StoreLocator.observeStoreDistance(AppContext.getApplication(), selectedStore);
            return distanceObservable
                    .doOnNext(this::setSelectedStoreDistance)
                    .map(result -> stores);
        }
    }

    /**
     * A result with no value clears the distance, so the view shows none.
     */
    private void setSelectedStoreDistance(Result<String> result) {
        if (result.hasValue()) {
            drivingDistance = result.getValue();
        } else {
            drivingDistance = null;
        }
    }

    /**
     * callback becomes the error action; it is null for HIGH searches and a retry for point
     * searches.
     */
    private LoadingSubscriber<List<Store>> createStoreObserver(MapCenterMode mode, SnackbarHelper.OnActionClickListener callback, RequestPriority requestPriority) {
        return new LoadingSubscriber<List<Store>>() {
            @Override
            public void onProgressStateChanged(boolean loading) {
                if (view.isValid()) {
                    view.setLoading(loading);
                }
            }

            @Override public void onNext(List<Store> supportedStores) {
                onStores(supportedStores);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                // The priority selects which field holds the subscription and therefore which of
                // hasSearchInFlight or hasStoresInFlight reports it.
                switch (requestPriority) {
                    case LOW:
                        locationDisposable = d;
                        break;
                    case HIGH:
                        searchDisposable = d;
                        break;
                }
            }

            public void onStores(List<Store> supportedStores) {
                // Results dropped here are already saved by onStoresUpdated, so
                // showStoresIfAvailable can show them once the map is ready.
                if (!mapReady || !view.isValid()) {
                    return;
                }

                if (!supportedStores.isEmpty()) {
                    view.showStores(
                            supportedStores,
                            findSelectedStore(),
                            drivingDistance,
                            mode,
                            formatter.isRewardsEnabledFor(session.getCustomer()));
                } else {
                    // Both branches move the camera to the searched point, but only non-NONE modes
                    // show the no-stores error; panning the map to an empty area through searchAt
                    // shows no error.
                    if (mode == MapCenterMode.NONE) {
                        view.moveCamera(searchLocation, true);
                    } else {
                        view.moveCamera(searchLocation, true);
                        view.showError(new JimmyJohnsException(AppContext.getStringById(StringIds.NO_STORES_FOUND)), null);
                    }
                }
                cameraCentered = true;
            }

            @Override public void onError(JimmyJohnsException error) {
                if (view.isValid()) {
                    view.showError(error, callback);
                }
            }
        };
    }

    /**
     * Used as the error retry action for point searches.
     */
    private void centerOnLocation(LatLng latLng, MapCenterMode mode) {
        searchStoresAt(latLng, mode);
    }

    /**
     * A null bundle on first creation leaves every field at its default.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchLocation = savedInstanceState.getParcelable(LAST_KNOWN_SEARCH_LOCATION_KEY);
            selectedStoreId = savedInstanceState.getString(SELECTED_STORE_ID_KEY);
            drivingDistance = savedInstanceState.getString(SELECTED_STORE_DRIVING_DISTANCE_KEY);
            queryText = savedInstanceState.getString(LAST_KNOWN_QUERY_TEXT_KEY);
            searchViewOpen = savedInstanceState.getBoolean(RESTORE_SEARCH_VIEW_AS_OPEN_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(LAST_KNOWN_SEARCH_LOCATION_KEY, searchLocation);
        outState.putString(SELECTED_STORE_ID_KEY, selectedStoreId);
        outState.putString(SELECTED_STORE_DRIVING_DISTANCE_KEY, drivingDistance);
        outState.putString(LAST_KNOWN_QUERY_TEXT_KEY, queryText);
        // Saves the view's current search-view state, not the restored field.
        outState.putBoolean(RESTORE_SEARCH_VIEW_AS_OPEN_KEY, view.isSearchViewOpen());
    }
    
    /**
     * Checks permission before searching; refreshStoresFromLocation searches without the check.
     */
    void refreshLocation() {
        if (LocationPermissions.hasCoarseLocationPermission()) {
            searchNearbyStores();
        } else {
            view.requestLocationPermission();
        }
    }

    void refreshStoresFromLocation() {
        searchNearbyStores();
        tracker.trackFindAJjsScreenAppear();
    }

    public void restoreSearchView() {
        view.restoreSearchViewState(queryText, searchViewOpen);
    }

    /**
     * Only records the text for saving; it does not start a search.
     */
    void setQueryText(String query) {
        this.queryText = query;
    }

    public void submitQuery(String query) {
        this.queryText = query;
        searchStoresByAddress(query);
    }

    /**
     * The map-ready hook: it shows any stores already loaded, or otherwise centers once on the
     * last searched point.
     */
    public void showStoresIfAvailable() {
        mapReady = true;

        if (view.isValid()) {
            if (stores != null && !stores.isEmpty()) {
                view.showStores(stores, findSelectedStore(), drivingDistance, MapCenterMode.CENTER_ON_STORES, formatter.isRewardsEnabledFor(session.getCustomer()));
                cameraCentered = true;
            } else if (searchLocation != null && !cameraCentered) {
                view.moveCamera(searchLocation, false);
                cameraCentered = true;
            }
        }
    }

    /**
     * True while a subscription is stored and has not been disposed.
     */
    private boolean hasSearchInFlight() {
        return !(searchDisposable == null || searchDisposable.isDisposed());
    }

    private boolean hasStoresInFlight() {
        return !(locationDisposable == null || locationDisposable.isDisposed());
    }

    void onLocationDenied() {
        view.showLocationDisabled();
        tracker.trackFindAJjsScreenAppear();
    }

    void resetSearch() {
        clearSelection();
    }

    void searchAt(LatLng latLng) {
        searchStoresAt(latLng, MapCenterMode.NONE);
    }

    private void setDrivingDistance(Result<String> result) {
        if (result.hasValue()) {
            drivingDistance = result.getValue();
        } else {
            drivingDistance = null;
        }
    }

    /**
     * A new non-empty list drops the selection if the selected id is no longer in it.
     */
    private void onStoresUpdated(List<Store> storesInBound) {
        if (!storesInBound.isEmpty()) {
            stores = storesInBound;

            if (findSelectedStore() == null) {
                selectedStoreId = null;
                drivingDistance = null;
            }
        }
    }

    /**
     * Clears order and store in the session and sends tracking calls; the presenter's own search
     * state is untouched.
     */
    void clearSearch() {
        session.clearOrderAndStore();
        tracker.trackFindAJjsPermissionHandlingSuccess();
        tracker.trackOrderType(null);
    }

    /**
     * view.clearStoreList is skipped when the view is not valid, but the fields are always
     * cleared.
     */
    private void clearSelection() {
        selectedStoreId = null;
        drivingDistance = null;

        if (view.isValid()) {
            view.clearStoreList();
        }
    }

    private void disposeSearch() {
        if (hasSearchInFlight()) {
            searchDisposable.dispose();
        }
    }

    private void disposeLocationRequest() {
        if (hasStoresInFlight()) {
            locationDisposable.dispose();
        }
    }


    private void disposeAll() {
        disposeLocationRequest();
        disposeSearch();
    }

    /**
     * Passed to doOnNext so each fetched list reaches onStoresUpdated before distances are
     * attached.
     */
    private Consumer<List<Store>> createStoresUpdateConsumer() {
        return this::onStoresUpdated;
    }

    /**
     * Linear scan by id; returns null if there is no list, no selection, or no match.
     */
    private Store findSelectedStore() {
        if (stores != null && selectedStoreId != null) {
            for (final Store store : stores) {
                if (store.getId().equals(selectedStoreId)) {
                    return store;
                }
            }
        }

        return null;
    }

    public interface StoreLocatorView extends CartView, Callback {
        void clearStoreList();
        void showStores(List<Store> stores, Store store, String drivingDistance, MapCenterMode mode, boolean mapSnippetUseRewards);
        void showSelectedStore(Store store, String drivingDistance, MapCenterMode mode, boolean mapSnippetUseRewards);
        void moveCamera(LatLng point, boolean cancelable);
        void showLocationDisabled();
        void resetMap();
        void restoreSearchViewState(String query, boolean viewShown);
        void requestLocationPermission();
        void setLoading(boolean isLoading);
        boolean isSearchViewOpen();
        /**
         * Checked before most view calls, because async results can arrive after the view is gone.
         */
        @Override
        boolean isValid();
    }

    /**
     * Passed to the view with each render; NONE also suppresses the no-stores error in onStores.
     */
    public enum MapCenterMode {
        NONE,
        CENTER_ON_STORES,
        CENTER_ON_SELECTED_STORE
    }

    /**
     * Chooses which disposable field a store search subscription is stored in.
     */
    private enum RequestPriority {
        LOW,
        HIGH
    }
}
