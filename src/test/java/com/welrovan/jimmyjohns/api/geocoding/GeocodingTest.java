/*
 * Checks the geocoding client and the coordinate cache. The first test runs forward and reverse
 * lookups against the local backend server. It reads place id, address components and location
 * from the first result, plus the status of a lookup with no match. The second test saves
 * coordinates for an address in GeocoderCache, which keeps them as JSON with a timeStamp in the
 * app's preferences. It then ages that entry to show that a read of an expired entry returns null
 * and removes it.
 */
package com.welrovan.jimmyjohns.api.geocoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrovan.jimmyjohns.api.geocoding.models.AddressComponentType;
import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResponse;
import com.welrovan.jimmyjohns.api.geocoding.models.GeocodingResult;
import com.welrovan.jimmyjohns.api.internal.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.resources.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeocodingTest {

    @Test
    public void forwardAndReverseLookupsReadTheServiceAnswer() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        server.BackendServer.shared();
        GoogleGeocodingApi api = GoogleGeocodingApi.get();

        GeocodingResult forward = api.geocodeAddressString("600 E Green St, Champaign, IL, 61820").blockingFirst().getResults()[0];
        assertEquals("pl-green-600", forward.placeId);
        assertEquals("E Green St", forward.addressComponentName(AddressComponentType.ROUTE));
        assertEquals(40.1103, forward.geometry.getLocation().getLat(), 1e-6);

        GeocodingResult reverse = api.reverseGeocodeLatLng(40.1164, -88.2434).blockingFirst().getResults()[0];
        assertEquals("61820", reverse.addressComponentName(AddressComponentType.POSTAL_CODE));
        GeocodingResponse unknown = api.reverseGeocodePlaceId("nowhere").blockingFirst();
        assertEquals("NOT_FOUND", unknown.getStatus());
    }

    @Test
    public void cachedCoordinatesExpireAfterFifteenDays() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        GeocoderCache cache = new GeocoderCache();
        Address address = new Address.Builder().address1("100 Main St").city("Champaign").state("IL").zipCode("61820").build();
        cache.save(new LatLng(40.1164, -88.2434), address);
        assertEquals(40.1164, cache.latLng(address).latitude, 1e-6);

        SharedPreferences prefs = AppContext.getPreferences();
        // The cache is the only writer to the preferences in this test, so the first entry is the
        // address just saved.
        Map.Entry<String, ?> entry = prefs.getAll().entrySet().iterator().next();
        JsonObject cached = JsonParser.parseString((String) entry.getValue()).getAsJsonObject();
        // Sixteen days back is past the expiry limit, so the next read must treat the entry as
        // expired.
        cached.addProperty("timeStamp", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16));
        prefs.edit().putString(entry.getKey(), cached.toString()).commit();
        assertNull(cache.latLng(address));
        // An expired read also deletes the entry from preferences, not just ignores it.
        assertNull(prefs.getString(entry.getKey(), null));
    }
}
