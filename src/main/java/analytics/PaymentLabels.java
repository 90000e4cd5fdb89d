/*
 * Turns a payment, or a card network alone, into a short lowercase label for analytics events. A
 * null payment gives "none", and credit card payments are labelled by their network. A null
 * network and the UNKNOWN network both give "unknown_creditcard".
 */
package analytics;

import com.welrovan.jimmyjohns.api.internal.payment.CreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;

public abstract class PaymentLabels {

    /**
     * Transforms a {@link Payment} object into a tracking label.
     *
     * @return A string analytic event label.
     */
    public static String paymentTypeLabel(Payment payment) {
        if (payment == null) {
            return "none";
        } else {
            // A null payment type would throw NullPointerException here; note the mobile pay type
            // is reported as "google_pay".
            switch (payment.getType()) {
                case CASH:
                    return "cash";
                case MOBILE_PAY:
                    return "google_pay";
                case GIFT_CARD:
                    return "gift_card";
                case CREDIT_CARD:
                    // The network is only readable on a CreditCard instance, so a credit card
                    // typed payment of another class passes null and lands on the same fallback
                    // label as UNKNOWN.
                    if (payment instanceof CreditCard) {
                        return cardNetworkLabel(((CreditCard) payment).getNetwork());
                    } else {
                        return cardNetworkLabel(null);
                    }
            }
            // exhaustive switch
            throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Transforms a {@link CreditCardNetwork} object into a tracking label.
     *
     * @return A string analytic event label.
     */
    public static String cardNetworkLabel(CreditCardNetwork network) {
        if (network == null) {
            return "unknown_creditcard";
        } else {
            // Null and UNKNOWN both produce "unknown_creditcard", so the two cases cannot be told
            // apart in the event data.
            switch (network) {
                case AMEX:
                    return "american_express";
                case VISA:
                    return "visa";
                case MASTERCARD:
                    return "mastercard";
                case DISCOVER:
                    return "discover";
                case UNKNOWN:
                    return "unknown_creditcard";
            }
            // exhaustive switch
            throw new IncompatibleClassChangeError();
        }
    }

}
