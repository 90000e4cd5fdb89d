/*
 * Read-only holder pairing a title with its list of upsell items; it has no setters.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import java.util.List;

public class OloUpsellGroup {

    private List<OloUpsell> items;
    private String title;

    public List<OloUpsell> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
