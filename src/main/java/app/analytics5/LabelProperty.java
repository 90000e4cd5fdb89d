/*
 * Wraps one String label value, stored as given with no null or length check.
 */
package app.analytics5;

public class LabelProperty implements AnalyticsProperty {
    private final String value;

    public LabelProperty(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
