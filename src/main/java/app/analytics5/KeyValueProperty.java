/*
 * Stores a final analytics key and value pair; the subclasses shown pass a fixed key and a value
 * built by a static helper.
 */
package app.analytics5;

public class KeyValueProperty implements AnalyticsProperty {
    private final String key;
    private final String value;

    public KeyValueProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
