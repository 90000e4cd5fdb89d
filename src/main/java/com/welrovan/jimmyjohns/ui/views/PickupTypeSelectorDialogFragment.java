/*
 * Presents a full-screen dialog for choosing how an order is collected from a store: in store,
 * curbside or drive thru. onCreateDialog takes the store and isNewStore flag from saved state or
 * the arguments, binds three radio buttons, shows only the ones the store supports and preselects
 * a default. A click changes orderType and redraws the selection. Save reports the choice to the
 * listener, then has the order manager singleton set the type and start the matching flow, and
 * closes the dialog. onSaveInstanceState writes the three values so a recreated dialog keeps the
 * choice.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.List;

import dialogs.DialogHelper;
import orders.OrderManager;

public class PickupTypeSelectorDialogFragment extends AppCompatDialogFragment {
    /**
     * Receives the final choice; it is called only when both a listener and an order type are
     * present.
     */
    public interface OnSaveListener {
        void onSave(@NonNull Store store, boolean isNewStore, @NonNull OrderType orderType);
    }

    private static final String STORE_KEY = "STORE_KEY";
    private static final String IS_NEW_STORE_KEY = "IS_NEW_STORE_KEY";
    private static final String SELECTED_ORDER_TYPE_KEY = "SELECTED_ORDER_TYPE_KEY";

    /**
     * store, isNewStore and orderType are the dialog's state across calls and recreation. A null
     * orderType means nothing is selected.
     */
    @Nullable
    private Store store;
    private boolean isNewStore;

    @Nullable
    private OrderType orderType;

    @Nullable
    private OnSaveListener listener;

    @BindView(R.id.in_store_radio_button)
    PickupTypeSelectorRadioButton instoreRadioButton;

    @BindView(R.id.curbside_radio_button)
    PickupTypeSelectorRadioButton curbsideRadioButton;

    @BindView(R.id.drive_thru_radio_button)
    PickupTypeSelectorRadioButton driveThruRadioButton;


    @NonNull
    public static PickupTypeSelectorDialogFragment newInstance(@NonNull final Store store, final boolean isNewStore) {
        PickupTypeSelectorDialogFragment dialogFragment = new PickupTypeSelectorDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(STORE_KEY, store);
        args.putBoolean(IS_NEW_STORE_KEY, isNewStore);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * The listener goes away with the view, so after recreation the caller must set it again,
     * otherwise save only dismisses.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    /**
     * The close action does nothing while the fragment is not cancelable.
     */
    private void dismissIfCancelable() {
        if (this.isCancelable()) {
            this.dismiss();
        }
    }

    @OnClick(R.id.in_store_radio_button)
    void onInStoreRadioButtonClicked() {
        setSelectedOrderType(OrderType.PICKUP);
    }

    @OnClick(R.id.curbside_radio_button)
    void onCurbsideRadioButtonClicked() {
        setSelectedOrderType(OrderType.CURBSIDE);
    }

    @OnClick(R.id.drive_thru_radio_button)
    void onDriveThruRadioButtonClicked() {
        setSelectedOrderType(OrderType.DRIVE_THRU);
    }

    /**
     * Every change of selection passes through here, so the field and the buttons stay in step.
     */
    private void setSelectedOrderType(@Nullable final OrderType orderType) {
        this.orderType = orderType;
        updateRadioButtons();
    }

    /**
     * Clears all three buttons when nothing is chosen. Otherwise exactly one is selected; for
     * example, CURBSIDE selects only the curbside button.
     */
    private void updateRadioButtons() {
        if (orderType == null) {
            instoreRadioButton.setSelected(false);
            curbsideRadioButton.setSelected(false);
            driveThruRadioButton.setSelected(false);
        } else {
            switch (orderType) {
                case PICKUP:
                    instoreRadioButton.setSelected(true);
                    driveThruRadioButton.setSelected(false);
                    curbsideRadioButton.setSelected(false);
                    break;
                case CURBSIDE:
                    instoreRadioButton.setSelected(false);
                    curbsideRadioButton.setSelected(true);
                    driveThruRadioButton.setSelected(false);
                    break;
                case DRIVE_THRU:
                    instoreRadioButton.setSelected(false);
                    curbsideRadioButton.setSelected(false);
                    driveThruRadioButton.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState. orderType comes back null if nothing had been
     * chosen.
     */
    private void restoreState(@NonNull final Bundle savedInstanceState) {
        this.store = savedInstanceState.getParcelable(STORE_KEY);
        this.isNewStore = savedInstanceState.getBoolean(IS_NEW_STORE_KEY);
        this.orderType = (OrderType) savedInstanceState.getSerializable(SELECTED_ORDER_TYPE_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Saved state takes precedence over arguments, so a choice made before rotation survives.
        // From arguments, orderType stays null and a default is picked later.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            this.store = getArguments().getParcelable(STORE_KEY);
            this.isNewStore = getArguments().getBoolean(IS_NEW_STORE_KEY);
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomViewDialogStyle).create();
        // The wrapper is handed onCancelClicked as its action callback.
        final View contentView = DialogHelper.wrapContentWithCloseAction((view)-> PickupTypeSelectorDialogFragment.this.onCancelClicked(view), requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_pickup_type_selector, null));
        alertDialog.setView(contentView);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the container itself out of accessibility and keyboard focus.
        contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        contentView.setFocusable(false);
        ButterKnife.bind(this, contentView); // Bind views for this dialog
        // Runs after binding, because it writes to the bound buttons.
        setupRadioButtons(store);
        return alertDialog;
    }

    private OrderManager getOrderService() {
        return OrderManager.getInstance();
    }

    /**
     * Each button is set up and shown only if the store lists its type; otherwise it is GONE and
     * takes no space. Afterwards a restored choice is redrawn as it was, and a fresh dialog gets
     * the default.
     */
    private void setupRadioButtons(@NonNull final Store store) {
        List<OrderType> supportedOrderTypes = store.getSupportedOrderTypes();
        if (supportedOrderTypes.contains(OrderType.PICKUP)) {
            instoreRadioButton.setup(store, OrderType.PICKUP);
            instoreRadioButton.setVisibility(View.VISIBLE);
        } else {
            instoreRadioButton.setVisibility(View.GONE);
        }

        if (supportedOrderTypes.contains(OrderType.CURBSIDE)) {
            curbsideRadioButton.setup(store, OrderType.CURBSIDE);
            curbsideRadioButton.setVisibility(View.VISIBLE);
        } else  {
            curbsideRadioButton.setVisibility(View.GONE);
        }

        if (supportedOrderTypes.contains(OrderType.DRIVE_THRU)) {
            driveThruRadioButton.setup(store, OrderType.DRIVE_THRU);
            driveThruRadioButton.setVisibility(View.VISIBLE);
        } else {
            driveThruRadioButton.setVisibility(View.GONE);
        }

        if (orderType == null) {
            setSelectedOrderType(pickDefaultOrderType(supportedOrderTypes));
        } else {
            updateRadioButtons();
        }
    }

    /**
     * Priority is PICKUP, then CURBSIDE, then DRIVE_THRU. For a store supporting [DRIVE_THRU,
     * CURBSIDE] this returns CURBSIDE; for an empty list it returns null and nothing is selected.
     */
    @Nullable
    private OrderType pickDefaultOrderType(@NonNull final List<OrderType> orderTypes) {
        if (orderTypes.contains(OrderType.PICKUP)) {
            return OrderType.PICKUP;
        } else if (orderTypes.contains(OrderType.CURBSIDE)) {
            return OrderType.CURBSIDE;
        } else if (orderTypes.contains(OrderType.DRIVE_THRU)) {
            return OrderType.DRIVE_THRU;
        } else {
            return null;
        }
    }

    private void onCancelClicked(@NonNull View view) {
        dismissIfCancelable();
    }

    /**
     * Bound by a raw resource id instead of an R constant.
     */
    @OnClick(2131362821)
    void onSaveButtonClicked() {
        // Without a listener or a selection, nothing is reported or started, but the dialog still
        // closes.
        if (listener != null && orderType != null) {
            listener.onSave(store, isNewStore, orderType);
            proceedWithOrderType(orderType);
        }
        dismiss();
    }

    /**
     * Sets the type on the order manager before starting that type's flow. When called from save,
     * the parameter and the field hold the same value.
     */
    private void proceedWithOrderType(@NonNull final OrderType orderType) {
        getOrderService().setOrderType(this.orderType);
        switch (orderType) {
            case PICKUP:
                getOrderService().startPickupOrder(getActivity());
                break;
            case CURBSIDE:
                getOrderService().startCurbsideOrder(getActivity());
                break;
            case DRIVE_THRU:
                getOrderService().startDriveThruOrder(getActivity());
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the three state fields under the same keys that restoreState reads.
        super.onSaveInstanceState(outState);
        outState.putParcelable(STORE_KEY, store);
        outState.putBoolean(IS_NEW_STORE_KEY, isNewStore);
        outState.putSerializable(SELECTED_ORDER_TYPE_KEY, orderType);
    }

    public void setListener(@NonNull final OnSaveListener listener) {
        this.listener = listener;
    }
}
