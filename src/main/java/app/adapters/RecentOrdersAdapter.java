/*
 * A RecyclerView adapter that shows one card for each recent order. Each card carries the address
 * line, placed date, an order-type icon, the first item's name and that item's visible option
 * names. The primary button tracks an order still in progress and otherwise offers a reorder; the
 * secondary button opens support. Both log an analytics click with the screen name and the button
 * text before calling the OrderActionListener. setOrders and setShowButtons replace state and
 * redraw all rows.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.utils.DateFormats;

import app.binding.StarCardBinding;

import java.util.List;

import app.resources.DrawableIds;
import app.resources.StringIds;

import cart.CartPresenter;

import org.threeten.bp.LocalDateTime;

public class RecentOrdersAdapter extends RecyclerView.Adapter {
    final OrderActionListener listener;
    /**
     * Replaced as a whole by setOrders; the adapter position indexes straight into it.
     */
    private List<RecentOrder> orders;
    final String screenName;
    final CartPresenter analytics;
    /**
     * Passed to each bind as the enabled flag. False disables the card and both buttons; it does
     * not hide them.
     */
    private boolean showButtons = true;

    public interface OrderActionListener {
        void onReorder(RecentOrder order);

        void onSupport(RecentOrder order);

        void onTrackOrder(RecentOrder order);
    }

    public RecentOrdersAdapter(List<RecentOrder> orders, OrderActionListener listener, String screenName, CartPresenter analytics) {
        this.orders = orders;
        this.listener = listener;
        this.screenName = screenName;
        this.analytics = analytics;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecentOrderViewHolder) holder, position);
    }

    public void bindItem(RecentOrderViewHolder holder, int position) {
        RecentOrder item = this.orders.get(position);
        holder.bind(item, this.listener, this.showButtons);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecentOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RecentOrderViewHolder(StarCardBinding.inflate(inflater, parent, false), this.screenName, this.analytics);
    }

    public void setShowButtons(boolean show) {
        this.showButtons = show;
        notifyDataSetChanged();
    }

    public void setOrders(List<RecentOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.orders.size();
    }

    static class RecentOrderViewHolder extends RecyclerView.ViewHolder {
        final CartPresenter analytics;
        private final StarCardBinding binding;
        private final String screenName;

        RecentOrderViewHolder(StarCardBinding binding, String screenName, CartPresenter analytics) {
            super(binding.getRoot());
            this.binding = binding;
            this.screenName = screenName;
            this.analytics = analytics;
        }

        private String getAddressLine(RecentOrder order) {
            // Delivery orders show the delivery address line. Every other order type shows the
            // store's address line.
            return order.getOrderType() == OrderType.DELIVERY ? order.getDeliveryAddress().getAddress().getAddress1() : order.getStore().getAddress().getAddress1();
        }

        private String getPlacedDateText(RecentOrder order) {
            return DateFormats.formatShortMonthDay(order.getPlacedDate());
        }

        private String getItemsSummary(RecentOrder order) {
            // An order with no items gets an empty summary instead of failing on get(0).
            if (order.getOrderItems().isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // Lists only the first item's visible options, joined by commas, so options A and B
            // give "A, B".
            List<CustomizationOption> options2 = ((OrderItem) order.getOrderItems().get(0)).getVisibleOptions();
            for (int i = 0; i < options2.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(options2.get(i).getName());
            }
            return sb.toString();
        }

        private String getFirstItemName(RecentOrder order) {
            return order.getOrderItems().isEmpty() ? "" : ((OrderItem) order.getOrderItems().get(0)).getName();
        }

        private int getOrderIcon(RecentOrder order) {
            return order.getOrderType() == OrderType.DELIVERY ? DrawableIds.deliveryIcon : DrawableIds.pickupIcon;
        }

        private View.OnClickListener primaryActionListener(final RecentOrder order, final OrderActionListener listener) {
            // Track or reorder is decided at bind time from the tracker status, so the button only
            // switches on a later rebind.
            if (isTrackable(order).booleanValue()) {
                return view -> onTrackClicked(listener, order, view);
            }
            return view -> onReorderClicked(listener, order, view);
        }

        private int primaryButtonText(RecentOrder order) {
            // Uses the same isTrackable test as primaryActionListener, so the label always matches
            // the action.
            return isTrackable(order).booleanValue() ? StringIds.trackOrder : StringIds.reorder;
        }

        private View.OnClickListener secondaryActionListener(final RecentOrder order, final OrderActionListener listener) {
            return view -> onSupportClicked(listener, order, view);
        }

        private void onTrackClicked(OrderActionListener listener, RecentOrder order, View view) {
            // Logs the starButton's current label, so analytics records whichever text the button
            // showed, track or reorder.
            this.analytics.trackSecondaryBannerCtaClick(this.screenName, this.binding.starButton.getText());
            listener.onTrackOrder(order);
        }

        private void onReorderClicked(OrderActionListener listener, RecentOrder order, View view) {
            this.analytics.trackSecondaryBannerCtaClick(this.screenName, this.binding.starButton.getText());
            listener.onReorder(order);
        }

        private void onSupportClicked(OrderActionListener listener, RecentOrder order, View view) {
            this.analytics.trackSecondaryBannerCtaClick(this.screenName, this.binding.actionButton.getText().toString());
            listener.onSupport(order);
        }

        void bind(RecentOrder order, OrderActionListener listener, boolean enabled) {
            // Every view is set on each bind because holders are recycled across different orders.
            this.itemView.setEnabled(enabled);
            this.binding.subtitle.setText(getPlacedDateText(order));
            this.binding.title.setText(getAddressLine(order));
            this.binding.image.setImageResource(getOrderIcon(order));
            this.binding.detailLabel.setText(getFirstItemName(order));
            this.binding.priceLabel.setText(getItemsSummary(order));
            this.binding.starButton.setText(primaryButtonText(order));
            this.binding.starButton.setOnClickListener(primaryActionListener(order, listener));
            this.binding.starButton.setEnabled(enabled);
            this.binding.actionButton.setOnClickListener(secondaryActionListener(order, listener));
            this.binding.actionButton.setEnabled(enabled);
        }

        private Boolean isTrackable(RecentOrder order) {
            OrderTrackerUpdate update = order.getOrderTrackerUpdate();
            // The most progressed status decides. No tracker update, or no status, means the order
            // is not trackable.
            OrderTrackerStatus status = update == null ? null : update.getMostProgressedStatus();
            if (status == null) {
                return Boolean.FALSE;
            }
            switch (status.getState()) {
                // Unknown and delivered orders fall back to reorder, while received and
                // out-for-delivery orders can be tracked.
                case UNKNOWN:
                case DELIVERED:
                    return Boolean.FALSE;
                case RECEIVED:
                case OUT_FOR_DELIVERY:
                    return Boolean.TRUE;
                case READY_FOR_PICKUP:
                    // Trackable only while now is before the status time plus an hour.
                    return Boolean.valueOf(LocalDateTime.now().isBefore(status.getTime().plusHours(1L)));
                default:
                    // Reached only for a state constant this switch does not list.
                    throw new IncompatibleClassChangeError();
            }
        }
    }
}
