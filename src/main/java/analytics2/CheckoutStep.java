/*
 * Enumerates checkout steps numbered 1 to 3 in order; getValue boxes the step number as an Integer
 * for the checkout_step parameter.
 */
package analytics2;

public enum CheckoutStep implements AnalyticsParameter {
    REVIEW_ORDER(1),
    CONTACT_INFO_ADDED(2),
    PAYMENT_SELECTED(3);

    private int number;

    CheckoutStep(int number) {
        this.number = number;
    }

    @Override
    public Integer getValue() {
        return number;
    }

    @Override
    public String getParameterName() {
        return "checkout_step";
    }
}
