/*
 * Base for new and saved gift cards, holding a balance. The balance is written first so subclass
 * fields follow it in the parcel, and each subclass reads it back through super(in) before reading
 * its own fields.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;

import androidx.annotation.NonNull;

public abstract class GiftCard implements Payment {

    private final double balance;

    GiftCard(double balance) {
        this.balance = balance;
    }

    @NonNull
    @Override
    public PaymentType getType() {
        return PaymentType.GIFT_CARD;
    }

    public double getBalance() {
        return balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(balance);
    }

    GiftCard(Parcel in) {
        balance = in.readDouble();
    }

}
