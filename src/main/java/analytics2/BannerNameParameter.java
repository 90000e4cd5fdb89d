/*
 * Wraps a caller-supplied banner name unchanged as the banner_name parameter; getValue returns
 * exactly the string given, null included.
 */
package analytics2;

public class BannerNameParameter implements AnalyticsParameter {

    private final String value;

    public BannerNameParameter(String name) {
        this.value = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "banner_name";
    }
}
