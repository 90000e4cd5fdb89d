/*
 * Enumerates where a reorder started, account or home, and reports the label under the parameter
 * name order_freeform_text.
 */
package analytics2;

public enum ReorderOrigin implements AnalyticsParameter {
    REORDER_FROM_ACCOUNT("Reorder From account"),
    REORDER_FROM_HOME("Reorder From home");

    private final String label;

    ReorderOrigin(String label) {
       this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "order_freeform_text";
    }
}
