/*
 * Reads the tokens, their lifetime and the card number from an auth answer. toSessionToken hands
 * the two tokens and expires_in to SessionToken.create.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.common.SessionToken;

public class AuthResponse extends BasePaytronixResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private int expiresIn;
    private String printedCardNumber;

    @NonNull
    public SessionToken toSessionToken() {
        return SessionToken.create(accessToken, refreshToken, expiresIn);
    }

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }
}
