/*
 * Carries a card the user has just entered: the full number, CVV, billing address and whether to
 * save it, on top of the network and expiration from CreditCard. Its display name shows the
 * network name and at most the last four digits. Parceling adds its fields after the parent's, and
 * the Parcel constructor reads them back in the same order after super(in).
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Address;

public class NewCreditCard extends CreditCard {

    @NonNull
    private final String cardNumber;
    @NonNull
    private final String cvv;
    @NonNull
    private final Address address;
    private final boolean saveToAccount;

    public NewCreditCard(@NonNull CreditCardNetwork network, @NonNull String cardNumber, @NonNull String cvv, @NonNull Expiration expiration,
                         @NonNull Address address, boolean saveToAccount) {
        super(network, expiration);

        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.address = address;
        this.saveToAccount = saveToAccount;
    }

    @NonNull
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        // For "4111111111111111" this yields the network's display name plus " (***1111)". A
        // number shorter than four characters, such as "12", is shown whole, giving " (***12)".
        int length = cardNumber.length();
        String display = cardNumber;
        if (length >= 4) {
            display = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        }
        return getNetwork().getDisplayName() + " (***" + display + ")";
    }

    @NonNull
    public String getCvv() {
        return cvv;
    }

    @NonNull
    public Address getAddress() {
        return address;
    }

    public boolean isSaveToAccount() {
        return saveToAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cvv);
        dest.writeParcelable(this.address, flags);
        // The flag is written as a byte, 1 for true and 0 for false. The Parcel constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.saveToAccount ? (byte) 1 : (byte) 0);
    }

    public NewCreditCard(Parcel in) {
        super(in);
        this.cardNumber = in.readString();
        this.cvv = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.saveToAccount = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NewCreditCard> CREATOR = new Parcelable.Creator<NewCreditCard>() {
        @Override
        @NonNull
        public NewCreditCard createFromParcel(Parcel source) {
            return new NewCreditCard(source);
        }

        @Override
        @NonNull
        public NewCreditCard[] newArray(int size) {
            return new NewCreditCard[size];
        }
    };
}
