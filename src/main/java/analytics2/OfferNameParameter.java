/*
 * Wraps a caller-supplied offer name, returned unchanged by getValue under the fixed parameter
 * name offer_name.
 */
package analytics2;

public class OfferNameParameter implements AnalyticsParameter {

    private final String value;

    public OfferNameParameter(String name) {
        this.value = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "offer_name";
    }
}
