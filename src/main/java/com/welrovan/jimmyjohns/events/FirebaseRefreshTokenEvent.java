/*
 * Holds a refresh token string; unlike most events in this package it does not implement
 * Parcelable.
 */
package com.welrovan.jimmyjohns.events;

import androidx.annotation.NonNull;

import text.StringUtils;

public class FirebaseRefreshTokenEvent {

    @NonNull
    private final String token;

    public FirebaseRefreshTokenEvent(@NonNull String token) {
        this.token = token;
    }

    @NonNull
    public String getFirebaseRefreshToken() {
        return StringUtils.requireNonNull(token);
    }
}
