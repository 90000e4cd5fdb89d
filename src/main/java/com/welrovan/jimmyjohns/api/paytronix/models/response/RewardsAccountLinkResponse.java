/*
 * Holds the result of a rewards-account link lookup. It becomes a RewardsInfo only when an account
 * exists and an id is present.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;

public class RewardsAccountLinkResponse {

    private final boolean hasRewardsAccount;

    private Integer id;
    private String membershipnumber;

    /**
     * The no-argument constructor sets hasRewardsAccount to true, so an instance made through it
     * counts as having an account; the boolean constructor lets callers record false.
     */
    @SuppressWarnings("unused")
    public RewardsAccountLinkResponse() {
        hasRewardsAccount = true;
    }

    public RewardsAccountLinkResponse(boolean hasRewardsAccount) {
        this.hasRewardsAccount = hasRewardsAccount;
    }

    public boolean hasRewardsAccount() {
        return hasRewardsAccount;
    }

    @Nullable
    public RewardsInfo toRewardsInfo() {
        // Returns null when there is no account or no id. A null membershipnumber is still passed
        // on as the card id.
        if (!hasRewardsAccount || id == null) return null;

        return new RewardsInfo.Builder(id.toString())
                .cardId(membershipnumber)
                .build();
    }

}
