// Stand-in for the Google Pay (wallet) SDK's card recognition result: the stand-in client never
// recognises a card, so no intent carries one.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentCardRecognitionResult {
    private PaymentCardRecognitionResult() {}

    public static PaymentCardRecognitionResult getFromIntent(Intent data) {
        return null;
    }

    public String getPan() {
        return null;
    }

    public CreditCardExpirationDate getCreditCardExpirationDate() {
        return null;
    }
}
