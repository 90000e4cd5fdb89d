/*
 * Dialog body that inflates a fixed layout into itself, fills the title and body with fixed string
 * resources, and closes the AlertDialog it was given when its button is clicked.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;

public class MissingPDFDialog extends LinearLayout {

    @BindView(R.id.txtTitle)
    protected TextView txtTitle;

    @BindView(R.id.txtBody)
    protected TextView txtBody;

    private final AlertDialog alertDialog;

    public MissingPDFDialog(final Context context, final AlertDialog alertDialog) {
        super(context);

        // Kept only so the button handler can dismiss the dialog.
        this.alertDialog = alertDialog;
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.include_missing_pdf_dialog, this);

        ButterKnife.bind(this);

        txtTitle.setText(R.string.missing_pdf_app_title);
        txtBody.setText(R.string.missing_pdf_app);
    }

    @OnClick(R.id.btnSave)
    protected void clickedSave() {
        alertDialog.dismiss();
    }
}
