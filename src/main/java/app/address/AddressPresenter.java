/*
 * Drives the address screen for the current session: it loads, saves or resets the mailing address
 * through OrderingService, and it can fill the form from the device location by reverse geocoding.
 * Every request writes its loading state into the shared inProgress flag and passes it to the
 * view. Every result is observed on the Android main thread and reaches the view only while the
 * view reports itself valid. The last mailing address known from the server, or restored from the
 * saved bundle, is kept in lastAddress and saved with the instance state. Together with inProgress
 * it decides whether the menu action is enabled. Permission results come either through the view's
 * listener calls or as sticky EventBus events received between onStart and onStop.
 */
package app.address;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.core.Observable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.location.Location;
import android.os.Bundle;

import app.lifecycle.BasePresenter;
import cart.Callback;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.CartPresenter;
import app.cart.CartView;


import com.welrovan.jimmyjohns.api.geocoding.Geocoder;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.ScreenContext;

import org.greenrobot.eventbus.ThreadMode;


public class AddressPresenter extends BasePresenter {
    /**
     * Set only by server responses and the restored bundle; geocoded addresses are never stored
     * here, so they do not change the menu state.
     */
    private Address lastAddress;
    /**
     * Shared by all four request kinds, so the most recent progress callback from any of them
     * decides the value.
     */
    private boolean inProgress;
    private final AddressView addressView;
    private final OrderingService repository;
    private final SessionManager session;
    private final Geocoder geocoder;
    private final EventBus eventBus;
    private CartPresenter analytics;

    public AddressPresenter(AddressView addressView, ScreenContext screenContext, OrderingService repository,
                            SessionManager session, Geocoder geocoder, EventBus eventBus, CartPresenter analytics) {
        super(addressView, screenContext);
        this.addressView = addressView;
        this.repository = repository;
        this.session = session;
        this.geocoder = geocoder;
        this.eventBus = eventBus;
        this.analytics = analytics;
    }

