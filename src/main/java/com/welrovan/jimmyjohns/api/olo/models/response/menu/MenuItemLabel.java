/*
 * Plain holder for a menu item label's code, name and images. The getters return the fields
 * unchanged, so any of them may be null.
 */
package com.welrovan.jimmyjohns.api.olo.models.response.menu;

import com.welrovan.jimmyjohns.api.olo.models.OloImageResponse;

import java.util.List;

public class MenuItemLabel {
    private String code;
    private List<OloImageResponse> images;
    private String name;

    public String getCode() {
        return code;
    }

    public List<OloImageResponse> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }
}
