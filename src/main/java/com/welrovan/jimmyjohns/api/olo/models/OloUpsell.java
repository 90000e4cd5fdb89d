/*
 * Upsell response holding only an id, returned as stored, which may be null.
 */
package com.welrovan.jimmyjohns.api.olo.models;

public class OloUpsell {

    /**
     * UpsellId
     */
    private String id;

    public String getId() {
        return id;
    }
}
