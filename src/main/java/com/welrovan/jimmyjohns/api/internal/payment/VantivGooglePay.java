/*
 * A GooglePay variant that adds a merchant pay page ID and a report group, and reports its own
 * fixed gateway string. Its parcel form is the three GooglePay entries followed by these two
 * strings, read back in the same order. A new field must be added at the same position in both the
 * writer and the Parcel constructor.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VantivGooglePay extends GooglePay {

    @NonNull
    private final String merchantPayPageId;
    @NonNull
    private final String merchantReportGroup;

    public VantivGooglePay(@NonNull String schemeId, @NonNull String gatewayMerchantId, @NonNull String merchantPayPageId, @NonNull String merchantReportGroup) {
        super(schemeId, gatewayMerchantId);

        this.merchantPayPageId = merchantPayPageId;
        this.merchantReportGroup = merchantReportGroup;
    }

    @NonNull
    @Override
    public String getGateway() {
        return "vantiv";
    }

    @NonNull
    public String getMerchantPayPageId() {
        return merchantPayPageId;
    }

    @NonNull
    public String getMerchantReportGroup() {
        return merchantReportGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's entries must come first because the Parcel constructor calls super(in)
        // before reading this class's two strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.merchantPayPageId);
        dest.writeString(this.merchantReportGroup);
    }

    public VantivGooglePay(Parcel in) {
        super(in);
        this.merchantPayPageId = in.readString();
        this.merchantReportGroup = in.readString();
    }

    public static final Parcelable.Creator<VantivGooglePay> CREATOR = new Parcelable.Creator<VantivGooglePay>() {
        @NonNull
        @Override
        public VantivGooglePay createFromParcel(Parcel source) {
            return new VantivGooglePay(source);
        }

        @NonNull
        @Override
        public VantivGooglePay[] newArray(int size) {
            return new VantivGooglePay[size];
        }
    };
}
