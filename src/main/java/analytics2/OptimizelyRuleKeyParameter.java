/*
 * Wraps a caller-supplied rule key string, returned unchanged by getValue under the hyphenated
 * parameter name optimizely-ruleKey.
 */
package analytics2;

public class OptimizelyRuleKeyParameter implements AnalyticsParameter {

    final String value;

    public OptimizelyRuleKeyParameter(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "optimizely-ruleKey";
    }
}
