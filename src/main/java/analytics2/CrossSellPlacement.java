/*
 * Enumerates where cross-sell content appears, the bag or the PDP, reporting the label under
 * cross_sell_placement.
 */
package analytics2;

public enum CrossSellPlacement implements AnalyticsParameter {
    BAG("Bag"),
    PDP("PDP");

    private final String label;

    CrossSellPlacement(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "cross_sell_placement";
    }
}
