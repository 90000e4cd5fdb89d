/*
 * Tracking event from a response, turned into an OrderTrackerStatus. It pairs a timestamp, shifted
 * by the device's current UTC offset, with a state mapped from the event name.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

import org.apache.commons.lang3.StringUtils;

import org.threeten.bp.format.DateTimeFormatter;

public class OloTrackingEvent {
    private String eventname;
    private String timestamp;

    @NonNull
    private LocalDateTime getLocalDateTime() {
        // The timestamp must be in "yyyyMMdd HH:mm" form. The offset added is the device's offset
        // at the time of the call, so an offset of -05:00 adds -18000 seconds and moves the time
        // five hours earlier.
        return LocalDateTime.parse(
                timestamp,
                DateTimeFormatter
                        .ofPattern("yyyyMMdd HH:mm")
        ).plusSeconds(OffsetDateTime.now().getOffset().getTotalSeconds());
    }

    @NonNull
    private OrderTrackerState getOrderTrackerState() {
        // Switches on the raw field, so a null eventname throws NullPointerException here.
        // Matching is exact and case-sensitive, and anything else falls through to UNKNOWN.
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
        return StringUtils.defaultString(eventname);
    }

    @NonNull
    public String getTimestamp() {
        return StringUtils.defaultString(timestamp);
    }

    @NonNull
    public OrderTrackerStatus toOrderTrackerStatus() {
        return new OrderTrackerStatus(
                getLocalDateTime(),
                getOrderTrackerState()
        );
    }
}
