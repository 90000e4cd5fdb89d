package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;

import ng.StringUtils;
import xg.g_2;
import xg.k_2;

import zg.b_2;

/**
 * The tracker time and status strings are turned into an OrderTrackerStatus. Each getter maps a
 * null field to an empty string.
 */
public class OloFirebaseTrackerStatus {
    private static final String TRACKER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private String time;
    private String status;

    @NonNull
    private g_2 getLocalDateTime() {
        return g_2
                .Q(time, b_2.h(TRACKER_TIME_FORMAT))
                .W(k_2.r().p().y());
    }

    @NonNull
    private OrderTrackerState getOrderTrackerState() {
        // Matching is exact and case-sensitive, and any other value becomes UNKNOWN. status must
        // not be null here, since a switch on a null String throws NullPointerException.
        switch (status) {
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
