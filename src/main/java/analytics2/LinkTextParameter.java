/*
 * Holds the link_text value for a promotional modal action. It is the call-to-action label when
 * the primary CTA was clicked, and Close otherwise.
 */
package analytics2;

import cart.PromoAction;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;

public class LinkTextParameter implements AnalyticsParameter {

    private final String linkText;

    public LinkTextParameter(PromoModalData promoModalData, PromoAction action) {
        // Every action other than PRIMARY_CTA_CLICKED reports Close. A missing CTA gives an empty
        // string rather than null.
        switch (action) {
            case PRIMARY_CTA_CLICKED:
                linkText = promoModalData.getCta() != null ? promoModalData.getCta().getLabelText() : "";
                break;
            default:
                linkText = "Close";
                break;
        }
    }

    /**
     * A shortcut for a dismissal that matches what the other constructor reports for non-CTA
     * actions.
     */
    public static LinkTextParameter defaultClose() {
        return new LinkTextParameter("Close");
    }

    @Override
    public String getValue() {
        return linkText;
    }

    @Override
    public String getParameterName() {
        return "link_text";
    }

    public LinkTextParameter(String linkText) {
        this.linkText = linkText;
    }
}
