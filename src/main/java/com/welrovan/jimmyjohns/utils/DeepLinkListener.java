/*
 * A callback interface. The dispatcher picks one of three outcomes and calls only the matching
 * method.
 */
package com.welrovan.jimmyjohns.utils;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;

/**
 * Receives the outcome of {@link TrackerNotification#dispatch}: exactly one call per dispatch.
 */
public interface DeepLinkListener {

    /** The notification could not be identified or carried no usable tracker state. */
    void onBlankEvent();

    /**
     * Receives the parsed tracker state that the order tracker opens with.
     */
    void openOrderTracker(@NonNull OrderTrackerUpdate orderTrackerUpdate);

    /** Opens the rewards messages. */
    void openMainTab();
}
