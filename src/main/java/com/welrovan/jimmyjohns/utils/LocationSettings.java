/*
 * A static-only check. The private constructor prevents instances.
 */
package com.welrovan.jimmyjohns.utils;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Whether the device's location services are switched on (not whether the app may use them).
 */
public final class LocationSettings {

    private LocationSettings() {
    }

    public static boolean isLocationEnabled(Context context) {
        // A device without the location service returns null here, which reads as disabled instead
        // of throwing.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // LocationManagerCompat also answers on releases that came before
        // LocationManager.isLocationEnabled existed.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
