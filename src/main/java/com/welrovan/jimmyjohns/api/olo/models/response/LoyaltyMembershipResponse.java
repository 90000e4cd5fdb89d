/*
 * Maps a loyalty membership into RewardsInfo, using the id as the rewards identifier and the
 * membership number as the card id.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;

public class LoyaltyMembershipResponse {
    private String membershipnumber;
    private Long id;

    @Nullable
    private String getMembershipnumber() {
        return membershipnumber;
    }

    @NonNull
    public Long getId() {
        // A missing id reads as 0.
        return (id != null) ? id : 0L;
    }

    @NonNull
    public RewardsInfo toRewardsInfo() {
        // A missing id becomes the string "0", and the membership number is passed on even when it
        // is null.
        return new RewardsInfo.Builder(String.valueOf(getId()))
                .cardId(getMembershipnumber())
                .build();
    }
}
