/*
 * Dialog content with one decimal number field. The close button validates it, reports a non-empty
 * value to the tip listener as a Double, and dismisses the dialog.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.VerifiedFormBinding2;

import com.welrovan.jimmyjohns.utils.DialogUtils;

public class NumericEntryLayout extends LinearLayout {
    public NumericEntryLayout(Context context, AlertDialog dialog, DialogUtils.TipSubmittedListener callback, String preset) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        VerifiedFormBinding2 binding = VerifiedFormBinding2.inflate(LayoutInflater.from(this.getContext()), this, true);
        binding.verifiedEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Each touch selects all the text and asks for the soft keyboard. Returning false lets the
        // field still handle the touch as usual.
        binding.verifiedEditText.setOnTouchListener((v, event) -> {
            binding.verifiedEditText.setSelection(0, binding.verifiedEditText.getText().length());
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 2);
            return false;
        });
        if (preset != null) {
            binding.verifiedEditText.setText(preset);
            // The preset text is selected in full, so typing replaces it.
            binding.verifiedEditText.setSelection(0, binding.verifiedEditText.getText().length());
        }

        binding.closeButton.setOnClickListener((v) -> {
            // Nothing happens while the callback is null or validation fails, and the dialog stays
            // open.
            if (callback != null && binding.verifiedEditText.validate()) {
                String input = binding.verifiedEditText.getText().toString();
                // Empty input closes the dialog without calling the callback; for example,
                // clearing the field and tapping close reports nothing.
                if (!input.isEmpty()) {
                    callback.onTipSubmitted(Double.valueOf(input));
                }

                dialog.dismiss();
            }

        });
    }
}
