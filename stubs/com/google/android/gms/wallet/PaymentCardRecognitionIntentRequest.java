// Stand-in for the Google Pay (wallet) SDK's card recognition request.
package com.google.android.gms.wallet;

public final class PaymentCardRecognitionIntentRequest {
    private static final PaymentCardRecognitionIntentRequest DEFAULT = new PaymentCardRecognitionIntentRequest();

    private PaymentCardRecognitionIntentRequest() {}

    public static PaymentCardRecognitionIntentRequest getDefaultInstance() {
        return DEFAULT;
    }
}
