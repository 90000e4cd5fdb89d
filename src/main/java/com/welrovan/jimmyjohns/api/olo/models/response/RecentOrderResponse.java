/*
 * Holds recent orders and replaces a missing list with an empty one that is stored on first read,
 * so later calls share it.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.olo.models.OloRecentOrder;

import java.util.ArrayList;
import java.util.List;

public class RecentOrderResponse {
    private List<OloRecentOrder> orders;

    @NonNull
    public List<OloRecentOrder> getOrders() {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        return orders;
    }
}
