/*
 * Lists ways an order can be started; toString returns the given string, so REPEAT_ORDER prints
 * repeatOrder, while name() still returns the constant.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import androidx.annotation.NonNull;

public enum StartOrderMethod {
    NEW("new"),
    SAVED("saved"),
    REPEAT_ORDER("repeatOrder"),
    FIND_A_JJS("findAJJs"),
    RETRIEVED("retrieved");

    private final String name;

    StartOrderMethod(@NonNull String name) {
        this.name = name;
    }

    @Override
    @NonNull
    public String toString() {
        return this.name;
    }
}
