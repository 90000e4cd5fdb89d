/*
 * Drives the pickup-location screen: it tracks the active section, loads a signed-in customer's
 * saved stores, runs text and location searches through OrderService, and sends results to the
 * view or to the host's PickupLocationListener. Recent stores, the section and the chosen store id
 * are saved in onSaveInstanceState and read back by restoreState, which onActivityCreated calls
 * before loading. A location search chains the inherited load(), a geocoder analytics step and a
 * nearby-store query, and keeps its Disposable so a later location search or onDestroyView can
 * cancel it. Permission results arrive as sticky EventBus events while the presenter is registered
 * between onStart and onStop.
 */
package app.pickup;
import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.location.Location;
import android.os.Bundle;

import cart.Callback;
import cart.CartPresenter;
import app.cart.CartView;
import network.OrderService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;


import com.welrovan.jimmyjohns.api.geocoding.Geocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.ScreenContext;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;


public final class PickupLocationPresenter extends app.cart.CartPresenter {

    /**
     * Used here only for tracking calls: store selection, saved location, ZIP search and GPS
     * search.
     */
    private final CartPresenter analyticsTracker;

    private final Geocoder geocoder;
    private final OrderService storesRepo;
    private final EventBus eventBus;
    private final PickupLocationView view;
    private final SessionManager userSession;

    /**
     * Raw list of Store. It is replaced when a load succeeds, restored from the bundle, and read
     * by restoreStoreSelection, onSubmitRequested and the visibility checks.
     */
    private ArrayList recentStores = new ArrayList();
    /**
     * An empty string means no saved choice, which gives position -1 in restoreStoreSelection. The
     * fragment sets it when the user picks from the spinner.
     */
    private String selectedStoreId = "";

    /**
     * Null until setSection runs or a saved value is restored; restoreStoreSelection falls back to
     * RECENT_LOCATION when it is null.
     */
    private Section section;
    private PickupLocationListener listener;
    /**
     * Set only by loadStoresByLocation through doOnSubscribe; text searches and recent-store loads
     * are not kept here.
     */
    private Disposable subscription;

    /**
     * isValid is checked before any asynchronous result touches the view.
     */
    public interface PickupLocationView extends CartView, Callback {

        void showProgress();
        void showPermissionRationale();
        void showNoStoresError();
        void showLocationError();
        void hideStoreList();
        void setListVisible(boolean visible);
        void setSelectedStore(Store store);
        void showStores(List stores, boolean addresses, int position);
        void onSectionChanged(Section section);
        void showEmptyState(boolean addresses);
        void setEmptyStateVisible(boolean visible);
        void setLoadingVisible(boolean visible);
        void setRefreshVisible(boolean visible);
        void hideKeyboard();
        void setLoading(boolean isLoading);
        boolean hasSearchText();
        String getSearchText();
        Store getSelectedStore();

        @Override
        boolean isValid();
    }

    /**
     * onStoresFound receives only non-empty search results. onStoreChosen receives only stores
     * that are not offline, always with false.
     */
    public interface PickupLocationListener {
        void onStoresFound(List stores);
        void onStoreChosen(Store store, boolean isOffline);
    }

    PickupLocationPresenter(PickupLocationView view,
                            ScreenContext context,
                            OrderService storesRepo,
                            CartPresenter analyticsTracker,
                            SessionManager userSession,
                            EventBus eventBus,
                            PickupLocationListener listener,
                            Geocoder geocoder) {

        super(view, context);

        this.view = view;
        this.storesRepo = storesRepo;
        this.analyticsTracker = analyticsTracker;
        this.userSession = userSession;
        this.eventBus = eventBus;
        this.listener = listener;
        this.geocoder = geocoder;
    }

