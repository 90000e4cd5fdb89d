/*
 * Reports whether each payment in an order is new, saved, cash or digital as the payment_type
 * parameter, combining an optional gift card and main payment into one comma-separated string.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.NewGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PaymentTypeParameter implements AnalyticsParameter {
    private final Payment payment;
    private final GiftCard giftCard;

    public PaymentTypeParameter(Payment payment, GiftCard giftCard) {
        this.payment = payment;
        this.giftCard = giftCard;
    }

    /**
     * Classifies by the type first and then by the concrete class, so cards of either kind report
     * new or saved depending on which class the object is.
     */
    private static String paymentKind(Payment payment) {
        switch (payment.getType()) {
            case CASH:
                return "cash";
            case CREDIT_CARD:
                if (payment instanceof NewCreditCard) {
                    return "new";
                } else if (payment instanceof SavedCreditCard) {
                    return "saved";
                } else {
                    return "unknown";
                }
            case GIFT_CARD:
                if (payment instanceof NewGiftCard) {
                    return "new";
                } else if (payment instanceof SavedGiftCard) {
                    return "saved";
                } else {
                    // A gift-card payment that is neither class reports unknown; a type outside
                    // the four listed throws.
                    return "unknown";
                }
            case MOBILE_PAY:
                return "digital";
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    @Override
    public String getValue() {
        List<String> paymentKinds = new ArrayList<>();

        // The gift card comes first, so a saved gift card of type GIFT_CARD with a new credit card
        // yields "saved, new"; with neither present the result is unknown.
        if (giftCard != null) {
            paymentKinds.add(paymentKind(giftCard));
        }

        if (payment != null) {
            paymentKinds.add(paymentKind(payment));
        }

        if (!paymentKinds.isEmpty()) {
            return StringUtils.join(paymentKinds, ", ");
        } else {
            return "unknown";
        }
    }

    @Override
    public String getParameterName() {
        return "payment_type";
    }
}
