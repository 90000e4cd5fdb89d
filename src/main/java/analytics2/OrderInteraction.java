/*
 * Enumerates order interactions, reordering or viewing a previous order, each reported by its
 * label under order_interaction.
 */
package analytics2;

public enum OrderInteraction implements AnalyticsParameter {
    REORDER("Reorder"),
    VIEW_PREVIOUS_ORDER("View Previous Order");

    private final String label;

    OrderInteraction(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
       return label;
    }

    @Override
    public String getParameterName() {
        return "order_interaction";
    }
}
