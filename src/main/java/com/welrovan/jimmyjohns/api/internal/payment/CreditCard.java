/*
 * Holds the card network and expiration that new and saved cards share, and writes them to a
 * parcel ahead of any subclass fields. Subclasses call super.writeToParcel first, and their Parcel
 * constructors call super(in) first. That keeps the network ordinal and the expiration as the
 * first two entries in both directions.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;

import androidx.annotation.NonNull;

public abstract class CreditCard implements Payment {

    @NonNull
    private final Expiration expiration;
    @NonNull
    private final CreditCardNetwork network;

    CreditCard(@NonNull CreditCardNetwork network, @NonNull Expiration expiration) {
        this.network = network;
        this.expiration = expiration;
    }

    @NonNull
    @Override
    public PaymentType getType() {
        return PaymentType.CREDIT_CARD;
    }

    @NonNull
    public CreditCardNetwork getNetwork() {
        return network;
    }

    @NonNull
    public Expiration getExpiration() {
        return expiration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The network is stored as its ordinal, for example 2 for AMEX. Reordering the
        // CreditCardNetwork constants therefore changes which network a parceled card reads back
        // as.
        dest.writeInt(network.ordinal());
        dest.writeParcelable(expiration, flags);
    }

    CreditCard(Parcel in) {
        int tmpNetwork = in.readInt();
        network = tmpNetwork == -1 ? null : CreditCardNetwork.values()[tmpNetwork];
        expiration = in.readParcelable(Expiration.class.getClassLoader());
    }
}
