/*
 * Every instance is identical: its only field is a constant that Gson writes under the key
 * grant_type.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * A client-credentials grant for the loyalty API's guest token: a session with no account, for
 * what a guest may see (the reward catalogue).
 */
public class GuestTokenRequest {

    @SerializedName("grant_type")
    private final String grantType = "client_credentials";
}
