/*
 * Records how the current store was chosen, reported as selected_store_source with space-separated
 * lowercase values such as saved store.
 */
package analytics2;

public enum StoreSelectionSource implements AnalyticsParameter {

    APP_START("app start"),
    LOCATION_SEARCH("location search"),
    SAVED_STORE("saved store");

    private final String value;

    StoreSelectionSource(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "selected_store_source";
    }
}
