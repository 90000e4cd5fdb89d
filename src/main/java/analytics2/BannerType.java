/*
 * Enumerates the hero and secondary banner types, whose labels getValue returns under the
 * banner_type parameter name.
 */
package analytics2;

public enum BannerType implements AnalyticsParameter {
    HERO("Hero"),
    SECONDARY("Secondary");

    private String label;

    BannerType(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "banner_type";
    }
}
