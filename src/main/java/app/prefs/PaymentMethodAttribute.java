/*
 * Reports the default payment method under a fixed key; the value is whatever label
 * PaymentLabels.paymentTypeLabel derives from the stored Payment.
 */
package app.prefs;

import analytics.PaymentLabels;

import com.welrovan.jimmyjohns.api.internal.payment.Payment;

public class PaymentMethodAttribute implements Attribute {
    private final Payment payment;

    public PaymentMethodAttribute(Payment payment) {
        this.payment = payment;
    }

    @Override
    public String getKey() {
        return "default_payment_method";
    }

    @Override
    public String getValue() {
        // Recomputed on each call rather than stored, so the label follows the Payment object's
        // state at the time of the call.
        return PaymentLabels.paymentTypeLabel(payment);
    }
}
