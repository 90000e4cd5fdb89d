/*
 * Coupon code and optional description with package-private getters; unlike the sibling models, a
 * null code is returned as null.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.Nullable;

public class OloCoupon {

    private String couponcode;
    private @Nullable String description;

    String getCouponcode() {
        return couponcode;
    }

    @Nullable
    String getDescription() {
        return description;
    }
}
