/*
 * Shows menu items as cards with a thumbnail, a name, a price and calorie line, an add button,
 * and, for sandwich and catering items, a modify action. Add and modify taps go to the
 * MenuItemListener with the item and the position it was bound at. The modify path then refreshes
 * the whole list. setItems swaps the list and the enabled flag together and rebinds all rows. The
 * flag enables or disables the buttons and switches the modify text color.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding2;
import app.resources.AppContext;
import app.resources.StringIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import java.util.List;

public class MenuItemAdapter2 extends RecyclerView.Adapter {

    private List items;
    private final MenuItemListener listener;
    private boolean enabled = true;

    public MenuItemAdapter2(final List items, final MenuItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Reached from the rating view's click listener, which is set only on sandwich and catering
     * rows.
     */
    private void onRemoveClick(MenuItem item, int position, View view) {
        removeItem(item, position);
    }

    private void onAddClick(MenuItem item, int position, View view) {
        this.listener.onItemAdd(item, position);
    }

    /**
     * The listener runs first and then every row is rebound, so the rows show whatever state the
     * listener left in the items.
     */
    private void removeItem(MenuItem item, int position) {
        this.listener.onItemRemove(item, position);
        this.notifyDataSetChanged();
    }

    public List getItems() {
        return this.items;
    }

    public void bindItem(MenuItemViewHolder holder, int position) {
        MenuItem item = (MenuItem) items.get(position);
        // The position is captured at bind time and passed to the listener unchanged.
        holder.bindMenuItem(item, (view) -> {
            onRemoveClick(item, position, view);
        }, (view) -> {
            onAddClick(item, position, view);
        }, enabled);
    }

    @Override
    public MenuItemAdapter2.MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding2 binding = CardItemBinding2.inflate(inflater, parent, false);
        return new MenuItemAdapter2.MenuItemViewHolder(binding);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The list and the flag are replaced together before a single full refresh, so no row is bound
     * with a mismatched pair.
     */
    public void setItems(List items, boolean enabled) {
        this.items = items;
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((MenuItemAdapter2.MenuItemViewHolder) holder, position);
    }

    public interface MenuItemListener {
        void onItemAdd(MenuItem item, int position);
        void onItemRemove(MenuItem item, int position);
    }

    static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private final CardItemBinding2 binding;

        MenuItemViewHolder(CardItemBinding2 cardItemBinding) {
            super(cardItemBinding.getRoot());
            this.binding = cardItemBinding;
        }

        /**
         * Builds the price text ("+" and the formatted price, empty unless above zero) and the
         * info text (formatted calories plus servings, empty when calories are empty or an em
         * dash). The footer shows if either text is set. The overlay shows only when both are set.
         * Example: price 0 with calories "250" shows the footer and title but hides the overlay
         * and description.
         */
        private void bindPrice(double price, String calories, String servings) {
            String priceString = price > 0.0 ? "+" + CurrencyFormatter.formatPrice(price, true) : "";
            String infoString = "";
            if (!calories.isEmpty() && !calories.equals("\u2014")) {  // em-dash character
                infoString = AppContext.getFormattedString(StringIds2.caloriesFormat, calories) + servings;
            }

            this.binding.footer.setVisibility(priceString.isEmpty() && infoString.isEmpty() ? View.GONE : View.VISIBLE);
            this.binding.overlay.setVisibility(!priceString.isEmpty() && !infoString.isEmpty() ? View.VISIBLE : View.GONE);
            this.binding.description.setText(priceString);
            this.binding.description.setVisibility(!priceString.isEmpty() ? View.VISIBLE : View.GONE);
            this.binding.title.setText(infoString);
            this.binding.title.setVisibility(infoString.isEmpty() ? View.GONE : View.VISIBLE);
        }

        void bindMenuItem(MenuItem item, View.OnClickListener removeListener,
                          View.OnClickListener addListener, boolean itemsEnabled) {
            // Images and thumbnail must be non-null. An empty thumbnail hides the image view
            // instead of loading.
            if (!item.getImages().getThumbnail().isEmpty()) {
                this.binding.image.setVisibility(View.VISIBLE);
                ImageLoader2.loadMenuItemThumbnail(this.binding.image, item.getImages().getThumbnail(), true);
            } else {
                this.binding.image.setVisibility(View.GONE);
            }

            // The item name goes into the view called price. bindPrice puts the price and calories
            // into description and title.
            this.binding.price.setText(item.getName());
            this.bindPrice(item.getPrice(), item.getCalories(), item.getServings());
            // The star button adds the item to the bag.
            this.binding.favoriteButton.setOnClickListener(addListener);
            this.binding.favoriteButton.setEnabled(itemsEnabled);
            // Only SANDWICH and CATERING items show the modify action. Other rows get a null click
            // listener, so a recycled row keeps no handler from an earlier item.
            boolean showRating = item.getMenuItemType() == MenuItemType.SANDWICH || item.getMenuItemType() == MenuItemType.CATERING;
            // The modify text color comes from the enabled or disabled action-text resource,
            // matching the enabled flag.
            int modificationColor = AppContext.getApplication().getColor(itemsEnabled ? StringIds.enabledActionText : StringIds.disabledActionText);

            this.binding.rating.setEnabled(itemsEnabled);
            this.binding.rating.setTextColor(modificationColor);
            this.binding.rating.setVisibility(showRating ? View.VISIBLE : View.GONE);
            this.binding.rating.setOnClickListener(showRating ? removeListener : null);
        }
    }

}
