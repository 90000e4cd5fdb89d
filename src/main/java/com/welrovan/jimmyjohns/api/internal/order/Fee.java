/*
 * Pairs a named charge with its amount and carries both through a Parcel, amount first and name
 * second.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Fee implements Parcelable {

    private final double amount;
    @NonNull
    private final String name;

    public Fee(double amount, @NonNull String name) {
        this.amount = amount;
        this.name = name;
    }

    /**
     * The primitive amount is boxed into a Double here, so the result is never null; callers such
     * as Ledger.getTippableTotal unbox it again.
     */
    @NonNull
    public Double getAmount() {
        return amount;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeString(this.name);
    }

    /**
     * The read order, double then string, must match writeToParcel.
     */
    protected Fee(Parcel in) {
        this.amount = in.readDouble();
        this.name = in.readString();
    }

    public static final Creator<Fee> CREATOR = new Creator<Fee>() {
        @Override
        public Fee createFromParcel(Parcel source) {
            return new Fee(source);
        }

        @Override
        public Fee[] newArray(int size) {
            return new Fee[size];
        }
    };
}
