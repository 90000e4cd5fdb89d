/*
 * Displays stores as markers on a Google Map and acts as the view half of an MVP pair. User events
 * such as marker taps, map taps, search text, the location menu item and camera idle are forwarded
 * to the presenter, and the presenter calls back into showStores, showSelectedStore, moveCamera
 * and the dialog methods. The map arrives asynchronously in onMapReady, so it stays null until
 * then and the public display methods return early. The markers list mirrors what is drawn, and
 * each marker's tag holds its store id, which is how selection is matched. Camera moves made from
 * code set cameraMoving so that onCameraIdle does not report them as user panning.
 */
package com.welrovan.jimmyjohns.ui.screens.FindJJ;

import a4.ServiceLocator;

import android.content.IntentSender;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import b4.OrderManager;

import butterknife.BindView;

import ca.Clock;

import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.StoreInfoWindowView;

import mvp.MvpFragment;

import ia.LocationClient;

import j4.AccountRepository;

import java.util.ArrayList;
import java.util.List;

import m6.DialogFactory;
import m6.ErrorLogger;
import m6.LocationChecker;
import m6.MarkerIcons;
import m6.PermissionHelper;
import m6.StoreHours;

import p6.NameCharacterFilter;

import app.rx.SchedulerProvider;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

/**
 * Shows a map of nearby JJ stores, with markers at each location.
 */
