/*
 * Shows a list of payments as rows and reports the tapped one to a SelectPaymentDialogView. The
 * adapter inflates one row layout per holder and hands each holder the payment at its position
 * together with the dialog. The holder fills the row and, unless the payment is the cash entry,
 * registers itself as the click listener, so a tap calls onPaymentSelected with the payment it
 * last bound. The list passed to the constructor is the one read on every call, so its current
 * size decides the row count.
 */
package com.welrovan.jimmyjohns.ui.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.ui.views.SelectPaymentDialogView;

import j4.AccountRepository;

import java.util.List;

import m6.CurrencyFormatter;
import m6.PaymentHelper;

public class PaymentTypesAdapter extends RecyclerView.Adapter<PaymentTypesAdapter.PaymentHolder> {

    private final List<Payment> payments;
    @NonNull
    private final SelectPaymentDialogView dialogView;

    public PaymentTypesAdapter(List<Payment> payments, @NonNull final SelectPaymentDialogView dialogView) {
        this.payments = payments;
        this.dialogView = dialogView;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHolder holder, final int position) {
        // Positions map one to one onto the payments list, from 0 to size minus one.
        holder.bind(payments.get(position), dialogView);
    }

    @NonNull
    @Override
    public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_view_payment_type, parent, false);
        return new PaymentHolder(view);
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public static class PaymentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Payment payment;
        SelectPaymentDialogView dialog;
        View rootView;

        @BindView(R.id.giftCardBalance)
        protected
        TextView giftCardBalance;

        @BindView(R.id.googlePaySupportedCards)
        protected
        TextView googlePaySupportedCards;

        @BindView(R.id.paymentName)
        protected
        TextView paymentName;

        @BindView(R.id.paymentTypeImage)
        protected
        ImageView paymentTypeImage;

        PaymentHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Fills the four @BindView fields from the row view; bind relies on them, so this must
            // run when the holder is built.
            ButterKnife.bind(this, itemView);
        }

        void bind(Payment payment, @NonNull final SelectPaymentDialogView dialog) {
            this.payment = payment;
            // Storing payment and dialog lets onClick act on whatever this reused holder last
            // showed.
            this.dialog = dialog;

            // Cash is recognised only by this exact display text, so any other wording makes it a
            // normal, tappable row.
            if ("Cash (must be logged in)".equals(payment.getDisplayName())) {
                // Cash is shown greyed out and cannot be selected
                paymentName.setTextColor(rootView.getResources().getColor(R.color.label_secondary_variant));
                paymentTypeImage.setAlpha(0.35f);
                // With no listener, taps on this row never reach onClick.
                itemView.setOnClickListener(null);
            } else {
                // Every other payment makes the whole row tappable, routed to onClick below.
                itemView.setOnClickListener(this);
            }

            if (this.payment.getPaymentType() == PaymentType.MOBILE_PAY) {
                // The label comes from the account's accepted card networks, read at bind time,
                // not from the payment itself.
                final List<CreditCardNetwork> supportedCards = AccountRepository.getInstance().getPaymentSettings().getAcceptedCreditCardNetworks();
                googlePaySupportedCards.setText(PaymentHelper.getCardNetworksLabel(supportedCards));
                googlePaySupportedCards.setVisibility(View.VISIBLE);
            }

            if (payment.getPaymentType() == PaymentType.GIFT_CARD) {
                // Gift cards also show their displayable balance, passed to
                // CurrencyFormatter.formatCurrency as a double.
                giftCardBalance.setText(
                    CurrencyFormatter.formatCurrency(
                        payment.getDisplayableBalance().doubleValue(), true, true
                    )
                );
                giftCardBalance.setVisibility(View.VISIBLE);
            }

            // Icon and name are set for every payment, whichever branches ran above.
            paymentTypeImage.setImageResource(PaymentHelper.getPaymentIconResource(payment));
            paymentName.setText(payment.getDisplayName());
        }

        @Override
        public void onClick(View v) {
            // Reports the payment most recently bound to this holder.
            dialog.onPaymentSelected(this.payment);
        }

    }

}
