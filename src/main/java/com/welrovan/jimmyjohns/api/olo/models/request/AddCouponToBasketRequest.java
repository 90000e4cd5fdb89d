/*
 * Request body carrying one coupon code, stored as given without checks.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class AddCouponToBasketRequest {

    private String couponcode;

    public AddCouponToBasketRequest(String couponcode) {
        this.couponcode = couponcode;
    }

}
