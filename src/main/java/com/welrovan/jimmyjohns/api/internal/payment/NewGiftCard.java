/*
 * Carries a gift card the user has just entered, with a scheme ID, number, PIN and save-to-account
 * flag on top of the balance from GiftCard. Parceling writes the balance first via super, then
 * these fields in declaration order, and the Parcel constructor reads them back in that order.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class NewGiftCard extends GiftCard {

    @NonNull
    private final String schemeId;
    @NonNull
    private final String number;
    @NonNull
    private final String pin;
    private final boolean saveToAccount;

    public NewGiftCard(double balance, @NonNull String schemeId, @NonNull String number, @NonNull String pin, boolean saveToAccount) {
        super(balance);

        this.schemeId = schemeId;
        this.number = number;
        this.pin = pin;
        this.saveToAccount = saveToAccount;
    }

    @NonNull
    public String getSchemeId() {
        return schemeId;
    }

    @NonNull
    public String getNumber() {
        return number;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        int length = number.length();
        String display = number;
        if (length >= 4) {
            display = number.substring(number.length() - 4, number.length());
        }
        // Concatenating the enum calls PaymentType.toString, which returns the localized display
        // name. A number ending in 1234 therefore gives that name followed by " (***1234)". A
        // number under four characters is shown whole.
        return PaymentType.GIFT_CARD + " (***" + display + ")";
    }

    @NonNull
    public String getPin() {
        return pin;
    }

    public boolean isSaveToAccount() {
        return saveToAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.schemeId);
        dest.writeString(this.number);
        dest.writeString(this.pin);
        // The flag travels as byte 1 or 0, and the reader maps any nonzero byte back to true.
        dest.writeByte(this.saveToAccount ? (byte) 1 : (byte) 0);
    }

    public NewGiftCard(Parcel in) {
        super(in);
        this.schemeId = in.readString();
        this.number = in.readString();
        this.pin = in.readString();
        this.saveToAccount = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NewGiftCard> CREATOR = new Parcelable.Creator<NewGiftCard>() {
        @Override
        @NonNull
        public NewGiftCard createFromParcel(Parcel source) {
            return new NewGiftCard(source);
        }

        @Override
        @NonNull
        public NewGiftCard[] newArray(int size) {
            return new NewGiftCard[size];
        }
    };
}
