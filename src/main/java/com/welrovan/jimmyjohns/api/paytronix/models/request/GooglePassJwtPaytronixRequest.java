/*
 * Carries only the access token, merchant id and printed card number, the values every loyalty
 * request here starts with, and nothing request-specific.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

public class GooglePassJwtPaytronixRequest {

    private final String access_token;
    private final int merchantId;
    private final String printedCardNumber;

    public GooglePassJwtPaytronixRequest(@NonNull String accessToken, int merchantId, @NonNull String printedCardNumber) {
        this.access_token = accessToken;
        this.merchantId = merchantId;
        this.printedCardNumber = printedCardNumber;
    }
}
