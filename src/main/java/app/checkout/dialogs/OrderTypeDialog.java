/*
 * Asks the user to confirm an order type for a store, telling them whether the store's hours allow
 * that type right now or when it next becomes available. One factory builds the dialog from a
 * recent order, taking its store and type and always marking the store as not new. The other
 * factory takes the store, the new-store flag and the type directly and carries no recent order.
 * Confirm passes all four values to the listener and closes the dialog; cancel only closes it.
 * Saved state uses its own keys, which restoreState reads back, separate from the argument keys.
 */
package app.checkout.dialogs;

import org.threeten.bp.Instant;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.TextQuadBinding;
import app.resources.AppContext;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.resources.StyleIds;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;


public class OrderTypeDialog extends BindingDialogFragment<TextQuadBinding> {

  public static OrderTypeDialog newInstanceFromOrder(RecentOrder recentOrder) {
    OrderTypeDialog dialog = new OrderTypeDialog();
    Bundle args = new Bundle();
    args.putParcelable(ARGS_STORE_KEY, recentOrder.getStore());
    // A repeat of a recent order is always treated as being for a store that is not new.
    args.putBoolean(ARGS_IS_NEW_STORE_KEY, false);
    args.putSerializable(ARGS_ORDER_TYPE_KEY, recentOrder.getOrderType());
    args.putParcelable(ARGS_RECENT_ORDER_KEY, recentOrder);
    dialog.setArguments(args);
    return dialog;
  }

  public static OrderTypeDialog newInstance(Store store, boolean isNewStore, OrderType orderType) {
    OrderTypeDialog dialog = new OrderTypeDialog();
    Bundle args = new Bundle();
    args.putParcelable(ARGS_STORE_KEY, store);
    args.putBoolean(ARGS_IS_NEW_STORE_KEY, isNewStore);
    args.putSerializable(ARGS_ORDER_TYPE_KEY, orderType);
    // No recent order is put in the arguments here, so getParcelable later yields null and the
    // listener receives a null recentOrder.
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Must run first so that getBinding() below returns the inflated layout.
    super.onCreateDialog(savedInstanceState);
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    } else {
      store = getArguments().getParcelable(ARGS_STORE_KEY);
      isNewStore = getArguments().getBoolean(ARGS_IS_NEW_STORE_KEY);
      orderType = (OrderType) getArguments().getSerializable(ARGS_ORDER_TYPE_KEY);
      recentOrder = getArguments().getParcelable(ARGS_RECENT_ORDER_KEY);
    }

    AlertDialog dialog =
            new AlertDialog.Builder(getContext(), StyleIds.dialogTheme).create();
    View root = DialogUtils.wrapInCenteredOverlay(this::onOutsideClick, getBinding().getRoot());
    dialog.setView(root);
    // -1 is MATCH_PARENT in both directions, making the window full-screen.
    dialog.getWindow().setLayout(-1, -1);
    root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    root.setFocusable(false);

    // The current instant decides which of the two messages below is used.
    boolean canOrderNow = StoreHoursHelper.isOpenForOrderType(store, orderType, Instant.now());

    String orderTypeString;
    switch (orderType) {
      case DELIVERY:
        orderTypeString = getString(StringIds2.orderTypeDelivery);
        break;
      case DRIVE_THRU:
        orderTypeString = getString(StringIds2.orderTypeDriveThru);
        break;
      case CURBSIDE:
        orderTypeString = getString(StringIds2.orderTypeCurbside);
        break;
      // PICKUP shares the default branch, so any type not listed above is labelled as pickup.
      case PICKUP:
      default:
        orderTypeString = getString(StringIds2.orderTypePickup);
        break;
    }

    String message;
    if (canOrderNow) {
      // The available message receives the label twice, once as-is and once lower-cased. The
      // unavailable message receives the lower-cased label, the label itself and the
      // next-availability text.
      message = AppContext
              .getFormattedString(StringIds2.orderTypeAvailableMessage,
                      orderTypeString, orderTypeString.toLowerCase());
    } else {
      String nextOrderTime =
              StoreHoursHelper.getOrderAvailabilityLabel(store, orderType, Instant.now());
      message = AppContext
              .getFormattedString(StringIds2.orderTypeUnavailableMessage,
                      orderTypeString.toLowerCase(), orderTypeString, nextOrderTime);
    }

