/*
 * Drives the store picker. It reads cached stores from shared preferences, may work out a distance
 * label for each store from the device location, and hands the list to the view. Choosing a store
 * goes to the listener unless the store is offline. onViewReady must run first, because it sets up
 * the adapter before any stores are shown. The presenter listens on the event bus only between
 * onStart and onStop, and handles sticky location permission events there.
 */
package com.welrovan.jimmyjohns.ui.fragments.SelectStore;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import app.resources.AppContext;
import app.resources.StringIds2;
import cart.Callback;
import cart.CartPresenter;
import app.network.AppConfigStore;
import app.lifecycle.BasePresenter;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;




import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.jimmyjohns.api.geocoding.Geocoder;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.LocationSettings;
import com.welrovan.jimmyjohns.utils.Result;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.StoreLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;


public class SelectStorePresenter extends BasePresenter {
    public interface SelectStoreListener {
        void onStoreChosen(Store store, boolean animated);
    }

    /**
     * isValid is checked before each showStores call, so results that arrive after the view has
     * gone are dropped.
     */
    public interface SelectStoreView extends Callback {
        boolean isValid();

        void setupAdapter(boolean rewardsEnabled);

        void showStores(List stores, HashMap distances);

        void showSelectedStore(Store store);

        void showLocationError();

        void requestLocationPermission();

        void showProgress();

        void hideProgress();
    }

    private final SelectStoreListener listener;

    private final SelectStoreView view;

    private final CartPresenter analytics;

    private final Geocoder geocoder;

    private final OrderType orderType;

    private final EventBus eventBus;

    private final AppConfigStore preferences;

    private final SessionManager session;

    SelectStorePresenter(
            SelectStoreView view,
            SelectStoreListener listener,
            OrderType orderType,
            Geocoder geocoder,
            CartPresenter analytics,
            EventBus eventBus,
            AppConfigStore preferences,
            SessionManager session
    ) {
        this.view = view;
        this.listener = listener;
        this.orderType = orderType;
        this.geocoder = geocoder;
        this.analytics = analytics;
        this.eventBus = eventBus;
        this.preferences = preferences;
        this.session = session;
    }

    /**
     * Delivery orders get their own title. Every other order type, including null, falls back to
     * the default.
     */
    String getScreenTitle() {

        if (orderType == OrderType.DELIVERY) {
            return AppContext.getStringById(StringIds2.titleDelivery);
        }
        return AppContext.getStringById(StringIds2.titleDefault);

    }

    /**
     * Analytics is tracked on every call. An offline store is sent back to the view to show a
     * message instead of being chosen.
     */
    void selectStore(Store store, boolean animated) {
        analytics.trackStoreSelectionTapped();
        if (store.isOffline()) {
            view.showSelectedStore(store);
        } else {
            listener.onStoreChosen(store, animated);
        }

    }

    void onLocationError() {
        view.showLocationError();
        updateLocationUi();
    }

    /**
     * The order matters: the adapter must exist before loadStores can call showStores on it.
     */
    void onViewReady() {
        initAdapter();
        loadStores();
        updateLocationUi();
    }

    /**
     * Runs after permission is granted, either through the view callback or a sticky event, to
     * work out distances again and refresh the banner.
     */
    void refreshStores() {
        loadStores();
        updateLocationUi();
    }

    void requestLocation() {
        view.requestLocationPermission();
    }

    private void initAdapter() {
        view.setupAdapter(preferences.isRewardsEnabledFor(session.getCustomer()));
    }

