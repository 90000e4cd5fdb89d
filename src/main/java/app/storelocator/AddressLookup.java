/*
 * Maps the geocoding response to the first result whose geometry, location, latitude and longitude
 * are all present, taking results in the service's order and ignoring the rest.
 */
package app.storelocator;

import com.google.android.gms.maps.model.LatLng;
import com.welrovan.jimmyjohns.api.geocoding.GoogleGeocodingApi;
import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResult;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import app.resources.AppContext;
import app.resources.StringIds;

import io.reactivex.rxjava3.core.Observable;

/**
 * Finds the point that a typed store search names, through the geocoding service. A search that
 * names no place ends in the "no stores found" error.
 */
final class AddressLookup {
    private AddressLookup() {
    }

    static Observable<LatLng> findLocation(String query) {
        // No scheduler is applied here, so the caller decides where the request runs and where
        // results arrive.
        return GoogleGeocodingApi.get()
                .geocodeAddressString(query)
                .map(response -> {
                    for (GeocodingResult result : response.getResults()) {
                        if (result.geometry != null && result.geometry.getLocation() != null
                                && result.geometry.getLocation().getLat() != null && result.geometry.getLocation().getLng() != null) {
                            return new LatLng(result.geometry.getLocation().getLat(), result.geometry.getLocation().getLng());
                        }
                    }
                    // Also reached for an empty result list; throwing inside map ends the
                    // Observable with onError carrying this message.
                    throw new JimmyJohnsException(AppContext.getStringById(StringIds.NO_STORES_FOUND));
                });
    }
}
