/*
 * Holds three strings, low, medium and high, behind read-only getters; the class itself never
 * assigns them, so each stays null unless set by other means.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models;

public class Images {

    private String low;

    private String medium;

    private String high;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getMedium() {
        return medium;
    }
}
