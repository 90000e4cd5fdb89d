/*
 * Name and value pair for one billing field, set in the constructor.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class BillingFieldRequest {
    public BillingFieldRequest(String name, String value) {
        this.name = name;
        this.value = value;
    }

    private String name;
    private String value;
}
