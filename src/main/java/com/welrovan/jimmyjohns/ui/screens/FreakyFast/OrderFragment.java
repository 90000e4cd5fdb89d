/*
 * Contract for the child screens of the order root: each reports the scheduled time it picked for
 * a store and whether its current selection is complete.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;

/** A child screen of the root that picks the date and time slot of the order. */
public interface OrderFragment {

    /** Null while the date or the time is not chosen. */
    @Nullable
    ScheduledTime getScheduledTime(@Nullable Store store);

    boolean hasValidSelection();
}
