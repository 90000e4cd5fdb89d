/*
 * Holds a username and password beside a constant grant type that Gson writes as grant_type;
 * username and password go out under their own field names.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A password grant for the loyalty API's guest token.
 */
public class LoginRequest {

    @SerializedName("grant_type")
    private final String grantType = "password";
    private final String username;
    private final String password;

    public LoginRequest(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
    }
}
