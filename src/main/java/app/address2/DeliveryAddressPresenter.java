/*
 * Drives a delivery-address screen from address choice to a started delivery order. On creation it
 * restores the selection from a Bundle, then fetches saved addresses for a signed-in customer or
 * shows an empty list otherwise. A saved address searches stores by its id, a typed address is
 * first geocoded to coordinates, and device location is geocoded into an Address the view shows.
 * Store results go through handleStores: none, one checked store, or a picker whose choice returns
 * through placeOrderForStore. The presenter listens on the EventBus for permission results only
 * between onStart and onStop.
 */
package app.address2;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import org.threeten.bp.Instant;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.location.Location;
import android.os.Bundle;


import com.google.android.gms.maps.model.LatLng;
import com.welrovan.jimmyjohns.api.geocoding.Geocoder;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.EncryptedContactStore;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.adapters.AddressAutocompleteAdapter;
import app.cart.CartView;
import app.network.OrderingService;
import app.resources.AppContext;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;


import cart.Callback;
import cart.CartPresenter;


import org.greenrobot.eventbus.ThreadMode;


import java.util.ArrayList;
import java.util.List;


public final class DeliveryAddressPresenter extends app.cart.CartPresenter {

  /**
   * Bundle keys written by onSaveInstanceState and read back by restoreState.
   */
  private static final String BUNDLE_NEW_ADDRESS_SELECTED = "BUNDLE_NEW_ADDRESS_SELECTED";
  private static final String BUNDLE_DELIVERY_ADDRESSES = "BUNDLE_DELIVERY_ADDRESSES";
  private static final String BUNDLE_SAVED_ADDRESS_ID = "BUNDLE_SAVED_ADDRESS_ID";

  /**
   * Navigation and order creation; createOrderForStore's stream is flattened into the store-search
   * pipelines so its StartedOrderWrapper reaches the subscriber.
   */
  public interface DeliveryOrderFlow {
    Observable<StartedOrderWrapper> createOrderForStore(Store store, DeliveryAddress address);

    void showStorePicker(List<Store> stores, DeliveryAddress address);

    void showNoStores();

    /**
     * Every caller here passes true exactly when the address id is empty, meaning the address is
     * not persisted yet.
     */
    void startOrder(StartedOrderWrapper startedOrderWrapper, boolean saveDeliveryAddress);
  }

  public interface DeliveryAddressView extends CartView, Callback {

    /**
     * An index of -1 means no address is preselected.
     */
    void showSavedAddresses(List<DeliveryAddress> addresses, int selectedAddressIndex);
    boolean hasNewAddressSelection();

    boolean hasAddresses();
    boolean isNewAddressSelected();
    void setNewAddressSelected(boolean selected);
    void setDeliveryOptionsEnabled(boolean enabled);
    boolean isVisible();

    void clearLocationError();

    void showAddress(Address address, boolean hasGPSPermission);

    void showAddressError();
    void showLocationDisabled();
    void showLocationPermissionRequest();

    void showLoading();
    void showProgress(boolean visibility);
    void showDeliveryUnavailable(Store store, DeliveryAddress deliveryAddress);
    void showDeliveryDelay(Store store, DeliveryAddress deliveryAddress);
    void showStoreOffline(Store store);
    void dismissSuggestions();

    @Override
    boolean isValid();

  }

  private final DeliveryAddressView view;
  private final OrderingService orderingService;
  private final Geocoder geocoder;
  private final SessionManager session;
  private final EventBus eventBus;
  private DeliveryOrderFlow orderFlow;
  /**
   * Used here only for tracking: confirmed-address reports and the device zip code.
   */
  private CartPresenter addressTracker;

  /**
   * Null until loaded or restored; populateAddresses treats null as an empty list.
   */
  private ArrayList<DeliveryAddress> addresses;

  /**
   * Empty means "select the default address"; otherwise the address with this id is preselected.
   */
  private String savedAddressId = "";

