package app.analytics5;

/**
 * Holds a boxed Double, so a null value passes through unchanged.
 */
public class DoubleValueProperty implements AnalyticsProperty {
    private final Double value;

    public DoubleValueProperty(Double d) {
        this.value = d;
    }

    public Double getValue() {
        return this.value;
    }
}
