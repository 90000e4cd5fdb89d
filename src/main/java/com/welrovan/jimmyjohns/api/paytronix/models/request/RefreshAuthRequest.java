/*
 * Sends a stored refresh token under the key refresh_token, with a constant grant type beside it,
 * both named through Gson's SerializedName.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class RefreshAuthRequest {

    @SerializedName("grant_type")
    private final String grantType = "refresh_token";
    @SerializedName("refresh_token")
    private final String refreshToken;

    public RefreshAuthRequest(@NonNull String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
