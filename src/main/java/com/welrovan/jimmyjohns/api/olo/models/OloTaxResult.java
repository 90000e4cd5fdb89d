/*
 * Tax line from a response: a label and an amount, with a null label read as "" and a null tax
 * read as 0.0.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class OloTaxResult {
    /**
     * Tax description.
     */
    @Nullable
    private String label;

    /**
     * The amount of tax that has been calculated.
     */
    @Nullable
    private Double tax;

    @NonNull
    public String getLabel() {
        return StringUtils.defaultString(label);
    }

    @NonNull
    public Double getTax() {
        return tax != null ? tax : 0.0;
    }
}
