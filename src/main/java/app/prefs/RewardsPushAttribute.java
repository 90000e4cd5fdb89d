/*
 * Reports the rewards push preference: true gives "subscribe", false gives "unsubscribe", and a
 * null Boolean gives a null value.
 */
package app.prefs;

public class RewardsPushAttribute implements Attribute {
    private Boolean subscribed;

    public RewardsPushAttribute(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public String getKey() {
        return "rewards_push_preference";
    }

    @Override
    public String getValue() {
        if (subscribed == null) {return null;}
        return subscribed.booleanValue() ? "subscribe" : "unsubscribe";
    }
}
