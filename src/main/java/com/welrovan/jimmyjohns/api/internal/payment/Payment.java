/*
 * Common contract for every payment kind: a PaymentType, a display name, and being Parcelable so
 * payments can travel in a Parcel.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface Payment extends Parcelable {

    @NonNull
    PaymentType getType();

    @NonNull
    String getDisplayName();

}
