/*
 * Joins the order items' names with a pipe into product_name_list, unlike the cross-sell name
 * list, which uses a comma and space.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductNameListParameter extends NamedParameter {

    public ProductNameListParameter(List<OrderItem> orderItems) {
        super("product_name_list", joinItemNames(orderItems));
    }

    private static String joinItemNames(List<OrderItem> orderItems) {
        List<String> itemNames = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            itemNames.add(orderItem.getName());
        }
        String result = StringUtils.join(itemNames, "|");
        // At 100 characters or more the string is cut to its first 99, so a 100-character join
        // loses one character.
        if (result.length() < 100) {
            return result;
        } else {
            return result.substring(0, 99);
        }
    }

}
