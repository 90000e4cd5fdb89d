/*
 * Turns a list of menu items into the items parameter as one Bundle per item, built by
 * AnalyticsBundles with the item's menu section name and the caller's section name.
 */
package analytics2;

import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;

import analytics.AnalyticsBundles;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the {@code items} parameter from the supplied list of menu items.
 */
public class ItemsWithSectionParameter implements AnalyticsParameter {
    private final String sectionName;
    private final List<MenuItem> items;
    /**
     * May be null; then every item gets an empty menu section name.
     */
    private final Menu menu;

    public ItemsWithSectionParameter(String sectionName, List<MenuItem> items, Menu menu) {
        this.sectionName = sectionName;
        this.items = items;
        this.menu = menu;
    }

    @Override
    public ArrayList<Bundle> getValue() {
        ArrayList<Bundle> bundles = new ArrayList<>();
        // The loop index i is passed along with each item, so the first gets 0 and the second 1,
        // while the last argument is the constant 1 for every item.
        for (int i = 0; i < items.size(); ++i) {
            MenuItem orderItem = items.get(i);
            String menuSectionName =
                menu != null ? menu.getMenuSectionNameForMenuItem(orderItem.getId()) : "";
            Bundle orderItemBundle = AnalyticsBundles
                .fromMenuItem(orderItem, menuSectionName, sectionName, i, 1);
            bundles.add(orderItemBundle);
        }
        return bundles;
    }

    @Override
    public String getParameterName() {
        return "items";
    }

}
