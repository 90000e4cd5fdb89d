/*
 * Carries a store number as a string under store_number and passes it through unchanged, so any
 * leading zeros are kept.
 */
package analytics2;

public class StoreNumberParameter implements AnalyticsParameter {

    private final String value;

    public StoreNumberParameter(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "store_number";
    }
}
