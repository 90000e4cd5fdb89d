/*
 * Holds one Double analytics value exactly as passed, null allowed, and returns it from getValue.
 */
package app.analytics5;

public class SecondDoubleValueProperty implements AnalyticsProperty {
    private final Double value;

    public SecondDoubleValueProperty(Double value) {
        this.value = value;
    }

    public Double getValue() {
        return this.value;
    }
}
