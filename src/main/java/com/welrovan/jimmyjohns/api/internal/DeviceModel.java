/*
 * Single-valued enum whose toString returns the lowercase label set in its constructor.
 */
package com.welrovan.jimmyjohns.api.internal;

import androidx.annotation.NonNull;

public enum DeviceModel {
    PHONE("phone");

    private final String mName;

    DeviceModel(@NonNull String name) {
        mName = name;
    }

    @NonNull
    @Override
    public String toString() {
        return mName;
    }
}
