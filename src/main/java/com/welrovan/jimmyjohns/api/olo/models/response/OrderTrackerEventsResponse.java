/*
 * Holds the order tracking events and converts each one into an OrderTrackerStatus in the same
 * order.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;
import com.welrovan.jimmyjohns.api.olo.models.OloTrackingEvent;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackerEventsResponse {
    private List<OloTrackingEvent> trackingevents;

    @NonNull
    public List<OrderTrackerStatus> getOrderTrackerStatuses() {
        List<OrderTrackerStatus> statuses = new ArrayList<>();
        // A missing event list gives an empty status list instead of null.
        if (trackingevents == null) {
            return statuses;
        }

        for (OloTrackingEvent trackingEvent : trackingevents) {
            statuses.add(trackingEvent.toOrderTrackerStatus());
        }

        return statuses;
    }

    /**
     * Unlike getOrderTrackerStatuses, this returns the raw field, which may be null.
     */
    public List<OloTrackingEvent> getTrackingEvents() {
        return trackingevents;
    }
}
