/*
 * Reports reward progress as whole numbers. Threshold and visits to the next reward are truncated
 * from doubles with intValue, and a missing value reads as 0.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

public class UserProgressResponse extends BasePaytronixResponse {

    private Double threshold;
    private Double visitsToNextReward;

    public int getThreshold() {
        return threshold != null ? threshold.intValue() : 0;
    }

    public int getVisitsToNextReward() {
        return visitsToNextReward != null ? visitsToNextReward.intValue() : 0;
    }
}
