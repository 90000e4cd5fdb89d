/*
 * Kinds of menu item, with NONE as the fallback; isCatering is true only for the three CATERING
 * kinds.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

public enum MenuItemType {
    SANDWICH,
    SIDE,
    DRINK,
    CATERING,
    CATERING_SIDE,
    CATERING_DRINK,
    NONE;
    
    public boolean isCatering() {
        switch (this) {
            case CATERING:
            case CATERING_SIDE:
            case CATERING_DRINK:
                return true;
            default:
                return false;
        }
    }
}
