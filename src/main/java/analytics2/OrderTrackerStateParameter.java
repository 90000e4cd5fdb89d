/*
 * Translates an order tracker state into the tracker_state parameter, doing the mapping in
 * getValue rather than in the constructor.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;

public class OrderTrackerStateParameter implements AnalyticsParameter {

    private final OrderTrackerState state;

    public OrderTrackerStateParameter(OrderTrackerState state) {
        this.state = state;
    }

    @Override
    public String getValue() {
        // A null state throws NullPointerException here, since switching on a null enum fails.
        switch (state) {
            case DELIVERED:
                return "order_delivered";
            case OUT_FOR_DELIVERY:
                return "out_for_delivery";
            case READY_FOR_PICKUP:
                return "ready_for_pickup";
            case RECEIVED:
                return "order_received";
            // Any other state reports unknown instead of throwing, unlike the badge and payment
            // mappings.
            default:
                return "unknown";
        }
    }

    @Override
    public String getParameterName() {
        return "tracker_state";
    }
}
