/*
 * Modal interactions reported as modal_interaction. The values are title case and contain spaces,
 * such as CTA Click, unlike the lowercase values of the nearby enums.
 */
package analytics2;

public enum ModalInteraction implements AnalyticsParameter {

    IMPRESSION("Impression"),
    CTA_CLICK("CTA Click");

    private final String value;

    ModalInteraction(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "modal_interaction";
    }
}
