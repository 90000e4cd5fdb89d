/*
 * Reports an Optimizely feature flag key under optimizely-flagKey. The value field has package
 * visibility, not private.
 */
package analytics2;

public class OptimizelyFlagKeyParameter implements AnalyticsParameter {

    final String value;

    public OptimizelyFlagKeyParameter(String flagKey) {
        this.value = flagKey;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "optimizely-flagKey";
    }
}
