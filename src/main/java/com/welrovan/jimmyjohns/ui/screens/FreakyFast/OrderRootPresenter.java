/*
 * Callbacks from the delivery and pickup child presenters to the root screen that holds the one
 * started order. Children set that order after starting one and report busy state, errors and the
 * fave chosen.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import helpers.DialogFactory;

/**
 * What the delivery and pickup screens tell the root: the order they started at the chosen store
 * (its basket, store and menu), the fave chosen, their loading state and their errors.
 */
public interface OrderRootPresenter {

    /** The store of the started order; null until a child has started one. */
    @Nullable
    Store getStore();

    /**
     * Null drops the order, as the pickup presenter does when no store is left or starting an
     * order fails.
     */
    void setStartedOrder(@Nullable StartedOrderWrapper startedOrder);

    void onFaveSelected(@NonNull Fave fave);

    void setBusy(boolean busy);

    void showError(@NonNull OrderType orderType, @Nullable DialogFactory.DialogCallback callback);

    void startAddressSetup();
}
