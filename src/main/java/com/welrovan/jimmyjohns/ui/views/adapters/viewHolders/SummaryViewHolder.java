package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.ui.views.SummaryView;

/**
 * Holds a single SummaryView. The review flag is fixed at construction and applied on every bind.
 */
public class SummaryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.summaryView)
    protected SummaryView summaryView;
    private boolean reviewOrderState;


    public SummaryViewHolder(View itemView, boolean reviewOrderState) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.reviewOrderState = reviewOrderState;
    }

    public void bindOrder(Order order) {
        // The order is passed on unchecked, with no gift card. The flag is applied on every bind.
        summaryView.updateSummary(order, null, reviewOrderState);
    }

}
