/*
 * Shows a store's details in an alert and returns it wrapped, so the caller can pass it back as
 * current on the next call.
 */
package helpers;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;

/**
 * Shows a store's name, address and phone number.
 */
public final class StoreDialogFactory {

    private StoreDialogFactory() {
    }

    /** The dialog already shown, if any, is closed first, so one store dialog shows at a time. */
    public static ActiveDialog showStoreDialog(Activity activity, Store store, @Nullable ActiveDialog current) {
        // A null current means no store dialog is open. Keeping only one open depends on the
        // caller storing the returned value and passing it back here.
        if (current != null) {
            current.dismiss();
        }
        // The address and the phone number are joined with a newline into one message.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(store.getName())
                .setMessage(AddressFormatter.formatFullAddress(store.getAddress()) + "\n" + store.getPhoneNumberFormattedForDisplay())
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return new ActiveDialog(dialog);
    }
}
