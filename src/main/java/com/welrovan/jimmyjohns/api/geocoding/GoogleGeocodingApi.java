/*
 * Lazily built singleton wrapping a Retrofit client for the geocoding web service. It exposes
 * three lookups as Observables of GeocodingResponse: by address text, by coordinates and by place
 * id. Requests reuse the shared OkHttp client plus a geocoding interceptor. Responses are parsed
 * by a Gson instance with a custom AddressComponentType adapter. Nothing is sent until a caller
 * subscribes.
 */
package com.welrovan.jimmyjohns.api.geocoding;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrovan.jimmyjohns.api.geocoding.adapters.AddressComponentTypeAdapter;
import com.welrovan.jimmyjohns.api.geocoding.interceptors.GoogleGeocodingInterceptor;
import com.welrovan.jimmyjohns.api.geocoding.models.AddressComponentType;
import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResponse;

import app.network.HttpClientProvider;
import app.session.ApiConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleGeocodingApi
{
    private static GoogleGeocodingApi api;

    private static final Object SYNC_LOCK = new Object();

    @NonNull
    private final GoogleGeocodingClient client;

    /**
     * newBuilder copies the shared client's settings, so adding the interceptor here leaves the
     * shared client unchanged. The base URL is read from ApiConfig once, when the singleton is
     * first built.
     */
    private GoogleGeocodingApi()
    {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AddressComponentType.class, new AddressComponentTypeAdapter())
                .create();

        OkHttpClient okHttpClient = HttpClientProvider.getClient()
                .newBuilder()
                .addInterceptor(new GoogleGeocodingInterceptor())
                .build();

        client = new Retrofit.Builder()
                .baseUrl(ApiConfig.getInstance().getGeocodingUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(GoogleGeocodingClient.class);
    }

    @NonNull
    public static GoogleGeocodingApi get()
    {
        // The null check and creation both run under SYNC_LOCK, so concurrent first callers still
        // end up sharing a single instance.
        synchronized (SYNC_LOCK)
        {
            if (api == null)
            {
                api = new GoogleGeocodingApi();
            }

            return api;
        }
    }

    @NonNull
    public Observable<GeocodingResponse> geocodeAddressString(@NonNull String address)
    {
        return client.getGeocodingResponseForAddressString(address);
    }

    @NonNull
    public Observable<GeocodingResponse> reverseGeocodeLatLng(double lat, double lng)
    {
        // Uses Java's double-to-string conversion, so 44.98 and -93.27 become "44.98,-93.27".
        String latLngString = lat + "," + lng;

        return client.getGeocodingResponseForLatLng(latLngString);
    }

    @NonNull
    public Observable<GeocodingResponse> reverseGeocodePlaceId(@NonNull String placeId)
    {
        return client.getGeocodingResponseForPlaceId(placeId);
    }
}
