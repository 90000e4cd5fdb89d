/*
 * Describes one custom field of an order and has no constructor or setters; its getters give
 * defaults for absent values: 0 for the id, false for isrequired and an empty string for each text
 * field.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import util.StringUtils;

public class OloCustomField
{
    private Long id;
    private Boolean isrequired;
    private String label;
    private String scope;
    private String validationregex;
    private String value;

    @NonNull
    public Long getId()
    {
        return id != null ? id : 0;
    }

    @NonNull
    public Boolean isrequired()
    {
        return isrequired == null ? false : isrequired;
    }

    @NonNull
    public String getLabel() { return StringUtils.nullToEmpty(label); }

    @NonNull
    public String getScope() { return StringUtils.nullToEmpty(scope); }

    @NonNull
    public String getValidationregex() { return StringUtils.nullToEmpty(validationregex); }

    @NonNull
    public String getValue() { return StringUtils.nullToEmpty(value); }
}
