/*
 * Turns an internal Payment into the billing-account block of an order-submit request. forPayment
 * checks the payment's runtime type and hands off to one private factory per payment kind. Each
 * factory sets the billingmethod string and the fields that kind needs, and every path that
 * recognizes the payment also copies the two order figures into amount and tipportion. All
 * factories build through the nested Builder, and the private constructor copies the builder's
 * values through its static accessors. The Google Pay path reads its token, card details, network
 * and postal code from the payment data JSON, and falls back to empty values when that parse
 * fails.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.FiservGooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.GooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.NewGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.api.olo.models.request.BillingFieldRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OloOrderSubmitBillingAccount {
    /**
     * Holds one of the BILLING_METHOD_ constants below, or stays null when forPayment does not
     * recognize the payment type.
     */
    @Nullable
    private String billingmethod;
    /**
     * Every factory in this class fills this from its orderSubtotal argument.
     */
    private Double amount;
    /**
     * Every factory in this class fills this from its orderTotal argument.
     */
    private Double tipportion;
    /**
     * For a new credit card this is the card number; for Google Pay it carries the wallet token,
     * Base64-encoded when the payment is a FiservGooglePay.
     */
    @Nullable
    private String cardnumber;
    /**
     * Only forNewCreditCard sets the expiry fields.
     */
    private Integer expiryyear;
    private Integer expirymonth;
    @Nullable
    private String cvv;
    @Nullable
    private String streetaddress;
    @Nullable
    private String streetaddress2;
    @Nullable
    private String city;
    @Nullable
    private String state;
    @Nullable
    private String zip;
    @Nullable
    private String country;
    /**
     * String form of a boolean, "true" or "false". Cash and saved payments leave it null, and
     * Google Pay always sends "false".
     */
    @Nullable
    private String saveonfile;
    /**
     * Only forSavedPayment sets this, parsed from the saved card's string id.
     */
    @Nullable
    private Long billingaccountid;
    /**
     * Set for new gift cards and Google Pay, from their own getSchemeId().
     */
    @Nullable
    private String billingschemeid;
    /**
     * Only forNewGiftCard sets this, with a "number" entry followed by a "pin" entry.
     */
    @Nullable
    private List<BillingFieldRequest> billingfields;
    /**
     * Only forGooglePay sets this.
     */
    @Nullable
    private OloDigitalWallet digitalwallet;

    /**
     * These are the values written to billingmethod. Each factory that builds a request directly
     * uses exactly one of them.
     */
    private static final String BILLING_METHOD_CASH = "cash";
    private static final String BILLING_METHOD_NEW_CREDIT_CARD = "creditcard";
    private static final String BILLING_METHOD_NEW_GIFT_CARD = "storedvalue";
    private static final String BILLING_METHOD_GOOGLE_PAY = "digitalwallet";
    private static final String BILLING_METHOD_SAVED_PAYMENT = "billingaccount";

    /**
     * A cash request carries nothing but the method and the two amounts.
     */
    @NonNull
    private static OloOrderSubmitBillingAccount forCash(double orderSubtotal, double orderTotal) {
        return new OloOrderSubmitBillingAccount.Builder()
                .billingmethod(BILLING_METHOD_CASH)
                .amount(orderSubtotal)
                .tipportion(orderTotal)
                .build();
    }

    @NonNull
    private static OloOrderSubmitBillingAccount forCreditCard(@NonNull CreditCard card, double orderSubtotal, double orderTotal) {
        // Any CreditCard that is not a NewCreditCard is cast to SavedCreditCard, and that cast
        // throws ClassCastException for any other subtype.
        return card instanceof NewCreditCard ? forNewCreditCard((NewCreditCard) card, orderSubtotal, orderTotal) : forSavedCreditCard((SavedCreditCard) card, orderSubtotal, orderTotal);
    }

    @NonNull
    private static OloOrderSubmitBillingAccount forGiftCard(@NonNull GiftCard card, double orderSubtotal, double orderTotal) {
        // Same split as forCreditCard: anything that is not a NewGiftCard must be a SavedGiftCard,
        // or the cast throws.
        return card instanceof NewGiftCard ? forNewGiftCard((NewGiftCard) card, orderSubtotal, orderTotal) : forSavedGiftCard((SavedGiftCard) card, orderSubtotal, orderTotal);
    }

    @NonNull
    private static OloOrderSubmitBillingAccount forGooglePay(@NonNull GooglePay googlePay, double orderSubtotal, double orderTotal) {
        CreditCardNetwork creditCardNetwork;
        Address billingAddress;
        String token;
        String cardDetails;

        // Any exception in this block sends all four values to the catch fallbacks together. That
        // covers a missing key, malformed JSON or a failure in getPaymentData().
        try {
            // The path walked is paymentMethodData.tokenizationData.token and
            // paymentMethodData.info, which holds cardDetails, cardNetwork and
            // billingAddress.postalCode.
            String paymentJson = googlePay.getPaymentData().toJson();
            JSONObject paymentMethodData = new JSONObject(paymentJson).getJSONObject("paymentMethodData");
            JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            JSONObject cardInfo = paymentMethodData.getJSONObject("info");
            JSONObject billingAddressJson = cardInfo.getJSONObject("billingAddress");

            token = tokenizationData.getString("token");
            cardDetails = cardInfo.getString("cardDetails");
            creditCardNetwork = CreditCardNetwork.fromGooglePayCardNetwork(cardInfo.getString("cardNetwork"));
            billingAddress = new Address.Builder()
                    .zipCode(billingAddressJson.getString("postalCode"))
                    .build();
        } catch (Exception e) {
            // Fallback values: UNKNOWN network, empty token and card details, and a default
            // Address with no zip built from JSON. The request is still built and returned.
            creditCardNetwork = CreditCardNetwork.UNKNOWN;
            token = "";
            cardDetails = "";
            billingAddress = new Address();
        }

        // Built after the try so it exists on both the success and the fallback path; the network
        // goes in through its toString().
        OloDigitalWallet digitalWallet = new OloDigitalWallet(creditCardNetwork.toString(), cardDetails);

        // Encoding happens after the parse, so in the fallback case the empty token encodes to an
        // empty string.
        if (googlePay instanceof FiservGooglePay) {
            token = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
        }

        return new OloOrderSubmitBillingAccount.Builder()
                .billingmethod(BILLING_METHOD_GOOGLE_PAY)
                .billingschemeid(googlePay.getSchemeId())
                .cardnumber(token)
                .zip(billingAddress.getZipCode())
                .saveonfile(String.valueOf(false))
                .digitalwallet(digitalWallet)
                .amount(orderSubtotal)
                .tipportion(orderTotal)
                .build();
    }

    /**
     * The request copies the card number, expiration month and year, CVV, save flag and address
     * lines. No country is set.
     */
    @NonNull
    private static OloOrderSubmitBillingAccount forNewCreditCard(@NonNull NewCreditCard card, double orderSubtotal, double orderTotal) {
        return new OloOrderSubmitBillingAccount.Builder()
                .billingmethod(BILLING_METHOD_NEW_CREDIT_CARD)
                .cardnumber(card.getCardNumber())
                .expirymonth(card.getExpiration().getMonth())
                .expiryyear(card.getExpiration().getYear())
                .cvv(card.getCvv())
                .saveonfile(String.valueOf(card.isSaveToAccount()))
                .streetaddress(card.getAddress().getAddress1())
                .streetaddress2(card.getAddress().getAddress2())
                .city(card.getAddress().getCity())
                .state(card.getAddress().getState())
                .zip(card.getAddress().getZipCode())
                .amount(orderSubtotal)
                .tipportion(orderTotal)
                .build();
    }

    /**
     * A new gift card sends its number and PIN as named billing fields instead of through
     * cardnumber and cvv.
     */
    @NonNull
    private static OloOrderSubmitBillingAccount forNewGiftCard(@NonNull NewGiftCard card, double orderSubtotal, double orderTotal) {
        List<BillingFieldRequest> billingFields = new ArrayList<>();
        billingFields.add(new BillingFieldRequest("number", card.getNumber()));
        billingFields.add(new BillingFieldRequest("pin", card.getPin()));

        return new OloOrderSubmitBillingAccount.Builder()
                .billingmethod(BILLING_METHOD_NEW_GIFT_CARD)
                .billingschemeid(card.getSchemeId())
                .saveonfile(String.valueOf(card.isSaveToAccount()))
                .billingfields(billingFields)
                .amount(orderSubtotal)
                .tipportion(orderTotal)
                .build();
    }

    /**
     * Public entry point. Types are checked in the order Cash, GiftCard, CreditCard, GooglePay,
     * and the first match wins. Any other type gets a request whose fields are all null, with no
     * method and no amounts.
     */
    @NonNull
    public static OloOrderSubmitBillingAccount forPayment(@NonNull Payment payment, double orderSubtotal, double orderTotal) {
        if (payment instanceof Cash) return forCash(orderSubtotal, orderTotal);
        if (payment instanceof GiftCard) return forGiftCard((GiftCard) payment, orderSubtotal, orderTotal);
        if (payment instanceof CreditCard) return forCreditCard((CreditCard) payment, orderSubtotal, orderTotal);
        if (payment instanceof GooglePay) return forGooglePay((GooglePay) payment, orderSubtotal, orderTotal);

        return new OloOrderSubmitBillingAccount.Builder().build();
    }

    /**
     * Saved credit cards and saved gift cards produce the same "billingaccount" request; only the
     * id differs.
     */
    @NonNull
    private static OloOrderSubmitBillingAccount forSavedCreditCard(@NonNull SavedCreditCard card, double orderSubtotal, double orderTotal) {
        return forSavedPayment(card.getId(), orderSubtotal, orderTotal);
    }

    @NonNull
    private static OloOrderSubmitBillingAccount forSavedGiftCard(@NonNull SavedGiftCard card, double orderSubtotal, double orderTotal) {
        return forSavedPayment(card.getId(), orderSubtotal, orderTotal);
    }

    /**
     * Long.valueOf turns an id such as "12345" into 12345L, and throws NumberFormatException if
     * the id is not numeric.
     */
    @NonNull
    private static OloOrderSubmitBillingAccount forSavedPayment(@NonNull String id, double orderSubtotal, double orderTotal) {
        return new OloOrderSubmitBillingAccount.Builder()
                .billingmethod(BILLING_METHOD_SAVED_PAYMENT)
                .billingaccountid(Long.valueOf(id))
                .amount(orderSubtotal)
                .tipportion(orderTotal)
                .build();
    }

    /**
     * Copies each builder value once, so later changes to the builder do not reach this instance.
     * The billingfields list is the same List object the builder holds.
     */
    private OloOrderSubmitBillingAccount(Builder builder) {
        this.billingmethod = Builder.getBillingmethod(builder);
        this.amount = Builder.getAmount(builder);
        this.tipportion = Builder.getTipportion(builder);
        this.cardnumber = Builder.getCardnumber(builder);
        this.expiryyear = Builder.getExpiryyear(builder);
        this.expirymonth = Builder.getExpirymonth(builder);
        this.cvv = Builder.getCvv(builder);
        this.streetaddress = Builder.getStreetaddress(builder);
        this.streetaddress2 = Builder.getStreetaddress2(builder);
        this.city = Builder.getCity2(builder);
        this.state = Builder.getState2(builder);
        this.zip = Builder.getZip(builder);
        this.country = Builder.getCountry(builder);
        this.saveonfile = Builder.getSaveonfile(builder);
        this.billingaccountid = Builder.getBillingaccountid(builder);
        this.billingschemeid = Builder.getBillingschemeid(builder);
        this.billingfields = Builder.getBillingfields(builder);
        this.digitalwallet = Builder.getDigitalwallet(builder);
    }

    /**
     * Every setter accepts null and returns this for chaining. build() works even when no setter
     * has been called, and then leaves every field null.
     */
    public static final class Builder {
        private String billingmethod;
        private Double amount;
        private Double tipportion;
        private String cardnumber;
        private Integer expiryyear;
        private Integer expirymonth;
        private String cvv;
        private String streetaddress;
        private String streetaddress2;
        private String city;
        private String state;
        private String zip;
        private String country;
        private String saveonfile;
        private Long billingaccountid;
        private String billingschemeid;
        private List<BillingFieldRequest> billingfields;
        private OloDigitalWallet digitalwallet;

        public Builder() {
        }

        /**
         * @param val Value used to indicate the billing source of the order.
         * @return updated Builder
         */
        public Builder billingmethod(@Nullable String val) {
            billingmethod = val;
            return this;
        }

        /**
         * @param val Order amount.
         * @return updated Builder
         */
        public Builder amount(@Nullable Double val) {
            amount = val;
            return this;
        }

        /**
         * @param val Order tip amount.
         * @return updated Builder
         */
        public Builder tipportion(@Nullable Double val) {
            tipportion = val;
            return this;
        }

        /**
         * @param val Credit card number
         * @return updated Builder
         */
        public Builder cardnumber(@Nullable String val) {
            cardnumber = val;
            return this;
        }

        /**
         * @param val Expiry year for credit card
         * @return updated Builder
         */
        public Builder expiryyear(@Nullable Integer val) {
            expiryyear = val;
            return this;
        }

        /**
         * @param val Expiry month for credit card
         * @return updated Builder
         */
        public Builder expirymonth(@Nullable Integer val) {
            expirymonth = val;
            return this;
        }

        /**
         * @param val CVV for credit card
         * @return updated Builder
         */
        public Builder cvv(@Nullable String val) {
            cvv = val;
            return this;
        }

        /**
         * @param val Street address of the card holder
         * @return updated Builder
         */
        public Builder streetaddress(@Nullable String val) {
            streetaddress = val;
            return this;
        }

        /**
         * @param val Street address of the card holder
         * @return updated Builder
         */
        public Builder streetaddress2(@Nullable String val) {
            streetaddress2 = val;
            return this;
        }

        /**
         * @param val City of the card holder
         * @return updated Builder
         */
        public Builder city(@Nullable String val) {
            city = val;
            return this;
        }

        /**
         * @param val State of the card holder
         * @return updated Builder
         */
        public Builder state(@Nullable String val) {
            state = val;
            return this;
        }

        /**
         * @param val Postal/Zip code of the card holder
         * @return updated Builder
         */
        public Builder zip(@Nullable String val) {
            zip = val;
            return this;
        }

        /**
         * @param val Country of the card holder
         * @return updated Builder
         */
        public Builder country(@Nullable String val) {
            country = val;
            return this;
        }

        /**
         * @param val Indicates if the payment profile should be saved to the customer account for future orders.
         *            Possible values are "true" or "false".
         * @return updated Builder
         */
        public Builder saveonfile(@Nullable String val) {
            saveonfile = val;
            return this;
        }

        /**
         * @param val Billing account id
         * @return updated Builder
         */
        public Builder billingaccountid(@Nullable Long val) {
            billingaccountid = val;
            return this;
        }

        /**
         * @param val Billing scheme id.
         * @return updated Builder
         */
        public Builder billingschemeid(@Nullable String val) {
            billingschemeid = val;
            return this;
        }

        /**
         * @param val A list of BillingFieldRequest objects for Giftcard
         * @return updated Builder
         */
        public Builder billingfields(@Nullable List<BillingFieldRequest> val) {
            billingfields = val;
            return this;
        }

        /**
         * @param val Optional. Indicates item as paid via digital wallet
         * @return updated Builder
         */
        public Builder digitalwallet(@Nullable OloDigitalWallet val) {
            digitalwallet = val;
            return this;
        }

        public OloOrderSubmitBillingAccount build() {
            // Each call creates a new instance from the builder's current values.
            return new OloOrderSubmitBillingAccount(this);
        }

        /**
         * These package-private static readers exist so the outer class's private constructor can
         * pull each builder value.
         */
        static String getBillingmethod(Builder builder) { return builder.billingmethod; }
        static Double getAmount(Builder builder) { return builder.amount; }
        static Double getTipportion(Builder builder) { return builder.tipportion; }
        static String getCardnumber(Builder builder) { return builder.cardnumber; }
        static Integer getExpiryyear(Builder builder) { return builder.expiryyear; }
        static Integer getExpirymonth(Builder builder) { return builder.expirymonth; }
        static String getCvv(Builder builder) { return builder.cvv; }
        static String getStreetaddress(Builder builder) { return builder.streetaddress; }
        static String getStreetaddress2(Builder builder) { return builder.streetaddress2; }
        static String getCity2(Builder builder) { return builder.city; }
        static String getState2(Builder builder) { return builder.state; }
        static String getZip(Builder builder) { return builder.zip; }
        static String getCountry(Builder builder) { return builder.country; }
        static String getSaveonfile(Builder builder) { return builder.saveonfile; }
        static Long getBillingaccountid(Builder builder) { return builder.billingaccountid; }
        static String getBillingschemeid(Builder builder) { return builder.billingschemeid; }
        static List getBillingfields(Builder builder) { return builder.billingfields; }
        static OloDigitalWallet getDigitalwallet(Builder builder) { return builder.digitalwallet; }
    }
}
