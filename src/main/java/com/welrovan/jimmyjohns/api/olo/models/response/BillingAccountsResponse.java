/*
 * Splits the saved billing accounts into credit cards and gift cards by matching each account's
 * type string. Credit cards must match the credit-card type exactly. Gift cards go through
 * hasValidGiftCardAccountType, which also admits the mock type when Flags.defaultFlag is set. Both
 * converters walk billingaccounts in order and build a new list on each call.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.api.olo.models.OloBillingAccount;

import java.util.ArrayList;
import java.util.List;

import app.resources.Flags;

public class BillingAccountsResponse {
    private static final String ACCOUNT_TYPE_CREDIT_CARD = "creditcard";
    private static final String ACCOUNT_TYPE_GIFT_CARD = "Jimmy John's Gift Card";
    private static final String ACCOUNT_TYPE_MOCK_GIFT_CARD = "Generic Mock Gift Card";
    private List<OloBillingAccount> billingaccounts;

    // Mock gift card accounts are only accepted while the flag is set
    private boolean hasValidGiftCardAccountType(@NonNull OloBillingAccount billingAccount) {
        String giftCardAccountType = billingAccount.getAccounttype();
        if(Flags.defaultFlag) {
            return ACCOUNT_TYPE_GIFT_CARD.equals(giftCardAccountType) || ACCOUNT_TYPE_MOCK_GIFT_CARD.equals(giftCardAccountType);
        } else {
            return ACCOUNT_TYPE_GIFT_CARD.equals(giftCardAccountType);
        }

    }

    @NonNull
    public List<SavedCreditCard> toSavedCreditCards() {
        // Accounts of any other type are skipped, so the result keeps the input order of the
        // credit-card accounts only, and no matches give an empty list.
        List<SavedCreditCard> savedCreditCards = new ArrayList<>();

        for (OloBillingAccount billingAccount : billingaccounts) {
            if (!ACCOUNT_TYPE_CREDIT_CARD.equals(billingAccount.getAccounttype())) {
                continue;
            }

            savedCreditCards.add(billingAccount.toSavedCreditCard());
        }

        return savedCreditCards;
    }

    public List<SavedGiftCard> toSavedGiftCards() {
        // Same pass as toSavedCreditCards, but the type test is left to the flag-aware check; a
        // mock-type account is included only while the flag is true.
        List<SavedGiftCard> savedGiftCards = new ArrayList<>();

        for (OloBillingAccount billingAccount : billingaccounts) {
            if (hasValidGiftCardAccountType(billingAccount)) {
                savedGiftCards.add(billingAccount.toSavedGiftCard());
            }
        }

        return savedGiftCards;
    }
}
