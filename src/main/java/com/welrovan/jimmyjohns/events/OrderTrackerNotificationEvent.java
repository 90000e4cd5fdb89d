/*
 * Push event that pairs an order tracker update with a title. The title becomes the banner text
 * through getSnackBarTitle when BasePushEvent builds the banner.
 */
package com.welrovan.jimmyjohns.events;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;

import text.StringUtils;

public class OrderTrackerNotificationEvent extends BasePushEvent{
    private final OrderTrackerUpdate orderTrackerUpdate;
    private final String title;

    public OrderTrackerNotificationEvent(@NonNull String title, @NonNull OrderTrackerUpdate orderTrackerUpdate) {
        this.title = title;
        this.orderTrackerUpdate = orderTrackerUpdate;
    }

    @NonNull
    public OrderTrackerUpdate getOrderTrackerUpdate() {
        return this.orderTrackerUpdate;
    }

    @Override
    @NonNull
    public String getSnackBarTitle() {
        // Uses the same title that getTitle returns.
        return getTitle();
    }

    @NonNull
    public String getTitle() {
        return StringUtils.requireNonNull(this.title);
    }

}
