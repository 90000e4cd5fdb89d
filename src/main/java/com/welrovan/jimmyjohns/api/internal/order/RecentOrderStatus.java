/*
 * Enumerates six statuses; RecentOrder parcels them by ordinal, so their order matters.
 */
package com.welrovan.jimmyjohns.api.internal.order;

public enum RecentOrderStatus {
    IN_PROGRESS,
    SCHEDULED,
    PENDING_MANUAL_FIRE,
    TRANSMITTING,
    CANCELED,
    COMPLETED
}
