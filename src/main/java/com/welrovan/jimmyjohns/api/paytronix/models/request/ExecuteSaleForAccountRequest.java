/*
 * Wraps a single item code in a one-element list, so each request names exactly one reward.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Buys one reward of the points catalog, named by its item code, for the account's points.
 */
public class ExecuteSaleForAccountRequest {

    private final String access_token;
    private final int merchantId;
    private final String printedCardNumber;
    private final List<String> itemCodes;

    public ExecuteSaleForAccountRequest(@NonNull String accessToken, int merchantId, @NonNull String printedCardNumber,
                                        @NonNull String itemCode) {
        this.access_token = accessToken;
        this.merchantId = merchantId;
        this.printedCardNumber = printedCardNumber;
        // The singleton list cannot be changed after construction, and a null code would become a
        // one-element list holding null.
        this.itemCodes = Collections.singletonList(itemCode);
    }
}
