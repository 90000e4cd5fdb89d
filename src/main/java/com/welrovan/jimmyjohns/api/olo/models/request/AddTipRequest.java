/*
 * Request body holding a single tip amount, which may be null.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class AddTipRequest {

    private Double amount;

    public AddTipRequest(Double amount) {
        this.amount = amount;
    }
}
