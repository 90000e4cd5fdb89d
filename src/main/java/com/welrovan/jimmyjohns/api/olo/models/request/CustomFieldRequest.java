/*
 * Id and value pair for one custom field, set at construction.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

public class CustomFieldRequest {
    public CustomFieldRequest(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    private Long id;
    private String value;
}
