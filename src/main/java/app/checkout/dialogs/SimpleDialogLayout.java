/*
 * Dialog content with a title, a subtitle and one tappable view that dismisses the AlertDialog the
 * caller passes in.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.FooterButtonBinding;
import app.resources.StringIds2;

public class SimpleDialogLayout extends LinearLayout {
    private final AlertDialog dialog;

    public SimpleDialogLayout(Context context, AlertDialog dialog) {
        super(context);
        this.dialog = dialog;
        this.setOrientation(LinearLayout.VERTICAL);
        FooterButtonBinding binding = FooterButtonBinding.inflateInto(LayoutInflater.from(this.getContext()), this);
        binding.footerContentType.setText(StringIds2.simpleDialogSubtitle);
        binding.footerPicker.setText(StringIds2.simpleDialogTitle);
        // containerFlipper is the only control. Tapping it just dismisses the dialog, and no
        // callback reports the action.
        binding.containerFlipper.setOnClickListener((v) -> {
            this.onDismissClick(v);
        });
    }

    private void dismissDialog() {
        this.dialog.dismiss();
    }

    private void onDismissClick(View v) {
        this.dismissDialog();
    }
}
