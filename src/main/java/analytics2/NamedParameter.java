/*
 * Pairs any caller-chosen parameter name with a string value; the list-building parameters extend
 * it, passing a fixed name and a joined string to this constructor.
 */
package analytics2;

/**
 * Arbitrary named parameter that takes string value
 */
public class NamedParameter implements AnalyticsParameter {
    private final String parameterName;
    private final String value;

    public NamedParameter(String parameterName, String value) {
        this.parameterName = parameterName;
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return parameterName;
    }
}
