/*
 * Loyalty balance fields, with null counts read as zero, converted into a NextRewardInfo.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.rewards.NextRewardInfo;

public class OloLoyaltyBalance {

    private String label;
    private Integer quantity;
    private Integer rewardthreshold;
    private String unit;

    // region Getters

    public String getLabel() {
        return label;
    }

    public Integer getQuantity() {
        return quantity != null ? quantity : 0;
    }

    public Integer getRewardthreshold() {
        return rewardthreshold != null ? rewardthreshold : 0;
    }

    public String getUnit() {
        return unit;
    }

    // endregion Getters

    @NonNull
    public final NextRewardInfo toNextRewardInfo() {
        // Passes the threshold and the remainder, which is threshold minus quantity. Threshold 10
        // and quantity 7 give 10 and 3. A quantity above the threshold gives a negative remainder.
        NextRewardInfo info = new NextRewardInfo(getRewardthreshold(),
                getRewardthreshold() - getQuantity());

        return info;
    }
}
