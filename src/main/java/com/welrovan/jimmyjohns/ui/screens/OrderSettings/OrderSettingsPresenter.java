/*
 * Shows the order settings summary from the session's order and store. That covers store info and
 * a map marker, the delivery address for delivery orders, the scheduled time unless it is ASAP,
 * and the driving distance once the location stream reports it. init must run first; without both
 * an order and a store, it sends the user to the location picker and sets nothing up. onMapReady
 * adds the marker on its own check. startOver clears the session's order and store before
 * returning to the order tab.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderSettings;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.MarkerIconFactory;
import com.welrovan.jimmyjohns.utils.StoreLocator;

import app.resources.AppContext;
import app.rx.SchedulerProvider;
import app.session.SessionManager;

/**
 * The order settings summary: the session's store (on the map, with its hours and driving
 * distance), the scheduled time and, for delivery, the address. Start over drops the order.
 */
public class OrderSettingsPresenter {

    public interface View {
        void initMap();

        void showChosenTitle(@StringRes int idTitle);

        void showStoreInfo(@NonNull Store store);

        void hideScheduledTime();

        void showScheduledTime(String scheduledTime);

        void setStoreDrivingDistance(@Nullable String distance);

        void showDeliveryAddress(DeliveryAddress deliveryAddress);

        void addStoreMarker(MarkerOptions markerOptions);

        void openLocationPicker();

        void openOrderTab();

        void openDrivingDirections();

        boolean isValid();
    }

    private final View view;
    private final SessionManager session;
    private final SchedulerProvider schedulers;

    public OrderSettingsPresenter(View view, PlacesGeocoder geocoder, SessionManager session, SchedulerProvider schedulers) {
        this.view = view;
        this.session = session;
        this.schedulers = schedulers;
    }

    public String getScreenName() {
        return "Order Settings";
    }

    /** Without a started order there is nothing to show: the user picks a location first. */
    public void init() {
        // Both are required: the order gives the type and time, and the store gives the info, the
        // map and the distance.
        if (!session.hasOrder() || !session.hasStore()) {
            view.openLocationPicker();
            return;
        }
        Order order = session.getOrder();
        Store store = session.getStore();
        view.initMap();
        view.showStoreInfo(store);
        // Only delivery orders show an address; pickup orders skip it.
        if (order.getOrderType() == OrderType.DELIVERY) {
            view.showDeliveryAddress(order.getDeliveryAddress());
        }
        ScheduledTime time = order.getScheduledTime();
        // A missing time is treated like ASAP: both hide the time row.
        if (time == null || time.isAsap()) {
            view.hideScheduledTime();
        } else {
            view.showScheduledTime(time.getDisplayableTimeSlotForOrder());
        }
        // Each distance result is delivered on the main thread from the scheduler provider; the
        // view accepts a null distance text.
        StoreLocator.observeStoreDistance(AppContext.getApplication(), store)
                .observeOn(schedulers.mainThread())
                .subscribe(result -> {
                    // The location can come after the user has left the screen.
                    if (view.isValid()) {
                        view.setStoreDrivingDistance(result.getValue());
                    }
                });
    }

    public void onMapReady(Context context) {
        // The store is checked again because init may have redirected to the location picker
        // without a store.
        if (session.hasStore()) {
            Store store = session.getStore();
            view.addStoreMarker(new MarkerOptions()
                    .position(new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude()))
                    .icon(MarkerIconFactory.createMarkerIcon(context, R.drawable.ic_map_location)));
        }
    }

    public void startOver() {
        // Cleared before navigating, so the order tab sees neither an order nor a store.
        session.clearOrderAndStore();
        view.openOrderTab();
    }
}
