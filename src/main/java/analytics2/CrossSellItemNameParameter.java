/*
 * Builds the cross_sell_item_name parameter either from one menu item's name or from a
 * comma-joined list of order item names, capped below 100 characters.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CrossSellItemNameParameter extends NamedParameter {

    public CrossSellItemNameParameter(MenuItem menuItem) {
        super("cross_sell_item_name", menuItem.getName());
    }

    public CrossSellItemNameParameter(List<OrderItem> orderItems) {
        super("cross_sell_item_name", joinItemNames(orderItems));
    }

    private static String joinItemNames(List<OrderItem> orderItems) {
        List<String> itemNames = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            itemNames.add(orderItem.getName());
        }
        String result = StringUtils.join(itemNames, ", ");
        // Results of 100 or more characters are cut to their first 99; for example a 130-character
        // join keeps characters 0 to 98.
        if (result.length() < 100) {
            return result;
        } else {
            return result.substring(0, 99);
        }
    }
}
