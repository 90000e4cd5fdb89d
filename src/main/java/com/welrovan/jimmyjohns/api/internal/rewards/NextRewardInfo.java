/*
 * Carries two order counts, the number required and the number still to go, and parcels them as
 * two ints in that order. The Parcel constructor reads them back in the same order for CREATOR.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

import android.os.Parcel;
import android.os.Parcelable;

public final class NextRewardInfo implements Parcelable {

    private int ordersRequired;

    private int ordersToGo;

    public NextRewardInfo(int ordersRequired, int ordersToGo) {
        this.ordersRequired = ordersRequired;
        this.ordersToGo = ordersToGo;
    }

    public int getOrdersRequired() {
        return ordersRequired;
    }

    public int getOrdersToGo() {
        return ordersToGo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordersRequired);
        dest.writeInt(this.ordersToGo);
    }

    /**
     * Package-private, so CREATOR and same-package code rebuild instances from a parcel. The read
     * order must stay ordersRequired, then ordersToGo.
     */
    NextRewardInfo(Parcel in) {
        this.ordersRequired = in.readInt();
        this.ordersToGo = in.readInt();
    }

    public static final Creator<NextRewardInfo> CREATOR = new Creator<NextRewardInfo>() {
        @Override
        public NextRewardInfo createFromParcel(Parcel source) {
            return new NextRewardInfo(source);
        }

        @Override
        public NextRewardInfo[] newArray(int size) {
            return new NextRewardInfo[size];
        }
    };
}
