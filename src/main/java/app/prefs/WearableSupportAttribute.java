/*
 * Fixed set of wearable support states; all three share one key, and each constant's value is its
 * lowercase word.
 */
package app.prefs;

public enum WearableSupportAttribute implements Attribute {
    INSTALLED("installed"),
    AVAILABLE("available"),
    UNAVAILABLE("unavailable");

    private String value;

    WearableSupportAttribute(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "wearable_support";
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
