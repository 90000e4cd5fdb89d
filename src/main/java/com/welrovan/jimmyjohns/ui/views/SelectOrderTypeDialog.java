/*
 * Supplies the content of a dialog that asks whether the order is for delivery or pickup. It
 * inflates its layout into itself, binds the title and body, and sets fixed text. Either button
 * closes the supplied dialog and then tells the listener which type was chosen.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;

import com.welrovan.jimmyjohns.utils.DialogUtils;

/**
 * Reusable view for choosing between delivery and pickup
 *
 */

public class SelectOrderTypeDialog extends LinearLayout {
    private final AlertDialog dialog;
    /**
     * Receives onDeliverySelected or onCarryoutSelected; the pickup button maps to the carryout
     * callback.
     */
    private DialogUtils.OrderTypeListener callback;

    @BindView(R.id.txtTitle) protected TextView txtTitle;
    @BindView(R.id.txtBody) protected TextView txtBody;

    public SelectOrderTypeDialog(Context context, AlertDialog dialog, DialogUtils.OrderTypeListener callback) {
        super(context);
        this.dialog = dialog;
        this.callback = callback;

        setOrientation(LinearLayout.VERTICAL);

        // The layout is inflated into this LinearLayout, so binding must follow to find the child
        // views.
        inflate(getContext(), R.layout.include_select_order_type_dialog, this);
        ButterKnife.bind(this);

        txtTitle.setText(R.string.select_order_type_title);
        txtBody.setText(R.string.select_order_type);
    }

    @OnClick(R.id.btnDelivery)
    protected void clickedDelivery() {
        // The dialog is dismissed first, so it is already closed when the listener's work runs.
        dialog.dismiss();
        callback.onDeliverySelected();
    }

    @OnClick(R.id.btnPickup)
    protected void clickedPickup() {
        dialog.dismiss();
        callback.onCarryoutSelected();
    }
}
