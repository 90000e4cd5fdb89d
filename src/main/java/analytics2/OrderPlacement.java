/*
 * Enumerates where an order interaction starts, home or order history, reporting the label under
 * order_placement.
 */
package analytics2;

public enum OrderPlacement implements AnalyticsParameter {
    HOME("Home"),
    ORDER_HISTORY("Order History");

    private final String label;

    OrderPlacement(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "order_placement";
    }
}
