/*
 * Holds the id of an order tracker subscription and returns it unchanged, possibly null.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

public class OrderTrackerSubscriptionResponse {
    String id;

    public String getId() {
        return id;
    }
}
