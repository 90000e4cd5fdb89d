/*
 * Request body holding a push token and its provider name, both annotated required and stored as
 * token and provider.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

public class OrderTrackerSubscriptionRequestBody {

    private String token;
    private String provider;

    public OrderTrackerSubscriptionRequestBody(@NonNull String firebaseToken, @NonNull String firebaseProvider) {
        token = firebaseToken;
        provider = firebaseProvider;
    }
}
