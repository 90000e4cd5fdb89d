/*
 * ArrayAdapter that lists a customer's recent orders as cards showing the order type, the day
 * placed, the confirmation number, points earned, the total, an address and item names. Tapping a
 * card reports onOrderClick with the order at that position. The card's star button reports
 * onOrderRepeat through the row's view holder. setItemsEnabled sets one enabled flag that getView
 * and bind apply to each row and star button when the list refreshes.
 */
package app.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.binding.ItemDetailsBinding;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

public class RecentOrderAdapter extends ArrayAdapter {
   /**
    * Starts true, so rows and star buttons are enabled until setItemsEnabled(false).
    */
   private boolean enabled = true;
   private final Listener listener;

   RecentOrderAdapter(Context context, Listener listener) {
      // The resource id is 0 because getView inflates its own binding. The list starts empty and
      // is filled through ArrayAdapter's add methods.
      super(context, 0, new ArrayList());
      this.listener = listener;
   }

   private void onItemClicked(int position, View clickedView) {
      RecentOrder order = (RecentOrder)this.getItem(position);
      this.listener.onOrderClick(order);
   }

   public void setItemsEnabled(boolean enabled) {
      this.enabled = enabled;
      this.notifyDataSetChanged();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A new row view stores its holder in the tag, and a recycled row gets it back from there.
      View itemView = convertView;
      if (convertView == null) {
         ItemDetailsBinding binding = ItemDetailsBinding.inflate(LayoutInflater.from(this.getContext()), parent, false);
         itemView = binding.getRoot();
         itemView.setTag(new RecentOrderAdapter.RecentOrderViewHolder(binding));
      }

      // The click listener is set again on every call because a recycled row now stands for a
      // different position.
      itemView.setOnClickListener((clickedView) -> {
         this.onItemClicked(position, clickedView);
      });
      itemView.setEnabled(this.enabled);
      ((RecentOrderAdapter.RecentOrderViewHolder)itemView.getTag()).bind((RecentOrder)this.getItem(position));
      return itemView;
   }

   @Override
   public boolean isEnabled(int position) {
      // Returning false turns off the list's own item clicks for every row, so taps reach only the
      // listener set on the row view.
      return false;
   }

   public interface Listener {
      void onOrderClick(RecentOrder order);

      void onOrderRepeat(RecentOrder order);
   }

   public class RecentOrderViewHolder {
      private final ItemDetailsBinding binding;
      private RecentOrder order;

      RecentOrderViewHolder(ItemDetailsBinding binding) {
         this.binding = binding;
         // The constructor runs once per row view, so the listener is set once and reads whichever
         // order was bound last.
         binding.starButton.setOnClickListener((clickedView) -> {
            this.onRootClick(clickedView);
         });
      }

      private void onRootClick(View clickedView) {
         this.notifyOrderSelected();
      }

      private void notifyOrderSelected() {
         if (RecentOrderAdapter.this.listener != null && this.order != null) {
            RecentOrderAdapter.this.listener.onOrderRepeat(this.order);
         }

      }

      void bind(RecentOrder order) {
         this.order = order;
         // With a null order only the cached field is cleared, and a recycled row keeps the
         // previous order's text.
         if (order != null) {
            this.binding.totalText.setText(this.getOrderTypeLabel(order.getOrderType()));
            LocalDate placedDate = order.getPlacedDate();
            if (placedDate != null) {
               // The day name uses a fixed US locale. For example, an order placed on a Friday the
               // 5th shows "Friday 5" whatever the device language.
               String dayName = placedDate.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
               this.binding.priceText.setText(dayName + " " + placedDate.getDayOfMonth());
            }

            this.binding.detailText.setText(AppContext.getFormattedString(StringIds2.confirmationNumberFormat, order.getConfirmationNumber()));
            // A null or zero points value hides both the status and the note views.
            if (order.getPointsEarned() != null && order.getPointsEarned() > 0) {
               this.binding.statusText.setVisibility(View.VISIBLE);
               this.binding.noteText.setVisibility(View.VISIBLE);
               this.binding.noteText.setText(AppContext.getFormattedString(StringIds2.pointsEarnedFormat, order.getPointsEarned()));
            } else {
               this.binding.statusText.setVisibility(View.GONE);
               this.binding.noteText.setVisibility(View.GONE);
            }

            this.binding.quantityText.setText(AppContext.getFormattedString(StringIds2.orderTotalFormat, CurrencyFormatter.formatPrice(order.getLedger().getTotal(), true)));
            // Delivery orders show the street and city of the delivery address, and every other
            // type shows the store's full address.
            if (order.getOrderType() == OrderType.DELIVERY) {
               this.binding.nameText.setText(AddressFormatter.formatStreetAndCity(order.getDeliveryAddress().getAddress()));
            } else {
               this.binding.nameText.setText(AddressFormatter.formatFullAddress(order.getStore().getAddress()));
            }

            // Old item rows are removed first because a recycled card still holds the rows of the
            // order it showed before.
            this.binding.detailsContainer.removeAllViews();
            Iterator iterator = order.getOrderItems().iterator();

            while(iterator.hasNext()) {
               OrderItem item = (OrderItem)iterator.next();
               View itemRow = LayoutInflater.from(RecentOrderAdapter.this.getContext()).inflate(ColorIds.orderItemRow, this.binding.detailsContainer, false);
               ((TextView)itemRow.findViewById(ResourceIds.itemName)).setText(item.getName());
               this.binding.detailsContainer.addView(itemRow);
            }

            // The star button follows the adapter-wide flag, so disabling items also blocks repeat
            // taps.
            this.binding.starButton.setEnabled(RecentOrderAdapter.this.enabled);
         }
      }

      /**
       * Any type other than curbside, delivery or drive-thru gets the generic label.
       */
      private String getOrderTypeLabel(OrderType type) {
         switch(type) {
         case CURBSIDE:
            return RecentOrderAdapter.this.getContext().getString(StringIds2.orderTypeCurbside);
         case DELIVERY:
            return RecentOrderAdapter.this.getContext().getString(StringIds2.orderTypeDelivery);
         case DRIVE_THRU:
            return RecentOrderAdapter.this.getContext().getString(StringIds2.orderTypeDriveThru);
         default:
            return RecentOrderAdapter.this.getContext().getString(StringIds2.orderTypeOther);
         }
      }
   }
}
