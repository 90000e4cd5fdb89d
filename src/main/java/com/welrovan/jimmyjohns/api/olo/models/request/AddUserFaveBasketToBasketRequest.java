/*
 * Immutable request body naming one saved favorite basket by its id.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public final class AddUserFaveBasketToBasketRequest {

    private final Long faveid;

    public AddUserFaveBasketToBasketRequest(Long faveid) {
        this.faveid = faveid;
    }
}
