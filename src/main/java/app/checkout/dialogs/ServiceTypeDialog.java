/*
 * Lets the user pick pickup, curbside or drive-thru for a store, showing only the types the store
 * supports. The choice lives in the orderType field, and updateSelection keeps the three buttons'
 * selected state in line with it. On first open no type is set, so bindStore picks a default.
 * After recreation the saved type is shown as it was. Confirm passes the store, the new-store flag
 * and the type to the listener, records the type with the cart presenter, then dismisses.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.ServiceTypeBinding;
import app.resources.StyleIds;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.DialogUtils;

import cart.CartPresenter;

import java.util.List;

public class ServiceTypeDialog extends BindingDialogFragment<ServiceTypeBinding> {

  /**
   * The arguments carry no order type, so a fresh dialog starts with orderType null and gets a
   * default in bindStore.
   */
  public static ServiceTypeDialog newInstance(Store store, boolean isNewStore) {
    ServiceTypeDialog dialog = new ServiceTypeDialog();
    Bundle args = new Bundle();
    args.putParcelable(STORE_KEY, store);
    args.putBoolean(IS_NEW_STORE_KEY, isNewStore);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Must run first so that the binding used by bindStore exists.
    super.onCreateDialog(savedInstanceState);
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    } else {
      store = getArguments().getParcelable(STORE_KEY);
      isNewStore = getArguments().getBoolean(IS_NEW_STORE_KEY);
    }

    AlertDialog dialog =
            new AlertDialog.Builder(getContext(), StyleIds.dialogTheme).create();
    View root = DialogUtils.wrapInCenteredOverlay(this::onBackgroundClick, getBinding().getRoot());
    dialog.setView(root);
    // -1 is MATCH_PARENT in both directions, making the window full-screen.
    dialog.getWindow().setLayout(-1, -1);
    root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    root.setFocusable(false);

    // Runs after the state is loaded, because it decides between picking a default and showing the
    // restored type.
    bindStore(store);
    getBinding().confirmButton.setOnClickListener(this::onConfirmClick);

    return dialog;
  }

  @Override
  public ServiceTypeBinding inflateBinding(LayoutInflater inflater) {
    return ServiceTypeBinding.inflate(inflater);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.listener = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(STORE_KEY, store);
    outState.putBoolean(IS_NEW_STORE_KEY, isNewStore);
    // A null type is saved as null and, once restored, leads bindStore to pick the default again.
    outState.putSerializable(SELECTED_ORDER_TYPE_KEY, orderType);
  }

  /**
   * Each button is shown only if the store supports its type, and is given the store and type to
   * render. Click listeners are attached to hidden buttons as well, but a GONE view cannot be
   * clicked.
   */
  private void bindStore(Store store) {
    List<OrderType> orderTypes = store.getSupportedOrderTypes();
    if (orderTypes.contains(OrderType.PICKUP)) {
      getBinding().pickupButton.updatePickupType(store, OrderType.PICKUP);
      getBinding().pickupButton.setVisibility(View.VISIBLE);
    } else {
      getBinding().pickupButton.setVisibility(View.GONE);
    }
    getBinding().pickupButton.setOnClickListener(this::onPickupClick);
    if (orderTypes.contains(OrderType.CURBSIDE)) {
      getBinding().curbsideButton.updatePickupType(store, OrderType.CURBSIDE);
      getBinding().curbsideButton.setVisibility(View.VISIBLE);
    } else {
      getBinding().curbsideButton.setVisibility(View.GONE);
    }
    getBinding().curbsideButton.setOnClickListener(this::onCurbsideClick);
    if (orderTypes.contains(OrderType.DRIVE_THRU)) {
      getBinding().driveThruButton.updatePickupType(store, OrderType.DRIVE_THRU);
      getBinding().driveThruButton.setVisibility(View.VISIBLE);
    } else {
      getBinding().driveThruButton.setVisibility(View.GONE);
    }
    getBinding().driveThruButton.setOnClickListener(this::onDriveThruClick);

    // A restored or earlier choice is kept as it is; only a missing choice gets a default.
    if (orderType == null) {
      selectOrderType(pickDefaultOrderType(orderTypes));
    } else {
      updateSelection();
    }
  }

  /**
   * The priority is pickup, then curbside, then drive-thru. For example, a store supporting
   * [DRIVE_THRU, CURBSIDE] gets CURBSIDE. If none is supported, the result is null, every button
   * stays unselected, and a confirm sends null.
   */
  private OrderType pickDefaultOrderType(List<OrderType> orderTypes) {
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

  private void onPickupClick(View view) {
    selectPickup();
  }

  private void onCurbsideClick(View view) {
    selectCurbside();
  }

  private void onDriveThruClick(View view) {
    selectDriveThru();
  }

  private void restoreState(Bundle savedInstanceState) {
    store = savedInstanceState.getParcelable(STORE_KEY);
    isNewStore = savedInstanceState.getBoolean(IS_NEW_STORE_KEY);
    orderType = (OrderType) savedInstanceState.getSerializable(SELECTED_ORDER_TYPE_KEY);
  }

  private void onBackgroundClick(View view) {
    dismissIfCancelable();
  }

  private void onConfirmClick(View view) {
    submitSelection();
  }

  private void dismissIfCancelable() {
    if (isCancelable()) {
      dismiss();
    }
  }

  private void selectPickup() {
    selectOrderType(OrderType.PICKUP);
  }

  private void selectCurbside() {
    selectOrderType(OrderType.CURBSIDE);
  }

  private void selectDriveThru() {
    selectOrderType(OrderType.DRIVE_THRU);
  }

  private void selectOrderType(OrderType orderType) {
    this.orderType = orderType;
    updateSelection();
  }

  /**
   * At most one button ends up selected, the one matching orderType; with null, all three are
   * cleared.
   */
  private void updateSelection() {
    if (orderType == null) {
      getBinding().pickupButton.setSelected(false);
      getBinding().curbsideButton.setSelected(false);
      getBinding().driveThruButton.setSelected(false);
    } else {
      switch (orderType) {
        case PICKUP:
          getBinding().pickupButton.setSelected(true);
          getBinding().driveThruButton.setSelected(false);
          getBinding().curbsideButton.setSelected(false);
          break;
        case CURBSIDE:
          getBinding().pickupButton.setSelected(false);
          getBinding().curbsideButton.setSelected(true);
          getBinding().driveThruButton.setSelected(false);
          break;
        case DRIVE_THRU:
          getBinding().pickupButton.setSelected(false);
          getBinding().curbsideButton.setSelected(false);
          getBinding().driveThruButton.setSelected(true);
          break;
      }
    }
  }

  private void submitSelection() {
    // Without a listener the choice is neither passed on nor reported, but the dialog still
    // dismisses.
    if (listener != null) {
      listener.onOrderTypeConfirmed(store, isNewStore, orderType);
      // The order type is reported only after the listener has been notified.
      recordOrderType(orderType);
    }
    dismiss();
  }

  private void recordOrderType(OrderType orderType) {
    // Hands the current selection to the CartPresenter singleton for tracking.
    CartPresenter.getInstance().trackPickupType(this.orderType);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onOrderTypeConfirmed(Store store, boolean isNewStore, OrderType orderType);
  }

  private static final String STORE_KEY = "STORE_KEY";
  private static final String IS_NEW_STORE_KEY = "IS_NEW_STORE_KEY";
  private static final String SELECTED_ORDER_TYPE_KEY = "SELECTED_ORDER_TYPE_KEY";

  private Store store;
  private boolean isNewStore;
  private OrderType orderType;
  private Listener listener;
}
