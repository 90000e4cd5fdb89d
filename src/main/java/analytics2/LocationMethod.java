/*
 * Location methods reported under the parameter name method: GPS reports user_location and
 * ZIP_CODE reports zip_code.
 */
package analytics2;

public enum LocationMethod implements AnalyticsParameter {

    GPS("user_location"),
    ZIP_CODE("zip_code");

    private String value;

    LocationMethod(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "method";
    }
}
