/*
 * Persists geocoded coordinates per address as Gson JSON in the app's SharedPreferences, so a
 * repeat lookup for the same address can skip the network. Entries are keyed by the joined address
 * fields and stamped with the save time and a version code. A read drops and ignores any entry
 * older than fifteen days or carrying a different version code. Read and write failures are
 * swallowed, so the cache reports a miss rather than throwing.
 */
package com.welrovan.jimmyjohns.api.geocoding;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.AppContext;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.welrovan.jimmyjohns.api.internal.Address;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

final class GeocoderCache
{
    private static final long CACHE_DURATION = TimeUnit.DAYS.toMillis(15);

    @NonNull
    private final Gson gson = new Gson();

    @NonNull
    private final SharedPreferences sharedPreferences = AppContext.getPreferences();

    GeocoderCache()
    {

    }

    /**
     * The key joins all five address fields with ", ", so two addresses differing in any one
     * field, address2 included, get separate entries.
     */
    @NonNull
    private String addressCacheKey(@NonNull Address address)
    {
        return TextUtils.join(", ", Arrays.asList(
                address.getAddress1(),
                address.getAddress2(),
                address.getCity(),
                address.getState(),
                address.getZipCode()));
    }

    @Nullable
    LatLng latLng(@NonNull Address address)
    {
        try
        {
            String cachedLatLngData = sharedPreferences.getString(addressCacheKey(address), null);
            if (cachedLatLngData == null)
            {
                return null;
            }

            CachedLatLng cachedLatLng = gson.fromJson(cachedLatLngData, CachedLatLng.class);
            if (cachedLatLng == null)
            {
                return null;
            }

            // A stale entry is deleted before reporting a miss. For example, an entry saved at
            // time t and read at t plus 16 days is past the 15-day window, as is one whose
            // versionCode differs from the 180 that save writes.
            if (System.currentTimeMillis() > (cachedLatLng.timeStamp + CACHE_DURATION) || cachedLatLng.versionCode != 180)
            {
                remove(address);
                return null;
            }

            return cachedLatLng.latLng;
        }
        catch (Exception e)
        {
            // Malformed JSON, or a preference stored under this key with another type, lands here
            // and is reported as a miss.
            return null;
        }
    }

    void remove(@NonNull Address address)
    {
        sharedPreferences.edit().remove(addressCacheKey(address)).apply();
    }

    void save(@NonNull LatLng latLng, @NonNull Address address)
    {
        try
        {
            CachedLatLng cachedLatLng = new CachedLatLng(latLng, System.currentTimeMillis(), 180);
            String serializedCachedLatLng = gson.toJson(cachedLatLng);
            sharedPreferences.edit().putString(addressCacheKey(address), serializedCachedLatLng).apply();
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Gson fills these private final fields by reflection. Renaming a field changes the stored
     * JSON keys, so entries saved earlier would no longer populate it.
     */
    private static final class CachedLatLng
    {
        @NonNull
        private final LatLng latLng;

        private final int versionCode;

        private final long timeStamp;

        private CachedLatLng(@NonNull LatLng latLng, long timeStamp, int versionCode)
        {
            this.latLng = latLng;
            this.timeStamp = timeStamp;
            this.versionCode = versionCode;
        }
    }
}
