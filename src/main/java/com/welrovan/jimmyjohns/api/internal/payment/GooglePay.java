/*
 * Base for wallet payments, holding the scheme and gateway merchant IDs set at construction plus a
 * PaymentData result set later through setPaymentData. Subclasses supply the gateway string and
 * add their own fields after this class's three parcel entries.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wallet.PaymentData;

public abstract class GooglePay implements Payment {

    /**
     * Null until setPaymentData is called, and it can be set back to null. It is parceled as it
     * stands, so a null value round-trips as null.
     */
    @Nullable
    private PaymentData paymentData;
    @NonNull
    private final String schemeId;

    @NonNull
    private final String gatewayMerchantId;

    public GooglePay(@NonNull String schemeId, @NonNull String gatewayMerchantId) {
        this.schemeId = schemeId;
        this.gatewayMerchantId = gatewayMerchantId;
    }

    @NonNull
    @Override
    public PaymentType getType() {
        return PaymentType.MOBILE_PAY;
    }

    @NonNull
    @Override
    public String getDisplayName() {
        return getType().getDisplayName();
    }

    @Nullable
    public PaymentData getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(@Nullable PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    @NonNull
    public String getSchemeId() {
        return schemeId;
    }

    @NonNull
    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    @NonNull
    abstract public String getGateway();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is schemeId, gatewayMerchantId, then paymentData. The Parcel constructor below
        // must read in exactly this order, and subclasses write their own fields after these.
        dest.writeString(this.schemeId);
        dest.writeString(this.gatewayMerchantId);
        dest.writeParcelable(this.paymentData, flags);
    }

    public GooglePay(Parcel in) {
        this.schemeId = in.readString();
        this.gatewayMerchantId = in.readString();
        this.paymentData = in.readParcelable(PaymentData.class.getClassLoader());
    }
}
