/*
 * Holds a loyalty scheme whose fields may all be null, and checks whether it is the expected
 * rewards scheme.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OloLoyaltyScheme {

    @Nullable
    private Long id;

    /**
     * Gson reads this from the JSON key membershipid.
     */
    @SerializedName("membershipid")
    @Nullable
    private Long membershipId;

    @Nullable
    private String name;

    @Nullable
    private String provider;

    @Nullable
    public Long getId() {
        return id;
    }

    @Nullable
    public Long getMembershipId() {
        return membershipId;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getProvider() {
        return provider;
    }

    public boolean isValidRewardsScheme() {
        // Calling equals on the literals makes a null name or provider give false instead of
        // throwing.
        return id != null && "Freaky Fast Rewards".equals(name) && "Paytronix".equals(provider);
    }
}
