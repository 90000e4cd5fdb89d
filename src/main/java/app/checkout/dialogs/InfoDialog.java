/*
 * Plain AlertDialog about rewards that picks one of two messages depending on whether
 * AppConfigStore enables rewards for the session's current customer.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.network.AppConfigStore;
import app.resources.StringIds2;
import app.session.SessionManager;

public class InfoDialog extends AppCompatDialogFragment {
    public InfoDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SessionManager sessionManager = SessionManager.getInstance();
        boolean rewardsEnabled = AppConfigStore.getInstance().isRewardsEnabledFor(sessionManager.getCustomer());
        // The neutral button has no listener, so tapping it only closes the dialog through
        // AlertDialog's default button handling.
        return new AlertDialog.Builder(this.requireContext()).setMessage(rewardsEnabled ? StringIds2.rewardsEnabledMessage : StringIds2.rewardsDisabledMessage).setNeutralButton(StringIds2.neutralButtonText, null).setTitle(StringIds2.infoDialogTitle).create();
    }
}
