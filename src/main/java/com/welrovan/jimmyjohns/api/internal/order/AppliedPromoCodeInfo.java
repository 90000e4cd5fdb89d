/*
 * Holds an applied promo code and its optional description, and carries both across Android
 * Parcels by writing and reading the two strings in the same order.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.StringUtils;

public class AppliedPromoCodeInfo implements Parcelable {

    @NonNull
    private final String promoCode;
    @Nullable
    private final String description;

    public AppliedPromoCodeInfo(@NonNull String promoCode, @Nullable String description) {
        this.promoCode = promoCode;
        this.description = description;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getPromoCode() {
        // Unlike getDescription, the code goes through StringUtils.orEmpty, because the Parcel
        // constructor or the public one can store a null string here despite the @NonNull field.
        return StringUtils.orEmpty(promoCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.promoCode);
        dest.writeString(this.description);
    }

    /**
     * Reads promoCode and then description, matching writeToParcel; swapping either order would
     * exchange the two values.
     */
    protected AppliedPromoCodeInfo(Parcel in) {
        this.promoCode = in.readString();
        this.description = in.readString();
    }
    public static final Creator<AppliedPromoCodeInfo> CREATOR = new Creator<AppliedPromoCodeInfo>() {
        @Override
        public AppliedPromoCodeInfo createFromParcel(Parcel source) {
            return new AppliedPromoCodeInfo(source);
        }

        @Override
        public AppliedPromoCodeInfo[] newArray(int size) {
            return new AppliedPromoCodeInfo[size];
        }
    };
}
