/*
 * Builds the body of a tip-editing dialog. It inflates a layout into itself, binds the apply
 * button and the numeric entry, and pre-fills the entry with any tip from the previous screen. On
 * apply it hands the parsed amount to the listener and closes the given AlertDialog, which the
 * click lambda captures rather than a field.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import com.welrovan.jimmyjohns.utils.DialogUtils;

public class EditTipDialogView extends LinearLayout {

    @BindView(R.id.applyButton)
    protected StarButton applyButton;

    @BindView(R.id.tipEntry)
    protected VerifiedEditText tipEntry;

    public EditTipDialogView(final Context context, final AlertDialog alertDialog, final DialogUtils.TipSubmittedListener tipListener, final String tipSelectedOnPreviousScreen) {
        super(context);
        setOrientation(VERTICAL);

        // inflate must come before ButterKnife.bind, because binding looks the views up among this
        // layout's children.
        inflate(getContext(), R.layout.dialog_edit_tip, this);
        ButterKnife.bind(this);

        // Allows digits plus a decimal point, so amounts like 2.50 can be typed.
        tipEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tipEntry.setOnTouchListener((v, event) -> showKeyboardOnTouch(context, v, event));
        if (tipSelectedOnPreviousScreen != null) {
            tipEntry.setText(tipSelectedOnPreviousScreen);
            // With the whole text selected, the first keystroke replaces the old tip instead of
            // appending to it.
            tipEntry.setSelection(0, tipEntry.getText().length());
        }

        applyButton.setOnClickListener(view -> onApplyClicked(tipListener, alertDialog, view));
    }

    private boolean showKeyboardOnTouch(Context context, View v, MotionEvent event) {
        // Select the whole entry and bring up the soft keyboard on touch.
        tipEntry.setSelection(0, tipEntry.getText().length());
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        // Returning false leaves the touch unconsumed, so the field still does its normal focus
        // and cursor handling.
        return false;
    }

    private void onApplyClicked(final DialogUtils.TipSubmittedListener tipListener, final AlertDialog alertDialog, final View view) {
        // With no listener, or when validation fails, nothing happens and the dialog stays open.
        // An empty entry that passes validation closes the dialog without calling the listener.
        if (tipListener != null && tipEntry.validate()) {
            final String tipText = tipEntry.getText().toString();
            if (!tipText.isEmpty()) {
                tipListener.onTipSubmitted(Double.valueOf(tipText));
            }
            alertDialog.dismiss();
        }
    }
}
