/*
 * Lists payment methods as rows, each with a network icon and a display name, and tapping a row
 * reports its payment to the PaymentSelectionListener. Each bind also reads the session.
 * Mobile-pay rows show a message about card networks the current store does not accept. Cash rows
 * are disabled, with an explanation, while a gift card is selected in the order cache. Other types
 * show no message.
 */
package app.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.IconTextBinding;
import app.resources.StringIds2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.utils.CardNetworkUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils.PaymentSelectionListener;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter {

    private final List payments;
    private final SessionManager session;
    private final PaymentSelectionListener listener;

    public PaymentAdapter(final List payments, final SessionManager session,
                          final PaymentSelectionListener listener) {
        this.payments = payments;
        this.session = session;
        this.listener = listener;
    }

    public void bindPayment(PaymentViewHolder holder, int position) {
        Payment payment = (Payment) payments.get(position);
        holder.bind(payment, session, listener);
    }

    @Override
    public PaymentAdapter.PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        IconTextBinding binding = IconTextBinding.inflate(inflater, parent, false);
        return new PaymentAdapter.PaymentViewHolder(binding);
    }

    public int getItemCount() {
        return this.payments.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPayment((PaymentAdapter.PaymentViewHolder) holder, position);
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final IconTextBinding binding;
        private Payment payment;
        private PaymentSelectionListener clickListener;

        PaymentViewHolder(IconTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Payment payment, SessionManager session, PaymentSelectionListener listener) {
            this.payment = payment;
            this.clickListener = listener;

            // The icon resource is chosen from the payment by CardNetworkUtils.
            int iconRes = CardNetworkUtils.getPaymentLabelRes(payment);
            this.binding.secondIcon.setImageResource(iconRes);
            this.binding.secondLabel.setText(payment.getDisplayName());
            this.binding.getRoot().setOnClickListener((view) -> {
                listener.onPaymentSelected(payment);
            });

            // Every branch sets gravity, label visibility and enabled state, so a recycled holder
            // drops the settings of the payment it showed before.
            switch (this.payment.getType()) {
                case MOBILE_PAY:
                    // Requires the session to have a current store. The store's accepted networks
                    // decide the message text.
                    List<CreditCardNetwork> acceptedNetworks = session.getStore().getAcceptedCreditCardNetworks();
                    this.binding.content.setGravity(Gravity.TOP);
                    this.binding.label.setVisibility(View.VISIBLE);
                    this.binding.label.setText(CardNetworkUtils.getUnacceptedNetworksMessage(acceptedNetworks));
                    this.binding.getRoot().setEnabled(true);
                    return;
                case CASH:
                    // A selected gift card disables the cash row and shows why, with the label
                    // top-aligned beside it.
                    if (session.getOrderCache().hasSelectedGiftCard()) {
                        this.binding.content.setGravity(Gravity.TOP);
                        this.binding.label.setVisibility(View.VISIBLE);
                        this.binding.label.setText(StringIds2.cashUnavailableWithGiftCard);
                        this.binding.getRoot().setEnabled(false);
                        return;
                    }
                    // Without a gift card, cash shows no message, and its label text is also
                    // cleared.
                    this.binding.content.setGravity(Gravity.CENTER_VERTICAL);
                    this.binding.label.setVisibility(View.GONE);
                    this.binding.label.setText(null);
                    this.binding.getRoot().setEnabled(true);
                    return;
                default:
                    this.binding.content.setGravity(Gravity.CENTER_VERTICAL);
                    this.binding.label.setVisibility(View.GONE);
                    this.binding.getRoot().setEnabled(true);
            }
        }

    }

}
