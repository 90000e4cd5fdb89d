/*
 * Reports the order tracker preference: true gives "subscribe", false gives "unsubscribe", and a
 * null Boolean gives a null value.
 */
package app.prefs;

public class OrderTrackerAttribute implements Attribute {
    private Boolean subscribed;

    public OrderTrackerAttribute(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public String getKey() {
        return "order_tracker_preference";
    }

    @Override
    public String getValue() {
        if (subscribed == null) {return null;}
        return subscribed.booleanValue() ? "subscribe" : "unsubscribe";
    }
}
