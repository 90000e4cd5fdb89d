package analytics;

import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

/**
 * Builds item-scoped analytics bundles for menu and order items.
 */
public abstract class AnalyticsBundles {

    /**
     * Transforms a given {@link OrderItem} and the {@link Menu} it's part of into an
     * item-scoped {@link Bundle}
     *
     * @param menu Menu in which the order's items are drawn from
     * @param item An item currently in the order
     * @return An Item-Scoped {@link Bundle} with all present details in OrderItem
     */
    public static Bundle fromOrderItem(Menu menu, OrderItem item) {
        String sectionName;
        if (menu != null) {
            // With no menu the category is empty, and the null menu is still passed to
            // getMenuItemType.
            sectionName = menu.getMenuSectionNameForMenuItem(item.getMenuItemId());
        } else {
            sectionName = "";
        }
        // The unit price is the line price divided by quantity. For example, a line price of 12.00
        // with quantity 3 gives 4.00.
        return buildItemBundle(
                item.getMenuItemId(),
                item.getName(),
                sectionName,
                item.getMenuItemType(menu),
                item.getUserSelectionListName(),
                item.getUserSelectionIndex(),
                item.getQuantity(),
                item.getPrice() / item.getQuantity()
        );
    }

    /**
     * Transforms a given {@link MenuItem} into an item-scoped {@link Bundle}
     *
     * @param menuItem  Menu item to describe
     * @param section   Name of menu section
     * @param list      User selected list name
     * @param index     User selected index
     * @param quantity  Number of times item has been added to cart
     * @return An Item-Scoped {@link Bundle} with all present details in MenuItem
     */
    public static Bundle fromMenuItem(MenuItem menuItem,
                                      String section,
                                      String list,
                                      Integer index,
                                      Integer quantity
    ) {
        return buildItemBundle(
                menuItem.getId(),
                menuItem.getName(),
                section,
                menuItem.getMenuItemType(),
                list,
                index,
                quantity,
                menuItem.getPrice()
        );
    }

    /**
     * item_id, item_name and item_category are always written, even when null. Every other key is
     * left out when its value is null.
     */
    private static Bundle buildItemBundle(
            String id,
            String name,
            String section,
            MenuItemType menuItemType,
            String list,
            Integer index,
            Integer quantity,
            Double price
    ) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        bundle.putString("item_category", section);

        // is_catering is only written when the item type is known.
        if (menuItemType != null) {
            bundle.putBoolean("is_catering", menuItemType.isCatering());
        }

        if (list != null) {
            bundle.putString("item_list_name", list);
        }
        if (index != null) {
            bundle.putInt("index", index);
        }

        if (quantity != null) {
            bundle.putInt("quantity", quantity);
        }

        // Currency is written only together with a price, and it is always USD.
        if (price != null) {
            bundle.putDouble("price", price);
            bundle.putString("currency", "USD");
        }
        return bundle;
    }

}