    // The views are looked up under the wrapped root by resource id.
    TextView titleText = root.findViewById(ResourceIds.dialogTitle);
    titleText.setText(getString(StringIds2.orderTypeTitle, orderTypeString));

    TextView messageText = root.findViewById(ResourceIds.dialogMessage);
    messageText.setText(message);

    TextView confirmText = root.findViewById(ResourceIds.confirmButton);
    // This passes a string resource id, so TextView loads the text from resources.
    confirmText.setText(StringIds2.orderTypeConfirm);
    // Both buttons close the AlertDialog directly instead of calling the fragment's dismiss().
    confirmText.setOnClickListener(view -> onConfirmClick(dialog, view));

    TextView cancelText = root.findViewById(ResourceIds.cancelButton);
    cancelText.setText(StringIds2.orderTypeCancel);
    cancelText.setOnClickListener(view -> dialog.dismiss());

    return dialog;
  }

  @Override
  public TextQuadBinding inflateBinding(LayoutInflater 
                                                  inflater) {
    return TextQuadBinding.inflate(inflater, null, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The listener is not saved, so after recreation confirm only closes the dialog unless
    // setListener is called again.
    this.listener = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones restoreState reads; they are distinct from the ARGS_ keys
    // used by the factories.
    outState.putParcelable(SAVED_STATE_STORE_KEY, store);
    outState.putBoolean(SAVED_STATE_IS_NEW_STORE_KEY, isNewStore);
    outState.putSerializable(SAVED_STATE_ORDER_TYPE_KEY, orderType);
    outState.putParcelable(SAVED_STATE_RECENT_ORDER_KEY, recentOrder);
  }

  private void restoreState(Bundle savedInstanceState) {
    store = savedInstanceState.getParcelable(SAVED_STATE_STORE_KEY);
    isNewStore = savedInstanceState.getBoolean(SAVED_STATE_IS_NEW_STORE_KEY);
    orderType = (OrderType) savedInstanceState.getSerializable(SAVED_STATE_ORDER_TYPE_KEY);
    recentOrder = savedInstanceState.getParcelable(SAVED_STATE_RECENT_ORDER_KEY);
  }

  private void onOutsideClick(View view) {
    dismissIfCancelable();
  }

  private void dismissIfCancelable() {
    if (isCancelable()) {
      dismiss();
    }
  }

  private void onConfirmClick(AlertDialog alertDialog, View view) {
    // Without a listener the choice is dropped, but the dialog still closes.
    if (listener != null) {
      listener.onOrderTypeConfirmed(store, isNewStore, orderType, recentOrder);
    }
    alertDialog.dismiss();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onOrderTypeConfirmed(Store store, boolean isNewStore, OrderType orderType, RecentOrder recentOrder);
  }

  private static final String ARGS_STORE_KEY = "ARGS_STORE_KEY";
  private static final String ARGS_IS_NEW_STORE_KEY = "ARGS_IS_NEW_STORE_KEY";
  private static final String ARGS_ORDER_TYPE_KEY = "ARGS_ORDER_TYPE_KEY";

  private static final String ARGS_RECENT_ORDER_KEY = "ARGS_RECENT_ORDER_KEY";

  private static final String SAVED_STATE_STORE_KEY = "SAVED_STATE_STORE_KEY";
  private static final String SAVED_STATE_IS_NEW_STORE_KEY = "SAVED_STATE_IS_NEW_STORE_KEY";
  private static final String SAVED_STATE_ORDER_TYPE_KEY = "SAVED_STATE_ORDER_TYPE_KEY";
  private static final String SAVED_STATE_RECENT_ORDER_KEY = "SAVED_STATE_RECENT_ORDER_KEY";

  private Store store;
  private boolean isNewStore;
  private OrderType orderType;
  private RecentOrder recentOrder;
  private Listener listener;


}
