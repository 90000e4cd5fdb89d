/*
 * Enumerates cross-sell engagements, adding to bag, impression or scroll, each reported by its
 * label under cross_sell_engagement.
 */
package analytics2;

public enum CrossSellEngagement implements AnalyticsParameter {
    ADD_TO_BAG("Add To Bag"),
    IMPRESSION("Impression"),
    SCROLL("Scroll");

    private final String label;

    CrossSellEngagement(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "cross_sell_engagement";
    }
}
