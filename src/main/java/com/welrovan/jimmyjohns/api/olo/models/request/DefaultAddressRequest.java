/*
 * Request body naming the address id to mark as the default.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public final class DefaultAddressRequest {

    private String addressid;

    public DefaultAddressRequest(String addressid) {
        this.addressid = addressid;
    }
}
