/*
 * Wraps a single String text value, stored unchanged and returned by getValue.
 */
package app.analytics5;

public class TextProperty implements AnalyticsProperty {
    private final String value;

    public TextProperty(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
