/*
 * Ways a customization is shown; ordinals are written into parcels.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

public enum CustomizationDisplayFormat {
    SWAPPABLE_MENU_ITEM,
    DROPDOWN,
    RADIO,
    CHECKBOX,
    TITLE,
    NONE
}
