/*
 * Modal types reported as modal_type. Promo data maps only to Global or Personalized.
 */
package analytics2;

import com.welrovan.jimmyjohns.api.cms.PromoModalData;

public enum ModalTypeParameter implements AnalyticsParameter {

    GLOBAL_PROMO("Global"),
    PERSONALIZED_PROMO("Personalized"),
    REWARDS_ONBOARDING("Rewards-Onboarding");

    private final String value;

    ModalTypeParameter(String value) {
        this.value = value;
    }

    public static ModalTypeParameter fromPromoData(PromoModalData data) {
        // REWARDS_ONBOARDING is never produced here, so callers must pick it directly.
        return data.getGlobal() ? GLOBAL_PROMO : PERSONALIZED_PROMO;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "modal_type";
    }
}
