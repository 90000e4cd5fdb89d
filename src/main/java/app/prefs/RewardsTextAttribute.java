/*
 * Reports the rewards text preference: true gives "subscribe", false gives "unsubscribe", and a
 * null Boolean gives a null value.
 */
package app.prefs;

public class RewardsTextAttribute implements Attribute {
    private Boolean subscribed;

    public RewardsTextAttribute(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public String getKey() {
        return "rewards_text_preference";
    }

    @Override
    public String getValue() {
        if (subscribed == null) {return null;}
        return subscribed.booleanValue() ? "subscribe" : "unsubscribe";
    }
}
