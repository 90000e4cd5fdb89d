/*
 * Joins the menu item ids of the order items with a pipe into product_id_list; for example ids A
 * and B give A|B.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductIdListParameter extends NamedParameter {

    public ProductIdListParameter(List<OrderItem> orderItems) {
        super("product_id_list", joinItemIds(orderItems));
    }

    private static String joinItemIds(List<OrderItem> orderItems) {
        List<String> itemIds = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            itemIds.add(orderItem.getMenuItemId());
        }
        String result = StringUtils.join(itemIds, "|");
        // Results of 100 characters or more are cut to their first 99.
        if (result.length() < 100) {
            return result;
        } else {
            return result.substring(0, 99);
        }
    }
}
