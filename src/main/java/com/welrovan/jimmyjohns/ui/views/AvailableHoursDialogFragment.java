/*
 * Dialog shown when a store is closed, stating the store's hours as of now and offering to order
 * for later. Everything it needs travels in its arguments bundle, which is read again on each
 * click. The listener lives only in a field and is not in the bundle, so it has to be set on each
 * instance. Confirming hands the store, the first-load flag, the order type and any recent order
 * back to the listener.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import org.threeten.bp.Instant;

/**
 * Tells the user the store is closed now, with its hours, and lets them order for later.
 */
public class AvailableHoursDialogFragment extends DialogFragment {
    private static final String ARG_STORE = "store";
    private static final String ARG_FIRST_LOAD = "firstLoad";
    private static final String ARG_ORDER_TYPE = "orderType";
    private static final String ARG_RECENT_ORDER = "recentOrder";

    public interface AvailableHoursListener {
        void onStoreSelected(@NonNull Store store, boolean firstLoad, @NonNull OrderType orderType, @Nullable RecentOrder order);

        default void openLocationSettings() {
        }
    }

    @Nullable
    private AvailableHoursListener listener;

    public static AvailableHoursDialogFragment newInstance(RecentOrder recentOrder) {
        // Reuses the store and order type of the recent order with firstLoad false, then adds the
        // order to the same arguments bundle.
        final AvailableHoursDialogFragment fragment = newInstance(recentOrder.getStore(), false, recentOrder.getOrderType());
        fragment.getArguments().putParcelable(ARG_RECENT_ORDER, recentOrder);
        return fragment;
    }

    /**
     * Without a recent order, ARG_RECENT_ORDER is absent, and the listener receives null for it.
     */
    public static AvailableHoursDialogFragment newInstance(Store store, boolean firstLoad, OrderType orderType) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_STORE, store);
        args.putBoolean(ARG_FIRST_LOAD, firstLoad);
        args.putSerializable(ARG_ORDER_TYPE, orderType);
        final AvailableHoursDialogFragment fragment = new AvailableHoursDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(@Nullable AvailableHoursListener listener) {
        this.listener = listener;
    }

    public void setChosenListener(@Nullable AvailableHoursListener listener) {
        // Same effect as setListener.
        setListener(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final Store store = args.getParcelable(ARG_STORE);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.outside_available_hours_title)
                .setMessage(getString(R.string.outside_available_hours_message, StoreHoursHelper.getBusinessHoursLabel(store, Instant.now())))
                .setPositiveButton(R.string.order_for_later, (dialog, which) -> {
                    // Without a listener the button only closes the dialog.
                    if (listener != null) {
                        listener.onStoreSelected(store, args.getBoolean(ARG_FIRST_LOAD),
                                (OrderType) args.getSerializable(ARG_ORDER_TYPE), args.getParcelable(ARG_RECENT_ORDER));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
