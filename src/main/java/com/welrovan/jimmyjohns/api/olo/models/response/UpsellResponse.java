/*
 * Picks upsell menu items for the cart from the API's upsell groups. toUpsellMenuItems resolves
 * the item ids of the checkout-only and smart groups against the menu. It drops anything already
 * in the cart or already chosen. It then hands the two lists to getConsolidatedUpsellItems, which
 * caps the combined result at six items.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.olo.models.OloUpsell;
import com.welrovan.jimmyjohns.api.olo.models.OloUpsellGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpsellResponse {
    private static final String CHECKOUT_ONLY_UPSELL = "CheckoutOnlyUpsell";
    private static final String SMART_UPSELL = "SmartUpsell";
    /**
     * The target total of upsell items, and how many checkout-only items are kept when smart
     * upsells alone could fill the rest.
     */
    private static final int DESIRED_UPSELL_ITEMS_COUNT = 6;
    private static final int DESIRED_STATIC_ITEMS_COUNT = 2;

    private List<OloUpsellGroup> groups;

    // Checkout-only items come first, capped so that the total stays within the desired count
    @NonNull
    private static List<MenuItem> getConsolidatedUpsellItems(@NonNull List<MenuItem> checkoutOnlyItems, @NonNull List<MenuItem> smartUpsellItems) {
        List<MenuItem> filteredUpsells = new ArrayList<>();

        int smartUpsellsCount = smartUpsellItems.size();
        int checkoutOnlySize = checkoutOnlyItems.size();
        int checkoutOnlyUpsellIndex = 0;

        // With 4 or more smart items, checkout-only items are cut to 2; for example, 3
        // checkout-only and 5 smart give 2 plus 4. With fewer smart items, checkout-only items
        // fill the gap; for example, 3 and 2 give 3 plus 2, five in total.
        if (smartUpsellsCount >= DESIRED_UPSELL_ITEMS_COUNT - DESIRED_STATIC_ITEMS_COUNT) {
            checkoutOnlyUpsellIndex = Math.min(checkoutOnlySize, DESIRED_STATIC_ITEMS_COUNT);
        } else {
            checkoutOnlyUpsellIndex = Math.min(checkoutOnlySize, DESIRED_UPSELL_ITEMS_COUNT - smartUpsellsCount);
        }

        // The smart list then fills what remains of the six, but never more than it holds, so
        // subList stays in range.
        int smartUpsellsLength = Math.min(smartUpsellsCount, DESIRED_UPSELL_ITEMS_COUNT - checkoutOnlyUpsellIndex);
        filteredUpsells.addAll(checkoutOnlyItems.subList(0, checkoutOnlyUpsellIndex));
        filteredUpsells.addAll(smartUpsellItems.subList(0, smartUpsellsLength));
        return filteredUpsells;
    }

    public List<MenuItem> toUpsellMenuItems(@Nullable Customer customer, @NonNull Order cartOrder, @NonNull Menu menu) {
        List<MenuItem> checkoutOnlyItems = new ArrayList<>();
        List<MenuItem> smartUpsells = new ArrayList<>();
        // Names are compared in lower case, so an upsell is dropped when any cart item or an
        // already chosen upsell has the same name in any letter case.
        Set<String> cartItemCache = new HashSet<>();

        for (OrderItem item : cartOrder.getOrderItems()) {
            cartItemCache.add(item.getName().toLowerCase());
        }

        // Groups are read in order, and a name taken from an earlier group is skipped in later
        // ones; groups with any other title are ignored.
        for (OloUpsellGroup group : groups) {
            if (group.getTitle().equals(CHECKOUT_ONLY_UPSELL)) {
                for (OloUpsell checkoutOnlyUpsell : group.getItems()) {
                    // Ids that the menu cannot display for this customer give null and are
                    // skipped.
                    MenuItem menuItem = menu.getDisplayableMenuItem(customer, checkoutOnlyUpsell.getId());
                    if (menuItem != null && !cartItemCache.contains(menuItem.getName().toLowerCase())) {
                        checkoutOnlyItems.add(menuItem);
                        cartItemCache.add(menuItem.getName().toLowerCase());
                    }
                }
            }

            if (group.getTitle().equals(SMART_UPSELL)) {
                for (OloUpsell smartUpsell : group.getItems()) {
                    MenuItem menuItem = menu.getDisplayableMenuItem(customer, smartUpsell.getId());
                    if (menuItem != null && !cartItemCache.contains(menuItem.getName().toLowerCase())) {
                        smartUpsells.add(menuItem);
                        cartItemCache.add(menuItem.getName().toLowerCase());
                    }
                }
            }
        }

        return getConsolidatedUpsellItems(checkoutOnlyItems, smartUpsells);
    }
}
