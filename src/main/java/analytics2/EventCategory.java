/*
 * A fixed set of event categories. Each reports its lowercase string under the shared parameter
 * name event_category.
 */
package analytics2;

public enum EventCategory implements AnalyticsParameter {

    ACCOUNT("account"),
    BADGES("badges"),

    CHECKOUT("checkout"),

    MENU("menu"),
    NOTIFICATIONS("notifications"),
    ORDER("order"),
    ORDER_TRACKER("order_tracker"),
    OTHER("other"),
    /**
     * PROMOTION reports promotional_modal, which does not match its constant name.
     */
    PROMOTION("promotional_modal"),
    SESSION("session"),
    UPSELL("upsell");

    private String value;

    EventCategory(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "event_category";
    }
}
