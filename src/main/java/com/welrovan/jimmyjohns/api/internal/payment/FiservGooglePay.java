/*
 * A GooglePay variant that adds only a fixed gateway string. All fields and parcel handling come
 * from GooglePay, so its parcel layout is identical to the parent's.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class FiservGooglePay extends GooglePay {

    public FiservGooglePay(@NonNull String schemeId, @NonNull String gatewayMerchantId) {
        super(schemeId, gatewayMerchantId);
    }

    @NonNull
    @Override
    public String getGateway() {
        // This constant is the value getGateway reports for this variant; VantivGooglePay returns
        // a different one.
        return "olo";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class adds no fields, so it only delegates to the parent's write. The Parcel
     * constructor mirrors this by delegating to super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FiservGooglePay(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FiservGooglePay> CREATOR = new Parcelable.Creator<FiservGooglePay>() {
        @NonNull
        @Override
        public FiservGooglePay createFromParcel(Parcel source) {
            return new FiservGooglePay(source);
        }

        @NonNull
        @Override
        public FiservGooglePay[] newArray(int size) {
            return new FiservGooglePay[size];
        }
    };
}
