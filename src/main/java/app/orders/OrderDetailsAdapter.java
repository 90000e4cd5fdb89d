/*
 * RecyclerView adapter that shows one recent order as a header row, one row per order item, and a
 * closing summary row. setData replaces both order objects and refreshes everything. getRowType
 * maps each position to a RowType whose ordinal is the view type, and onCreateViewHolder maps that
 * ordinal back to pick the binding and holder.
 */
package app.orders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CartSummaryBinding;
import app.binding.FormScreenBinding;
import app.binding.SummaryBinding;
import app.holders.RecentOrderViewHolder;
import app.holders.OrderItemViewHolder;
import app.holders.RecentOrderViewHolder2;
import app.network.AppConfigStore;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;

public class OrderDetailsAdapter extends RecyclerView.Adapter {
   private Order order;
   private RecentOrder recentOrder;

   /**
    * Example: an order with 3 items gives a count of 5, so position 0 is the header, 1 to 3 are
    * items and 4 is the summary. With no items the count is 2 and position 1 is the summary.
    */
   private RowType getRowType(int position) {
      if (position == 0) {
         return RowType.ORDER_DETAILS;
      } else {
         return position == this.getItemCount() - 1 ? RowType.SUMMARY : RowType.ITEM;
      }
   }

   @Override
   public int getItemCount() {
      int count;
      // Until setData provides an order the list is empty, so no row is bound while recentOrder
      // may still be null.
      if (this.order == null) {
         count = 0;
      } else {
         // One header row and one summary row around the order items.
         count = this.order.getOrderItems().size() + 2;
      }

      return count;
   }

   @Override
   public int getItemViewType(int position) {
      // Both directions use the enum ordinal and values(), so reordering the constants keeps them
      // consistent.
      return this.getRowType(position).ordinal();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.getRowType(position)) {
      case ORDER_DETAILS:
         ((RecentOrderViewHolder)holder).bind(this.recentOrder);
         return;
      case ITEM:
         ((OrderItemViewHolder)holder).bind(this.order, position);
         break;
      case SUMMARY:
         ((RecentOrderViewHolder2)holder).bindRecentOrder(this.recentOrder);
         return;
      default:
         return;
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      switch(RowType.values()[viewType]) {
      case ORDER_DETAILS:
         // The rewards flag is read for the session's current customer when the holder is created,
         // not on each bind.
         return new RecentOrderViewHolder(FormScreenBinding.inflate(inflater, parent, false), this.recentOrder, AppConfigStore.getInstance().isRewardsEnabledFor(SessionManager.getInstance().getCustomer()));
      case ITEM:
         return new OrderItemViewHolder(CartSummaryBinding.inflate(inflater, parent, false));
      case SUMMARY:
         return new RecentOrderViewHolder2(SummaryBinding.inflate(inflater, parent, false));
      default:
         return null;
      }
   }

   public void setData(RecentOrder recentOrder, Order order) {
      this.recentOrder = recentOrder;
      this.order = order;
      this.notifyDataSetChanged();
   }

   private static enum RowType {
      ITEM,
      ORDER_DETAILS,
      SUMMARY;
   }
}
