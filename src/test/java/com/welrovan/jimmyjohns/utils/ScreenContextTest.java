/*
 * Checks ScreenContext.observeLocation against Robolectric's shadow LocationManager. With both GPS
 * and network providers enabled, it completes without a value when no provider has a last-known
 * fix. Otherwise it emits the fix with the newest time and completes.
 */
package com.welrovan.jimmyjohns.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenContextTest {

    /**
     * Builds a bare Location that carries only a provider name and a timestamp, which is the only
     * field that differs between the two fixes below.
     */
    private static Location fix(String provider, long time) {
        Location location = new Location(provider);
        location.setTime(time);
        return location;
    }

    @Test
    public void emitsTheNewestKnownFixOrNothing() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenContext screen = new ScreenContext(context);
        ShadowLocationManager manager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        screen.observeLocation().test().assertNoValues().assertComplete();

        Location newer = fix(LocationManager.NETWORK_PROVIDER, 2000);
        // GPS is at 1000 ms and network at 2000 ms, so the network fix wins on time even though
        // GPS is set first.
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1000));
        manager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, newer);
        screen.observeLocation().test().assertValue(newer).assertComplete();
    }
}
