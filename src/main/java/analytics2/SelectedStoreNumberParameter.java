/*
 * Wraps the selected store number, held as a string rather than a number, under the parameter name
 * selected_store_number.
 */
package analytics2;

public class SelectedStoreNumberParameter implements AnalyticsParameter {

    private final String value;

    public SelectedStoreNumberParameter(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "selected_store_number";
    }
}
