/*
 * Describes one image attached to a disclaimer and turns it into the app's DisclaimerImage,
 * choosing its description from this image or from the owning disclaimer.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import com.welrovan.jimmyjohns.api.internal.disclaimers.DisclaimerImage;

public class OloDisclaimerImage {
    private static final String GROUP_NAME_MOBILE_APP = "mobile-app";
    private static final String PHL_SODIUM_WARNING = "PHLSodiumWarning";

    private String description;
    private String filename;
    private String groupname;
    private Boolean isdefault;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getFilename() {
        return filename;
    }

    public String getGroupname() {
        return groupname;
    }

    public Boolean getIsdefault() {
        return isdefault;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The disclaimer's code may be null. The image name is set only for the sodium warning
     * code and is "" otherwise.
     */
    public DisclaimerImage toInternalDisclaimerImage(OloDisclaimer disclaimer) {
        String image = PHL_SODIUM_WARNING.equals(disclaimer.getCode()) ? "ic_sodium_warning" : "";
        // The image's own description is used only for the mobile-app group and only when both the
        // group and the description are non-null. Otherwise the text is the disclaimer name plus "
        // Icon": name "Sodium" gives "Sodium Icon", and a null name gives "null Icon".
        String desc = groupname != null && description != null && groupname.equals(GROUP_NAME_MOBILE_APP) ? description : disclaimer.getName() + " Icon";

        return new DisclaimerImage(image, desc);
    }
}
