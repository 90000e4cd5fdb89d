/*
 * Turns a tracker entry's time text and status text into an OrderTrackerStatus.
 * toOrderTrackerStatus parses the time, shifts it by the device's current UTC offset, and maps the
 * status text to an OrderTrackerState. The getters return an empty string in place of a null
 * field.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;

import util.StringUtils;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

import org.threeten.bp.format.DateTimeFormatter;

public class OloFirebaseTrackerStatus {
    private static final String TRACKER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private String time;
    private String status;

    @NonNull
    private LocalDateTime getLocalDateTime() {
        // The pattern has no zone or fraction part, so the text must match it exactly or parse
        // throws DateTimeParseException. The offset is taken now, not at the parsed moment, and
        // added in seconds: at UTC-05:00 that is -18000, so 15:00:00 becomes 10:00:00.
        return LocalDateTime
                .parse(time, DateTimeFormatter.ofPattern(TRACKER_TIME_FORMAT))
                .plusSeconds(OffsetDateTime.now().getOffset().getTotalSeconds());
    }

    @NonNull
    private OrderTrackerState getOrderTrackerState() {
        // Matching is exact and case-sensitive, and any other value becomes UNKNOWN. The null-safe
        // getter is used, since a switch on a null String throws NullPointerException.
        switch (getStatus()) {
            case "ReadyForPickup": return OrderTrackerState.READY_FOR_PICKUP;
            case "Received": return OrderTrackerState.RECEIVED;
            case "OutForDelivery": return OrderTrackerState.OUT_FOR_DELIVERY;
            case "Delivered": return OrderTrackerState.DELIVERED;
            default: return OrderTrackerState.UNKNOWN;
        }
    }

    @NonNull
    public String getStatus() {
        return StringUtils.orEmpty(status);
    }

    @NonNull
    public String getTime() {
        return StringUtils.orEmpty(time);
    }

    @NonNull
    public OrderTrackerStatus toOrderTrackerStatus() {
        return new OrderTrackerStatus(getLocalDateTime(), getOrderTrackerState());
    }
}
