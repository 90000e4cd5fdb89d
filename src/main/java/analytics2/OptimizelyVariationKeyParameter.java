/*
 * Wraps a caller-supplied variation key, returned unchanged under the hyphenated name
 * optimizely-variationKey; the value field is package-visible, not private.
 */
package analytics2;

public class OptimizelyVariationKeyParameter implements AnalyticsParameter {

    final String value;

    public OptimizelyVariationKeyParameter(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "optimizely-variationKey";
    }
}
