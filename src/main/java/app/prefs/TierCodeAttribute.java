/*
 * Reports the tier code under a fixed key, returning the constructor's string unchanged, null
 * included.
 */
package app.prefs;

public class TierCodeAttribute implements Attribute {
    private String value;

    public TierCodeAttribute(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "tier_code";
    }

    @Override
    public String getValue() {
        return value;
    }
}