    private void fetchAddressFromLocation() {
        // The zip code is written to the cart presenter in doOnNext, before observeOn, so that
        // write runs on the thread the geocoder emits on. Showing the address runs on the main
        // thread. isDefault is whether fine location is held, so an address found with only coarse
        // permission is shown with isDefault false.
        getCurrentLocation().flatMap(location -> reverseGeocode((Location) location))
                .doOnNext(address -> saveZipCode((Address) address)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onAddressLoaded(Address address) {
                if (addressView.isValid()) {
                    addressView.showAddress(address, LocationPermissions.hasFineLocationPermission());
                }
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (addressView.isValid()) {
                    addressView.showError(exception, null);
                }
            }

            @Override
            public void onNext(Object o) {
                onAddressLoaded((Address) o);
            }

            @Override
            public void onProgressStateChanged(boolean loading) {
                // The flag is updated even when the view is gone, so a later menu update does not
                // see a stale loading state.
                AddressPresenter.this.inProgress = loading;
                if (addressView.isValid()) {
                    addressView.setLoading(loading);
                    updateMenuItemState();
                }
            }
        });
    }

    private Observable reverseGeocode(Location location) {
        // Only latitude and longitude are sent; the resulting Observable is returned exactly as
        // the geocoder builds it.
        return geocoder.getAddressFromGPSLocation(location.getLatitude(), location.getLongitude());
    }

    private void saveZipCode(Address address) {
        analytics.setDeviceLocation(address.getZipCode());
    }

    private boolean hasMailingAddress() {
        Address address = this.lastAddress;
        // True when an address exists and any of its five fields is non-empty; for example, an
        // address holding only zip code "12345" counts, while one with every field empty does not.
        return address != null && (!address.getAddress1().isEmpty() || !this.lastAddress.getAddress2().isEmpty()
                || !this.lastAddress.getCity().isEmpty() || !this.lastAddress.getState().isEmpty()
                || !this.lastAddress.getZipCode().isEmpty());
    }

    private void resetMailingAddress() {
        // Without a session the call returns silently, with no loading state and no message.
        if (!session.hasSession()) {
            return;
        }
        repository.resetMailingAddress(session.getAppToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onAddressLoaded(Address address) {
                // On success the reset address becomes lastAddress, and the screen closes right
                // after showing it.
                lastAddress = address;
                if (addressView.isValid()) {
                    updateMenuItemState();
                    addressView.showAddress(address, true);
                    addressView.dismissScreen();
                }
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (addressView.isValid()) {
                    addressView.showError(exception, null);
                }
            }

            @Override
            public void onNext(Object o) {
                onAddressLoaded((Address) o);
            }

            @Override
            public void onProgressStateChanged(boolean loading) {
                AddressPresenter.this.inProgress = loading;
                if (addressView.isValid()) {
                    addressView.setLoading(loading);
                    updateMenuItemState();
                }
            }
        });
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // This key must match the one written in onSaveInstanceState.
            lastAddress = (Address) bundle.getParcelable("BUNDLE_LAST_KNOWN_MAILING_ADDRESS");
        }
    }

    /**
     * Serves the first load from onCreate and the retry button; unlike the other requests, a
     * failure here switches the view to the full load-error layout instead of a snackbar.
     */
    private void loadMailingAddress() {
        if (!session.hasSession()) {
            return;
        }
        repository.getMailingAddress(session.getAppToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onAddressLoaded(Address address) {
                lastAddress = address;
                if (addressView.isValid()) {
                    updateMenuItemState();
                    addressView.showAddress(address, true);
                }
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (addressView.isValid()) {
                    addressView.showLoadError();
                }
            }

            @Override
            public void onNext(Object o) {
                onAddressLoaded((Address) o);
            }

            @Override
            public void onProgressStateChanged(boolean loading) {
                AddressPresenter.this.inProgress = loading;
                if (addressView.isValid()) {
                    addressView.setLoading(loading);
                    updateMenuItemState();
                }
            }
        });
    }

    private void saveMailingAddress() {
        if (!session.hasSession()) {
            return;
        }
        // Sends what the input currently holds, then keeps the address the server returns as
        // lastAddress before closing the screen.
        repository.updateMailingAddress(session.getAppToken(), addressView.getEnteredAddress()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onAddressLoaded(Address address) {
                lastAddress = address;
                if (addressView.isValid()) {
                    updateMenuItemState();
                    addressView.dismissScreen();
                }
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (addressView.isValid()) {
                    addressView.showError(exception, null);
                }
            }

            @Override
            public void onNext(Object o) {
                onAddressLoaded((Address) o);
            }

            @Override
            public void onProgressStateChanged(boolean loading) {
                AddressPresenter.this.inProgress = loading;
                if (addressView.isValid()) {
                    addressView.setLoading(loading);
                    updateMenuItemState();
                }
            }
        });
    }

    // True when the event is about neither fine nor coarse location.
    private boolean isUnrelatedPermission(PermissionsEvent event) {
        return !"android.permission.ACCESS_FINE_LOCATION".equals(event.getPermissionName())
                && !"android.permission.ACCESS_COARSE_LOCATION".equals(event.getPermissionName());
    }

    // Fine location granted, or coarse location granted while fine location is still missing.
    private boolean isLocationGranted(PermissionsEvent event) {
        // For example, a coarse grant while fine location is already held returns false, so that
        // event alone starts no lookup.
        boolean fineGranted = "android.permission.ACCESS_FINE_LOCATION".equals(event.getPermissionName())
                && event.permissionGranted();
        boolean coarseGranted = "android.permission.ACCESS_COARSE_LOCATION".equals(event.getPermissionName())
                && event.permissionGranted() && !LocationPermissions.hasFineLocationPermission();
        return fineGranted || coarseGranted;
    }

    /**
     * A denied fine-location event does not match here, so only a coarse denial leads to the
     * denied message.
     */
    private boolean isCoarseLocationDenied(PermissionsEvent event) {
        return "android.permission.ACCESS_COARSE_LOCATION".equals(event.getPermissionName())
                && !event.permissionGranted();
    }

    private void updateMenuItemState() {
        // For example, while a request runs (inProgress true) the action is disabled even if an
        // address is known; with no mailing address it stays disabled after loading ends.
        addressView.setMenuItemEnabled(!inProgress && hasMailingAddress());
    }

    void onLocationButtonPressed() {
        // With fine permission the lookup starts at once; otherwise the view asks, and the answer
        // returns through onAddressEntered or onCurrentLocationRequested.
        if (LocationPermissions.hasFineLocationPermission()) {
            fetchAddressFromLocation();
            return;
        }
        addressView.requestLocationPermission();
    }

    void onCurrentLocationRequested() {
        // Fallback after a denial: coarse permission alone is enough to look up the address.
        if (LocationPermissions.hasCoarseLocationPermission()) {
            fetchAddressFromLocation();
            return;
        }
        addressView.showPermissionDenied();
    }

    void onAddressEntered() {
        fetchAddressFromLocation();
    }

    void onDataReady() {
        // Sends the menu state again once the view's menu exists, because earlier updates may have
        // been ignored.
        updateMenuItemState();
    }

    void onCurrentAddressClick() {
        resetMailingAddress();
    }

    void onSearchRequested() {
        addressView.bindLocationButton();
    }

    void onSavedAddressClick() {
        loadMailingAddress();
    }

    void onSubmitClick() {
        // Invalid input stops here, with no request and no loading state.
        if (!addressView.isAddressInputValid()) {
            return;
        }
        saveMailingAddress();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // State is restored before the session check, so a restored address is shown without a
        // network call; with no session the screen closes at once and nothing loads.
        restoreState(bundle);
        if (!session.hasSession()) {
            addressView.dismissScreen();
            return;
        }
        Address address = this.lastAddress;
        if (address == null) {
            // With no known address, the form stays hidden until the server answers or the load
            // fails.
            addressView.hideAddressViews();
            loadMailingAddress();
            return;
        }
        addressView.showAddress(address, true);
    }

    /**
     * Because the subscription is sticky, an event posted while the presenter was stopped is
     * delivered when onStart registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionsEvent event) {
        if (!isUnrelatedPermission(event)) {
            // Removing the sticky event stops it from being delivered again on the next
            // registration; events for other permissions are left in place.
            eventBus.removeStickyEvent(event);
            if (isLocationGranted(event)) {
                fetchAddressFromLocation();
                return;
            }
            if (isCoarseLocationDenied(event) && addressView.isValid()) {
                addressView.showPermissionDenied();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the view record its screen event each time the screen resumes.
        addressView.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Address address = this.lastAddress;
        if (address != null) {
            bundle.putParcelable("BUNDLE_LAST_KNOWN_MAILING_ADDRESS", address);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so permission events are handled only while the screen
        // is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    /**
     * Callbacks the presenter drives; isValid is checked before the view is touched from any
     * asynchronous request result.
     */
    public interface AddressView extends Callback, CartView {
        void dismissScreen();

        void showLoadError();

        boolean isAddressInputValid();

        Address getEnteredAddress();

        void setLoading(boolean isLoading);

        void hideAddressViews();

        void showPermissionDenied();

        void bindLocationButton();

        @Override
        boolean isValid();

        void showAddress(Address address, boolean isDefault);

        void setMenuItemEnabled(boolean enabled);

        void requestLocationPermission();
    }
}
