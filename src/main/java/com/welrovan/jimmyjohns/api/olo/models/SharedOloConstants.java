package com.welrovan.jimmyjohns.api.olo.models;

/**
 * String values compared with or sent to OLO. They must match the server spelling exactly,
 * including case and spaces.
 */
public class SharedOloConstants {

    // OLO Date Time Formats
    public static final String DATE_TIME_FORMAT = "yyyyMMdd HH:mm";
    public static final String DATE_ONLY_FORMAT = "yyyyMMdd";

    // OLO Arrival Status Statuses
    public static final String ARRIVAL_STATUS_ARRIVED = "Arrived";
    /**
     * This value contains a space, unlike the tracker values below.
     */
    public static final String ARRIVAL_STATUS_PICKED_UP = "Picked Up";
    public static final String ARRIVAL_STATUS_ORDER_PLACED = "Order Placed";

    // OLO Delivery Modes, named by delivery mode
    public static final String DELIVERY_MODE_VALUE_DELIVERY = "delivery";
    public static final String DELIVERY_MODE_VALUE_PICKUP = "pickup";
    public static final String DELIVERY_MODE_VALUE_CURBSIDE = "curbside";
    public static final String DELIVERY_MODE_VALUE_DRIVE_THRU = "drivethru";

    // OLO Tracker Status Values
    public static final String TRACKER_STATUS_VALUE_RECEIVED = "Received";
    /**
     * These values are camel case with no spaces.
     */
    public static final String TRACKER_STATUS_VALUE_READY_FOR_PICKUP = "ReadyForPickup";
    public static final String TRACKER_STATUS_VALUE_OUT_FOR_DELIVERY = "OutForDelivery";
    public static final String TRACKER_STATUS_VALUE_DELIVERED = "Delivered";

    // OLO Time Modes
    public static final String TIME_MODE_ASAP = "asap";

    public static final int OFFSET_FOR_LATE_NIGHT_STORES = 1;

    /**
     * The maximum number of days in the future that we can order for
     */
    public static final int EXCLUSIVE_MAX_DELAY_ORDER_IN_DAYS = 31;
}
