/*
 * Describes how an order was paid as the payment_method parameter, combining an optional gift card
 * and an optional main payment into one comma-separated string of display names.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.payment.CreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PaymentMethodParameter implements AnalyticsParameter {
    private final Payment payment;
    private final GiftCard giftCard;

    public PaymentMethodParameter(Payment payment, GiftCard giftCard) {
        this.payment = payment;
        this.giftCard = giftCard;
    }

    /**
     * Names the card network; the UNKNOWN network maps to lowercase unknown, and any network not
     * listed throws.
     */
    private static String cardNetworkName(CreditCard card) {
        switch (card.getNetwork()) {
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
                throw new IncompatibleClassChangeError();
        }
    }

    private static String paymentName(Payment payment) {
        switch (payment.getType()) {
            case CASH:
                return "Cash";
            case CREDIT_CARD:
                // The type alone does not guarantee a CreditCard instance, so a credit-card
                // payment of another class reports unknown rather than failing on the cast.
                if (payment instanceof CreditCard) {
                    return cardNetworkName((CreditCard) payment);
                } else {
                    return "unknown";
                }
            case GIFT_CARD:
                return "Gift Card";
            case MOBILE_PAY:
                return "Google Pay";
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    @Override
    public String getValue() {
        List<String> paymentNames = new ArrayList<>();

        // The gift card is listed before the main payment, so a gift card of type GIFT_CARD plus a
        // Visa credit card yields "Gift Card, Visa".
        if (giftCard != null) {
            paymentNames.add(paymentName(giftCard));
        }

        if (payment != null) {
            paymentNames.add(paymentName(payment));
        }

        // With neither a gift card nor a payment the value is unknown, never an empty string.
        if (!paymentNames.isEmpty()) {
            return StringUtils.join(paymentNames, ", ");
        } else {
            return "unknown";
        }

    }

    @Override
    public String getParameterName() {
        return "payment_method";
    }
}
