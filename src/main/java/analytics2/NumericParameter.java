/*
 * Pairs a caller-chosen parameter name with a Double value, returned as is by getValue, so a null
 * value stays null.
 */
package analytics2;

public class NumericParameter implements AnalyticsParameter {
    private final String parameterName;
    private final Double value;

    public NumericParameter(String parameterName, Double value) {
        this.parameterName = parameterName;
        this.value = value;
    }

    @Override
    public Double getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return parameterName;
    }
}
