/*
 * Produces the payment_type analytics property, describing each payment as new, saved, cash or
 * digital. The gift card, if any, is described before the main payment, the results are joined
 * with a comma and a space, and unknown is used when both are null. For example, a new gift card
 * with cash gives "new, cash".
 */
package app.analytics5;

import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.NewGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypeProperty extends KeyValueProperty {

    public PaymentTypeProperty(Payment payment, GiftCard giftCard) {
        super("payment_type", describeTypes(payment, giftCard));
    }

    private static String describeTypes(Payment payment, GiftCard giftCard) {
        List arrayList = new ArrayList();
        if (giftCard != null) {
            arrayList.add(describeType(giftCard));
        }
        if (payment != null) {
            arrayList.add(describeType(payment));
        }
        return !arrayList.isEmpty() ? StringUtils.join(arrayList, ", ") : "unknown";
    }

    private static String describeType(Payment payment) {
        switch (payment.getType()) {
            case CASH:
                return "cash";
            case CREDIT_CARD:
                // Card payments are told apart by concrete class: the new and saved subclasses get
                // their labels, and any other class gets unknown.
                if (payment instanceof NewCreditCard) {
                    return "new";
                }
                // Example: a SavedCreditCard gives saved, while a credit card of some other class
                // gives unknown.
                return payment instanceof SavedCreditCard ? "saved" : "unknown";
            case GIFT_CARD:
                if (payment instanceof NewGiftCard) {
                    return "new";
                }
                return payment instanceof SavedGiftCard ? "saved" : "unknown";
            case MOBILE_PAY:
                return "digital";
            default:
                // Reached only for a payment type constant not listed above; the error escapes the
                // constructor.
                throw new IncompatibleClassChangeError();
        }
    }
}
