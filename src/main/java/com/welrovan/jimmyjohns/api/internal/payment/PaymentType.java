/*
 * Names the four kinds of payment, each holding a localized display name that is looked up once
 * when the enum is initialized. toString returns that display name, and fromName searches by it.
 */
package com.welrovan.jimmyjohns.api.internal.payment;

import app.resources.AppContext;
import app.resources.StringIds2;

public enum PaymentType {
    CASH(AppContext.getStringById(StringIds2.paymentTypeCash)),
    CREDIT_CARD(AppContext.getStringById(StringIds2.paymentTypeCreditCard)),
    MOBILE_PAY(AppContext.getStringById(StringIds2.paymentTypeMobilePay)),
    GIFT_CARD(AppContext.getStringById(StringIds2.paymentTypeGiftCard));

    /**
     * Matches against the localized display name via toString, not the constant name. "CASH"
     * therefore matches only if that is the display text, and no match returns null rather than a
     * default.
     */
    public static PaymentType fromName(String type) {
        for (PaymentType paymentType : values()) {
            if (paymentType.toString().equals(type)) {
                return paymentType;
            }
        }
        return null;
    }

    private final String displayName;

    PaymentType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

}
