/*
 * Secondary CTA options, each tied to a lowercase string that fromString and toString convert
 * between.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum HomeScreenSecondaryCtas {
    FFO_AND_REPEAT_ORDER("ffo_and_repeat_order"),
    CHECK_IN_AND_REPEAT_ORDER("check_in_and_repeat_order"),
    REPEAT_ORDER_ONLY("repeat_order_only"),
    ;

    @NonNull
    private final String stringValue;

    HomeScreenSecondaryCtas(@NonNull String stringValue) {
        this.stringValue = stringValue;
    }

    @Nullable
    public static HomeScreenSecondaryCtas fromString(@Nullable String comparedString) {
        for (HomeScreenSecondaryCtas option : HomeScreenSecondaryCtas.values()) {
            if (option.stringValue.equals(comparedString)) {
                return option;
            }
        }
        return null;
    }

    @Override
    @NonNull
    public String toString() {
        return stringValue;
    }
}
