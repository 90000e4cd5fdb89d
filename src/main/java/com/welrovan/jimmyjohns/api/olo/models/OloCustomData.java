/*
 * Wraps analytics data taken from an order item and serializes itself to JSON with Gson. The
 * constructor copies the item's selection index and list name into a nested analytics object. The
 * two getters read those values back and return null when the analytics object is absent.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

/**
 * Custom Data POJO, populated by product item index and user selection (or, category name).
 */
public class OloCustomData {

    @Nullable
    private OloCustomDataAnalytics analytics;

    public OloCustomData(@NonNull OrderItem orderItem) {
        analytics = new OloCustomDataAnalytics(orderItem.getUserSelectionIndex(), orderItem.getUserSelectionListName());
    }

    @Nullable
    public OloCustomDataAnalytics getAnalytics() {
        return analytics;
    }

    @Nullable
    public Integer getUserSelectionIndex() {
        if (getAnalytics() != null) {
            return getAnalytics().getIndex();
        }
        return null;
    }

    @Nullable
    public String getUserSelectionListName() {
        if (getAnalytics() != null) {
            return getAnalytics().getItemListName();
        }
        return null;
    }

    /**
     * Gson writes the nested analytics object, and under its default settings null values are left
     * out.
     */
    @Nullable
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
