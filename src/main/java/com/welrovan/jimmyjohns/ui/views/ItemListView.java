/*
 * A carousel of recent orders. It inflates a carousel layout into itself and attaches an orders
 * adapter that starts with no orders. Callers can then replace the orders and show or hide the
 * adapter's action buttons.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.RecentOrdersAdapter;

import app.binding.CarouselBinding;

import cart.CartPresenter;

import java.util.ArrayList;
import java.util.List;

public class ItemListView extends ConstraintLayout {

    private final CarouselBinding binding;
    private final RecentOrdersAdapter adapter;

    public ItemListView(Context context, RecentOrdersAdapter.OrderActionListener listener, CartPresenter cartPresenter) {
        super(context);

        binding = CarouselBinding.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this, true);

        // The analytics name given to the adapter is the title view's text as it stands right
        // after inflation.
        adapter = new RecentOrdersAdapter(new ArrayList<>(), listener, getAnalyticsName(), cartPresenter);
        binding.carouselView.setAdapter(adapter);
    }

    public void setItems(List summaries) {
        adapter.setOrders(summaries);
    }

    @NonNull
    public String getAnalyticsName() {
        return binding.titleView.getText().toString();
    }

    /**
     * Enabling only shows or hides the adapter's buttons; this layout's own enabled state is not
     * changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        adapter.setShowButtons(enabled);
    }
}