  DeliveryAddressPresenter(DeliveryAddressView view, ScreenContext locationSource, OrderingService orderingService, Geocoder geocoder, SessionManager session, DeliveryOrderFlow orderFlow, EventBus eventBus, CartPresenter addressTracker) {
    super(view, locationSource);
    this.view = view;
    this.orderingService = orderingService;
    this.geocoder = geocoder;
    this.session = session;
    this.orderFlow = orderFlow;
    this.eventBus = eventBus;
    this.addressTracker = addressTracker;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Restoring first lets populateAddresses use the saved id, and a restored list still shows if
    // the fresh fetch fails.
    restoreState(savedInstanceState);

    if (session.hasCustomer()) {
      loadAddresses();
    } else {
      // For guests populateAddresses shows an empty list with index -1, because it requires a
      // customer.
      populateAddresses();
    }
  }

  private void restoreState(Bundle bundle) {
    if (bundle != null) {
      view.setNewAddressSelected(bundle.getBoolean(BUNDLE_NEW_ADDRESS_SELECTED));
      // Null when nothing was saved, which populateAddresses tolerates.
      addresses = bundle.getParcelableArrayList(BUNDLE_DELIVERY_ADDRESSES);
      // The "" default keeps savedAddressId non-null, which populateAddresses needs for isEmpty().
      savedAddressId = bundle.getString(BUNDLE_SAVED_ADDRESS_ID, "");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Nothing is written while the view is invalid, so restoreState then falls back to false, a
    // null list and "".
    if(view.isValid()) {
      outState.putBoolean(BUNDLE_NEW_ADDRESS_SELECTED, view.hasNewAddressSelection());
      outState.putParcelableArrayList(BUNDLE_DELIVERY_ADDRESSES, addresses);
      outState.putString(BUNDLE_SAVED_ADDRESS_ID, savedAddressId);
    }
  }

  /**
   * Takes effect on the next populateAddresses; must be non-null because that method calls
   * isEmpty() on it.
   */
  void setSavedAddressId(String savedAddressId) {
    this.savedAddressId = savedAddressId;
  }

  private void populateAddresses() {
    List<DeliveryAddress> filteredAddresses = new ArrayList<>();
    // Example: addresses [A default, B id "b"]; savedAddressId "" gives 0, "b" gives 1, "x" gives
    // -1. The first match wins because of the break.
    int selectedAddressIndex = -1;
    if (session.hasCustomer() && addresses != null) {
      for(int i = 0; i < addresses.size(); ++i) {
        // without a saved id the default address is selected
        if(savedAddressId.isEmpty() ? addresses.get(i).isDefault()
            : addresses.get(i).getId().equals(savedAddressId)) {
          selectedAddressIndex = i;
          break;
        }
      }
      // The whole list is always passed; only the selected index depends on the match.
      filteredAddresses.addAll(addresses);
    }
    view.showSavedAddresses(filteredAddresses, selectedAddressIndex);
  }


  private void loadAddresses() {
    if (session.hasCustomer()) {
      view.showLoading();
      // Fetch uses the customer's auth token; the outer hasCustomer check keeps getCustomer() from
      // being called for guests.
      orderingService.getDeliveryAddresses(session.getCustomer().getAuthToken())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new LoadingSubscriber<List<DeliveryAddress>>() {
                       @Override
                       public void onProgressStateChanged(boolean visibility) {
                         if (view.isValid()) {
                           view.showProgress(visibility);
                         }
                       }

                       @Override
                       public void onNext(List<DeliveryAddress> addresses) {
                         onAddresses(addresses);
                       }

                       public void onAddresses(List<DeliveryAddress> addresses) {
                         // Stored as an ArrayList so onSaveInstanceState can put it into the
                         // Bundle, and kept even when the view is invalid.
                         DeliveryAddressPresenter.this.addresses = new ArrayList<>(addresses);
                         if(view.isValid()) {
                           populateAddresses();
                         }
                       }

                       @Override
                       public void onError(JimmyJohnsException exception) {
                         if (view.isValid()) {
                           // The retry action reruns the whole fetch; populateAddresses meanwhile
                           // shows whatever list was held before, possibly a restored one.
                           view.showError(exception, DeliveryAddressPresenter.this::loadAddresses);
                           populateAddresses();
                         }
                       }
                     }
          );
    }
  }

