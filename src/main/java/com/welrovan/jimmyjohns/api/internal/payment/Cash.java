/*
 * Represents paying in cash as a Payment that carries no data of its own. Its display name comes
 * from its PaymentType, and its parcel form is empty.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Cash implements Payment {

    @NonNull
    @Override
    public PaymentType getType() {
        return PaymentType.CASH;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        return getType().getDisplayName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because a Cash has no fields, and createFromParcel below reads nothing back.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<Cash> CREATOR = new Parcelable.Creator<Cash>() {
        @Override
        @NonNull
        public Cash createFromParcel(@NonNull Parcel parcel) {
            return new Cash();
        }

        @Override
        @NonNull
        public Cash[] newArray(int size) {
            return new Cash[size];
        }
    };
}
