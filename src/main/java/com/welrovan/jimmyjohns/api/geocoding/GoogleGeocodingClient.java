/*
 * Retrofit declaration of three GET requests to the same "json" path under the configured base
 * URL. They differ only in which query parameter carries the lookup: address, latlng or place_id.
 */
package com.welrovan.jimmyjohns.api.geocoding;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleGeocodingClient
{
    @NonNull
    @GET("json")
    Observable<GeocodingResponse> getGeocodingResponseForAddressString(@Query("address") @NonNull String address);

    @NonNull
    @GET("json")
    Observable<GeocodingResponse> getGeocodingResponseForLatLng(@Query("latlng") @NonNull String latLng);

    @NonNull
    @GET("json")
    Observable<GeocodingResponse> getGeocodingResponseForPlaceId(@Query("place_id") @NonNull String placeId);
}
