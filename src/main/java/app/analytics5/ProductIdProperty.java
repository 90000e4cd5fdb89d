/*
 * Builds product_id_list from each order item's menu item id, joined with pipes in list order and
 * truncated.
 */
package app.analytics5;

import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductIdProperty extends KeyValueProperty {
    public ProductIdProperty(List<OrderItem> list) {
        super("product_id_list", menuItemIds(list));
    }

    private static String menuItemIds(List<OrderItem> list) {
        List arrayList = new ArrayList();
        for (OrderItem menuItemId : list) {
            arrayList.add(menuItemId.getMenuItemId());
        }
        String joined = StringUtils.join(arrayList, "|");
        if (joined.length() < 100) {
            return joined;
        }
        // A joined string of 100 characters or more keeps only its first 99, and shorter ones pass
        // unchanged.
        return joined.substring(0, 99);
    }
}
