/*
 * Contract for converting between place suggestions, addresses, coordinates and zip codes. Two
 * lookups report through listener callbacks whose argument is nullable. The coordinate lookups
 * return Observables instead. passivelySetUserDeviceLocationAnalytics hands a device location to a
 * CartPresenter.
 */
package com.welrovan.jimmyjohns.api.geocoding;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.AddressAutocompleteAdapter;

import io.reactivex.rxjava3.core.Observable;

import com.google.android.gms.maps.model.LatLng;
import com.welrovan.jimmyjohns.api.internal.Address;

import cart.CartPresenter;

public interface Geocoder
{
    void getAddressForSuggestion(@NonNull AddressAutocompleteAdapter.Prediction placesSuggestion, @NonNull AddressSearchListener addressSearchListener);

    Observable<Address> getAddressFromGPSLocation(double lat, double lng);

    void getLatLngForAddress(@NonNull Address address, @NonNull LatLngSearchListener latLngSearchListener);

    Observable<String> getZipCodeFromGPSLocation(double lat, double lng);

    Observable<Location> passivelySetUserDeviceLocationAnalytics(@NonNull CartPresenter cartPresenter, @NonNull Location location);

    /**
     * Callback for getAddressForSuggestion; the address is nullable, so implementations can signal
     * a miss and callers must handle it.
     */
    interface AddressSearchListener
    {
        void onAddressSearchComplete(@Nullable Address address);
    }

    /**
     * Callback for getLatLngForAddress; a null LatLng means no coordinates were produced.
     */
    interface LatLngSearchListener
    {
        void onLatLngSearchComplete(@Nullable LatLng latLng);
    }
}
