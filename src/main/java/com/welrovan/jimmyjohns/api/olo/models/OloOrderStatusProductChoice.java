/*
 * Turns one chosen modifier of an order status product into a CustomizationOption that carries
 * only its id and name.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import util.StringUtils;

public class OloOrderStatusProductChoice {
    private Long id;
    private String name;
    private String quantity;

    @NonNull
    public Long getId() {
        return id != null ? id : 0;
    }

    @NonNull
    public String getName() {
        return StringUtils.orEmpty(name);
    }

    @NonNull
    public String getQuantity() {
        return StringUtils.orEmpty(quantity);
    }

    @NonNull
    public CustomizationOption toCustomizationOption() {
        // Only the id and the name come from the record, and the name fills both name arguments.
        // Quantity is not used, and every other argument is a fixed value, so choices differ only
        // in those two.
        return new CustomizationOption(
                String.valueOf(getId()),
                getName(),
                getName(),
                0.0,
                "",
                "",
                null,
                false,
                true,
                false
        );
    }
}
