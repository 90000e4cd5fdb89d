/*
 * Builds the product_category_list parameter by looking up each order item's menu section name and
 * joining them with a pipe, capped below 100 characters.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductCategoryListParameter extends NamedParameter {

    public ProductCategoryListParameter(List<OrderItem> orderItems, Menu menu) {
        super("product_category_list", joinSectionNames(orderItems, menu));
    }

    private static String joinSectionNames(List<OrderItem> orderItems, Menu menu) {
        List<String> sectionNames = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            sectionNames.add(
                menu != null ? menu.getMenuSectionNameForMenuItem(orderItem.getMenuItemId()) : "");
        }
        String result = StringUtils.join(sectionNames, "|");
        // A join of 100 or more characters keeps only its first 99.
        if (result.length() < 100) {
            return result;
        } else {
            return result.substring(0, 99);
        }
    }

}
