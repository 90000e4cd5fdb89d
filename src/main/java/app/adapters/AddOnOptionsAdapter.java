/*
 * A RecyclerView adapter that shows one add-on group as single-choice rows, with row 0 always the
 * none option. When the group applies quantities, it shows four rows of the same quantitative
 * item, with quantities 1 to 3. Otherwise it shows one row for each group item. Each bind builds
 * an OrderItem for its row. A click stores that item as the selection and redraws all rows, so the
 * selected mark moves. findSelectedPosition rebuilds the same items to find the row that matches
 * the current selection.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import app.binding.PromoItemBinding;

import app.holders.TitleSubtitleViewHolder;

import app.resources.AppContext;
import app.resources.StringIds;

public class AddOnOptionsAdapter extends RecyclerView.Adapter {
    private final AddOnGroup addOnGroup;
    private final int defaultQuantity = 1;
    /**
     * The current choice, where null means the none row is selected. Each click replaces it.
     */
    private OrderItem selectedItem;
    /**
     * The total row count in quantity mode, including the none row, so quantities run from 1 to 3.
     */
    private final int quantityRowCount = 4;

    public void bindOptionHolder(TitleSubtitleViewHolder holder, int position) {
        SideMenuItem item = getMenuItemAt(position);
        // The item is built once per bind and captured by the click listener, so a click hands
        // over exactly what the row shows.
        OrderItem orderItem = buildOrderItem(item, computeQuantity(item, position), position);
        holder.bind(buildTitle(orderItem), buildSubtitle(orderItem, item != null ? item.getCalories() : null, item != null ? item.getServings() : null), isSameSelection(orderItem), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AddOnOptionsAdapter.this.selectItem(orderItem, view);
            }
        });
    }

    public AddOnOptionsAdapter(AddOnGroup addOnGroup, OrderItem selectedItem) {
        this.addOnGroup = addOnGroup;
        this.selectedItem = selectedItem;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The extra 1 is the none row at position 0.
        return this.addOnGroup.applyQuantities() ? this.quantityRowCount : this.addOnGroup.size() + 1;
    }

    private int computeQuantity(SideMenuItem sideMenuItem, int position) {
        // Row 0 and missing items get quantity 0. In quantity mode the row index is the quantity,
        // so row 2 orders two of the item.
        if (sideMenuItem == null || position == 0) {
            return 0;
        }
        return this.addOnGroup.applyQuantities() ? position : 1;
    }

    private double computeItemPrice(SideMenuItem sideMenuItem, int quantity) {
        return sideMenuItem.getPrice() * quantity;
    }

    private SideMenuItem getMenuItemAt(int position) {
        if (position == 0) {
            return null;
        }
        // position - 1 skips the none row, so list item 0 appears at row 1.
        return this.addOnGroup.applyQuantities() ? this.addOnGroup.getQuantitativeItem() : (SideMenuItem) this.addOnGroup.getItems().get(position - 1);
    }

    private String buildSubtitle(OrderItem orderItem, String calories, String servings) {
        if (orderItem == null) {
            return null;
        }
        double price = orderItem.getPrice();
        StringBuilder subtitleBuilder = new StringBuilder();
        // A zero price leaves out the price and the dash. With no calories either, the subtitle is
        // an empty string.
        if (price > 0.0d) {
            subtitleBuilder.append(CurrencyFormatter.formatPrice(price, true));
            subtitleBuilder.append(" \u2014 ");
        }
        if (calories != null) {
            String caloriesText = AppContext.getFormattedString(StringIds.caloriesFormat, calories);
            subtitleBuilder.append(caloriesText);
        }
        // Servings are appended only when calories are present, and no separator is added between
        // them.
        if (calories != null && servings != null) {
            subtitleBuilder.append(servings);
        }
        return subtitleBuilder.toString();
    }

    private String buildTitle(OrderItem orderItem) {
        // In quantity mode the count goes before the name, so quantity 2 reads "2 " followed by
        // the name.
        return orderItem == null ? AppContext.getStringById(StringIds.noneOption) : this.addOnGroup.applyQuantities() ? orderItem.getQuantity() + " " + orderItem.getName() : orderItem.getName();
    }

    private OrderItem buildOrderItem(SideMenuItem menuItem, int quantity, int position) {
        if (menuItem == null) {
            return null;
        }
        return new OrderItem.Builder().menuItemId(menuItem.getId()).name(menuItem.getName()).price(computeItemPrice(menuItem, quantity)).quantity(quantity).menuItemType(menuItem.getMenuItemType()).userSelectionIndex(position).userSelectionListName(this.addOnGroup.getDisplayName()).build();
    }

    private boolean isSameSelection(OrderItem orderItem) {
        // True when both are null, meaning the none row is chosen, or when both exist with the
        // same menu item id and quantity. Price and name are not compared.
        return (orderItem == null && this.selectedItem == null) || !(orderItem == null || this.selectedItem == null || !orderItem.getMenuItemId().equals(this.selectedItem.getMenuItemId()) || orderItem.getQuantity() != this.selectedItem.getQuantity());
    }

    private void selectItem(OrderItem item, View view) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    public OrderItem getSelectedItem() {
        return this.selectedItem;
    }

    public Integer findSelectedPosition() {
        // Returns the first matching row, or null when no row matches the stored selection.
        for (int i = 0; i < getItemCount(); i++) {
            SideMenuItem menuItem = getMenuItemAt(i);
            int quantity = computeQuantity(menuItem, i);
            OrderItem orderItem = buildOrderItem(menuItem, quantity, i);
            if (isSameSelection(orderItem)) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TitleSubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PromoItemBinding binding = PromoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TitleSubtitleViewHolder(binding);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOptionHolder((TitleSubtitleViewHolder) holder, position);
    }
}
