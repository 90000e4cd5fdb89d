/*
 * Implements Geocoder on top of GoogleGeocodingApi, turning geocoding responses into app Address
 * objects, coordinates and zip codes. Each lookup picks one result through preferredResult, which
 * keeps only results with full coordinates and favours a ROOFTOP location type. Forward lookups of
 * an address consult GeocoderCache first and save fresh coordinates after a network hit.
 * Listener-based lookups subscribe on the io scheduler and call back on the main thread, passing
 * null on error. The Observable-returning lookups apply no schedulers and leave threading to the
 * subscriber.
 */
package com.welrovan.jimmyjohns.api.geocoding;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.AddressAutocompleteAdapter;
import app.rx.LoadingSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.geocoding.models.AddressComponentType;
import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResponse;
import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResult;
import com.welrovan.jimmyjohns.api.geocoding.models.Geometry;
import com.welrovan.jimmyjohns.api.geocoding.models.LatLng;
import com.welrovan.jimmyjohns.api.geocoding.models.LocationType;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public final class PlacesGeocoder implements Geocoder
{
    /**
     * Only getLatLngForAddress reads and writes this cache; the reverse lookups always go to the
     * network.
     */
    @NonNull
    private final GeocoderCache geocoderCache = new GeocoderCache();

    @Nullable
    private Address addressFromGeocodingResponse(@NonNull GeocodingResponse response)
    {
        return addressFromGeocodingResponse(response, null);
    }

    /**
     * query is the user's original text. When it is non-null, the sublocality fallback for city is
     * limited to names that appear in it.
     */
    @Nullable
    private Address addressFromGeocodingResponse(@NonNull GeocodingResponse response, @Nullable String query)
    {
        GeocodingResult result = preferredResult(response.getResults());
        if (result == null)
        {
            return null;
        }

        String streetNumber = result.addressComponentName(AddressComponentType.STREET_NUMBER);
        String streetName = result.addressComponentName(AddressComponentType.ROUTE);
        String city = result.addressComponentName(AddressComponentType.LOCALITY);
        String state = result.addressComponentName(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_1);
        String sublocality = result.addressComponentName(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_3);
        // normalizeSpace trims and collapses inner whitespace and returns null for null, so a
        // missing postal code stays null.
        String postalCode = StringUtils.normalizeSpace(result.addressComponentName(AddressComponentType.POSTAL_CODE));

        // address1 stays empty unless both street number and route exist, so a result for a town
        // alone yields "" rather than a partial street.
        String address1 = "";
        if (streetNumber != null && streetName != null)
        {
            address1 = TextUtils.join(" ", Arrays.asList(streetNumber, streetName));
        }

        // With no locality, the ADMINISTRATIVE_AREA_LEVEL_3 name stands in for city, but only when
        // there is no query or the query contains it ignoring case. For example, query "5 Oak St,
        // Springtown" with sublocality "Springtown" gives city "Springtown"; any other case gives
        // "".
        if (city == null)
        {
            // either not found or not in the search string
            if (sublocality != null && (query == null || query.toLowerCase().contains(sublocality.toLowerCase())))
            {
                city = sublocality;
            }
            else
            {
                city = "";
            }
        }

        // address1 and city are non-null here, while state and zipCode may still be null.
        return new Address.Builder()
                .address1(address1)
                .city(city)
                .state(state)
                .zipCode(postalCode)
                .build();
    }

    /**
     * Builds "address1, city[, state], zip" and drops the state segment only when it is null or
     * empty. For example, a blank state gives "1 Main St, Townville, 55401".
     */
    @NonNull
    private String getAddressForGeocode(@NonNull Address address)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(address.getAddress1()).append(", ");
        builder.append(address.getCity());
        if (StringUtils.isNotEmpty(address.getState()))
        {
            builder.append(", ").append(address.getState());
        }
        builder.append(", ").append(address.getZipCode());

        return builder.toString();
    }

    /**
     * The status always leads, and the error message follows a colon only when the response
     * carries one. The same line goes to the debug log and to CrashLogger.
     */
    private void logGeocodingResponseDetails(@NonNull GeocodingResponse response)
    {
        StringBuilder builder = new StringBuilder(response.getStatus());
        String errorMessage = response.getErrorMessage();
        if (errorMessage != null)
        {
            builder.append(": ").append(errorMessage);
        }

        // log quietly
        String resultMessage = builder.toString();
        DebugLog.debugTagged("GeocodingResponse", resultMessage);
        CrashLogger.logMessage("Geocoding response: " + resultMessage);
    }

    /**
     * Works in two passes. The first keeps non-null results whose geometry has both lat and lng,
     * so callers can read geometry.getLocation() and its coordinates without further checks. The
     * second returns the first kept result with a ROOFTOP type, otherwise the first kept result.
     * For example, kept results [A, B] where only B is ROOFTOP yield B.
     */
    @Nullable
    private GeocodingResult preferredResult(@Nullable GeocodingResult[] results)
    {
        if (results == null || results.length == 0)
        {
            return null;
        }

        // only get useful results
        ArrayList<GeocodingResult> usableResults = new ArrayList<>();
        for (GeocodingResult result : results)
        {
            if (result != null)
            {
                Geometry geometry = result.geometry;
                if (geometry != null)
                {
                    LatLng latLng = geometry.getLocation();
                    if (latLng != null && latLng.getLat() != null && latLng.getLng() != null)
                    {
                        usableResults.add(result);
                    }
                }
            }
        }

        // if we have no usable results, return null
        if (usableResults.isEmpty())
        {
            return null;
        }

        // select the best result based on preference
        for (GeocodingResult usableResult : usableResults)
        {
            // Calling equals on the constant lets a null location type simply compare false.
            if (LocationType.ROOFTOP.equals(usableResult.geometry.getLocationType()))
            {
                return usableResult;
            }
        }

        // if we have nothing with preferred location type, just use the first one
        return usableResults.get(0);
    }

    /**
     * Returns the chosen result's postal code as stored, without the whitespace normalisation that
     * addressFromGeocodingResponse applies.
     */
    @Nullable
    private String zipCodeFromGeocodingResponse(@NonNull GeocodingResponse response)
    {
        GeocodingResult result = preferredResult(response.getResults());
        if (result == null)
        {
            return null;
        }

        return result.addressComponentName(AddressComponentType.POSTAL_CODE);
    }

    @Override
    public void getAddressForSuggestion(@NonNull AddressAutocompleteAdapter.Prediction placesSuggestion,
                                        @NonNull final AddressSearchListener addressSearchListener)
    {
        // The suggestion's place id drives the request, and its full text becomes the query that
        // gates the sublocality fallback for city. onError reports a null address to the listener.
        GoogleGeocodingApi.get()
                .reverseGeocodePlaceId(placesSuggestion.placeId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<GeocodingResponse>()
                {
                    @Override
                    public void onNext(@NonNull GeocodingResponse response)
                    {
                        logGeocodingResponseDetails(response);
                        Address address = addressFromGeocodingResponse(response, placesSuggestion.fullText.toString());
                        addressSearchListener.onAddressSearchComplete(address);
                    }

                    @Override
                    public void onError(@NonNull JimmyJohnsException e)
                    {
                        addressSearchListener.onAddressSearchComplete(null);
                    }
                });
    }

    @Override
    public Observable<Address> getAddressFromGPSLocation(double lat, double lng)
    {
        // Uses the one-argument conversion, so no query limits the sublocality fallback. Each
        // response is logged before it is converted.
        return GoogleGeocodingApi.get()
                .reverseGeocodeLatLng(lat, lng)
                .doOnNext(this::logGeocodingResponseDetails)
                .map(this::addressFromGeocodingResponse);
    }

    @Override
    public void getLatLngForAddress(@NonNull final Address address, @NonNull final LatLngSearchListener latLngSearchListener)
    {
        // A cache hit answers at once on the caller's thread without any request. A miss answers
        // later on the main thread.
        com.google.android.gms.maps.model.LatLng cachedLatLng = geocoderCache.latLng(address);
        if (cachedLatLng != null)
        {
            latLngSearchListener.onLatLngSearchComplete(cachedLatLng);
            return;
        }

        GoogleGeocodingApi.get()
                .geocodeAddressString(getAddressForGeocode(address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<GeocodingResponse>()
                {
                    @Override
                    public void onError(@NonNull JimmyJohnsException e)
                    {
                        latLngSearchListener.onLatLngSearchComplete(null);
                    }

                    @Override
                    public void onNext(@NonNull GeocodingResponse response)
                    {
                        logGeocodingResponseDetails(response);
                        GeocodingResult result = preferredResult(response.getResults());
                        if (result == null)
                        {
                            latLngSearchListener.onLatLngSearchComplete(null);
                            return;
                        }

                        // A non-null result from preferredResult guarantees geometry, location and
                        // both coordinates are present.
                        LatLng location = result.geometry.getLocation();
                        com.google.android.gms.maps.model.LatLng returnLatLng =
                                new com.google.android.gms.maps.model.LatLng(location.getLat(), location.getLng());
                        // The coordinates are cached before the listener runs, so a lookup for the
                        // same address started from the callback is served from the cache.
                        geocoderCache.save(returnLatLng, address);
                        latLngSearchListener.onLatLngSearchComplete(returnLatLng);
                    }
                });
    }

    @Override
    public Observable<String> getZipCodeFromGPSLocation(double lat, double lng)
    {
        // Sends the same request as getAddressFromGPSLocation but reduces the response to the
        // chosen result's postal code.
        return GoogleGeocodingApi.get()
                .reverseGeocodeLatLng(lat, lng)
                .doOnNext(this::logGeocodingResponseDetails)
                .map(this::zipCodeFromGeocodingResponse);
    }

    @Override
    public Observable<Location> passivelySetUserDeviceLocationAnalytics(@NonNull final CartPresenter cartPresenter, @NonNull final Location location)
    {
        // On success the zip goes to the presenter and the original location is re-emitted. Any
        // error, from geocoding or from setDeviceLocation, is replaced by emitting the location,
        // so the caller still gets it.
        return getZipCodeFromGPSLocation(location.getLatitude(), location.getLongitude())
                .doOnNext(cartPresenter::setDeviceLocation)
                .map(zip -> location)
                .onErrorResumeWith(Observable.just(location));
    }
}
