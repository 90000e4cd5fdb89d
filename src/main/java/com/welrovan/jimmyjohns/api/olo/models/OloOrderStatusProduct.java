/*
 * Turns one product line from an order status response into an OrderItem. Each choice becomes a
 * selected CustomizationOption through OloOrderStatusProductChoice. Null fields read as 0, as
 * empty strings, or as an empty choice list stored on the object.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OloOrderStatusProduct {
    private List<OloOrderStatusProductChoice> choices;
    private String custompassthroughdata;
    private Long id;
    private String name;
    private Integer quantity;
    private String specialinstructions;
    private Double totalcost;

    /**
     * One option per choice, in the same order, with no filtering or merging of repeated choices.
     */
    @NonNull
    private List<CustomizationOption> getSelectedOptions() {
        List<CustomizationOption> selectedOptions = new ArrayList<>();
        for (OloOrderStatusProductChoice choice : getChoices()) {
            selectedOptions.add(choice.toCustomizationOption());
        }
        return selectedOptions;
    }

    @NonNull
    public List<OloOrderStatusProductChoice> getChoices() {
        if (choices == null) {
            choices = new ArrayList<>();
        }
        return choices;
    }

    @NonNull
    public String getCustompassthroughdata() {
        return StringUtils.orEmpty(custompassthroughdata);
    }

    @NonNull
    public Long getId() {
        return id == null ? 0 : id;
    }

    @NonNull
    public String getName() {
        return StringUtils.orEmpty(name);
    }

    @NonNull
    public Integer getQuantity() {
        // A missing quantity reads as 0 rather than 1.
        return quantity == null ? 0 : quantity;
    }

    @NonNull
    public String getSpecialinstructions() {
        return StringUtils.orEmpty(specialinstructions);
    }

    @NonNull
    public Double getTotalcost() {
        return totalcost == null ? 0 : totalcost;
    }

    @NonNull
    public OrderItem toOrderItem() {
        // The price is the line's total cost as sent, not a per-unit cost; special instructions
        // and pass-through data are not carried into the OrderItem.
        return new OrderItem.Builder()
                .menuItemId(String.valueOf(getId()))
                .name(getName())
                .quantity(getQuantity())
                .price(getTotalcost())
                .selectedOptions(getSelectedOptions())
                .build();
    }
}
