/*
 * Describes one menu image by file name and group name, and builds from a list of them the base
 * and large image URLs that a menu section uses.
 */
package com.welrovan.jimmyjohns.api.olo.models.response.menu;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.Images;

import java.util.List;

import util.StringUtils;

public class Image {
    private String filename;
    private String groupname;

    public static final String MOBILE_APP_GROUPNAME = "mobile-app";
    public static final String MOBILE_APP_GROUPNAME_LARGE = "mobile-app-large";

    @NonNull
    public String getFilename() {
        return StringUtils.orEmpty(filename);
    }

    @NonNull
    public String getGroupname() {
        return StringUtils.orEmpty(groupname);
    }

    @NonNull
    public static Images getCustomizableMenuItemImages(@NonNull String urlPrefix, @NonNull List<Image> images) {
        String baseImageUrl = null;
        String backgroundImageUrl = null;

        for (Image image: images) {
            if (MOBILE_APP_GROUPNAME.equals(image.getGroupname())) {
                baseImageUrl = urlPrefix + image.getFilename();
            } else if (MOBILE_APP_GROUPNAME_LARGE.equals(image.getGroupname())) {
                backgroundImageUrl = urlPrefix + image.getFilename();
            }
        }

        return new Images(baseImageUrl, backgroundImageUrl);
    }
}
