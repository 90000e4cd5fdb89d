/*
 * Models a disclaimer with a code, name, text and images, and converts it into the app's
 * Disclaimer. The text getter strips the code out of the text. The conversion takes the image from
 * the first entry whose conversion is not null, or passes null when there are no images.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.disclaimers.DisclaimerImage;

import java.util.List;

public class OloDisclaimer {

    private String code;
    private String name;

    private String disclaimer;
    private List<OloDisclaimerImage> images;

    public String getCode() {
        return code;
    }

    public String getDisclaimer() {
        // Every occurrence of the code is removed before trimming; for example, code "X1" with
        // text "X1 Contains nuts" gives "Contains nuts". A null text throws NullPointerException.
        if (code == null || code.isEmpty()) {
            return disclaimer.trim();
        } else {
            return disclaimer.replace(code, "").trim();
        }
    }

    public List<OloDisclaimerImage> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public Disclaimer toInternalDisclaimer() {
        DisclaimerImage disclaimerImage = null;
        if (getImages() != null && getImages().size() > 0) {
            for (OloDisclaimerImage oloImage : getImages()) {
                disclaimerImage = oloImage.toInternalDisclaimerImage(this);
                if (disclaimerImage != null) {
                    break;
                }
            }
        }

        return new Disclaimer(getName(), getDisclaimer(), disclaimerImage);
    }
}