    /**
     * State is restored first so the load below sees the saved list, section and id. With a
     * customer, loadRecentStores ends in restoreStoreSelection itself; without one, the selection
     * is restored at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreState(savedInstanceState);

        // Load recent stores if there is a customer
        if (userSession.hasCustomer()) {
            loadRecentStores();
        } else {
            restoreStoreSelection();
        }
    }

    /**
     * Because the event is sticky, a result posted while unregistered is delivered on the next
     * register in onStart. Events for other permissions return early and stay sticky. Location
     * events are removed before they are handled, so they are not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionsEvent event) {
        if (isNotLocationPermission(event)) {
            return;
        }

        eventBus.removeStickyEvent(event);

        if (isLocationPermissionGranted(event)) {
            loadStoresByLocation();
            return;
        }

        // Only a denied coarse request shows the error. A denied fine request, or a coarse grant
        // while fine is already held, ends here with no visible effect.
        if (isCoarseLocationDenied(event)) {
            if (view.isValid()) {
                view.showLocationError();
            }

        }
    }

    /**
     * Cancels any running location search before the view goes away, so its callbacks stop.
     */
    @Override
    public void onDestroyView() {
        disposeSubscription();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so permission events are handled only
        // while the screen is started.
        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment's onAction records the screen view, so tracking happens on each resume.
        view.onAction();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones restoreState reads back.
        outState.putParcelableArrayList("BUNDLE_RECENT_STORES", recentStores);
        outState.putSerializable("BUNDLE_SELECTED_SECTION", section);
        outState.putString("BUNDLE_SELECTED_STORE_ID", selectedStoreId);
    }

    /**
     * With a null bundle, the field defaults stay: an empty list, a null section and an empty id.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            recentStores = savedInstanceState.getParcelableArrayList("BUNDLE_RECENT_STORES");
            section = (Section) savedInstanceState.getSerializable("BUNDLE_SELECTED_SECTION");
            selectedStoreId = savedInstanceState.getString("BUNDLE_SELECTED_STORE_ID");
        }
    }
    /* default */ void setSelectedStoreId(String id) {
        selectedStoreId = id;
    }
    /* default */ void retryLoad() {
        loadStoresByLocation();
    }

    /* default */ void requestPermissionOrLoad() {
        if (LocationPermissions.hasCoarseLocationPermission()) {
            loadStoresByLocation();
        } else {
            view.showPermissionRationale();
        }
    }

    /* default */ void onLocationRetry() {
        view.hideKeyboard();
        setSection(Section.NEW_LOCATION);

        if (LocationPermissions.hasCoarseLocationPermission()) {
            loadStoresByLocation();
        } else {
            view.showPermissionRationale();
        }
    }

    /* default */ void onStoreSelected(Store selectedStore) {
        view.hideKeyboard();
        setSection(Section.RECENT_LOCATION);
        selectStore(selectedStore);
    }

    /* default */ void refreshSearchVisibility() {
        updateEmptyState();
    }


    /* default */ void onTextChangedRefresh() {
        updateEmptyState();
    }

    /* default */ void onSubmitRequested() {
        view.hideKeyboard();

        switch (section) {
            case RECENT_LOCATION:
                if (!userSession.hasCustomer() || recentStores.size() != 1) {
                    // Save currently selected store from spinner
                    selectStore(view.getSelectedStore());
                    break;
                }
                // Only one recent store, select it
                selectStore((Store) recentStores.get(0));
                break;
            case NEW_LOCATION:
                searchStores();
                break;
        }
    }

    /* default */ void onNewSearchRequested() {
        view.hideKeyboard();

        setSection(Section.NEW_LOCATION);
        searchStores();
    }

    /* default */ void onSearchSubmitted() {
        setSection(Section.NEW_LOCATION);
        searchStores();
    }

    /* default */ void showSearchError() {
        view.showLocationError();
    }

    /* default */ void setSection(Section section) {
        this.section = section;
        view.onSectionChanged(section);
    }

