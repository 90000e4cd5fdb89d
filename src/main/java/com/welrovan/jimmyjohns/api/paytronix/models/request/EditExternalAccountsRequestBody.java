/*
 * Bundles an access token, merchant id, printed card number and a map of external account entries
 * into one request body. The map is stored by reference, not copied, so later changes to it show
 * up in the body.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Links accounts of other systems (such as the ordering API's) to the loyalty account.
 */
public class EditExternalAccountsRequestBody {

    private final String access_token;
    private final int merchantId;
    private final String printedCardNumber;
    /**
     * Keys and values pass through unchecked.
     */
    private final Map<String, String> externalAccounts;

    public EditExternalAccountsRequestBody(@NonNull String accessToken, int merchantId, @NonNull String printedCardNumber,
                                           @NonNull Map<String, String> externalAccounts) {
        this.access_token = accessToken;
        this.merchantId = merchantId;
        this.printedCardNumber = printedCardNumber;
        this.externalAccounts = externalAccounts;
    }
}
