/*
 * Builds the content view for an order-type choice inside an AlertDialog that the caller creates
 * and passes in. It has two buttons, and each one closes that dialog and then reports a single
 * choice to the listener. The left button reports delivery and the right button reports carryout.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.StarButtonsBinding;
import app.resources.StringIds2;

import com.jimmyjohns.R;

import com.welrovan.jimmyjohns.utils.DialogUtils;

public class ChoiceLayout extends LinearLayout {
    private DialogUtils.OrderTypeListener callback;
    private final AlertDialog dialog;

    public ChoiceLayout(Context context, AlertDialog dialog, DialogUtils.OrderTypeListener callback) {
        super(context);
        this.dialog = dialog;
        this.callback = callback;
        this.setOrientation(LinearLayout.VERTICAL);
        StarButtonsBinding binding = StarButtonsBinding.inflate(LayoutInflater.from(this.getContext()), this);
        binding.rightTitle.setText(StringIds2.orderTypeCaption);
        binding.leftTitle.setText(R.string.select_order_type_title);
        binding.leftButton.setOnClickListener((v) -> {
            this.onPrimaryClick(v);
        });
        binding.rightButton.setOnClickListener((v) -> {
            this.onSecondaryClick(v);
        });
    }

    /**
     * The dialog is dismissed before the listener runs, so it is already closed by the time any
     * follow-up the listener starts takes place.
     */
    private void onPrimaryAction() {
        this.dialog.dismiss();
        this.callback.onDeliverySelected();
    }

    /**
     * This follows the same order as the primary action: dismiss first, then report carryout.
     */
    private void onSecondaryAction() {
        this.dialog.dismiss();
        this.callback.onCarryoutSelected();
    }

    private void onPrimaryClick(View v) {
        this.onPrimaryAction();
    }

    private void onSecondaryClick(View v) {
        this.onSecondaryAction();
    }
}
