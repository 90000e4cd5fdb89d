/*
 * Full-screen confirmation dialog that shows a message passed in through newInstance. One view
 * confirms and another cancels; each calls the matching callback method and then dismisses the
 * dialog. Cancelling with the back key or outside the dialog also reaches the callback's cancel
 * through onCancel. The callback is cleared in onDestroyView, so it must be set again after
 * recreation.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.DetailPanelBinding;
import app.resources.StyleIds;

import com.welrovan.jimmyjohns.utils.DialogUtils;

public class MessageDialog extends BindingDialogFragment<DetailPanelBinding> {
    private DialogUtils.BirthdateConfirmationListener callback;

    public MessageDialog() {
    }

    /**
     * A null callback skips the notification, but the dialog still closes.
     */
    private void cancelAction() {
        if (this.callback != null) {
            this.callback.cancel();
        }

        this.dismiss();
    }

    private void confirmAction() {
        if (this.callback != null) {
            this.callback.onConfirm();
        }

        this.dismiss();
    }

    private void onConfirmClick(View v) {
        this.confirmAction();
    }

    private void onCancelClick(View v) {
        this.cancelAction();
    }

    /**
     * The message is stored in the arguments bundle, so it is available again when the fragment is
     * recreated.
     */
    public static MessageDialog newInstance(String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle arguments = new Bundle();
        arguments.putString("CONTENT_KEY", message);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.callback != null) {
            this.callback.cancel();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), StyleIds.overlayDialogTheme)).create();
        dialog.setView(DialogUtils.wrapWithDismissOverlay(dialog, ((DetailPanelBinding)this.getBinding()).getRoot()));
        dialog.getWindow().setLayout(-1, -1);
        ((DetailPanelBinding)this.getBinding()).firstText.setText(this.getArguments().getString("CONTENT_KEY", ""));
        ((DetailPanelBinding)this.getBinding()).fourthText.setOnClickListener((v) -> {
            this.onConfirmClick(v);
        });
        ((DetailPanelBinding)this.getBinding()).thirdText.setOnClickListener((v) -> {
            this.onCancelClick(v);
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.callback = null;
    }

    @Override
    public DetailPanelBinding inflateBinding(LayoutInflater inflater) {
        return DetailPanelBinding.inflate(inflater, null, false);
    }

    public void setCallback(DialogUtils.BirthdateConfirmationListener callback) {
        this.callback = callback;
    }
}
