/*
 * Holds the cash, Google Pay, saved credit card and saved gift card options plus a new gift card
 * scheme id, set once through the nested Builder and read through getters.
 * getSupportedPaymentTypes derives a set of PaymentType values from which of these are present,
 * and supportsAnyPayment reports on that set. The list fields may start out null; their getters
 * store an empty list back into the field, so a holder changes on its first read.
 */
package com.welrovan.jimmyjohns.api.internal;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.payment.GooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SupportedPaymentsHolder {
    private Cash supportedCash;
    private GooglePay supportedGooglePay;
    private List<SavedCreditCard> supportedSavedCreditCards;
    private List<SavedGiftCard> supportedSavedGiftCards;
    private String newGiftCardSchemeId;

    @Nullable
    public String getNewGiftCardSchemeId() {
        return newGiftCardSchemeId;
    }

    @Nullable
    public Cash getSupportedCashPayment() {
        return supportedCash;
    }

    @Nullable
    public GooglePay getSupportedGooglePayPayment() {
        return supportedGooglePay;
    }

    /**
     * Builds a new HashSet on each call, so its order is unspecified and callers may change it
     * freely. CREDIT_CARD is always added and the rest follow presence: no cash, a null scheme id,
     * one saved gift card and a non-null GooglePay give {CREDIT_CARD, GIFT_CARD, MOBILE_PAY}.
     */
    @NonNull
    public Set<PaymentType> getSupportedPaymentTypes() {
        Set<PaymentType> paymentTypes = new HashSet<>();
        paymentTypes.add(PaymentType.CREDIT_CARD);
        if (supportedCash != null) {
            paymentTypes.add(PaymentType.CASH);
        }

        // Any non-null scheme id counts, even an empty string; calling the getter also installs an
        // empty list in supportedSavedGiftCards.
        if (newGiftCardSchemeId != null || !getSupportedSavedGiftCards().isEmpty()) {
            paymentTypes.add(PaymentType.GIFT_CARD);
        }

        if (supportedGooglePay != null) {
            paymentTypes.add(PaymentType.MOBILE_PAY);
        }

        return paymentTypes;
    }

    @NonNull
    public List<SavedCreditCard> getSupportedSavedCreditCards() {
        // A null list is replaced once and kept, so later calls return the same mutable list and
        // additions through it stay in this holder.
        if (supportedSavedCreditCards == null) {
            supportedSavedCreditCards = new ArrayList<>();
        }
        return supportedSavedCreditCards;
    }

    @NonNull
    public List<SavedGiftCard> getSupportedSavedGiftCards() {
        if (supportedSavedGiftCards == null) {
            supportedSavedGiftCards = new ArrayList<>();
        }
        return supportedSavedGiftCards;
    }

    /**
     * Because getSupportedPaymentTypes always contains CREDIT_CARD, this returns true for every
     * holder.
     */
    public boolean supportsAnyPayment() {
        return !getSupportedPaymentTypes().isEmpty();
    }

    /**
     * Copies references, not contents: lists given to the Builder are the same lists this holder
     * exposes.
     */
    private SupportedPaymentsHolder(Builder builder) {
        supportedSavedGiftCards = builder.supportedSavedGiftCards;
        supportedSavedCreditCards = builder.supportedSavedCreditCards;
        supportedCash = builder.supportedCash;
        supportedGooglePay = builder.supportedGooglePay;
        newGiftCardSchemeId = builder.newGiftCardSchemeId;
    }

    /**
     * Each setter overwrites its field and returns this for chaining; unset fields stay null, and
     * repeated build calls share the same list references.
     */
    public static final class Builder {
        private Cash supportedCash;
        private GooglePay supportedGooglePay;
        private List<SavedCreditCard> supportedSavedCreditCards;
        private List<SavedGiftCard> supportedSavedGiftCards;
        private String newGiftCardSchemeId;

        public Builder() {
        }

        @CheckResult
        public SupportedPaymentsHolder build() {
            return new SupportedPaymentsHolder(this);
        }

        public Builder newGiftCardSchemeId(String newGiftCardSchemeId) {
            this.newGiftCardSchemeId = newGiftCardSchemeId;
            return this;
        }

        public Builder supportedCashPayment(@Nullable Cash supportedCash) {
            this.supportedCash = supportedCash;
            return this;
        }

        public Builder supportedGooglePayPayment(@Nullable GooglePay supportedGooglePay) {
            this.supportedGooglePay = supportedGooglePay;
            return this;
        }

        public Builder supportedSavedCreditCards(@Nullable List<SavedCreditCard> supportedSavedCreditCards) {
            this.supportedSavedCreditCards = supportedSavedCreditCards;
            return this;
        }

        public Builder supportedSavedGiftCards(@Nullable List<SavedGiftCard> supportedSavedGiftCards) {
            this.supportedSavedGiftCards = supportedSavedGiftCards;
            return this;
        }
    }
}
