package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;

import xg.g_2;
import xg.k_2;

import zg.b_2;

public class OloTrackingEvent {
    private String eventname;
    private String timestamp;

    /**
     * Parses the raw timestamp field, not getTimestamp, with the pattern "yyyyMMdd HH:mm".
     */
    @NonNull
    private g_2 getLocalDateTime() {
        return g_2.Q(
                timestamp,
                b_2
                        .h("yyyyMMdd HH:mm")
        ).W(k_2.r().p().y());
    }

    /**
     * Switches on the raw field, so a null eventname throws NullPointerException. Names are
     * matched exactly; any other name maps to UNKNOWN.
     */
    @NonNull
    private OrderTrackerState getOrderTrackerState() {
        switch (eventname) {
            case "Received":
                return OrderTrackerState.RECEIVED;
            case "ReadyForPickup":
                return OrderTrackerState.READY_FOR_PICKUP;
            case "Delivered":
                return OrderTrackerState.DELIVERED;
            case "OutForDelivery":
                return OrderTrackerState.OUT_FOR_DELIVERY;
        }
        return OrderTrackerState.UNKNOWN;
    }

    @NonNull
    public String getEventname() {
        return ng.k_2.b(eventname);
    }

    @NonNull
    public String getTimestamp() {
        return ng.k_2.b(timestamp);
    }

    @NonNull
    public OrderTrackerStatus toOrderTrackerStatus() {
        return new OrderTrackerStatus(
                getLocalDateTime(),
                getOrderTrackerState()
        );
    }
}
