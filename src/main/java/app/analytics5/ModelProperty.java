package app.analytics5;

import io.branch.referral.util.CurrencyType;

/**
 * Wraps a CurrencyType and returns the same reference it was given.
 */
public class ModelProperty implements AnalyticsProperty {
    private final CurrencyType model;

    public ModelProperty(CurrencyType model) {
        this.model = model;
    }

    public CurrencyType getModel() {
        return this.model;
    }
}
