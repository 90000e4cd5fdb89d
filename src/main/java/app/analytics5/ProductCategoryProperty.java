/*
 * Builds product_category_list by looking up each order item's menu section name and joining the
 * names with a pipe, kept under 100 characters.
 */
package app.analytics5;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryProperty extends KeyValueProperty {
    public ProductCategoryProperty(List<OrderItem> list, Menu menu) {
        super("product_category_list", menuSectionNames(list, menu));
    }

    private static String menuSectionNames(List<OrderItem> list, Menu menu) {
        List arrayList = new ArrayList();
        for (OrderItem orderItem : list) {
            // Without a menu each item contributes an empty string, so three items give "||".
            arrayList.add(menu != null ? menu.getMenuSectionNameForMenuItem(orderItem.getMenuItemId()) : "");
        }
        String joined = StringUtils.join(arrayList, "|");
        if (joined.length() < 100) {
            return joined;
        }
        // Joined strings of 100 or more characters are cut to their first 99.
        return joined.substring(0, 99);
    }
}