    /**
     * Example: recent stores [A, B, C] with the saved id of B give position 1, and the spinner
     * shows B. An empty id leaves -1 and no selection is made in code. In the else branch
     * hasNoStores() is always true, so showEmptyState always gets true there. The scroll area is
     * shown last, after hideStoreList may have hidden it.
     */
    private void restoreStoreSelection() {
        if (userSession.hasCustomer() && recentStores.size() > 0) {
            // Get position of saved store in recent list
            int position = -1;

            if (!selectedStoreId.isEmpty()) {
                for (int i = 0; i < recentStores.size(); i++) {
                    if (selectedStoreId.isEmpty()) {
                        if (((Store) recentStores.get(i)).isDefault()) {
                            position = i;
                            break;
                        }
                    } else if (((Store) recentStores.get(i)).getId().equals(selectedStoreId)) {
                        position = i;
                        break;
                    }
                }
            }

            // hasNoStores() is false here, because this branch requires a customer and a non-empty
            // list.
            view.showStores(recentStores, hasNoStores(), position);

            // Keeps a section restored from the bundle; otherwise the recent list starts selected.
            if (section == null) {
                setSection(Section.RECENT_LOCATION);
            } else {
                setSection(section);
            }
        } else {
            view.showEmptyState(hasNoStores());
            setSection(Section.NEW_LOCATION);
        }

        refreshViews();

        view.showProgress();
    }

    /**
     * In the first branch hasNoStores() is always true, so submitButton and cancelButton are shown
     * and saveButton is hidden. With recent stores, only saveButton is shown.
     */
    private void updateViewState() {
        if (!userSession.hasCustomer() || recentStores.size() <= 0) {
            boolean hasAddresses = hasNoStores();

            view.setEmptyStateVisible(hasAddresses);
            view.setLoadingVisible(hasAddresses);
            view.setListVisible(!hasAddresses);

            return;
        }

        view.setEmptyStateVisible(false);
        view.setLoadingVisible(false);
        view.setListVisible(true);
    }

    private void refreshViews() {
        updateViewState();
        updateEmptyState();
    }

    /**
     * The backButton (location retry) is shown only when a signed-in customer has at least one
     * recent store.
     */
    private void updateEmptyState() {
        boolean visible = userSession.hasCustomer() && !recentStores.isEmpty();
        view.setRefreshVisible(visible);
    }

    /**
     * Both tracking calls run before the check. An offline store only makes the view show its
     * offline message, and the screen stays open. Any other store goes to the host listener.
     */
    private void selectStore(Store store) {
        analyticsTracker.trackStoreSelectionTapped();
        analyticsTracker.trackSavedLocationSelected(store);

        if (store.isOffline()) {
            view.setSelectedStore(store);
        } else {
            listener.onStoreChosen(store, false);
        }
    }

