/*
 * Request body naming the basket to save as a favorite, along with its description.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class CreateUserFaveBasketRequest {

    private String basketid;
    private String description;

    public CreateUserFaveBasketRequest(String basketId, String description) {
        this.basketid = basketId;
        this.description = description;
    }
}
