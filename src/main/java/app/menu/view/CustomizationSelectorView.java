/*
 * Builds the picker for one customization: its options become equal-width tappable text cells,
 * split into balanced rows of up to four with drawn dividers, and the resolved default cell starts
 * selected. A tap marks that cell as the only selected one and posts onOptionChanged to the
 * CustomizationActionListener. Once any option carries a sprouts warning, the view enters sprouts
 * mode: a warning row with a checkbox appears for that option, and checkbox changes and option
 * switches are reported through SproutsCallback. The host can query or force the checkbox's
 * validity and can highlight the whole picker.
 */
package app.menu.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper;
import com.welrovan.jimmyjohns.utils.SpanStyler;

import app.binding.DisclaimerBinding;

import app.network.AppConfigStore;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds2;

import app.session.SessionManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CustomizationSelectorView extends LinearLayout implements View.OnClickListener {
    private final Customization customization;
    /**
     * Becomes true when addOptionView meets an option with a sprouts warning and is never reset;
     * until then checkbox changes and sprouts dispatches are ignored.
     */
    private boolean sproutsActive = false;
    private final DisclaimerBinding binding;
    /**
     * Assigned only at the end of the constructor, after the cells are built; onClick skips the
     * notification while it is null.
     */
    private CustomizationActionListener actionListener;
    /**
     * May be null; addOptionView checks it before asking whether sprouts are required or checked.
     */
    private SproutsCallback callback;

    /**
     * Forwards checkbox toggles as a sprouts selection from this view, but only once sprouts mode
     * is active.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            if (sproutsActive) {
                dispatchSproutsChange(true, isChecked, CustomizationSelectorView.this);
            }
        }
    };

    public CustomizationSelectorView(
            Context context,
            Customization customization,
            Set<CustomizationOption> defaultOptions,
            CustomizationActionListener actionListener,
            SproutsCallback callback,
            AppConfigStore appConfigStore,
            boolean isGroup) {
        super(context);
        this.customization = customization;
        this.callback = callback;

        setOrientation(VERTICAL);
        binding = DisclaimerBinding.inflate(LayoutInflater.from(getContext()), this);

        binding.logo.setVisibility(GONE);
        binding.title.setText(customization.getName());
        binding.title.setContentDescription(customization.getName());

        // The title takes the crust color when the app config reports this customization's name as
        // a toasted option.
        if (appConfigStore.isToastedOption(customization.getName())) {
            binding.title.setTextColor(context.getColor(ColorIds.crust));
        }
        binding.checkbox.setPassThroughListener(checkedListener);
        binding.checkbox.setContentDescription(context.getString(StringIds2.cutlery_question));
        binding.checkbox.setText(context.getString(StringIds2.yes));

        // The default is the customization's single default option, replaced by the first element
        // of defaultOptions when that set is non-empty; which element comes first follows the
        // set's iteration order.
        CustomizationOption defaultOption = customization.getSingleDefaultOption();
        CustomizationOption selectedOption =
                defaultOptions != null && !defaultOptions.isEmpty() ? defaultOptions.toArray(new CustomizationOption[0])[0] : null;
        if (selectedOption != null) {
            defaultOption = selectedOption;
        }

        Store store = SessionManager.getInstance().getStore();
        // A missing default is logged only when the session has a store, so the message can name
        // it.
        if (defaultOption == null && store != null) {
            logMissingDefault(store);
        }

        // Disclaimer images appear only for groups, and only when a default was resolved.
        if (isGroup && defaultOption != null) {
            binding.imagesStack.setImageDisclaimers(defaultOption.getDisclaimers(), DisclaimerImageMapper.DisclaimerImageSize.SMALL);
        }

        // Building rows can already call callback.onSproutsChanged through showSproutsWarning,
        // before actionListener is set.
        populateRows(context, defaultOption);
        this.actionListener = actionListener;
    }

    /**
     * The repeated sproutsActive check lets callers dispatch unconditionally; onClick passes a
     * null view when a non-sprouts option is chosen.
     */
    private void dispatchSproutsChange(boolean isSprouts, boolean isSelected, CustomizationSelectorView view) {
        if (sproutsActive) {
            callback.onSproutsChanged(isSprouts, isSelected, view);
        }
    }

    /**
     * Draws the full-width rule between option rows: a strip width pixels tall, with grey end caps
     * of customization_item_divider width and a weighted middle in the divider color that fills
     * the rest.
     */
    private void addDivider(Context context, int width) {
        LinearLayout verticalLine = new LinearLayout(context);
        verticalLine.setOrientation(HORIZONTAL);

        LayoutParams containerLayoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        width);

        View view1 = new View(getContext());
        view1.setBackgroundColor(getResources().getColor(ColorIds.grey500));
        LayoutParams layoutParams1 =
                new LayoutParams(
                        (int) getResources().getDimension(DimenIds.customization_item_divider),
                        LayoutParams.MATCH_PARENT);

        View view2 = new View(getContext());
        view2.setBackgroundColor(getResources().getColor(ColorIds.divider));
        LayoutParams layoutParams2 =
                new LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1.0f;

        View view3 = new View(getContext());
        view3.setBackgroundColor(getResources().getColor(ColorIds.grey500));
        LayoutParams layoutParams3 =
                new LayoutParams(
                        (int) getResources().getDimension(DimenIds.customization_item_divider),
                        LayoutParams.MATCH_PARENT);

        verticalLine.addView(view1, layoutParams1);
        verticalLine.addView(view2, layoutParams2);
        verticalLine.addView(view3, layoutParams3);

        binding.container.addView(verticalLine, containerLayoutParams);
    }

    /**
     * Each row is attached to the container as soon as it is created, so rows and dividers appear
     * in call order, and no row is shorter than customization_text_view_min_height.
     */
    private LinearLayout createRow(Context context) {
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(HORIZONTAL);
        horizontalLayout.setMinimumHeight((int) getResources().getDimension(DimenIds.customization_text_view_min_height));
        LayoutParams containerLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        binding.container.addView(horizontalLayout, containerLayoutParams);
        return horizontalLayout;
    }

    /**
     * Any sprouts option turns on sprouts mode, but the warning row and the required or checked
     * state are applied only when that option is the default.
     */
    private void addOptionView(CustomizationOption defaultOption, LinearLayout horizontalLayout, CustomizationOption option) {
        if (option.hasSproutsWarning()) {
            sproutsActive = true;
            if (option.equals(defaultOption)) {
                if (callback != null) {
                    // Required takes precedence: the checkbox is marked invalid and is not
                    // prechecked, even if the callback also reports it as checked.
                    if (callback.isSproutsRequired()) {
                        markInvalid();
                    } else if (callback.isSproutsChecked()) {
                        binding.checkbox.setChecked(true);
                    }
                }
                showSproutsWarning();
            }
        }

        TextView textView = (TextView) LayoutInflater.from(getContext())
                .inflate(LayoutIds.customization_text_view, horizontalLayout, false);

        SpannableString spannableString = new SpannableString("");
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(DimenIds.text_size_tiny)), 0, 0,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The visible text is the upper-cased name plus optional calorie and price lines; the
        // content description matches it, except that the exact names below are replaced by spoken
        // sauce phrases.
        StringBuilder textString = new StringBuilder(option.getName().toUpperCase());
        StringBuilder contentDescriptionString = new StringBuilder();
        // Matching is case-sensitive on the raw name, so a name such as "reg" falls to the default
        // branch and is read as it is.
        switch (option.getName()) {
            case "XTRA":
                contentDescriptionString.append(getContext().getString(StringIds2.extra_sauce));
                break;
            case "EZ":
                contentDescriptionString.append(getContext().getString(StringIds2.light_sauce));
                break;
            case "NO":
                contentDescriptionString.append(getContext().getString(StringIds2.no_sauce));
                break;
            case "REG":
                contentDescriptionString.append(getContext().getString(StringIds2.regular_sauce));
                break;
            default:
                contentDescriptionString.append(option.getName());
                break;
        }
        if (!option.getDisplayableCalories().isEmpty()) {
            textString.append("\n");
            textString.append(option.getDisplayableCalories());
            contentDescriptionString.append("\n");
            contentDescriptionString.append(option.getDisplayableCalories());
        }
        // Price lines appear only for positive prices and use the device locale's currency format;
        // for example, 0.5 in a US locale adds the line "$0.50" after the calories.
        if (option.getPrice() > 0.0) {
            textString.append("\n");
            textString.append(NumberFormat.getCurrencyInstance().format(option.getPrice()));
            contentDescriptionString.append("\n");
            contentDescriptionString.append(NumberFormat.getCurrencyInstance().format(option.getPrice()));
        }

        textView.setText(textString);
        textView.setContentDescription(contentDescriptionString);
        // The cell starts selected only when it equals the resolved default; the tag lets onClick
        // recover the option.
        textView.setSelected(option.equals(defaultOption));
        textView.setTag(option);
        textView.setOnClickListener(this);
        // Zero width with equal weight makes the cells in a row split evenly the space left after
        // the fixed-width dividers.
        LayoutParams childLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        childLayoutParams.weight = 100.0f;
        horizontalLayout.addView(textView, childLayoutParams);
    }

    /**
     * Styles the first boldSubtitle.length() characters of the message in red, so the bold phrase
     * is expected to open the message.
     */
    private SpannableString getWarningString() {
        String subtitle = getContext().getResources().getString(StringIds2.throw_in_sprouts_message);
        String boldSubtitle = getContext().getResources().getString(StringIds2.throw_in_sprouts_bold);
        SpannableString subtitleSpannable = new SpannableString(subtitle);
        SpanStyler.applySpanStyle(getContext(), subtitleSpannable, ColorIds.red, 0, boldSubtitle.length());
        return subtitleSpannable;
    }

    /**
     * n options produce n cells with n - 1 vertical dividers between them, none after the last.
     */
    private void addOptionRow(Context context, CustomizationOption defaultOption, List<CustomizationOption> optionGroup, int dividerWidth) {
        LinearLayout horizontalLayout = createRow(context);

        for (int i = 0; i < optionGroup.size(); i++) {
            CustomizationOption option = optionGroup.get(i);
            addOptionView(defaultOption, horizontalLayout, option);
            if (i != optionGroup.size() - 1) {
                addVerticalDivider(dividerWidth, horizontalLayout);
            }
        }
    }

    /**
     * Vertical counterpart of addDivider: a column width pixels wide, with grey caps at top and
     * bottom and a weighted middle that fills the row height.
     */
    private void addVerticalDivider(int width, LinearLayout horizontalLayout) {
        LinearLayout verticalLine = new LinearLayout(getContext());
        verticalLine.setOrientation(VERTICAL);

        LayoutParams containerLayoutParams =
                new LayoutParams(
                        width,
                        LayoutParams.MATCH_PARENT);

        View view1 = new View(getContext());
        view1.setBackgroundColor(getResources().getColor(ColorIds.grey500));
        LayoutParams layoutParams1 =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(DimenIds.customization_item_divider));

        View view2 = new View(getContext());
        view2.setBackgroundColor(getResources().getColor(ColorIds.divider));
        LayoutParams layoutParams2 =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        0);
        layoutParams2.weight = 1.0f;

        View view3 = new View(getContext());
        view3.setBackgroundColor(getResources().getColor(ColorIds.grey500));
        LayoutParams layoutParams3 =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(DimenIds.customization_item_divider));

        verticalLine.addView(view1, layoutParams1);
        verticalLine.addView(view2, layoutParams2);
        verticalLine.addView(view3, layoutParams3);

        horizontalLayout.addView(verticalLine, containerLayoutParams);
    }

    /**
     * Reports the checkbox's current state as a sprouts selection before showing the warning text
     * and row.
     */
    private void showSproutsWarning() {
        dispatchSproutsChange(true, binding.checkbox.isChecked(), this);
        binding.subtitle.setText(getWarningString());
        binding.row.setVisibility(VISIBLE);
    }

    /**
     * Returns evenSize when it divides total exactly, otherwise fallbackSize; splitIntoRows passes
     * its base row size as evenSize, so a row gets the larger size only while the remaining count
     * is not a multiple of the base.
     */
    private static int chooseRowCapacity(int total, int evenSize, int fallbackSize) {
        return total % evenSize == 0 ? evenSize : fallbackSize;
    }

    private void populateRows(Context context, CustomizationOption defaultOption) {
        List<List<CustomizationOption>> optionGroups = splitIntoRows(customization.getOptions());
        // 1.5dp converted to pixels and truncated, e.g. 3 pixels at a density of 2.0; it sets the
        // thickness of both kinds of divider.
        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getContext().getResources().getDisplayMetrics());
        // Horizontal dividers go only between rows, never before the first one.
        for (int i = 0; i < optionGroups.size(); i++) {
            if (i > 0) {
                addDivider(context, dividerWidth);
            }
            addOptionRow(context, defaultOption, optionGroups.get(i), dividerWidth);
        }
    }

    /**
     * Always reports the option as selected and user-approved.
     */
    private void notifyOptionSelected(CustomizationOption option) {
        actionListener.onOptionChanged(customization, option, true, true);
    }

    /**
     * The message holds the customization's name and id plus the store's name and its
     * street-and-city address.
     */
    private void logMissingDefault(Store store) {
        CrashLogger.logMessage("[" + customization.getName() + "] customization with id [" + customization.getId() +
                "] has no default option selected at store [" + store.getName() +
                "] with address [" + AddressFormatter.formatStreetAndCity(store.getAddress()) + "]");
    }

    // Splits the options into rows of at most four, keeping row sizes balanced.
    static List<List<CustomizationOption>> splitIntoRows(List<CustomizationOption> options) {
        // options must be non-empty: with none, rowCount is zero and the next division throws
        // ArithmeticException.
        int remaining = options.size();
        // rowCount is the ceiling of size / 4, and evenSize is the ceiling of size / rowCount, the
        // larger of the two row sizes the split uses.
        int rowCount = remaining / 4 + (remaining % 4 != 0 ? 1 : 0);
        int baseRowSize = remaining / rowCount;
        int evenSize = baseRowSize + (remaining % rowCount != 0 ? 1 : 0);

        ArrayList<List<CustomizationOption>> rows = new ArrayList<>();
        // Trace for 7 options: rowCount 2, base 3, evenSize 4; 7 is not a multiple of 3, so the
        // first row takes 4, then 3 remain, a multiple of 3, giving rows of 4 and 3; 11 options
        // give 4, 4, 3.
        int currentCapacity = chooseRowCapacity(remaining, baseRowSize, evenSize);
        ArrayList<CustomizationOption> currentRow = new ArrayList<>(currentCapacity);
        rows.add(currentRow);
        for (CustomizationOption option : options) {
            // Capacity is recomputed only when the current row is full, from the count of options
            // not yet placed.
            if (currentRow.size() >= currentCapacity) {
                currentCapacity = chooseRowCapacity(remaining, baseRowSize, evenSize);
                currentRow = new ArrayList<>(currentCapacity);
                rows.add(currentRow);
            }
            currentRow.add(option);
            remaining--;
        }

        return rows;
    }

    /**
     * Walks each ViewGroup child of the container, rows and divider strips alike; divider strips
     * hold plain Views and are skipped, and among the cells only the tapped TextView stays
     * selected.
     */
    private void markSelected(View view) {
        for (int i = 0; i < binding.container.getChildCount(); i++) {
            if (binding.container.getChildAt(i) instanceof ViewGroup) {
                ViewGroup arrangement = (ViewGroup) binding.container.getChildAt(i);
                for (int j = 0; j < arrangement.getChildCount(); j++) {
                    if (arrangement.getChildAt(j) instanceof TextView) {
                        arrangement.getChildAt(j).setSelected(arrangement.getChildAt(j) == view);
                    }
                }
            }
        }
    }

    /**
     * Mirrors the checkbox's validity flag, which markInvalid clears.
     */
    public boolean isInputInvalid() {
        return !binding.checkbox.getIsValid();
    }

    @Override
    public void onClick(View v) {
        CustomizationOption option = (CustomizationOption) v.getTag();
        // In sprouts mode, choosing a sprouts option shows the warning again and reports the
        // checkbox state; choosing any other option reports no sprouts with a null view and hides
        // the warning row.
        if (sproutsActive) {
            if (option.hasSproutsWarning()) {
                showSproutsWarning();
            } else {
                dispatchSproutsChange(false, false, null);
                binding.row.setVisibility(GONE);
            }
        }
        // The selection shows at once, while the listener call is posted to the view's message
        // queue and runs after this click handler returns.
        markSelected(v);
        if (actionListener != null) {
            post(() -> notifyOptionSelected(option));
        }
    }

    public void markInvalid() {
        binding.checkbox.setIsValid(false);
    }

    /**
     * Visual emphasis only; nothing in this view reverts it.
     */
    public void highlight() {
        binding.logo.setVisibility(VISIBLE);
        binding.title.setTextColor(getResources().getColor(ColorIds.red));
        binding.container.setBackgroundResource(DrawableIds.suggested_step_main);
    }
}
