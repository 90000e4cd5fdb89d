/*
 * Wraps a caller-supplied order identifier string, returned unchanged by getValue under the
 * parameter name order_id.
 */
package analytics2;

public class OrderIdParameter implements AnalyticsParameter {
    private final String value;

    public OrderIdParameter(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "order_id";
    }
}
