/*
 * Groups a customization can be shown under; ordinals are parceled.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

public enum CustomizationDisplayGroup {
    MAIN,
    CUSTOMIZATIONS,
    INCLUDED,
    FREEBIES,
    ADD_ONS
}
