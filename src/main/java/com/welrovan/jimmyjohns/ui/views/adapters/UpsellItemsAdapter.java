/*
 * Lists an upsell's menu items as radio-style rows with one extra no-item row first, and tracks
 * which item id is chosen. Row 0 is the clear option and row n shows upsell item n minus one. A
 * tap goes through select, which stores the new id, tells the SelectionListener, then redraws
 * every row so only the matching one shows as selected. update and setEnabled change the state
 * from outside and also redraw all rows.
 */
package com.welrovan.jimmyjohns.ui.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.upselling.Upsell;

import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import text.StringUtils;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class UpsellItemsAdapter extends RecyclerView.Adapter<UpsellItemsAdapter.ViewHolder> {

    /**
     * Receives the chosen item id, or null when the clear row is tapped.
     */
    public interface SelectionListener {

        void onItemIdSelected(@Nullable String itemId);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.radioButton)
        ImageView radioButton;

        @BindView(R.id.radioButtonTitle)
        TextView itemName;

        @BindView(R.id.radioButtonDetails)
        TextView itemDetails;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null item means the clear row; selection, click handler and enabled state are set on
         * every bind because holders are reused across rows.
         */
        void bind(
            @Nullable final MenuItem item,
            final boolean selected,
            @NonNull final View.OnClickListener onClick,
            final boolean enabled
        ) {
            itemView.setSelected(selected);
            itemView.setOnClickListener(onClick);
            itemView.setEnabled(enabled);

            if (item == null) {
                itemName.setText(R.string.upsell_item_unselected_name);
                itemDetails.setVisibility(View.GONE);
            } else {
                itemName.setText(item.getName());
                final String price = CurrencyFormatter.formatPrice(item.getPrice(), true);
                final StringBuilder details = new StringBuilder();
                details.append(price);
                final String calories = item.getCalories();
                // Calories appear only when non-empty and not the dash, so getCalories must not
                // return null; for calories "250" the text is the price, " — ", the
                // calories_format string with 250, then the servings appended directly.
                if (!calories.isEmpty() && !calories.equals("—")) {
                    details.append(" — ");
                    details.append(ResourceHelper.getString(R.string.calories_format, calories));
                    details.append(item.getServings());
                }
                itemDetails.setVisibility(View.VISIBLE);
                itemDetails.setText(details.toString());
            }
        }

    }


    /**
     * Replaced by update; its item list decides both row count and row content.
     */
    @NonNull
    private Upsell upsell;

    /**
     * Id of the chosen item, or null for none; compared with each item's id on bind.
     */
    @Nullable
    private String selectedItemId;

    @NonNull
    private final SelectionListener listener;

    /**
     * Applied to every row on bind; rows start enabled.
     */
    private boolean enabled = true;

    public UpsellItemsAdapter(@NonNull Upsell upsell,
                       @Nullable String selectedItemId,
                       @NonNull SelectionListener listener) {
        this.upsell = upsell;
        this.selectedItemId = selectedItemId;
        this.listener = listener;
        notifyDataSetChanged();
    }

    private void onClearClicked(View view) {
        select(null);
    }

    private void onItemClicked(MenuItem menuItem, View view) {
        select(menuItem);
    }

    /**
     * A null item clears the choice. The listener hears the new id before the full redraw, which
     * refreshes both the old and the new selected row.
     */
    private void select(@Nullable MenuItem menuItem) {
        if (menuItem == null) {
            this.selectedItemId = null;
        } else {
            this.selectedItemId = menuItem.getId();
        }
        listener.onItemIdSelected(selectedItemId);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(
        @NonNull ViewHolder holder,
        int position
    ) {
        if (position == 0) {
            // The default radio button option
            holder.bind(
                null,
                StringUtils.isNullOrEmpty(selectedItemId),
                this::onClearClicked,
                enabled
            );
        } else {
            // Offset by one for the clear row, so position 3 shows items.get(2).
            MenuItem menuItem = upsell.getItems().get(position - 1);
            holder.bind(
                menuItem,
                menuItem.getId().equals(selectedItemId),
                (view) -> onItemClicked(menuItem, view),
                enabled
            );
        }
    }

    @NonNull
    @Override
    public UpsellItemsAdapter.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent,
        int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.radio_button_with_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The extra one counts the clear row, so an upsell with no items still shows one row.
        return upsell.getItems().size() + 1;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Redraws all rows so each picks up the new enabled flag.
        notifyDataSetChanged();
    }

    public void update(
        @NonNull Upsell upsell,
        @Nullable String selectedItemId
    ) {
        this.upsell = upsell;
        this.selectedItemId = selectedItemId;
        // Unlike select, this does not notify the listener; it only redraws.
        notifyDataSetChanged();
    }

}
