package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SummaryBinding;

import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;

/**
 * Row holder that hands an order, optional gift card and payment-expanded flag to the summary view
 * in its binding, with bindRecentOrder reusing that path.
 */
public class RecentOrderViewHolder2 extends RecyclerView.ViewHolder {

    private final SummaryBinding binding;

    public RecentOrderViewHolder2(SummaryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindOrder(Order orderDetails, GiftCard giftCard, boolean paymentExpanded) {
        binding.summary.updateSummary(orderDetails, giftCard, paymentExpanded);
    }

    public void bindRecentOrder(RecentOrder recentOrder) {
        // A recent order is shown with no gift card and the payment section collapsed.
        bindOrder(recentOrder, null, false);
    }
}
