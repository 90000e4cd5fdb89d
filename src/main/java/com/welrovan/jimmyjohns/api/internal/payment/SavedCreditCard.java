/*
 * Represents a card already stored on the account, identified by an ID and carrying a ready-made
 * display name and a default flag; it holds no card number or CVV. Parceling adds the display
 * name, ID and flag after the network and expiration from CreditCard, and the Parcel constructor
 * reads them back in that order.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.StringUtils;

public class SavedCreditCard extends CreditCard {

    @NonNull
    private final String displayName;
    @NonNull
    private final String id;
    private final boolean isDefault;

    public SavedCreditCard(@NonNull CreditCardNetwork network, @NonNull Expiration expiration, @NonNull String displayName, @NonNull String id, boolean isDefault) {
        super(network, expiration);

        this.displayName = displayName;
        this.id = id;
        this.isDefault = isDefault;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        // Returns the stored text unchanged, whereas NewCreditCard builds its name from the
        // network and the last four digits.
        return displayName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.displayName);
        dest.writeString(this.id);
        // The default flag travels as a byte, 1 or 0, and the reader takes any nonzero byte as
        // true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    public SavedCreditCard(Parcel in) {
        super(in);
        // Strings pass through StringUtils.nullToEmpty before being assigned to the @NonNull fields.
        this.displayName = StringUtils.nullToEmpty(in.readString());
        this.id = StringUtils.nullToEmpty(in.readString());
        this.isDefault = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SavedCreditCard> CREATOR = new Parcelable.Creator<SavedCreditCard>() {
        @Override
        @NonNull
        public SavedCreditCard createFromParcel(Parcel source) {
            return new SavedCreditCard(source);
        }

        @Override
        @NonNull
        public SavedCreditCard[] newArray(int size) {
            return new SavedCreditCard[size];
        }
    };
}
