// Stand-in for the Google Pay (wallet) SDK's payment data: the stand-in client never pays, so none
// is made.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentData implements Parcelable {
    private PaymentData() {}

    /**
     * Always an empty JSON object, never payment details.
     */
    public String toJson() {
        return "{}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