  /**
   * A customer that exists but is not authenticated still counts as a guest, unlike
   * session.hasCustomer().
   */
  boolean isGuest() {
    Customer customer = session.getCustomer();
    return customer == null || !customer.isAuthenticated();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Suggestions are dismissed only when the pause leaves the view hidden.
    if (!view.isVisible()) {
      view.dismissSuggestions();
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
    // PermissionsEvent is sticky, so a result posted while stopped is delivered when this
    // registration happens.
    eventBus.register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Must pair with the register in onStart.
    eventBus.unregister(this);
  }


  void onDeliveryOptionsChanged() {
    refreshOptions();
  }

  void onCustomerChanged() {
    refreshOptions();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PermissionsEvent event) {
    if (isNotLocationPermission(event)) {
      return;
    }

    // Removing the sticky event prevents the same result from being handled again on the next
    // onStart.
    eventBus.removeStickyEvent(event);
    // Granted location starts detection; a denied coarse request re-prompts; a denied fine request
    // alone does nothing.
    if (isLocationGranted(event)) {
      detectCurrentLocation();
    } else if (isCoarseLocationDenied(event) && view.isValid()) {
      view.showLocationPermissionRequest();
    }
  }

  private boolean isNotLocationPermission(PermissionsEvent event) {
    return !ACCESS_FINE_LOCATION.equals(event.getPermissionName()) && !ACCESS_COARSE_LOCATION.equals(event.getPermissionName());
  }

  private boolean isLocationGranted(PermissionsEvent event) {
    boolean finePermissionGranted = ACCESS_FINE_LOCATION.equals(event.getPermissionName()) && event.permissionGranted();
    // A coarse grant counts only when fine permission is not already held; with fine held, a
    // coarse-granted event does nothing.
    boolean coarsePermissionGranted = ACCESS_COARSE_LOCATION.equals(event.getPermissionName()) && event.permissionGranted() && !LocationPermissions.hasFineLocationPermission();
    return finePermissionGranted || coarsePermissionGranted;
  }

  private boolean isCoarseLocationDenied(PermissionsEvent event) {
    return ACCESS_COARSE_LOCATION.equals(event.getPermissionName()) && !event.permissionGranted();
  }


  /**
   * Used for a store chosen by the user, so it creates the order directly without the offline,
   * hours and delay checks of handleSelectedStore.
   */
  void placeOrderForStore(Store store, DeliveryAddress address) {
    createOrder(store, address)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
          @Override
          public void onProgressStateChanged(boolean visibility) {
            if (view.isValid()) {
              view.showProgress(visibility);
            }
          }

          @Override
          public void onNext(StartedOrderWrapper startedOrderWrapper) {
            onStartedOrder(startedOrderWrapper);
          }

          public void onStartedOrder(StartedOrderWrapper startedOrderWrapper) {
            // An empty id marks an unsaved address, so startOrder is asked to save it.
            proceedWithOrder(startedOrderWrapper, address.getId().isEmpty());
          }

          @Override
          public void onError(JimmyJohnsException exception) {
            if (view.isValid()) {
              view.showError(exception, null);
            }
          }
        });
  }

  /**
   * For guests the address text is stored through EncryptedContactStore even if the view is gone;
   * only startOrder needs a valid view.
   */
  private void proceedWithOrder(StartedOrderWrapper startedOrderWrapper, boolean saveDeliveryAddress) {
    if (!session.hasCustomer()) {
      DeliveryAddress deliveryAddress = startedOrderWrapper.getOrder().getDeliveryAddress();
      EncryptedContactStore.saveDeliveryAddress(AppContext.getApplication(), deliveryAddress.getAddress());
    }
    if (view.isValid()) {
      orderFlow.startOrder(startedOrderWrapper, saveDeliveryAddress);
    }
  }

  /**
   * Requires fine permission and reports location as disabled otherwise; checkLocationAndDetect
   * accepts coarse instead, and detectLocationNow checks nothing.
   */
  void requestLocation() {
    view.clearLocationError();
    if (LocationPermissions.hasFineLocationPermission()) {
      detectCurrentLocation();
    } else {
      view.showLocationDisabled();
    }
  }

  void checkLocationAndDetect() {
    if (LocationPermissions.hasCoarseLocationPermission()) {
      detectCurrentLocation();
    } else {
      view.showLocationPermissionRequest();
    }
  }

  void detectLocationNow() {
    detectCurrentLocation();
  }

  void onSuggestionSelected(AddressAutocompleteAdapter.Prediction prediction) {
    // The geocoder answers through onSuggestionAddress, passing null when no address is found.
    geocoder.getAddressForSuggestion(prediction, this::onSuggestionAddress);
  }

  /**
   * A non-blank id means a persisted address searched by id; a blank id means typed text that must
   * be geocoded first.
   */
  void selectAddress(final DeliveryAddress address) {
    // It's a persisted address
    if (!StringUtils.isBlank(address.getId())) {

      // The address confirmation is reported before the store search starts.
      addressTracker.trackConfirmAddressSuccess();
      orderingService.searchRestaurantsByAddress(address.getId(), session.getCustomer().getAuthToken())
          .observeOn(AndroidSchedulers.mainThread())
          .flatMap(stores -> handleStoresForSelection(address, (List<Store>) stores))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
            @Override
            public void onProgressStateChanged(boolean visibility) {
              if (view.isValid()) {
                view.showProgress(visibility);
              }
            }

            @Override
            public void onNext(StartedOrderWrapper startedOrderWrapper) {
              onStartedOrder(startedOrderWrapper);
            }

            public void onStartedOrder(StartedOrderWrapper startedOrderWrapper) {
              proceedWithOrder(startedOrderWrapper, address.getId().isEmpty());
            }

            @Override
            public void onError(JimmyJohnsException exception) {
              if (view.isValid()) {
                view.showError(exception, null);
              }
            }
          });
    }
    // find lat and lng for raw address given by user
    else {
      // Geocoding is callback based; onLatLngResolved receives null when the text cannot be
      // located.
      geocoder.getLatLngForAddress(address.getAddress(), latLng -> onLatLngResolved(address, latLng));
    }
  }

  /**
   * Null coordinates mean geocoding failed, so no confirmation is tracked and an address error is
   * shown.
   */
  private void onLatLngResolved(DeliveryAddress address, LatLng latLng) {
    if (latLng != null) {
      // The address confirmation is reported only once coordinates are found.
      addressTracker.trackConfirmAddressSuccess();
      orderAtLocation(latLng, address);
    } else {
      if (view.isValid()) {
        view.showAddressError();
      }
    }
  }

  private void detectCurrentLocation() {
    // load() comes from the superclass and emits the device Location, which is then
    // reverse-geocoded into an Address.
    load()
        .flatMap(locationMaybe -> geocodeLocation((Location) locationMaybe))
        .doOnNext(address -> trackZipCode((Address) address))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber<Address>() {
          @Override
          public void onProgressStateChanged(boolean visibility) {
            if (view.isValid()) {
              view.showProgress(visibility);
            }
          }

          @Override
          public void onNext(Address address) {
            onAddress(address);
          }

          public void onAddress(Address address) {
            if (view.isValid()) {
              // The flag reflects fine permission at the moment the result arrives, not when
              // detection began.
              view.showAddress(address, LocationPermissions.hasFineLocationPermission());
            }
          }

          @Override
          public void onError(JimmyJohnsException exception) {
            if (view.isValid()) {
              view.showError(exception, null);
            }
          }
        });
  }

  private Observable<Address> geocodeLocation(Location location) {
    return geocoder.getAddressFromGPSLocation(location.getLatitude(), location.getLongitude());
  }

  private void trackZipCode(Address address) {
    addressTracker.setDeviceLocation(address.getZipCode());
  }

  private void orderAtLocation(LatLng latLng, DeliveryAddress address) {
    // Searches by coordinates and also passes the address text along with them.
    orderingService.searchDeliveryRestaurants(latLng.latitude, latLng.longitude, address.getAddress())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(stores -> handleStoresForAddress(address, (List<Store>) stores))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
          @Override
          public void onNext(StartedOrderWrapper startedOrderWrapper) {
            onStartedOrder(startedOrderWrapper);
          }

          public void onStartedOrder(StartedOrderWrapper startedOrderWrapper) {
            proceedWithOrder(startedOrderWrapper, address.getId().isEmpty());
          }

          @Override
          public void onError(JimmyJohnsException exception) {
            if (view.isValid()) {
              view.showError(exception, null);
            }
          }

          @Override
          public void onProgressStateChanged(boolean visibility) {
            if (view.isValid()) {
              view.showProgress(visibility);
            }
          }
        });
  }


  /**
   * Fills the view with the suggestion's address; null shows an address error instead.
   */
  private void onSuggestionAddress(Address address) {
    if (address != null) {
      view.showAddress(address, true);
    } else {
      view.showAddressError();
    }
  }

  /**
   * Both adapters only reorder arguments for handleStores; each serves one flatMap call.
   */
  private ObservableSource<? extends StartedOrderWrapper> handleStoresForSelection(DeliveryAddress selectedAddress, List<Store> stores) {
    return handleStores(stores, selectedAddress);
  }

  private ObservableSource<? extends StartedOrderWrapper> handleStoresForAddress(DeliveryAddress deliveryAddress, List<Store> stores) {
    return handleStores(stores, deliveryAddress);
  }

  /**
   * Example: 0 stores shows no-stores, 1 store goes through handleSelectedStore, 3 stores open the
   * picker. Every path except a created order ends in Observable.empty(), including an invalid
   * view.
   */
  private Observable<StartedOrderWrapper> handleStores(List<Store> stores, DeliveryAddress address) {
    if (view.isValid()) {
      if (stores.isEmpty()) {
        orderFlow.showNoStores();
      } else {
        if (stores.size() == 1) {
          Store store = stores.get(0);
          return handleSelectedStore(store, address);
        } else {
          orderFlow.showStorePicker(stores, address);
        }
      }
    }
    return Observable.empty();
  }

  /**
   * Checks run in order: offline, then delivery hours at Instant.now(), then delivery delay. Only a
   * store passing all three gets an order; each failure shows its own message and returns an empty
   * stream.
   */
  private Observable<StartedOrderWrapper> handleSelectedStore(Store store, DeliveryAddress address) {
    if (store.isOffline()) {
      view.showStoreOffline(store);
    } else if (!StoreHoursHelper.isOpenForOrderType(store, OrderType.DELIVERY, Instant.now())) {
      view.showDeliveryUnavailable(store, address);
    } else if (store.hasDeliveryDelay()) {
      view.showDeliveryDelay(store, address);
    } else {
      // Only a store passing all three checks reaches order creation; its stream is flattened into
      // the caller's pipeline.
      return createOrder(store, address);
    }
    return Observable.empty();
  }


  private Observable<StartedOrderWrapper> createOrder(Store store, DeliveryAddress address) {
    // Both the picker path and the single-store path create orders through this.
    return orderFlow.createOrderForStore(store, address);
  }

  /**
   * Shared by delivery-option and customer changes; example: addresses present with a saved one
   * selected gives count 1 and enables the options.
   */
  private void refreshOptions() {
    // do not count "New Address" as a real address
    int addressCount = view.hasAddresses() && !view.isNewAddressSelected() ? 1 : 0;
    view.setDeliveryOptionsEnabled(addressCount > 0);

  }

}
