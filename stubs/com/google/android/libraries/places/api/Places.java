// Stand-in for the Places SDK entry point (not served here): the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    public static void initialize(Context context, String apiKey) {
    }

    /**
     * Unlike the SDK, works without calling initialize first.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
