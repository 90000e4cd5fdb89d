/*
 * Carries the token, merchant id and card number that the other loyalty requests also carry, plus
 * two open maps of field names to values: one for the user, one for the account. Both maps are
 * stored by reference, not copied. Their values are typed Object so that strings, numbers and
 * booleans can sit side by side.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Sets fields of the loyalty user (name, phone, opt-ins) and of its account.
 */
public class EditUserOrAccountFieldsRequest {

    private final String access_token;
    private final int merchantId;
    private final String printedCardNumber;
    private final Map<String, Object> setUserFields;
    private final Map<String, Object> setAccountFields;

    public EditUserOrAccountFieldsRequest(@NonNull String accessToken, int merchantId, @NonNull String printedCardNumber,
                                          @NonNull Map<String, Object> setUserFields,
                                          @NonNull Map<String, Object> setAccountFields) {
        this.access_token = accessToken;
        this.merchantId = merchantId;
        this.printedCardNumber = printedCardNumber;
        this.setUserFields = setUserFields;
        this.setAccountFields = setAccountFields;
    }
}
