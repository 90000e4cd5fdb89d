// Stand-in for the Places SDK location bias (not served here); the stand-in client ignores it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
    /**
     * The bounds are not stored, unlike the SDK's, which keeps them.
     */
    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds();
    }
}
