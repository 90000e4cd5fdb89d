/*
 * Represents a gift card stored on the account, with its balance, display name and ID. GiftCard
 * writes the balance first, then this class writes the display name and ID. The Parcel constructor
 * reads them back in the same order after super(in).
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SavedGiftCard extends GiftCard {

    @NonNull
    private final String displayName;
    @NonNull
    private final String id;

    public SavedGiftCard(double balance, @NonNull String displayName, @NonNull String id) {
        super(balance);

        this.displayName = displayName;
        this.id = id;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        // Returns the given text as it stands rather than deriving it from a card number, since a
        // saved gift card holds no number.
        return displayName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.displayName);
        dest.writeString(this.id);
    }

    public SavedGiftCard(Parcel in) {
        super(in);
        this.displayName = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<SavedGiftCard> CREATOR = new Parcelable.Creator<SavedGiftCard>() {
        @Override
        @NonNull
        public SavedGiftCard createFromParcel(Parcel source) {
            return new SavedGiftCard(source);
        }

        @Override
        @NonNull
        public SavedGiftCard[] newArray(int size) {
            return new SavedGiftCard[size];
        }
    };
}
