/*
 * Shows past orders one row each, with order type, date, confirmation number, total, address and
 * item names, and reports row taps and repeat-order taps to a listener. getView inflates a row
 * once, stores a view holder in its tag, and rebinds that holder as rows are recycled for new
 * positions. A single enabled flag, changed through setItemsEnabled, switches off row taps and
 * repeat buttons together while the caller is busy. Changing the flag redraws every visible row.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.threeten.bp.LocalDate;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Locale;

import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class OrderHistoryAdapter extends ArrayAdapter<RecentOrder> {

    private final OrderActionListener listener;
    /**
     * Shared by all rows. getView and bind read it, so a change reaches a row only when that row
     * is next drawn.
     */
    private boolean enabled = true;

    OrderHistoryAdapter(@NonNull final Context context, @NonNull final OrderActionListener listener) {
        // The layout id is 0 because getView inflates its own row layout. The list starts empty
        // and the caller fills it through clear and addAll.
        super(context, 0, new ArrayList<RecentOrder>());
        this.listener = listener;
    }

    /**
     * Position is the adapter index captured when this row was last bound, so the order passed on
     * matches what the row shows.
     */
    private void onItemClick(final int position, final View v) {
        final RecentOrder recentOrder = getItem(position);
        listener.onHistoryItemClicked(recentOrder);
    }

    public void setItemsEnabled(final boolean enabled) {
        this.enabled = enabled;
        // Redraws the visible rows so both the row's enabled state and its repeat button pick up
        // the new value.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        // Only a freshly inflated row gets a new holder. A recycled convertView already carries
        // one in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.include_order_history, parent, false);
            convertView.setTag(new OrderHistoryViewHolder(convertView));
        }
        // The listener is set on every bind because a recycled row would otherwise report the
        // position it showed before.
        convertView.setOnClickListener(v -> onItemClick(position, v));
        convertView.setEnabled(enabled);
        OrderHistoryViewHolder orderHistoryViewHolder = (OrderHistoryViewHolder) convertView.getTag();
        orderHistoryViewHolder.bind(getItem(position));
        return convertView;
    }

    // Rows handle their clicks through their own listeners
    @Override
    public boolean isEnabled(final int position) {
        return false;
    }

    public interface OrderActionListener {
        void onHistoryItemClicked(RecentOrder recentOrder);
        void onRepeatOrder(@NonNull final RecentOrder order);
    }

    public class OrderHistoryViewHolder {
        @BindView(R.id.orderType)
        protected TextView orderType;

        @BindView(R.id.orderDate)
        protected TextView orderDate;

        @BindView(R.id.orderAddress)
        protected TextView orderAddress;

        @BindView(R.id.orderConfirmationNumber)
        protected TextView orderConfirmationNumber;

        @BindView(R.id.orderTotal)
        protected TextView orderTotal;

        @BindView(R.id.orderItemDetailsContainer)
        protected LinearLayout orderItemDetailsContainer;

        @BindView(R.id.btnRepeatOrder)
        protected StarButton repeatOrderButton;

        @Nullable
        private RecentOrder order;

        OrderHistoryViewHolder(@NonNull final View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Any type other than delivery, curbside and drive-thru, PICKUP included, gets the
         * in-store label.
         */
        private String getOrderTypeLabel(@NonNull final OrderType orderType) {
            switch (orderType) {
                case DELIVERY:
                    return getContext().getString(R.string.order_history_delivery_order);
                case CURBSIDE:
                    return getContext().getString(R.string.order_history_curbside_pickup_order);
                case DRIVE_THRU:
                    return getContext().getString(R.string.order_history_drive_thru_pickup_order);
                default:
                    return getContext().getString(R.string.order_history_in_store_pickup_order);
            }
        }

        void bind(@Nullable final RecentOrder order) {
            // Stored before the null check, so after a null bind the repeat button sends nothing.
            this.order = order;

            // Nothing to bind without an order
            if (order == null) {
                return;
            }

            orderType.setText(getOrderTypeLabel(order.getOrderType()));

            final LocalDate placedDate = order.getPlacedDate();
            if (placedDate != null) {
                // The day name is always in English, whatever the device locale. For example, a
                // Tuesday the 14th shows "Tuesday 14"; month and year are not shown.
                final String formattedDate = placedDate.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
                orderDate.setText(formattedDate + " " + placedDate.getDayOfMonth());
            }

            orderConfirmationNumber.setText(ResourceHelper.format(R.string.recent_confirmation_number, order.getConfirmationNumber()));

            orderTotal.setText(ResourceHelper.format(R.string.recent_order_total, CurrencyFormatter.formatPrice(order.getLedger().getTotal(), true)));

            // Delivery orders show the delivery street and city; every other type shows the
            // store's full address.
            if (order.getOrderType() == OrderType.DELIVERY) {
                orderAddress.setText(AddressFormatter.formatStreetAndCity(order.getDeliveryAddress().getAddress()));
            } else {
                orderAddress.setText(AddressFormatter.formatFullAddress(order.getStore().getAddress()));
            }

            // Removes the item rows left from the order this recycled view showed before, then
            // adds one dashed row per item, showing the item's name.
            orderItemDetailsContainer.removeAllViews();
            for (final OrderItem item : order.getOrderItems()) {
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.include_dashed_details_row, orderItemDetailsContainer, false);
                final TextView detailsText = view.findViewById(R.id.detailsText);
                detailsText.setText(item.getName());
                orderItemDetailsContainer.addView(view);
            }

            // Kept in step with the enabled state that getView set on the row itself.
            repeatOrderButton.setEnabled(enabled);
        }

        @OnClick(R.id.btnRepeatOrder)
        protected void onRepeatOrderClicked() {
            // Forwards the tap only when this holder has an order bound.
            if (listener != null && order != null) {
                listener.onRepeatOrder(order);
            }
        }
    }
}
