/*
 * Replaces GoogleApiAvailability's availability check under Robolectric with a fixed
 * ConnectionResult.SUCCESS, whatever context is passed; a test opts in by listing it in its Config
 * shadows.
 */
package com.welrovan.jimmyjohns;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: the emulated device has Google Play services, so the launch check passes. */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
