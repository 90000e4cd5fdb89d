/*
 * A key/value label from a restaurant's custom label list, with a static lookup by key. A null key
 * or value reads as an empty string.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OloRestaurantCustomLabel {
    /**
     * Keys for the thank-you instruction labels, one per order handoff type.
     */
    public static final String KEY_THANKS_CURBSIDEPICKUP_INSTRUCTIONS                   = "thanks_curbsidepickup_instructions";
    public static final String KEY_THANKS_DELIVERY_INSTRUCTIONS                         = "thanks_delivery_instructions";
    public static final String KEY_THANKS_DRIVETHRU_INSTRUCTIONS                        = "thanks_drivethru_instructions";
    public static final String KEY_THANKS_PICKUPINSTRUCTIONS                            = "thanks_pickupinstructions";

    /**
     * Key string used to identify the custom label
     */
    @Nullable
    private String key;

    /**
     * Value to display for the custom label
     */
    @Nullable
    private String value;

    @NonNull
    public static String getLabelValue(@NonNull List<OloRestaurantCustomLabel> labels, @NonNull String key) {
        // Linear scan where the first exact, case-sensitive key match wins. A match whose value is
        // null still returns "".
        for (OloRestaurantCustomLabel label : labels) {
            if (label.getKey().equals(key)) {
                return label.getValue();
            }
        }
        // An empty list or a key with no match gives an empty string, never null.
        return "";
    }

    @NonNull
    public String getKey() {
        return StringUtils.defaultString(key);
    }

    @NonNull
    public String getValue() {
        return StringUtils.defaultString(value);
    }
}
