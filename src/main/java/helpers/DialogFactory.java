/*
 * Builds each alert dialog and shows it at once with show(), then returns it wrapped in
 * ActiveDialog so the screen can close it later. The activity passed in must be able to show a
 * window at that moment.
 */
package helpers;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

/**
 * Error dialogs of the older screens.
 */
public final class DialogFactory {

    /** Told when the user closes the dialog. */
    public interface DialogCallback {
        void onDismissed();
    }

    private DialogFactory() {
    }

    public static ActiveDialog showError(Activity activity, JimmyJohnsException error, @Nullable DialogCallback callback) {
        // The title and message come from the exception. The OK button has no listener of its own,
        // because tapping it dismisses the dialog and so reaches the dismiss listener.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(error.getTitle())
                .setMessage(error.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    // Runs on every dismissal, whether by OK, back, an outside tap or
                    // ActiveDialog.dismiss.
                    if (callback != null) {
                        callback.onDismissed();
                    }
                })
                .show();
        return new ActiveDialog(dialog);
    }

    /** A message with an icon, such as a warning sign or a check mark. */
    public static ActiveDialog createMessageDialog(Activity activity, String message, int iconRes) {
        // Has no dismiss callback, so closing it affects nothing beyond the dialog.
        return new ActiveDialog(new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
