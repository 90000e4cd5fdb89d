/*
 * Produces the payment_method analytics property, a comma-separated description of how an order is
 * paid. describePayments adds the gift card description first, then the main payment, and falls
 * back to unknown when both are null. describePayment names each payment by its type, and for
 * credit cards by the card network through describeNetwork.
 */
package app.analytics5;

import com.welrovan.jimmyjohns.api.internal.payment.CreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodProperty extends KeyValueProperty {

    public PaymentMethodProperty(Payment payment, GiftCard giftCard) {
        super("payment_method", describePayments(payment, giftCard));
    }

    private static String describePayments(Payment payment, GiftCard giftCard) {
        List arrayList = new ArrayList();
        if (giftCard != null) {
            arrayList.add(describePayment(giftCard));
        }
        if (payment != null) {
            arrayList.add(describePayment(payment));
        }
        // Example: a gift card plus a Visa credit card yields "Gift Card, Visa"; cash alone yields
        // "Cash".
        return !arrayList.isEmpty() ? StringUtils.join(arrayList, ", ") : "unknown";
    }

    private static String describeNetwork(CreditCardNetwork creditCardNetwork) {
        switch (creditCardNetwork) {
            case VISA:
                return "Visa";
            case MASTERCARD:
                return "Mastercard";
            case AMEX:
                return "AMEX";
            case DISCOVER:
                return "Discover";
            case UNKNOWN:
                return "unknown";
            default:
                // Reached only for a network constant this switch does not list; the error
                // propagates out of the constructor.
                throw new IncompatibleClassChangeError();
        }
    }

    private static String describePayment(Payment payment) {
        switch (payment.getType()) {
            case CASH:
                return "Cash";
            case CREDIT_CARD:
                // A CREDIT_CARD payment that is not a CreditCard instance has no network to read,
                // so it is reported as unknown.
                return payment instanceof CreditCard ? describeNetwork(((CreditCard) payment).getNetwork()) : "unknown";
            case GIFT_CARD:
                return "Gift Card";
            case MOBILE_PAY:
                return "Google Pay";
            default:
                // Reached only for a payment type constant not listed above, and like the network
                // case it escapes the constructor.
                throw new IncompatibleClassChangeError();
        }
    }
}