public class FindJJFragment extends MvpFragment<FindJJPresenter> implements FindJJPresenter.FindJJView, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener,
        GoogleMap.OnCameraIdleListener, PermissionHelper.Callback {

    /**
     * Filled in by FindJJFragment_ViewBinding. The MapView needs its lifecycle calls forwarded by
     * hand, which this fragment does in onViewCreated, onResume, onPause, onLowMemory,
     * onSaveInstanceState and onDestroyView.
     */
    @BindView(R.id.mapView)
    protected MapView mapView;

    @BindView(R.id.storeInfoWindowView)
    protected StoreInfoWindowView storeInfoWindowView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    /**
     * Null until onMapReady. showStores, showSelectedStore and moveCamera return early while it is
     * null, and the private helpers animateMap, centerMap and offsetPosition rely on that check
     * having already passed.
     */
    @Nullable
    private GoogleMap map;

    /**
     * Created in onCreateOptionsMenu, so it is null until the options menu exists; isSearchOpen
     * and setSearchQuery check for that.
     */
    @Nullable
    private SearchView searchView;

    // Markers currently on the map, each tagged with its store id.
    @NonNull
    private List<Marker> markers = new ArrayList<>();

    // Raised each time a marker is selected so the selected marker is drawn on top.
    private int zIndexCounter = 100000;

    // True after the camera was moved from code, so the following idle event isn't reported.
    private boolean cameraMoving;

    // True once the first 'cameraIdle' event has been processed.
    private boolean skipFirstIdle;

    /**
     * Returns the shared OrderManager singleton, which is used for location requests and settings
     * and is also handed to the presenter.
     */
    public OrderManager getOrderManager() {
        return OrderManager.getInstance();
    }

    /**
     * Move the map camera, either smoothly or instantly.
     */
    private void animateMap(@NonNull CameraUpdate cameraUpdate, boolean animate) {
        // Set before either branch so that the idle event following this move is not forwarded to
        // the presenter as a user pan.
        cameraMoving = true;

        if (animate) {
            // Disable gestures while the animation runs.
            map.getUiSettings().setScrollGesturesEnabled(false);
            map.getUiSettings().setZoomGesturesEnabled(false);

            // Re-enable gestures when the animation ends or is cancelled.
            GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    map.getUiSettings().setScrollGesturesEnabled(true);
                    map.getUiSettings().setZoomGesturesEnabled(true);
                }

                @Override
                public void onFinish() {
                    map.getUiSettings().setScrollGesturesEnabled(true);
                    map.getUiSettings().setZoomGesturesEnabled(true);
                }
            };

            map.animateCamera(cameraUpdate, callback);
        } else {
            // An instant move disables no gestures, so no callback is needed to restore them.
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Center on all stores or on the selected store, depending on the mode.
     */
    private void centerMap(@NonNull FindJJPresenter.CenterMode centerMode, @Nullable Store selected) {
        // NONE leaves the camera where it is, which is how showDefaultView clears the selection
        // without moving the map.
        switch (centerMode) {
            case NONE:
                break;

            case CENTER_ON_STORES:
                // Builds bounds covering every current marker. The bounds builder needs at least
                // one included point, so this mode expects markers to be non-empty.
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (Marker marker : markers) {
                    builder.include(marker.getPosition());
                }

                // Keeps the outermost markers 45dp inside the map edge. newLatLngBounds with only
                // a padding needs the map view to have been laid out already.
                int padding = ResourceHelper.dp(45);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                animateMap(cameraUpdate, true);
                break;

            case CENTER_ON_SELECTED_STORE:
                // Scans for the marker whose tag equals the selected store id. If selected is null
                // or no marker matches, the loop ends without moving the camera.
                for (Marker marker : markers) {
                    String orderMarkerStoreId = (String) marker.getTag();
                    if (selected != null && selected.getId().equals(orderMarkerStoreId)) {
                        // Center on the selected store, offset by half the height of the info window.
                        LatLng offsetPosition = offsetPosition(marker.getPosition(), storeInfoWindowView.getMeasuredHeight() / 2);
                        // Example: with an info window 300px tall, the camera centers on the point
                        // 150px below the marker, so the marker ends up 150px above screen center.
                        moveCamera(offsetPosition, true);
                        return;
                    }
                }
        }
    }

    /**
     * Loads the icon again on every call; setMarkerSelected calls it once per marker update.
     */
    private BitmapDescriptor getDefaultMarkerIcon() {
        return MarkerIcons.load(getActivity(), R.drawable.ic_map_location);
    }

    private BitmapDescriptor getSelectedMarkerIcon() {
        return MarkerIcons.load(getActivity(), R.drawable.ic_map_location_selected);
    }

    /**
     * Returns the position that lies the given number of pixels below the given one on screen.
     */
    private LatLng offsetPosition(LatLng center, float offset) {
        // Works in screen pixels through the current projection, so the same pixel offset covers
        // less distance at higher zoom. Screen y grows downward, so adding to y moves the point
        // down.
        Point point = map.getProjection().toScreenLocation(center);

        float x = point.x;
        float y = (float) point.y;
        y += offset;
        // The cast truncates to whole pixels. Example: a point at y=400 with offset 150 becomes
        // y=550, which is then converted back to a LatLng.
        point = new Point((int) x, (int) y);
        center = map.getProjection().fromScreenLocation(point);
        return center;
    }

    /**
     * Add a marker for the given store to the map.
     *
     * @param store    The store.
     * @param selected True if the store is the selected store.
     */
    @NonNull
    private Marker addStoreMarker(@NonNull Store store, boolean selected) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude()));
        options.title(store.getName());
        // The hours text is formatted against the current time once, when the marker is created,
        // and is not refreshed afterwards.
        options.snippet(StoreHours.formatHours(store, Clock.now()));

        Marker marker = map.addMarker(options);
        // The store id tag is the key that onMarkerClick, centerMap and showSelectedStore use to
        // map a marker back to its store.
        marker.setTag(store.getId());
        setMarkerSelected(marker, selected);
        return marker;
    }

    /**
     * Update marker appearance.
     *
     * @param marker   A marker.
     * @param selected True if the marker belongs to the selected store.
     */
    private void setMarkerSelected(@NonNull Marker marker, boolean selected) {
        if (selected) {
            marker.setIcon(getSelectedMarkerIcon());
            // Post-increment gives each newly selected marker a z-index one above the previous
            // selection, starting at 100000. The else branch does not lower the z-index of markers
            // that become unselected.
            marker.setZIndex(zIndexCounter++);
        } else {
            marker.setIcon(getDefaultMarkerIcon());
        }
    }

    @Override
    public void onCameraIdle() {
        // Only report camera positions that weren't set from code.
        if (!cameraMoving) {
            getPresenter().onMapMoved(map.getCameraPosition().target);
        }

        // The first idle event leaves the flag set.
        if (skipFirstIdle) {
            // Trace: the first idle event only sets skipFirstIdle and keeps cameraMoving as it
            // was; every later idle clears cameraMoving, so normally only the one idle after a
            // code-driven move goes unreported.
            cameraMoving = false;
        } else {
            skipFirstIdle = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would never be invoked for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hide the cart and account items.
        menu.findItem(R.id.menuCart).setVisible(false);
        menu.findItem(R.id.menuAccount).setVisible(false);

        // Add my own items.
        searchView = new SearchView(getActivity());
        searchView.setOnQueryTextListener(this);
        AutoCompleteTextView autoCompleteTextView = searchView.findViewById(R.id.search_src_text);
        // setFilters replaces any filters already on the SearchView's internal text field with a
        // NameCharacterFilter alone.
        autoCompleteTextView.setFilters(new InputFilter[]{new NameCharacterFilter()});
        MenuItem menuSearch = menu.add("Search");
        menuSearch.setIcon(R.drawable.ic_bar_search);
        // The item always shows in the bar and expands into the SearchView when tapped, collapsing
        // back afterwards.
        menuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuSearch.setActionView(searchView);

        // The menuMyLocation id is what onMenuItemClick matches in order to route taps to the
        // presenter.
        MenuItem locationItem = menu.add(0, R.id.menuMyLocation, 196608, "Location");
        locationItem.setIcon(R.drawable.ic_current_location);
        locationItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        locationItem.setOnMenuItemClickListener(this);

        // Runs only after searchView exists, so any presenter calls to setSearchQuery or
        // isSearchOpen made from here can reach it.
        getPresenter().onOptionsMenuCreated();
    }

    @Override
    public void onDestroyView() {
        // Forwarded before super so the MapView is torn down while the view still exists.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        getPresenter().onMapClicked();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraIdleListener(this);

        // Applies a JSON map style kept as a string resource.
        map.setMapStyle(new MapStyleOptions(getResources().getString(R.string.map_style_json)));

        // Poll until the map view has been laid out before telling the presenter.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A positive right edge is taken as proof that layout has happened. Until then the
                // check repeats every 100ms with no retry limit.
                if (mapView.getRight() > 0) {
                    getPresenter().onMapLaidOut();
                    return;
                }
                mapView.postDelayed(this, 100); // 100ms
            }
        }, 0);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A null marker, or one without a tag, produces no presenter call but is still consumed.
        String storeId = null;
        if (marker != null) {
            storeId = (String) marker.getTag();
        }
        if (storeId != null) {
            getPresenter().onStoreMarkerClicked(storeId);
        }
        // Consume the event so the map's default marker behavior doesn't run.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuMyLocation) {
            this.getPresenter().onMyLocationClicked();
            return true;
        }
        // Returning false leaves other menu items to other handlers.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        getPresenter().onQueryChanged(query);
        // Returning false lets the SearchView run its default handling after the presenter has
        // been told.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        getPresenter().onQuerySubmitted(query);
        // Clearing focus dismisses the keyboard; returning true tells the SearchView the submit
        // was handled.
        searchView.clearFocus();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mapView becomes null once the bindings are cleared, so this guards state saves that
        // arrive after that point.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        storeInfoWindowView.setFragment(this);
        // The MapView must receive onCreate before getMapAsync; the map is delivered later to
        // onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_find_jj);
    }

    @Override
    public void onRetry() {
        this.getPresenter().onRetryClicked();
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_jj, container, false);
    }

    @Override
    public void showDefaultView() {
        // With a null store, every marker gets the default icon, the info window is hidden and the
        // camera stays put.
        showSelectedStore(null, null, FindJJPresenter.CenterMode.NONE);
    }

    @Override
    public void showLocationRationale() {
        PermissionHelper.showRationaleDialog(getActivity(), R.string.dialog_location_rationale_find_stores_nearby, this);
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isSearchOpen() {
        if (searchView != null) {
            // The search counts as open whenever the SearchView is expanded, meaning not
            // iconified.
            return !searchView.isIconified();
        }
        return false;
    }

    @Override
    public void showLocationDenied() {
        DialogFactory.showBanner(getActivity(), getString(R.string.banner_location_denied_find_stores_nearby));
    }

    @Override
    public void showStores(@NonNull List<Store> stores, @Nullable Store selected, @Nullable String message, @NonNull FindJJPresenter.CenterMode centerMode) {
        if (map == null) {
            return;
        }
        // Clear out the store markers, if any.
        map.clear();
        // map.clear removes every marker from the map, so the list is cleared too to stay in step
        // with it.
        markers.clear();

        for (Store store : stores) {
            // Despite its name, this flag marks the selected store; every store gets a marker
            // either way.
            boolean isMarkerVisible = selected != null && selected.getId().equals(store.getId());
            Marker storeMarker = addStoreMarker(store, isMarkerVisible);
            markers.add(storeMarker);
        }
        updateInfoWindow(selected, message);
        // Centering runs after the markers are rebuilt, because both centering modes read the
        // markers list.
        centerMap(centerMode, selected);
    }

    @Override
    public void showSearchError(@NonNull String message) {
        this.getPresenter().onSearchError();
    }

    @Override
    public void setSearchQuery(@Nullable String query, boolean hasFocus) {
        if (searchView != null) {
            // Passing false sets the text without submitting it.
            searchView.setQuery(query, false);

            // The search is collapsed when hasFocus is false. Focus is cleared either way, so the
            // keyboard does not open.
            searchView.setIconified(!hasFocus);
            searchView.clearFocus();
        }
    }

    @Override
    public void requestLocation() {
        // Passes this fragment along with the activity to the order manager's location request.
        this.getOrderManager().requestLocation(getActivity(), this);
    }


    @Override
    public void requestLocationServices() {
        this.getOrderManager().enableLocationServices(getActivity());
    }

    @Override
    public void onError(@NonNull String message) {
        this.getPresenter().handleError();
    }

    /**
     * Update the info bubble with the given store and message.
     * If the store is null, the bubble is hidden.
     *
     * @param store   The store (or null if none).
     * @param message The message (or null).
     */
    private void updateInfoWindow(@Nullable Store store, @Nullable String message) {
        if (store != null) {
            storeInfoWindowView.setStore(store, message);
            if (!storeInfoWindowView.isShowing()) {
                storeInfoWindowView.show();
            }
        } else {
            if (storeInfoWindowView.isShowing()) {
                storeInfoWindowView.hide();
            }
        }
    }

    @Override
    public void moveCamera(@NonNull LatLng latLng, boolean animate) {
        if (map == null) {
            return;
        }

        // If we've already zoomed farther than the default, use that zoom level instead.
        final float minZoomLevel = 10.0f;
        // Keeps the closer of the current zoom and 10. Example: at zoom 14 the move keeps 14,
        // while at zoom 6 it zooms in to 10.
        float zoomLevel = (map.getCameraPosition().zoom > minZoomLevel)
                ? map.getCameraPosition().zoom
                : minZoomLevel;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);

        animateMap(cameraUpdate, animate);
    }

    @Override
    public FindJJPresenter createPresenter(@Nullable Bundle arguments) {
        // The presenter gets this fragment as its view, the shared singletons, and a new location
        // client and geocoder each time it is created.
        return new FindJJPresenter(this,
                ServiceLocator.getInstance(),
                AccountRepository.getInstance(),
                SchedulerProvider.getInstance(),
                getOrderManager(),
                new LocationClient(getActivity()),
                new PlacesGeocoder());
    }

    @Override
    public void openLocationSettings() {
        getOrderManager().openLocationSettings(getActivity());
    }

    @Override
    public void onLocationSettingsResult(@NonNull LocationSettingsResult locationSettingsResult) {
        // Resolution is only attempted while the activity is available.
        if (LocationChecker.isActivityAvailable(getActivity())) {
            try {
                // The outcome returns to the activity's onActivityResult with request code 801.
                locationSettingsResult.getStatus()
                        .startResolutionForResult(getActivity(), 801);
            } catch (IntentSender.SendIntentException e) {
                // A failure to start the resolution is only logged; the user sees no dialog from
                // here.
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showErrorDialog(getActivity(), error, callback);
    }

    @Override
    public void showSelectedStore(final @Nullable Store store, @Nullable String message, @NonNull final FindJJPresenter.CenterMode centerMode) {
        if (map == null) {
            return;
        }

        // Update marker icons, ordering them so the selected one is on top.
        for (Marker marker : markers) {
            String orderMarkerStoreId = (String) marker.getTag();
            // Unlike showStores, this rebuilds nothing: only icons and z-order change on the
            // existing markers.
            boolean isMarkerVisible = (store != null) && store.getId().equals(orderMarkerStoreId);
            setMarkerSelected(marker, isMarkerVisible);
        }
        updateInfoWindow(store, message);
        centerMap(centerMode, store);
    }
}
