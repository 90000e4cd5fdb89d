/*
 * Shows the settings of the current order: the chosen store's address, phone, hours and driving
 * distance, an optional delivery address, an optional scheduled time, and a small non-interactive
 * map centred near the store. The fragment is the passive view of OrderSettingsPresenter. The
 * presenter decides what appears and calls the show, hide and open methods here, while the
 * fragment passes user actions (start over, tapping the driving distance) and map readiness back
 * to it. Because a MapView is embedded, each fragment lifecycle callback is relayed to it. Map
 * calls such as addStoreMarker rely on the GoogleMap that arrives in onMapReady.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderSettings;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import orders.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

import app.session.SessionManager;

import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import helpers.DialogHelper;

import org.threeten.bp.Instant;

import mvp.MvpFragment;

import text.StringUtils;

import app.rx.SchedulerProvider;

/**
 * Also implements the marker click listener, so marker taps on the map can be swallowed.
 */
public class OrderSettingsFragment
    extends MvpFragment<OrderSettingsPresenter>
    implements OrderSettingsPresenter.View, GoogleMap.OnMarkerClickListener {

    @BindView(R.id.deliveryAddressView)
    protected View deliveryAddressView;
    @BindView(R.id.address1)
    protected TextView address1;
    @BindView(R.id.address2)
    protected TextView address2;
    @BindView(R.id.city)
    protected TextView city;
    @BindView(R.id.state)
    protected TextView state;
    @BindView(R.id.zip)
    protected TextView zip;

    @BindView(R.id.storeLocationView)
    protected View storeLocationView;
    @BindView(R.id.storeNumberHeader)
    protected TextView storeNumber;
    @BindView(R.id.storeHours)
    protected TextView storeHours;
    @BindView(R.id.storeDrivingDistanceView)
    protected StoreDrivingDistanceView storeDrivingDistanceView;

    @BindView(R.id.whenViewHeader)
    protected TextView whenViewHeader;
    @BindView(R.id.scheduledTime)
    protected TextView scheduledTime;

    @BindView(R.id.freakyFastAvailability)
    protected FreakyFastAvailabilityView freakyFastAvailabilityView;

    @BindView(R.id.storeAddress1)
    protected TextView storeAddress1;
    @BindView(R.id.storeAddress2)
    protected TextView storeAddress2;
    @BindView(R.id.storeCity)
    protected TextView storeCity;
    @BindView(R.id.storeState)
    protected TextView storeState;
    @BindView(R.id.storeCountry)
    protected TextView storeCountry;
    @BindView(R.id.storePhone)
    protected TextView storePhone;
    @BindView(R.id.mapView)
    protected MapView mapView;
    @BindView(R.id.multipleLine)
    protected RelativeLayout multipleLine;
    @BindView(R.id.storeMultipleLine)
    protected RelativeLayout storeMultipleLine;
    @BindView(R.id.storeSingleLine)
    protected TextView storeSingleLine;
    @BindView(R.id.singleLine)
    protected TextView singleLine;
    @BindView(R.id.storeHoursMulti)
    protected TextView storeHoursMulti;
    /**
     * Null until the asynchronous load reaches onMapReady; addStoreMarker and offsetMarkerPosition
     * dereference it, so they must run only after that callback.
     */
    private GoogleMap map;
    /**
     * Held as a field so getMapAsync receives one callback object that routes to the private
     * onMapReady.
     */
    private OnMapReadyCallback mapReadyCallback = this::onMapReady;

    @Nullable
    @Override
    public View createView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_order_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate with the saved bundle before its other lifecycle calls, so
        // it can restore its own state.
        mapView.onCreate(savedInstanceState);
        // The presenter starts only after super has run and the map view has been created.
        getPresenter().init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and resume are relayed after super, while pause, stop and destroy are relayed
        // before super, so the map is active only within the fragment's own active span.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than the fragment, because the MapView belongs to the
        // view hierarchy that createView builds again next time.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView can be null here, since the binding's unbind sets it to null and state may be
        // saved after that.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    protected String getScreenName() {
        return getPresenter().getScreenName();
    }

    @Override
    public OrderSettingsPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The fragment passes itself as the presenter's view; the session and scheduler are shared
        // singletons, while each presenter gets a new geocoder.
        return new OrderSettingsPresenter(
            this,
            new PlacesGeocoder(),
            SessionManager.getInstance(),

            SchedulerProvider.getInstance()
        );
    }

    @OnClick(R.id.btnStartOver)
    protected void startOver(View v) {
        // Tapping does not reset anything by itself; only the callback passed here,
        // onStartOverConfirmed, asks the presenter to start over.
        DialogHelper.showStartOverDialog(
            getContext(),
            this::onStartOverConfirmed
        );
    }

    private void onStartOverConfirmed(View v) {
        getPresenter().startOver();
    }

    @Override
    public void openLocationPicker() {
        getOrderManager().openLocationPicker(this);
    }

    @Override
    public void initMap() {
        // The map acts as a static preview: clicks on the view are turned off here, and gestures
        // and the toolbar are disabled once the map loads.
        mapView.setClickable(false);
        // Loading is asynchronous, and onMapReady runs later on the main thread.
        mapView.getMapAsync(mapReadyCallback);
    }

    @Override
    public void openOrderTab() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.HOME);
    }

    @Override
    public void showChosenTitle(@StringRes int idTitle) {
        String title = getString(idTitle);
        // The title view is looked up in the host activity's hierarchy, not in this fragment's
        // layout.
        TextView textView = getActivity().findViewById(R.id.youChose);
        textView.setText(title);
    }

    @Override
    public void showStoreInfo(@NonNull Store store) {
        storeMultipleLine.setVisibility(View.VISIBLE);
        storeLocationView.setVisibility(View.VISIBLE);
        // An empty or null second address line hides its row.
        if (StringUtils.isNullOrEmpty(store.getAddress().getAddress2())) {
            storeAddress2.setVisibility(View.GONE);
        } else {
            storeAddress2.setText(store.getAddress().getAddress2());
        }
        storeAddress1.setText(store.getAddress().getAddress1());
        // City and state carry their own separators so the adjacent TextViews read as one line;
        // for example, city "Springfield" and state "IL" show "Springfield, " and "IL ", and an
        // empty part shows nothing, with no stray comma.
        storeCity.setText(store.getAddress().getCity().isEmpty() ? "" : store.getAddress().getCity() + ", ");
        storeState.setText(store.getAddress().getState().isEmpty() ? "" : store.getAddress().getState() + " ");
        storePhone.setText(store.getPhoneNumberFormattedForDisplay());
        storeLocationView.setVisibility(View.VISIBLE);
        storeNumber.setText(store.getName());
        // Both helpers get the current instant, so the label and the closed colour reflect the
        // moment of this call and this method does not refresh them later.
        String hours = StoreHoursHelper.getBusinessHoursLabel(store, Instant.now());
        storeHoursMulti.setText(getString(R.string.text_store_todays_hours, hours));
        // A store that is closed at this moment gets the error colour on its hours line; an open
        // store gets the secondary label colour.
        int colorRes = StoreHoursHelper.isBusinessClosedNow(store, Instant.now())
            ? R.color.label_error_variant
            : R.color.label_secondary;
        storeHoursMulti.setTextColor(ContextCompat.getColor(getActivity(), colorRes));
        // The store is kept on the distance view's tag because the click handler reads it back
        // from there to build the navigation address.
        storeDrivingDistanceView.setTag(store);
        freakyFastAvailabilityView.setUp(store);
    }

    @Override
    public void hideScheduledTime() {
        // The header is hidden together with the time, so an empty "when" section does not show a
        // bare heading.
        scheduledTime.setVisibility(View.GONE);
        whenViewHeader.setVisibility(View.GONE);
    }

    @Override
    public void showScheduledTime(String scheduledTime) {
        // The parameter shadows the field, so "this." selects the TextView.
        this.scheduledTime.setText(scheduledTime);
        this.scheduledTime.setVisibility(View.VISIBLE);
        whenViewHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStoreDrivingDistance(
        @Nullable String distance
    ) {
        // A null distance is passed straight through to the view.
        storeDrivingDistanceView.setStoreDrivingDistance(distance);
    }

    public OrderManager getOrderManager() {
        return OrderManager.getInstance();
    }

    @OnClick(R.id.storeDrivingDistanceView)
    protected void clickedStoreDrivingDistanceContainer(View v) {
        // Reads the tag set in showStoreInfo, so the store must have been shown before the view is
        // tapped.
        Store s = (Store) v.getTag();
        // Builds a turn-by-turn navigation URI whose query is a fixed label followed by the
        // store's street and city.
        String address = "google.navigation:q=Example Deli " + AddressFormatter.formatStreetAndCity(s.getAddress());
        Uri gmmIntentUri = Uri.parse(address);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package sends the intent only to the Google Maps app, with no chooser.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Override
    public void showDeliveryAddress(DeliveryAddress deliveryAddress) {
        multipleLine.setVisibility(View.VISIBLE);
        deliveryAddressView.setVisibility(View.VISIBLE);
        // Hidden first, so a repeat call with no second line does not leave an earlier value
        // showing.
        address2.setVisibility(View.GONE);
        if (!StringUtils.isNullOrEmpty(deliveryAddress.getAddress().getAddress2())) {
            address2.setText(deliveryAddress.getAddress().getAddress2());
            address2.setVisibility(View.VISIBLE);
        }
        address1.setText(deliveryAddress.getAddress().getAddress1());
        city.setText(deliveryAddress.getAddress().getCity().isEmpty() ? "" : deliveryAddress.getAddress().getCity() + ", ");
        state.setText(deliveryAddress.getAddress().getState().isEmpty() ? "" : deliveryAddress.getAddress().getState() + " ");
        zip.setText(deliveryAddress.getAddress().getZipCode().isEmpty() ? "" : deliveryAddress.getAddress().getZipCode());
    }

    @Override
    public void openDrivingDirections() {
        getOrderManager().openDrivingDirections(getActivity());
    }

    private void onMapReady(GoogleMap googleMap) {
        // Stored first so that later calls such as addStoreMarker can use it.
        this.map = googleMap;
        // Routes marker taps to onMarkerClick, which consumes them.
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // The style comes from a JSON string resource.
        googleMap.setMapStyle(new MapStyleOptions(getResources().getString(R.string.map_style_json)));
        // The presenter is told only after the map is configured.
        getPresenter().onMapReady(getActivity());
    }

    @Override
    public void addStoreMarker(MarkerOptions markerOptions) {
        map.addMarker(markerOptions);
        // The first move centres on the marker at zoom 13, so the projection used in
        // offsetMarkerPosition reflects the final zoom and the marker's real screen position; the
        // second move then recentres on the offset point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 13));
        map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                        offsetMarkerPosition(markerOptions.getPosition()),
                        13
                )
        );
    }

    private LatLng offsetMarkerPosition(LatLng position) {
        // Finds the map point a quarter of the map's height above the marker on screen, and
        // centring there puts the marker below the centre. For an 800-pixel map with the marker at
        // y 400, the new centre is at y 200, so after the move the marker sits at y 600, three
        // quarters of the way down. The division is integer, so a height of 801 also gives 200.
        int heightOfMap = mapView.getHeight();
        Projection projection = map.getProjection();
        Point markerScreenPosition = projection.toScreenLocation(position);
        Point pointHigherThanMarker = new Point(markerScreenPosition.x, markerScreenPosition.y - (heightOfMap / 4));
        return projection.fromScreenLocation(pointHigherThanMarker);
    }

    @Override
    public boolean onMarkerClick(Marker markers) {
        return true;
    }
}
