/*
 * Fills one row of an order review list with a single order item: its name, quantity, price and
 * customization lines. bindOrderItem maps the adapter position to an item, stores that item in
 * orderItem and then calls bindCustomizations. bindCustomizations rebuilds the customization lines
 * from the stored item. ButterKnife fills the view fields in the constructor, before any bind.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.List;

import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

public class ReviewOrderItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.headerDivider)
    protected FrameLayout headerDivider;
    @BindView(R.id.listViewReviewOrderItem)
    protected LinearLayout listViewReviewOrderItem;
    @BindView(R.id.itemName)
    protected TextView itemName;
    @BindView(R.id.itemPrice)
    protected TextView itemPrice;
    @BindView(R.id.itemQuantity)
    protected TextView itemQuantity;
    @BindView(R.id.customizations)
    protected LinearLayout customizationsLayout;

    private View rootView;
    /**
     * Item from the last bindOrderItem call; bindCustomizations reads it, so it must be set before
     * that method runs.
     */
    private OrderItem orderItem;

    public ReviewOrderItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates a new TextView from the body copy layout with no parent; the caller adds it to the
     * customizations layout.
     */
    private TextView createCustomizationLine(String text, int color, LayoutInflater inflater) {
        TextView line = (TextView) inflater.inflate(R.layout.include_style_body_copy_normal_style, null);
        line.setText(text);
        line.setTextColor(color);
        return line;
    }

    private void bindCustomizations() {
        // Clearing first stops a recycled row from piling up lines from earlier items.
        customizationsLayout.removeAllViews();
        // getWhoWantsIt and getVisibleOptions must return non-null values, since isEmpty is called
        // on both. When both are empty, the layout is hidden and nothing is inflated.
        String whoWantsIt = orderItem.getWhoWantsIt();
        List<CustomizationOption> customizationOptions = orderItem.getVisibleOptions();
        if (whoWantsIt.isEmpty() && customizationOptions.isEmpty()) {
            customizationsLayout.setVisibility(View.GONE);
            return;
        }
        customizationsLayout.setVisibility(View.VISIBLE);

        LayoutInflater layoutInflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        if (!whoWantsIt.isEmpty()) {
            // The name is inserted through the for_who format string, and this line comes before
            // the option lines.
            TextView forWho = (TextView) layoutInflater.inflate(R.layout.include_style_body_copy_normal_style, null);
            forWho.setText(itemView.getContext().getString(R.string.for_who, orderItem.getWhoWantsIt()));
            customizationsLayout.addView(forWho);
        }
        if (!customizationOptions.isEmpty()) {
            for (CustomizationOption customizationOption : customizationOptions) {
                // Valid options use label_secondary; options whose isValid is false use
                // color_accent.
                int color = rootView.getContext().getResources().getColor(R.color.label_secondary);
                if (!customizationOption.isValid()) {
                    color = rootView.getContext().getResources().getColor(R.color.color_accent);
                }
                // Each line is a dash, a space and the option name, so an option named Onion reads
                // as a dash followed by ' Onion'.
                String item = "\u2014 " + customizationOption.getName();
                customizationsLayout.addView(createCustomizationLine(item, color, layoutInflater));
            }
        }
    }

    /**
     * itemPosition must be from 1 to the number of items, or the list lookup throws. Position 1
     * reads item 0 and shows the header divider, while position 3 reads item 2 and hides the
     * divider. A null order leaves the row unchanged.
     */
    public void bindOrderItem(Order order, int itemPosition) {
        if (order == null) {
            return;
        }
        List<OrderItem> orderItems = order.getOrderItems();
        listViewReviewOrderItem.setVisibility(View.VISIBLE);
        // Adapter positions are offset by one from the order item list.
        orderItem = orderItems.get(itemPosition - 1);
        headerDivider.setVisibility(itemPosition == 1 ? View.VISIBLE : View.GONE);
        itemName.setText(orderItem.getName());
        // A quantity of 2 is shown as 'x 2'.
        itemQuantity.setText("x " + orderItem.getQuantity());
        itemPrice.setText(CurrencyFormatter.formatPrice(orderItem.getPrice(), true));
        bindCustomizations();
    }
}
