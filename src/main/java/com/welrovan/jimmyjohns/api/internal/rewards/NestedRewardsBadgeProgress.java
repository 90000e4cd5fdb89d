/*
 * Holds one named counter with a target value and reports whether the counter has reached it. The
 * three values round-trip through a Parcel in the fixed order current, threshold, name.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class NestedRewardsBadgeProgress implements Parcelable {

    private int current;

    private int threshold;

    @NonNull
    private String name;

    public NestedRewardsBadgeProgress(int current, int threshold, @NonNull String name) {
        this.current = current;
        this.threshold = threshold;
        this.name = name;
    }

    public int getCurrent() {
        return current;
    }

    public int getThreshold() {
        return threshold;
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Complete once current reaches or passes threshold: current 3 with threshold 3 gives true,
     * and 2 with 3 gives false. A threshold of zero or below is complete from the start.
     */
    public boolean isComplete() {
        return current >= threshold;
    }

    /**
     * Must read current, threshold and name in exactly the order writeToParcel writes them.
     */
    protected NestedRewardsBadgeProgress(Parcel in) {
        this.current = in.readInt();
        this.threshold = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.current);
        dest.writeInt(this.threshold);
        dest.writeString(this.name);
    }

    public static final Creator<NestedRewardsBadgeProgress> CREATOR = new Creator<NestedRewardsBadgeProgress>() {
        @Override
        public NestedRewardsBadgeProgress createFromParcel(Parcel in) {
            return new NestedRewardsBadgeProgress(in);
        }

        @Override
        public NestedRewardsBadgeProgress[] newArray(int size) {
            return new NestedRewardsBadgeProgress[size];
        }
    };
}
