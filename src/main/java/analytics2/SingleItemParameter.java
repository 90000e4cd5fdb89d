/*
 * Builds the items parameter for one customizable menu item as a single-element raw list holding
 * the Bundle from AnalyticsBundles.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;

import analytics.AnalyticsBundles;

import java.util.ArrayList;

/**
 * Creates the "items" parameter for a single item
 */
public class SingleItemParameter implements AnalyticsParameter {
    private final CustomizableMenuItem item;
    private final String sectionName;
    private final Integer index;
    private final String label;

    public SingleItemParameter(CustomizableMenuItem item, String sectionName, Integer index,
        String label) {
        this.item = item;
        this.sectionName = sectionName;
        this.index = index;
        this.label = label;
    }

    @Override
    public ArrayList getValue() {
        ArrayList items = new ArrayList();
        // The caller's index and label pass straight through with a fixed final argument of 1; the
        // index is not forced to 0.
        items.add(AnalyticsBundles.fromMenuItem(item, sectionName, label, index, 1));
        return items;
    }

    @Override
    public String getParameterName() {
        return "items";
    }

}
