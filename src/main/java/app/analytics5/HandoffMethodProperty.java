/*
 * Builds the handoff_method key-value property by turning an order type into a lowercase label
 * before the KeyValueProperty constructor runs.
 */
package app.analytics5;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;

public class HandoffMethodProperty extends KeyValueProperty {
    public HandoffMethodProperty(OrderType orderType) {
        super("handoff_method", handoffName(orderType));
    }

    private static String handoffName(OrderType orderType) {
        switch (orderType) {
            case CURBSIDE:
                return "curbside";
            case DELIVERY:
                return "delivery";
            case DRIVE_THRU:
                return "drivethru";
            case PICKUP:
                return "pickup";
            // An order type outside the four named cases maps to unknown rather than failing,
            // while a null orderType throws NullPointerException at the switch.
            default:
                return "unknown";
        }
    }
}
