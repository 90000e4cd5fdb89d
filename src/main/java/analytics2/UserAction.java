/*
 * User action kinds reported as user_action: click, purchase or set, each a lowercase string equal
 * to its constant name.
 */
package analytics2;

public enum UserAction implements AnalyticsParameter {

    CLICK("click"),
    PURCHASE("purchase"),
    SET("set");

    private String value;

    UserAction(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "user_action";
    }
}
