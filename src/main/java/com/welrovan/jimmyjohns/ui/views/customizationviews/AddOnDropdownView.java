/*
 * Shows an add-on group as a spinner whose first row is a header labelled with the group's display
 * name, in one of two modes chosen by group.applyQuantities(). In quantity mode every row past the
 * header stands for the group's item at index 1, with a quantity equal to the row number and a row
 * count set by maxQuantity; otherwise each row is the group item at that index. setSelectedItem
 * restores a choice without notifying anyone. setOnAddonSelectedListener must be called before
 * onItemSelected reports anything, because it is what registers this view as the spinner's
 * listener.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;

import listeners.AddOnSelectionListener;

import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import text.StringUtils;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class AddOnDropdownView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    /**
     * Row count in quantity mode, header included, so quantities 1 to 3 are offered.
     */
    private final int maxQuantity = 4;
    private final AddOnGroup group;

    private AddOnAdapter adapter;
    private AddOnSelectionListener listener;

    @BindView(R.id.titleView) protected TextView titleView;
    @BindView(R.id.spinner) protected AppCompatSpinner spinner;

    public AddOnDropdownView(Context context, AddOnGroup group) {
        super(context);
        this.group = group;
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this layout before binding, since ButterKnife.bind looks up titleView and
        // spinner among the inflated children; the title is then hidden because the spinner's
        // header row carries the group name.
        View.inflate(getContext(), R.layout.view_titled_spinner, this);
        ButterKnife.bind(this);
        titleView.setVisibility(View.GONE);

        adapter = new AddOnAdapter(getContext(), group);
        spinner.setAdapter(adapter);
    }

    /**
     * Builds the second dropdown line. The price part and its dash appear only when price is above
     * zero, and the servings text is appended straight after the formatted calories with no
     * separator.
     */
    private String buildCaloriesLabel(@NonNull SideMenuItem item, double price, @NonNull String calories){
        String formattedPrice = CurrencyFormatter.formatPrice(price, true);
        return (price > 0)
            ? formattedPrice + " — " + ResourceHelper.getString(R.string.calories_format, calories) + item.getServings()
            : ResourceHelper.getString(R.string.calories_format, calories) + item.getServings();
    }

    /**
     * Moves the spinner without animation to match a saved choice; when nothing matches, the
     * selection is left as it was.
     */
    public void setSelectedItem(String itemId, int quantity) {
        if (!group.applyQuantities()) {
            // Matches by id from row 1 on, so the header row is never chosen here.
            for (int i = 1; i < adapter.getCount(); i++) {
                if (StringUtils.equals(adapter.getItem(i).getId(), itemId)) {
                    spinner.setSelection(i, false);
                    break;
                }

            }
        } else {
            // In quantity mode the row number is the quantity, so only 1 to getCount() minus 1 (1
            // to 3) is accepted; zero or larger values are ignored.
            if (quantity > 0 && quantity < adapter.getCount()) {
                spinner.setSelection(quantity, false);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            SideMenuItem selectedItem = null;
            int quantity = 1;
            // Row 0 is the header and reports a null item with quantity 1; in quantity mode row 3
            // reports the item at index 1 with quantity 3.
            if (position > 0) {
                if (group.applyQuantities()) {
                    selectedItem = group.getItems().get(1);
                    quantity = position;
                } else {
                    selectedItem = group.getItems().get(position);
                }
            }
            listener.onAddOnSelected(group, selectedItem, quantity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void setOnAddonSelectedListener(AddOnSelectionListener listener) {
        spinner.setOnItemSelectedListener(this);
        this.listener = listener;
    }

    /**
     * Adapts the group's items, but getCount and getItem are overridden so that quantity mode
     * shows maxQuantity rows that all resolve to the item at index 1.
     */
    public class AddOnAdapter extends ArrayAdapter<SideMenuItem> {

        private final String groupName;

        public AddOnAdapter(Context context, AddOnGroup group) {
            super(context, 0, group.getItems());
            this.groupName = group.getDisplayName();
        }

        @Nullable
        @Override
        public SideMenuItem getItem(int position) {
            if (group.applyQuantities()) {
                return super.getItem(1);
            }
            return super.getItem(position);
        }

        @Override
        public int getCount() {
            return group.applyQuantities() ? maxQuantity : group.size();
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_two_line_spinner_dropdown_item, parent, false);
            }

            final TextView nameTextView = (TextView) view.findViewById(R.id.text1);
            final TextView caloriesTextView = (TextView) view.findViewById(butterknife.R.id.text2);
            final SideMenuItem item = getItem(position);

            String name, calories;
            // Row 0 shows the group name with no second line, whatever item sits at that index.
            if (position == 0) {
                nameTextView.setText(groupName);
                caloriesTextView.setText("");
                caloriesTextView.setVisibility(GONE);
            } else {
                final double price = item.getPrice();
                calories = item.getCalories();

                if (group.applyQuantities()) {
                    name = position + " " + item.getName();
                    // The price scales with the quantity: an item priced at 1.50 on row 3 is
                    // labelled with 4.50.
                    calories = buildCaloriesLabel(item, price * position, calories);
                } else {
                    name = item.getName();
                    calories = buildCaloriesLabel(item, price, calories);
                }

                nameTextView.setText(name);
                caloriesTextView.setVisibility(VISIBLE);
                caloriesTextView.setText(calories);
            }

            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) caloriesTextView.getLayoutParams();
            // Only the last row gets extra bottom spacing; rows are recycled, so the margin must
            // be reset to zero on every other row.
            if (position == getCount() - 1) {
                params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.content_heading_spacing);
            } else {
                params.bottomMargin = 0;
            }
            caloriesTextView.setLayoutParams(params);

            return view;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.view_spinner_item, null);
            }

            final MenuItem item = getItem(position);
            final TextView labelView = (TextView) view.findViewById(R.id.item_text);
            final ImageView dropdownArrow = (ImageView) view.findViewById(R.id.arrow_image);

            String itemDisplay;

            // The header row uses the default label colour and arrow, and the other rows use the
            // selected styling; in quantity mode the collapsed label is the row number, a space,
            // then the item name.
            if (position == 0) {
                labelView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_spinner_label_default));
                dropdownArrow.setImageResource(R.drawable.stateful_default_dropdown_arrow_spinner);
                itemDisplay = groupName;
            } else {
                labelView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_spinner_label));
                dropdownArrow.setImageResource(R.drawable.stateful_dropdown_arrow_spinner);

                String itemName = item.getName();
                itemDisplay = (group.applyQuantities()) ? ((position) + " " + item.getName()) : itemName;
            }
            labelView.setText(itemDisplay);

            return view;
        }
    }
}
