/*
 * Image kinds for an upsell; Upsell parcels them by ordinal.
 */
package com.welrovan.jimmyjohns.api.internal.upselling;

public enum UpsellImage {
    BROWNIE,
    CHIPS,
    COOKIES,
    DRINKS,
    PICKLES,
    UNKNOWN
}
