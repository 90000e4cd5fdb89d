/*
 * Request body pairing a vendor id with an auth token when creating a basket.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class CreateBasketRequest {

    private Long vendorid;
    private String authtoken;

    public CreateBasketRequest(Long vendorid, String authToken) {
        this.vendorid = vendorid;
        this.authtoken = authToken;
    }
}
