/*
 * Builds choice dialogs with AlertDialog. The store dialog wires its own button, while the
 * start-over dialog is handed to DialogUtils.
 */
package helpers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.DialogUtils;

/**
 * Dialogs that ask the user to choose.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Offers to order from the store; the listener gets the dialog's button. */
    public static void showStoreOptionsDialog(Context context, Store store, View.OnClickListener orderListener) {
        // The positive button gets a null listener at build time and its real listener afterwards,
        // because the real listener needs the shown dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(store.getName())
                .setMessage(AddressFormatter.formatFullAddress(store.getAddress()))
                .setPositiveButton(R.string.order_from_this_store, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // getButton returns the button only after show, which is why this step comes after it.
        // Replacing the listener also removes the automatic dismissal, hence the explicit dismiss
        // inside.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Dismissing first means that whatever the listener opens is not covered by this
            // dialog.
            dialog.dismiss();
            orderListener.onClick(view);
        });
    }

    /** Asks before the order is dropped; the listener runs only on confirm. */
    public static void showStartOverDialog(Context context, View.OnClickListener confirmListener) {
        DialogUtils.showAreYouSureDialog(context, confirmListener);
    }
}