    private void loadStores() {

        // The cached list is read on the calling thread and captured by the lambdas below. A
        // missing pref falls back to the "[]" default, which gives an empty list.
        List<Store> stores = readCachedStores();

        // Without fine location permission the cached stores are shown at once with an empty
        // distance map, and the adapter renders each distance as unavailable.
        if (LocationPermissions.hasFineLocationPermission()) {
            ScreenContext screenContext = new ScreenContext(AppContext.getApplication());
            // An empty source and an error both become an empty Result. The chain still emits,
            // and the list is shown without distances.
            screenContext.loadStores()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(Result::new)
                    .defaultIfEmpty(new Result<Location>(null))
                    .onErrorResumeWith(Observable.just(new Result<Location>(null)))
                    .flatMap(this::withLocationAnalytics)
                    .map(result -> {
                        // Every cached store gets a key. Its value is a miles label when a
                        // location came through and null otherwise, so a failed location lookup
                        // maps all stores to null.
                        HashMap distances = new HashMap<>();
                        for (Store store : stores) {
                            distances.put(store, result.hasValue() ? StoreLocator.formatDistanceMiles(result.getValue(), store) : null);
                        }
                        return distances;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        public void onStoresLoaded(HashMap distances) {
                            // The result arrives on the main thread, possibly after the view is
                            // gone, so the view is checked first.
                            if (view.isValid()) {
                                view.showStores(stores, distances);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onStoresLoaded((HashMap) o);
                        }
                    });
        }
        else if (view.isValid())
        {
            view.showStores(stores, new HashMap<>());
        }
    }

    /**
     * A result with a location goes through the geocoder's analytics call, and whatever that call
     * emits is replaced with the original result. A result without a location skips the call.
     */
    private ObservableSource<Result<Location>> withLocationAnalytics(Result<Location> result) {
        if (result.hasValue()) {
            return
                    geocoder
                            .passivelySetUserDeviceLocationAnalytics(analytics, result.getValue())
                            .map(success -> result);
        } else {
            return Observable.just(result);
        }
    }

    // ----------------------------------------------------------------------
    // Event hooks
    // ----------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PermissionsEvent event) {
        // Events for other permissions are left on the bus as sticky, because nothing here removes
        // them.
        if (isNonLocationPermission(event)) {
            return;
        }

        // Removing the sticky copy stops the same event from being delivered again when the
        // presenter registers on its next onStart.
        eventBus.removeStickyEvent(event);

        // Only fine location counts as granted or denied. A coarse location event is consumed here
        // with no visible effect.
        if (isLocationPermissionGranted(event)) {
            refreshStores();
        } else if (isLocationPermissionDenied(event) && view.isValid()) {
            view.showLocationError();
        }
    }

    private boolean isNonLocationPermission(PermissionsEvent event) {
        return !(Manifest.permission.ACCESS_FINE_LOCATION.equals(event.getPermissionName()) ||
                Manifest.permission.ACCESS_COARSE_LOCATION.equals(event.getPermissionName()));
    }

    private boolean isLocationPermissionGranted(PermissionsEvent event) {
        return Manifest.permission.ACCESS_FINE_LOCATION.equals(event.getPermissionName()) && event.permissionGranted();
    }

    private boolean isLocationPermissionDenied(PermissionsEvent event) {
        return Manifest.permission.ACCESS_FINE_LOCATION.equals(event.getPermissionName()) && !event.permissionGranted();
    }

    // ----------------------------------------------------------------------
    // Life cycle
    // ----------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the screen through the view's onAction, which the fragment uses for
        // screen tracking.
        view.onAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is paired with unregister in onStop. Sticky events posted while the presenter is
        // stopped are delivered on the next register.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    // ----------------------------------------------------------------------
    // Storage
    // ----------------------------------------------------------------------

    private List readCachedStores() {
        // Gson builds an ArrayList of Store from the stored JSON. The raw List return lets
        // loadStores assign it to List<Store> without a cast.
        SharedPreferences preferences = AppContext.getApplication().getSharedPreferences("PREFS_FILE_STORE_INFO", Context.MODE_PRIVATE);

        String json = preferences.getString("PREF_KEY_AVAILABLE_STORES", "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<Store>>() {
        }.getType());
    }

    private void updateLocationUi() {
        if (isLocationEnabled()) {
            view.showProgress();
        } else {
            view.hideProgress();
        }
    }

    private boolean isLocationEnabled() {
        // True means the banner should show: location services are on but fine permission is
        // missing. Once permission is granted this returns false even with location on.
        return LocationSettings.isLocationEnabled(AppContext.getApplication().getApplicationContext()) && !LocationPermissions.hasFineLocationPermission();
    }
}
