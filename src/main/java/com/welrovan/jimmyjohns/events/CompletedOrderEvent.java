/*
 * Pairs a completed RecentOrder with its RoktAttributes so that both can travel together through a
 * Parcel.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;

import app.raltetia.RoktAttributes;

public class CompletedOrderEvent implements Parcelable {
    @NonNull
    public RecentOrder completedOrder;
    @NonNull
    public RoktAttributes roktAttributeWrapper;

    public CompletedOrderEvent(@NonNull RecentOrder completedOrder, @NonNull RoktAttributes roktAttributeWrapper) {
        this.completedOrder = completedOrder;
        this.roktAttributeWrapper = roktAttributeWrapper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is written first and the attributes second, with flag 0 instead of the
        // incoming flags. The Parcel constructor must read them in this same order.
        dest.writeParcelable(this.completedOrder, 0);
        dest.writeParcelable(this.roktAttributeWrapper, 0);
    }

    public CompletedOrderEvent(Parcel in) {
        // Each field is read with its own class's loader so that the nested Parcelable can be
        // found.
        this.completedOrder = in.readParcelable(RecentOrder.class.getClassLoader());
        this.roktAttributeWrapper = in.readParcelable(RoktAttributes.class.getClassLoader());
    }

    public static final Parcelable.Creator<CompletedOrderEvent> CREATOR = new Parcelable.Creator<CompletedOrderEvent>() {
        @Override
        public CompletedOrderEvent createFromParcel(Parcel source) {
            return new CompletedOrderEvent(source);
        }

        @Override
        public CompletedOrderEvent[] newArray(int size) {
            return new CompletedOrderEvent[size];
        }
    };
}
