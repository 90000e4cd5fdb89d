/*
 * Wraps a dialog so callers can close it without first checking whether it is still shown.
 */
package helpers;

import android.app.Dialog;

/**
 * A dialog on screen, kept by the screen so it can dismiss it later.
 */
public class ActiveDialog {
    private final Dialog dialog;

    public ActiveDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        // Skipping a closed dialog means that calling dismiss again has no further effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
