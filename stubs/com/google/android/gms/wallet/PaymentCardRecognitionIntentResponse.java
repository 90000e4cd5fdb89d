// Stand-in for the Google Pay (wallet) SDK's card recognition response: the stand-in client never
// gives one.
package com.google.android.gms.wallet;

public final class PaymentCardRecognitionIntentResponse {
    private PaymentCardRecognitionIntentResponse() {}

    public android.app.PendingIntent getPaymentCardRecognitionPendingIntent() {
        return null;
    }
}
