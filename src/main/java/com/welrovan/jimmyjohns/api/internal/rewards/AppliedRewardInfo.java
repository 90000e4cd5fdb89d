/*
 * Pairs a reward id with a numeric deletion id and carries the pair across Android parcels.
 * matches tests a Reward against the stored id through StringUtils.areEqual.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.StringUtils;

public class AppliedRewardInfo implements Parcelable {

    private final String rewardId;

    private final long deletionId;

    public AppliedRewardInfo(@NonNull String rewardId, long deletionId) {
        this.rewardId = rewardId;
        this.deletionId = deletionId;
    }

    public long getDeletionId() {
        return deletionId;
    }

    public String getRewardId() {
        return rewardId;
    }

    /**
     * True when the given reward's id equals the stored id as StringUtils.areEqual judges it. The
     * deletion id plays no part in the test.
     */
    public boolean matches(@NonNull Reward reward) {
        return StringUtils.areEqual(reward.getId(), rewardId);
    }

    /**
     * Reads the deletion id first and the reward id second, the order writeToParcel writes them.
     * Changing one side alone would misread the parcel.
     */
    protected AppliedRewardInfo(Parcel in) {
        this.deletionId = in.readLong();
        this.rewardId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.deletionId);
        dest.writeString(this.rewardId);
    }

    public static final Creator<AppliedRewardInfo> CREATOR = new Creator<AppliedRewardInfo>() {
        @Override
        public AppliedRewardInfo createFromParcel(Parcel in) {
            return new AppliedRewardInfo(in);
        }

        @Override
        public AppliedRewardInfo[] newArray(int size) {
            return new AppliedRewardInfo[size];
        }
    };
}
