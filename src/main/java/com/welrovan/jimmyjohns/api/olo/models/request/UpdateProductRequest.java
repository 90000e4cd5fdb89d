package com.welrovan.jimmyjohns.api.olo.models.request;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * options holds selected option ids as one string, built by optionsStringFromSelectedOptions.
 */
public class UpdateProductRequest {

    private static final String OPTION_ID_SEPARATOR = ",";

    private Long productid;
    private Integer quantity;
    private String recipient;
    private String options;
    private String customdata;

    public UpdateProductRequest(Long productId, Integer quantity, String recipient, String options, String customData) {
        productid = productId;
        this.quantity = quantity;
        this.recipient = recipient;
        this.options = options;
        customdata = customData;
    }

    /**
     * Keeps the input order and leaves out options with an empty id. An empty list, or one holding
     * only empty ids, passes an empty array to StringUtils.join.
     */
    public static String optionsStringFromSelectedOptions(List<? extends CustomizationOption> selectedOptions) {
        List<String> optionIds = new ArrayList<>();
        for (CustomizationOption o : selectedOptions) {
            if (!o.getId().isEmpty()) {
                optionIds.add(o.getId());
            }
        }

        // The ids are passed to StringUtils.join with OPTION_ID_SEPARATOR, which is a comma.
        return StringUtils.join(optionIds.toArray(), OPTION_ID_SEPARATOR);
    }
}
