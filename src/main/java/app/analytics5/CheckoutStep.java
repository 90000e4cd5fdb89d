/*
 * Enumerates three checkout stages, each carrying a fixed numeric string value, and every constant
 * reports the same key, checkout_step.
 */
package app.analytics5;

public enum CheckoutStep implements AnalyticsProperty {
    REVIEW_ORDER("1"),
    CONTACT_INFO_ADDED("2"),
    PAYMENT_SELECTED("3");
    
    private String value;

    private CheckoutStep(String value) {
        this.value = value;
    }

    public String getStepKey() {
        return "checkout_step";
    }

    public String getValue() {
        return this.value;
    }
}
