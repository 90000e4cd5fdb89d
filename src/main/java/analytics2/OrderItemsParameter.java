/*
 * Builds the items parameter as a list of Bundles, one per order item, converting the main items
 * first and the extra items after them through AnalyticsBundles with the shared menu.
 */
package analytics2;

import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import analytics.AnalyticsBundles;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the {@code items} parameter from the supplied lists of items.
 */
public class OrderItemsParameter implements AnalyticsParameter {

    private final List<OrderItem> items;
    private final List<OrderItem> extraItems;
    private final Menu menu;

    public OrderItemsParameter(List<OrderItem> items, List<OrderItem> extraItems, Menu menu) {
        // Null lists become empty ones here, so getValue can loop without null checks and returns
        // an empty list when both are null.
        this.items = items != null ? items : new ArrayList<>();
        this.extraItems = extraItems != null ? extraItems : new ArrayList<>();
        this.menu = menu;
    }

    private Bundle toBundle(OrderItem orderItem) {
        return AnalyticsBundles.fromOrderItem(menu, orderItem);
    }

    @Override
    public ArrayList<Bundle> getValue() {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (OrderItem orderItem : items) {
            Bundle orderItemBundle = toBundle(orderItem);
            bundles.add(orderItemBundle);
        }
        // Extra items follow all main items, so with 2 items and 1 extra the extra's Bundle lands
        // at index 2.
        for (OrderItem extraItem : extraItems) {
            Bundle extraItemBundle = toBundle(extraItem);
            bundles.add(extraItemBundle);
        }
        return bundles;
    }

    @Override
    public String getParameterName() {
        return "items";
    }
}
