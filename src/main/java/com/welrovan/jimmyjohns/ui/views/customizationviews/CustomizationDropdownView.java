/*
 * Shows one customization as a titled spinner of its options and reports a change of option to a
 * CustomizationChangedListener. The inner adapter builds the row list once: when the customization
 * has no single default option, a null placeholder is put first and rendered as the
 * empty-selection prompt. The constructor picks the starting row from the selected options or from
 * the default, optionally shows that option's disclaimer images, and attaches the listener only in
 * a posted runnable. After that, selectedIndex filters callbacks so that only a move to a
 * different row is reported. showInvalidState restyles the selected row and shows a warning.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import listeners.CustomizationChangedListener;

import com.welrovan.jimmyjohns.utils.CurrencyFormatter;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper;

public class CustomizationDropdownView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.titleView) protected TextView titleView;
    @BindView(R.id.spinner) protected AppCompatSpinner spinner;
    @BindView(R.id.selectOptionWarning) protected TextView selectOptionWarning;
    @BindView(R.id.disclaimerImagesStackView) protected DisclaimerImagesStackView disclaimerImagesStackView;

    private CustomizationChangedListener listener;

    @NonNull
    private final Customization customization;
    @Nullable
    private final CustomizationOption defaultOption;
    @NonNull
    final CustomizationOptionAdapter adapter;

    /**
     * Row last reported or set at construction; it can be -1 when the starting option is not in
     * the adapter's list.
     */
    private int selectedIndex;
    private boolean showDisclaimers;

    public CustomizationDropdownView(Context context, @NonNull Customization customization, @NonNull Set<CustomizationOption> selectedOptions, @NonNull final CustomizationChangedListener listener, @NonNull Boolean showDisclaimers) {
        super(context);
        this.customization = customization;
        this.defaultOption = customization.getSingleDefaultOption();

        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.view_titled_spinner, this);
        ButterKnife.bind(this);

        titleView.setText(customization.getName());

        adapter = new CustomizationOptionAdapter();
        spinner.setAdapter(adapter);

        this.showDisclaimers = showDisclaimers;

        // Select the first of the selected options. If there are no selected options, then the selected
        // option is the default option
        if (selectedOptions.isEmpty()) {
            // When defaultOption is null, indexOf(null) finds the placeholder at index 0.
            selectedIndex = adapter.indexOfOption(defaultOption);
            if (showDisclaimers && defaultOption != null) {
                disclaimerImagesStackView.setImageDisclaimers(defaultOption.getDisclaimers(), DisclaimerImageMapper.DisclaimerImageSize.SMALL);
            }
        } else {
            // Takes the first option in the set's iteration order; if that option is not among the
            // adapter's options, indexOf gives -1.
            selectedIndex = adapter.indexOfOption(selectedOptions.toArray(new CustomizationOption[0])[0]);
            if (showDisclaimers) {
                disclaimerImagesStackView.setImageDisclaimers(selectedOptions.toArray(new CustomizationOption[0])[0].getDisclaimers(), DisclaimerImageMapper.DisclaimerImageSize.SMALL);
            }
        }
        // A -1 index is clamped to row 0 for display while selectedIndex keeps -1, so a later
        // callback for row 0 still counts as a change. Passing false selects without animation.
        spinner.setSelection((selectedIndex <= 0) ? 0 : selectedIndex, false);

        // Posting defers attaching the listener until after the current message, past the initial
        // setSelection above. The listener field and the spinner registration are set together, so
        // a listener is present whenever the spinner calls onItemSelected.
        post(() -> setOnCustomizationChangedListener(listener));
    }


    private void setOnCustomizationChangedListener(CustomizationChangedListener listener) {
        spinner.setOnItemSelectedListener(this);
        this.listener = listener;
    }

    /**
     * Shows the spinner in its invalid state with a warning background, icon and message.
     */
    public void showInvalidState() {
        // Expects the spinner to already have a selected row view, built by getView from the
        // warning layout that holds invalidIcon, item_text and arrow_image. Padding is zeroed
        // after the new background is set, since a background drawable can bring its own padding.
        spinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_background_warning));
        spinner.setPadding(0, 0, 0, 0);
        spinner.getSelectedView().findViewById(R.id.invalidIcon).setVisibility(View.VISIBLE);
        ((TextView) spinner.getSelectedView().findViewById(R.id.item_text)).setTextColor(getResources().getColor(R.color.spinner_label_warning));
        ((ImageView) spinner.getSelectedView().findViewById(R.id.arrow_image)).setImageResource(R.drawable.ic_arrow_down_edited);
        selectOptionWarning.setVisibility(VISIBLE);
    }

    @NonNull
    public Customization getCustomization() {
        return customization;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex tracks the last reported row, so only a change of row is reported.
        if (position != selectedIndex) {
            // The option is null for the placeholder row; disclaimers are then left as they were,
            // but the change is still reported with a null option.
            CustomizationOption option = adapter.getItem(position);
            if (showDisclaimers && option != null) {
                disclaimerImagesStackView.setImageDisclaimers(option.getDisclaimers(), DisclaimerImageMapper.DisclaimerImageSize.SMALL);

            }
            listener.onCustomizationChanged(customization, adapter.getItem(position), true, true);
            selectedIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private class CustomizationOptionAdapter extends BaseAdapter {
        private final String emptySelectionText;
        private final List<CustomizationOption> options = new ArrayList<>();

        CustomizationOptionAdapter() {
            // Prompt text formatted with the customization name, shown for the placeholder row.
            emptySelectionText = CustomizationDropdownView.this.getContext().getString(R.string.customization_dropdown_empty_selection, customization.getName());

            if (defaultOption == null) {
                // The null placeholder sits at index 0 and stands for no selection; it is added
                // only when there is no single default option.
                options.add(null);
            }
            options.addAll(customization.getOptions());
        }

        @Override
        public CustomizationOption getItem(int position) {
            return options.get(position);
        }

        /**
         * Finds the index of the option in the list
         *
         * @param option The CustomizationOption
         * @return The index of the option in the list
         */
        public int indexOfOption(@Nullable CustomizationOption option) {
            // Compares with equals and returns -1 when the option is absent; a null argument
            // matches the placeholder if there is one.
            return options.indexOf(option);
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_two_line_spinner_dropdown_item, parent, false);
            }

            final TextView nameTextView = (TextView) view.findViewById(R.id.text1);
            final TextView priceTextView = (TextView) view.findViewById(butterknife.R.id.text2);
            final CustomizationOption option = getItem(position);

            String priceName;

            if (option == null) {
                nameTextView.setText(emptySelectionText);
                priceTextView.setText("");
                priceTextView.setVisibility(GONE);
            } else {
                nameTextView.setText(option.getName());

                // The default option shows no price line. Other options show the price and
                // calories, or the calories alone when the price is zero or less; a price of 0.75
                // gives the formatted price, a dash, then the calories.
                if (option.equals(defaultOption)) {
                    priceTextView.setText("");
                    priceTextView.setVisibility(GONE);
                } else {
                    final double price = option.getPrice();
                    StringBuilder builder = new StringBuilder();
                    if (price > 0) {
                        builder.append(CurrencyFormatter.formatPrice(price, true));
                        builder.append(" — ");
                    }
                    builder.append(option.getDisplayableCalories());
                    priceName = builder.toString();

                    priceTextView.setText(priceName);
                    priceTextView.setVisibility(VISIBLE);
                }
            }

            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) priceTextView.getLayoutParams();
            // Only the last row gets extra bottom spacing; recycled rows need the margin reset to
            // zero.
            if (position == getCount() - 1) {
                params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.content_heading_spacing);
            } else {
                params.bottomMargin = 0;
            }
            priceTextView.setLayoutParams(params);

            return view;
        }

        @Override
        public long getItemId(int position) {
            CustomizationOption option = getItem(position);
            // The placeholder row gets id 0, and other rows get the hash code of the option's id
            // string.
            return option == null ? 0 : option.getId().hashCode();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // The collapsed view uses the warning layout so that showInvalidState can find
                // invalidIcon in it.
                view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_spinner_item_customization_dropdown_warning, parent, false);
            }

            final CustomizationOption option = getItem(position);
            final TextView labelView = (TextView) view.findViewById(R.id.item_text);
            final ImageView dropdownArrow = (ImageView) view.findViewById(R.id.arrow_image);

            String itemDisplay;

            // The placeholder and the default option use the default label colour and arrow, while
            // other options get the selected styling.
            if (option == null) {
                labelView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_spinner_label_default));
                dropdownArrow.setImageResource(R.drawable.stateful_default_dropdown_arrow_spinner);
                itemDisplay = emptySelectionText;
            } else {
                if (option.equals(defaultOption)) {
                    labelView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_spinner_label_default));
                    dropdownArrow.setImageResource(R.drawable.stateful_default_dropdown_arrow_spinner);
                } else {
                    labelView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_spinner_label));
                    dropdownArrow.setImageResource(R.drawable.stateful_dropdown_arrow_spinner);
                }

                itemDisplay = option.getName();
            }
            labelView.setText(itemDisplay);

            return view;
        }
    }
}
