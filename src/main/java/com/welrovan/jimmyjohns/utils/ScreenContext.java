/*
 * Wraps a last-known-location lookup in an Observable, and fetch and loadStores are other names
 * for observeLocation. No provider is asked for a fresh fix, so the stream emits at most one
 * cached location and then completes.
 */
package com.welrovan.jimmyjohns.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * The device's location for a screen. Callers check the location permission first; without it
 * the stream ends in a SecurityException.
 */
public class ScreenContext {

    private final Context context;

    public ScreenContext(Context context) {
        // Keeps the application context, so an activity passed in is not held by this object.
        this.context = context.getApplicationContext();
    }

    /** Emits the newest last-known fix of any enabled provider, or completes empty. */
    public Observable<Location> observeLocation() {
        // defer runs the lookup on each subscription, so a later subscribe sees any newer cached
        // fixes.
        return Observable.defer(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest timestamp wins whatever the accuracy. A network fix from a minute ago
                // beats a GPS fix from an hour ago.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best == null ? Observable.empty() : Observable.just(best);
        });
    }

    public Observable<Location> fetch() {
        return observeLocation();
    }

    public Observable<Location> loadStores() {
        return observeLocation();
    }
}
