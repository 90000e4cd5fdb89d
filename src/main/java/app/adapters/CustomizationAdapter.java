/*
 * Lists the options of one menu customization as a single-choice list, with heading rows for
 * display groups. The constructor builds the row list once: options are grouped by display group
 * in the order first seen, each non-empty group starts with a title row, and options with an empty
 * group are moved to the top. The adapter holds the selected option. Tapping an option row
 * replaces it and rebinds every row, so only the matching row shows as selected.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LabelFrameBinding;
import app.binding.PromoItemBinding;
import app.holders.GroupTitleViewHolder;
import app.holders.TitleSubtitleViewHolder;
import app.resources.DimenIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomizationAdapter extends RecyclerView.Adapter {

    private final List rows;
    /**
     * The current choice, or null when nothing is chosen. The constructor sets it and selectOption
     * replaces it.
     */
    private CustomizationOption selectedOption;

    public CustomizationAdapter(Customization customization, CustomizationOption initialSelection) {
        this.rows = CustomizationAdapter.CustomizationRow.buildRows(customization);
        // A required customization with no prior choice gets the first option row preselected.
        // Example: rows [title Bread, French, Wheat] select French. If there are no option rows,
        // the selection stays null.
        if (customization.isRequired() && initialSelection == null) {
            Iterator iterator = this.rows.iterator();

            while (iterator.hasNext()) {
                CustomizationAdapter.CustomizationRow row = (CustomizationAdapter.CustomizationRow) iterator.next();
                if (row.type.equals(CustomizationAdapter.CustomizationRow.RowType.SELECTABLE_OPTION)) {
                    this.selectedOption = row.option;
                    break;
                }
            }
        } else {
            this.selectedOption = initialSelection;
        }

    }

    /**
     * Returns null for a null or default option, so that row gets no subtitle. Otherwise the text
     * is the price, an em dash, then the calories, and the price part is left out unless the price
     * is above zero. Example: price 0.5 gives the formatted price, " — ", then the calories. Price
     * 0 gives only the calories.
     */
    private String getSubtitle(CustomizationOption option) {
        if (option == null || option.isDefault()) {
            return null;
        }

        double price = option.getPrice();
        StringBuilder builder = new StringBuilder();
        if (price > 0.0) {
            builder.append(CurrencyFormatter.formatPrice(price, true)).append(" \u2014 ");
        }

        builder.append(option.getDisplayableCalories());
        return builder.toString();
    }

    private String getLabel(CustomizationOption option) {
        if (option == null) {
            return app.resources.AppContext.getStringById(StringIds2.noneOption);
        }

        return option.getName();
    }

    /**
     * Two nulls count as a match. Otherwise both values must be non-null and equal by equals.
     */
    private boolean isSelected(CustomizationOption option) {
        if (option == null && this.selectedOption == null) {
            return true;
        }

        return option != null && this.selectedOption != null && option.equals(this.selectedOption);
    }

    /**
     * The whole list is rebound because the old and new selected rows both need redrawing, and
     * their positions are not tracked.
     */
    private void selectOption(CustomizationOption option, View view) {
        this.selectedOption = option;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the position of the first option row, or a boxed null when there is none, so callers
     * must check for null before unboxing.
     */
    public Integer findFirstOptionIndex() {
        for (int x = 0; x < this.rows.size(); x++) {
            CustomizationRow row = (CustomizationAdapter.CustomizationRow) this.rows.get(x);
            if (row.type.equals(CustomizationAdapter.CustomizationRow.RowType.SELECTABLE_OPTION)) {
                return x;
            }
        }

        return null;
    }

    public CustomizationOption getSelectedOption() {
        return this.selectedOption;
    }

    /**
     * Returns the position of the first option row matching the current selection, or null when no
     * row matches.
     */
    public Integer findSelectedIndex() {
        for (int x = 0; x < this.rows.size(); x++) {
            CustomizationRow row = (CustomizationAdapter.CustomizationRow) this.rows.get(x);
            if (row.type.equals(CustomizationAdapter.CustomizationRow.RowType.SELECTABLE_OPTION) && this.isSelected(row.option)) {
                return x;
            }
        }

        return null;
    }

    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the RowType ordinal. onCreateViewHolder compares it with the
        // DISPLAY_GROUP_TITLE ordinal, so both sides follow the enum order.
        return ((CustomizationAdapter.CustomizationRow) this.rows.get(position)).type.ordinal();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomizationAdapter.CustomizationRow row = (CustomizationAdapter.CustomizationRow) this.rows.get(position);
        switch (row.type) {
            case SELECTABLE_OPTION:
                CustomizationOption option = row.option;
                ((TitleSubtitleViewHolder) holder).bind(this.getLabel(option), this.getSubtitle(option), this.isSelected(option), (view) -> {
                    this.selectOption(option, view);
                });
                break;
            case DISPLAY_GROUP_TITLE:
                String groupTitle = row.title;

                // A group title gets its top margin from resources, except at position 0, where
                // the first heading sits flush with the top of the list.
                int padding = (int) holder.itemView.getContext().getResources().getDimension(DimenIds.groupTitleTopMargin);
                if (position == 0) {
                    padding = 0;
                }
                ((GroupTitleViewHolder) holder).bind(groupTitle, padding);
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than the title ordinal gets an option holder.
        if (CustomizationRow.RowType.DISPLAY_GROUP_TITLE.ordinal() == viewType) {
            LabelFrameBinding sectionHeadingBinding = LabelFrameBinding.inflate(inflater, parent, false);
            return new GroupTitleViewHolder(sectionHeadingBinding);
        } else {
            PromoItemBinding promoItemBinding = PromoItemBinding.inflate(inflater, parent, false);
            return new TitleSubtitleViewHolder(promoItemBinding);
        }
    }

    /**
     * One list row. A title row has a null option. An option row's title holds its display group.
     */
    private static class CustomizationRow {
        final RowType type;
        final String title;
        final CustomizationOption option;

        private CustomizationRow(CustomizationRow.RowType type, String title, CustomizationOption option) {
            this.type = type;
            this.title = title;
            this.option = option;
        }

        static List buildRows(Customization customization) {
           return CustomizationAdapter.CustomizationRow.groupOptions(customization);
        }

        private static CustomizationRow titleRow(String displayGroup) {
            return new CustomizationRow(CustomizationAdapter.CustomizationRow.RowType.DISPLAY_GROUP_TITLE, displayGroup, null);
        }

        /**
         * Each option goes into the list for its display group inside a LinkedHashMap, so groups
         * keep the order in which they were first seen. A title row is added only when a non-empty
         * group is first created. getDisplayGroup must not return null, because isEmpty is called
         * on it. Example: X(""), Y("Sauces"), Z("") give [X, Z, title Sauces, Y].
         */
        private static List groupOptions(Customization customization) {
            List options = new ArrayList();
            LinkedHashMap groupMap = new LinkedHashMap();
            Iterator iterator = customization.getOptions().iterator();

            while (iterator.hasNext()) {
                CustomizationOption option = (CustomizationOption) iterator.next();
                String displayGroup = option.getDisplayGroup();
                List groupOptions;
                if (groupMap.containsKey(displayGroup)) {
                    groupOptions = (List) groupMap.get(displayGroup);
                } else if (!displayGroup.isEmpty()) {
                    groupOptions = new ArrayList();
                    groupOptions.add(CustomizationAdapter.CustomizationRow.titleRow(displayGroup));
                } else {
                    groupOptions = new ArrayList();
                }

                groupOptions.add(CustomizationAdapter.CustomizationRow.optionRow(displayGroup, option));
                // Putting an existing key again keeps that key's original place in the
                // LinkedHashMap's order.
                groupMap.put(displayGroup, groupOptions);
            }

            // Options without a display group go first
            iterator = groupMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (((String) entry.getKey()).isEmpty()) {
                    // Map keys are unique, so at most one entry has an empty key. Inserting it at
                    // 0 puts the ungrouped options ahead of every titled group, wherever that
                    // entry sits in the map.
                    options.addAll(0, (Collection) entry.getValue());
                } else {
                    options.addAll((Collection) entry.getValue());
                }
            }

            return options;
        }

        private static CustomizationAdapter.CustomizationRow optionRow(String title, CustomizationOption option) {
            return new CustomizationRow(CustomizationAdapter.CustomizationRow.RowType.SELECTABLE_OPTION, title, option);
        }

        private enum RowType {
            DISPLAY_GROUP_TITLE,
            SELECTABLE_OPTION
        }

    }

}
