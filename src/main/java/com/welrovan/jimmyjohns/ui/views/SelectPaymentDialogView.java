/*
 * Builds the content of a payment-choice dialog and passes the user's picks on to a DialogHelper
 * listener. The constructor inflates the layout, binds the child views with ButterKnife, sets up
 * the list and click handlers, and then fills the content. Saved payments go to a
 * PaymentTypesAdapter that is given this view, and onPaymentSelected forwards a chosen payment to
 * the listener. Taps on the new-credit-card and new-gift-card rows are routed through onClick to
 * their own listener callbacks.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.ui.views.adapters.PaymentTypesAdapter;

import java.util.List;

import util.CreditFinePrintFormatter;
import util.DialogHelper;

public class SelectPaymentDialogView extends LinearLayout implements View.OnClickListener {

    private final AlertDialog dialog;
    private final DialogHelper.PaymentTypeDialogListener listener;

    private PaymentTypesAdapter paymentTypesAdapter;

    @BindView(R.id.recyclerViewPaymentTypes)
    protected RecyclerView recyclerViewPaymentTypes;

    @BindView(R.id.newCreditCard)
    protected LinearLayout newCreditCard;

    @BindView(R.id.newGiftCard)
    protected TextView newGiftCard;
    
    @BindView(R.id.creditFinePrint)
    protected TextView creditFinePrint;

    public SelectPaymentDialogView(final Context context,
                                   final AlertDialog dialog,
                                   final DialogHelper.PaymentTypeDialogListener listener,
                                   final List<Payment> payments,
                                   final List<CreditCardNetwork> creditCardNetworks,
                                   @NonNull final List<PaymentType> paymentTypes) {

        super(context);

        this.dialog = dialog;
        this.listener = listener;

        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up each annotated child by id and fails if one is missing.
        inflate(getContext(), R.layout.include_select_payment, this);
        ButterKnife.bind(this);

        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before the adapter supplies data.
        recyclerViewPaymentTypes.setLayoutManager(new LinearLayoutManager(context));

        newCreditCard.setOnClickListener(this);
        newGiftCard.setOnClickListener(this);

        // This is called last, so every bound field and click listener is already in place.
        populate(payments, creditCardNetworks, paymentTypes);
    }

    private void populate(final List<Payment> payments,
                          final List<CreditCardNetwork> creditCardNetworks,
                          final List<PaymentType> paymentTypes) {
        // The fine print is built from the accepted card networks, separately from the saved
        // payments listed below it.
        creditFinePrint.setText(CreditFinePrintFormatter.format(creditCardNetworks));
        // The adapter gets this view as well as the payments, so a row it shows can report back
        // through onPaymentSelected.
        paymentTypesAdapter = new PaymentTypesAdapter(payments, this);
        recyclerViewPaymentTypes.setAdapter(paymentTypesAdapter);

        // This only shows the gift card row. When GIFT_CARD is absent, the row keeps whatever
        // visibility the layout declares. The list is @NonNull, so it is not null-checked.
        if (paymentTypes.contains(PaymentType.GIFT_CARD)) {
            newGiftCard.setVisibility(VISIBLE);
        }
    }

    /**
     * This forwards a payment picked from the list to the listener without changing it.
     */
    public void onPaymentSelected(final Payment payment) {
        listener.selectPayment(payment);
    }

    @Override
    public void onClick(final View view) {
        // The clicked view is matched against the two views registered in the constructor. A click
        // from any other view is ignored.
        if (view.equals(newCreditCard)) {
            listener.onNewCreditCardClicked();
        } else if (view.equals(newGiftCard)) {
            listener.onNewGiftCardClicked();
        }
    }
}
