/*
 * Request body pairing a membership id with the reward reference strings to add, both set once in
 * the constructor.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

public class AddRewardToBasketRequest {

    private String[] references;
    private long membershipid;

    public AddRewardToBasketRequest(long membershipId, @NonNull String[] references) {
        membershipid = membershipId;
        this.references = references;
    }

}
