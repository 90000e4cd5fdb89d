/*
 * Maps an order type to the value reported as handoff_method.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;

public class HandoffMethodParameter implements AnalyticsParameter {

    private final OrderType orderType;

    public HandoffMethodParameter(OrderType orderType) {
        this.orderType = orderType;
    }

    @Override
    public String getValue() {
        // Switching on a null orderType throws NullPointerException. Any OrderType constant not
        // listed here falls to the default and reports unknown.
        switch (orderType) {
            case CURBSIDE:
                return "curbside";
            case DELIVERY:
                return "delivery";
            case DRIVE_THRU:
                // The value has no separator, unlike the constant name.
                return "drivethru";
            case PICKUP:
                return "pickup";
            default:
                return "unknown";
        }
    }

    @Override
    public String getParameterName() {
        return "handoff_method";
    }
}
