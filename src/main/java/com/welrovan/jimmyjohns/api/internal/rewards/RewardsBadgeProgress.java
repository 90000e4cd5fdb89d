/*
 * Tracks a current count against an optional threshold, keeps an unformatted description string
 * and a list of NestedRewardsBadgeProgress items, and parcels all four in a fixed order.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class RewardsBadgeProgress implements Parcelable {

    private int current;

    /**
     * Boxed so it can be null, meaning no threshold is set. It is parcelled with writeValue, which
     * records the null case, rather than writeInt.
     */
    @Nullable
    private Integer threshold;

    @NonNull
    private String rawDescription;

    @NonNull
    private List<NestedRewardsBadgeProgress> nestedProgressItems;

    public RewardsBadgeProgress(int current, @Nullable Integer threshold, @NonNull String rawDescription, @NonNull List<NestedRewardsBadgeProgress> nestedProgressItems) {
        this.current = current;
        this.threshold = threshold;
        this.rawDescription = rawDescription;
        this.nestedProgressItems = nestedProgressItems;
    }

    public int getCurrent() {
        return current;
    }

    @Nullable
    public Integer getThreshold() {
        return threshold;
    }

    @NonNull
    public String getRawDescription() {
        return rawDescription;
    }

    @NonNull
    public List<NestedRewardsBadgeProgress> getNestedProgressItems() {
        return nestedProgressItems;
    }

    protected RewardsBadgeProgress(Parcel in) {
        this.current = in.readInt();
        // readValue returns the boxed Integer, or null, as writeValue recorded it. The Integer
        // class loader is passed to resolve the value.
        this.threshold = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rawDescription = in.readString();
        // createTypedArrayList rebuilds each nested item through
        // NestedRewardsBadgeProgress.CREATOR, pairing with writeTypedList in writeToParcel. The
        // result is a new ArrayList.
        this.nestedProgressItems = in.createTypedArrayList(NestedRewardsBadgeProgress.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.current);
        dest.writeValue(this.threshold);
        dest.writeString(this.rawDescription);
        dest.writeTypedList(this.nestedProgressItems);
    }

    public static final Creator<RewardsBadgeProgress> CREATOR = new Creator<RewardsBadgeProgress>() {
        @Override
        public RewardsBadgeProgress createFromParcel(Parcel in) {
            return new RewardsBadgeProgress(in);
        }

        @Override
        public RewardsBadgeProgress[] newArray(int size) {
            return new RewardsBadgeProgress[size];
        }
    };
}
