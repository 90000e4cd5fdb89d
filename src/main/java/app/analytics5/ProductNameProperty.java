/*
 * Builds product_name_list by joining each order item's name with a pipe; an empty list yields an
 * empty string.
 */
package app.analytics5;

import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductNameProperty extends KeyValueProperty {
    public ProductNameProperty(List<OrderItem> list) {
        super("product_name_list", menuItemNames(list));
    }

    private static String menuItemNames(List<OrderItem> list) {
        List arrayList = new ArrayList();
        for (OrderItem name : list) {
            arrayList.add(name.getName());
        }
        String joined = StringUtils.join(arrayList, "|");
        if (joined.length() < 100) {
            return joined;
        }
        // Truncation keeps 99 characters, so a 120-character join ends up 99 long and may end on a
        // separator.
        return joined.substring(0, 99);
    }
}
