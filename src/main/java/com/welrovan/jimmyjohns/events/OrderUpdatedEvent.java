/*
 * Carries an optional Order through a Parcel.
 */
package com.welrovan.jimmyjohns.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.order.Order;

public class OrderUpdatedEvent implements Parcelable {
    @Nullable
    public Order order;

    public OrderUpdatedEvent() {
    }

    public OrderUpdatedEvent(Order order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null order is written as null and read back as null.
        dest.writeParcelable(this.order, 0);
    }

    public OrderUpdatedEvent(Parcel in) {
        this.order = in.readParcelable(Order.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderUpdatedEvent> CREATOR = new Parcelable.Creator<OrderUpdatedEvent>() {
        @Override
        public OrderUpdatedEvent createFromParcel(Parcel source) {
            return new OrderUpdatedEvent(source);
        }

        @Override
        public OrderUpdatedEvent[] newArray(int size) {
            return new OrderUpdatedEvent[size];
        }
    };
}
