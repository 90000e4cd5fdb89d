/*
 * Request body that carries an existing order id in its id field.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

public class CreateBasketFromOrderRequest {

    private String id;

    public CreateBasketFromOrderRequest(@NonNull String orderId) {
        this.id = orderId;
    }
}