    /**
     * The list is hidden while the request runs. On success the result is copied into a new list
     * before the selection is restored. On error the snackbar action reloads, and the selection is
     * restored from whatever recentStores already holds, so the screen still reaches a usable
     * state.
     */
    private void loadRecentStores() {
        if (!userSession.hasCustomer()) {
            return;
        }

        view.hideStoreList();

        storesRepo.getFaveLocationsSorted(userSession.getCustomer().getAuthToken())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new LoadingSubscriber() {

                      public void onLoaded(List value) {
                          recentStores = new ArrayList<>(value);

                          if (view.isValid()) {
                              restoreStoreSelection();
                          }
                      }

                      @Override
                      public void onError(JimmyJohnsException exception) {
                          if (view.isValid()) {
                              view.showError(exception, () -> {
                                  loadRecentStores();
                              });
                              restoreStoreSelection();
                          }
                      }

                      @Override
                      public void onNext(Object value) {
                          // Items arrive untyped; each one is treated as a whole list of stores.
                          onLoaded((List) value);
                      }

                      @Override
                      public void onProgressStateChanged(boolean isLoading) {
                          if (view.isValid()) {
                              view.setLoading(isLoading);
                          }
                      }
                  });
    }

    /**
     * The search is reported even when there is no valid search text and no query is sent.
     * This request is not kept in subscription, so disposeSubscription does not cancel it.
     */
    private void searchStores() {
        analyticsTracker.trackZipCodeSearch();

        // The query uses the trimmed phoneInput text, and results go through handleStores like a
        // location search.
        if (view.hasSearchText()) {
            storesRepo.getRestaurantsNearCity(view.getSearchText())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new LoadingSubscriber() {

                          public void onLoaded(List value) {
                              if (view.isValid()) {
                                  handleStores(value);
                              }
                          }

                          @Override
                          public void onError(JimmyJohnsException exception) {
                              if (view.isValid()) {
                                  view.showError(exception, null);
                              }
                          }

                          @Override
                          public void onNext(Object value) {
                              onLoaded((List) value);
                          }

                          @Override
                          public void onProgressStateChanged(boolean isLoading) {
                              if (view.isValid()) {
                                  view.setLoading(isLoading);
                              }
                          }
                      });
        }
    }

    /**
     * Any previous location search is cancelled first. doOnSubscribe stores the new Disposable
     * before anything is emitted, so disposeSubscription can cancel this chain at any stage,
     * including the location and geocoder steps.
     */
    private void loadStoresByLocation() {
        view.hideKeyboard();

        analyticsTracker.trackGpsSearch();

        disposeSubscription();

        load()
                .flatMap(location -> requestAnalytics((Location) location))
                .flatMap(location -> fetchStoresNearLocation((Location) location))
                .doOnSubscribe(disposable -> setSubscription((Disposable) disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                               public void onLoaded(List value) {
                                   if (view.isValid()) {
                                       handleStores(value);
                                   }
                               }

                               @Override
                               public void onError(JimmyJohnsException exception) {
                                   if (view.isValid()) {
                                       view.showError(exception, null);
                                   }
                               }

                               @Override
                               public void onNext(Object value) {
                                   onLoaded((List) value);
                               }

                               @Override
                               public void onProgressStateChanged(boolean isLoading) {
                                   if (view.isValid()) {
                                       view.setLoading(isLoading);
                                   }
                               }
                           }
                );
    }


    /**
     * Queries stores by the latitude and longitude of the location that reaches this step.
     */
    private ObservableSource fetchStoresNearLocation(Location location) {
        return storesRepo.getRestaurantsNearLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * The next flatMap casts this source's output to Location, so this step must pass a location
     * on down the chain.
     */
    private ObservableSource requestAnalytics(Location location) {
        return geocoder.passivelySetUserDeviceLocationAnalytics(analyticsTracker, location);
    }

    private void setSubscription(Disposable subscription) {
        this.subscription = subscription;
    }

    /**
     * An empty result shows the no-stores snackbar and leaves the screen as it is.
     */
    private void handleStores(List stores) {
        if (stores.size() > 0) {
            listener.onStoresFound(stores);
        } else {
            view.showNoStoresError();
        }
    }

    /**
     * True only for an event about coarse location that was not granted.
     */
    private boolean isCoarseLocationDenied(PermissionsEvent event) {
        boolean granted = event.permissionGranted();
        return "android.permission.ACCESS_COARSE_LOCATION".equals(event.getPermissionName()) && !granted;
    }

    private boolean isNotLocationPermission(PermissionsEvent event) {
        String name = event.getPermissionName();
        return !"android.permission.ACCESS_FINE_LOCATION".equals(name) &&
               !"android.permission.ACCESS_COARSE_LOCATION".equals(name);
    }

    /**
     * A fine grant returns true. A coarse grant returns true only if fine is not already held. For
     * example, a coarse grant while fine is held returns false, so only the fine result starts a
     * search.
     */
    private boolean isLocationPermissionGranted(PermissionsEvent event) {
        boolean fineLocationGranted = false;

        // If FINE has been granted, we can use FINE permissions
        if ("android.permission.ACCESS_FINE_LOCATION".equals(event.getPermissionName())) {
            fineLocationGranted = event.permissionGranted();
        }

        // If COARSE has been granted and FINE has not been granted, we can use COARSE permissions.
        boolean coarseLocationGranted = false;

        if ("android.permission.ACCESS_COARSE_LOCATION".equals(event.getPermissionName())) {
            coarseLocationGranted = event.permissionGranted() && !LocationPermissions.hasFineLocationPermission();
        }

        return fineLocationGranted || coarseLocationGranted;
    }

    /**
     * True when there is no customer or the recent list is empty.
     */
    private boolean hasNoStores() {
        return !userSession.hasCustomer() || recentStores.isEmpty();
    }

    /**
     * subscription is cleared only when it was still active. An already disposed one is kept, but
     * its dispose is never called again.
     */
    private void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Stored in the bundle through Java serialization.
     */
    enum Section {
        RECENT_LOCATION,
        NEW_LOCATION,
    }
}
