/*
 * Holds constants only. The bounds pass the south-west corner first, as LatLngBounds expects, with
 * western longitudes negative.
 */
package com.welrovan.jimmyjohns.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Map settings used before the device location is known. */
public final class MapDefaults {

    /** The contiguous United States, south-west to north-east corner. */
    public static final LatLngBounds DEFAULT_BOUNDS =
            new LatLngBounds(new LatLng(24.5, -124.8), new LatLng(49.4, -66.9));

    private MapDefaults() {
    }
}
