/*
 * Enumerates banner interactions, an impression or a call-to-action click, each reported by its
 * label under the banner_interaction parameter name.
 */
package analytics2;

public enum BannerInteraction implements AnalyticsParameter {
    IMPRESSION("Impression"),
    CTA_CLICK("CTA Click");

    private String label;

    BannerInteraction(String label) {
        this.label = label;
    }

    @Override
    public String getValue() {
        return label;
    }

    @Override
    public String getParameterName() {
        return "banner_interaction";
    }
}
