/*
 * Reports Google Pay availability under a fixed key: true gives "available", false gives
 * "unavailable", and null gives a null value.
 */
package app.prefs;

public class GooglePayAttribute implements Attribute {
    private Boolean available;

    public GooglePayAttribute(Boolean available) {
        this.available = available;
    }

    @Override
    public String getKey() {
        return "g_pay_available";
    }

    @Override
    public String getValue() {
        if (available == null) {return null;}
        return available.booleanValue() ? "available" : "unavailable";
    }
}
