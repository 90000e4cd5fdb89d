/*
 * Enumerates the two badge placements; getValue returns the lowercase label, such as open_modal,
 * under the parameter name badge_placement.
 */
package analytics2;

public enum BadgePlacement implements AnalyticsParameter {
    CAROUSEL("badge_carousel"),
    OPEN_MODAL("open_modal");

    private final String label;

    BadgePlacement(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "badge_placement";
    }
}
