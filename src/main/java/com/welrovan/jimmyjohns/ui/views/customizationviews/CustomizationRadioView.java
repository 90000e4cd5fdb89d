/*
 * Builds a single-choice grid of buttons for one menu customization and reports the tapped option
 * to a SelectionListener. The constructor inflates the layout and binds the views. It then picks
 * the preselected option: the first entry of the given set, or else the customization's single
 * default. The options are laid out in rows of at most four via splitIntoRows, with inset divider
 * strips between rows and columns. A tap re-highlights the grid and posts the choice to the
 * listener. When any option carries a sprouts warning, a warning panel with an acknowledgement
 * checkbox appears while such an option is selected, and its changes are forwarded to a
 * CartActions listener.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;

import repository.AccountRepository;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import customization.CartActions;
import customization.SelectionListener;

import util.AddressFormatter;
import util.DisclaimerImages;
import util.ErrorLogger;
import util.SpannableStyler;

public class CustomizationRadioView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.titleView) protected TextView titleView;
    @BindView(R.id.radioButtonRowsContainer) protected LinearLayout radioButtonRowsContainer;
    @BindView(R.id.sproutsWarningHolder) protected RelativeLayout sproutsWarningHolder;
    @BindView(R.id.warningText) protected TextView warningText;
    @BindView(R.id.required_warning_image) protected ImageView requiredWarningImage;
    @BindView(R.id.sproutsAcknowledgement) protected ValidatedCheckbox sproutsAcknowledgement;
    @BindView(R.id.disclaimerImagesStackView) protected DisclaimerImagesStackView disclaimerImagesStackView;
    private SelectionListener selectionListener;
    /**
     * Receives sprouts acknowledgement changes and supplies the stored acknowledgement state when
     * a sprouts option is preselected; it may be null, in which case nothing is forwarded or
     * restored.
     */
    private CartActions sproutsListener;
    @NonNull private final Customization customization;
    /**
     * Set to true during row building as soon as any option has a sprouts warning, whether or not
     * that option is selected; it gates every sprouts notification and the show/hide branch in
     * onClick, and nothing sets it back to false.
     */
    private boolean sproutsWarningShown = false;

    public CustomizationRadioView(
            final Context context,
            final @NonNull Customization customization,
            @Nullable Set<CustomizationOption> selectedOptions,
            final @Nullable SelectionListener selectionListener,
            @Nullable CartActions sproutsListener,
            @NonNull Boolean isDisclaimerEnabled)
    {
        super(context);
        this.customization = customization;
        // sproutsListener has to be assigned before addOptionRows runs, because addOptionButton
        // consults it to restore the checkbox state of a preselected sprouts option.
        this.sproutsListener = sproutsListener;
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.customization_radio, this);
        // ButterKnife.bind fills the @BindView fields through CustomizationRadioView_ViewBinding;
        // it must follow the inflate so the ids exist, and every later step in the constructor
        // uses those fields.
        ButterKnife.bind(this);
        requiredWarningImage.setVisibility(GONE);

        titleView.setText(customization.getName());

        // checkedChangeListener is an instance field initializer, which Java runs right after
        // super(context), so it is already non-null here.
        sproutsAcknowledgement.setPassThroughListener(checkedChangeListener);

        sproutsAcknowledgement.setContentDescription(context.getString(R.string.sprouts_invalid_message));
        sproutsAcknowledgement.setText(context.getString(R.string.warning_sprouts_acknowledge));

        final CustomizationOption defaultOption = customization.getSingleDefaultOption();
        CustomizationOption selected = null;
        // Only the first element in the set's iteration order is used; with several entries in an
        // unordered set, which one wins is not fixed.
        if (selectedOptions != null  && !selectedOptions.isEmpty()) {
             selected = (CustomizationOption)selectedOptions.toArray()[0];
        }

        // A null or empty set falls back to the customization's single default, which can itself
        // be null.
        if (selected == null) {
            selected = defaultOption;
        }

        final Store store = AccountRepository.getInstance().getCurrentStore();
        // A missing default is only logged, and only when a current store is known; construction
        // continues with no button selected.
        if (selected == null && store != null) {
            logMissingDefault(store);
        }
        // Disclaimer images are set for the preselected option only; onClick does not refresh them
        // when another button is tapped.
        if (isDisclaimerEnabled && selected != null) {
            disclaimerImagesStackView.setDisclaimers(selected.getDisclaimers(), DisclaimerImages.Size.SMALL);
        }
        addOptionRows(context, selected);

        // Nothing during row building calls the selection listener, and onClick checks it for null
        // before posting.
        this.selectionListener = selectionListener;
    }

    /**
     * Forwards checkbox changes as user input, but only once this customization has a sprouts
     * option; notifyStateChanged repeats that gate and also requires a non-null sproutsListener.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (sproutsWarningShown) {
                        notifyStateChanged(true, b, CustomizationRadioView.this);
                    }
                }
            };

    private void notifyStateChanged(boolean isUserInput, boolean checked, @Nullable CustomizationRadioView view) {
        if (sproutsWarningShown && sproutsListener != null) {
            sproutsListener.onSproutsAcknowledgementChanged(isUserInput, checked, view);
        }
    }

    /**
     * Adds a full-width horizontal strip between two rows: a weight-1 line in the divider color
     * flanked by two caps in the button background color, so the visible line is inset by
     * content_heading_spacing at each end; dividerHight is the strip height in pixels.
     */
    private void addRowDivider(final Context context, final int dividerHight) {
        final LinearLayout rowDivider = new LinearLayout(context);
        rowDivider.setOrientation(HORIZONTAL);
        final LinearLayout.LayoutParams dividerRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHight);

        final View dividerOuterStart = new View(getContext());
        dividerOuterStart.setBackgroundColor(getResources().getColor(R.color.button_radio_customization));
        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.content_heading_spacing), ViewGroup.LayoutParams.MATCH_PARENT);

        View divider =  new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider_primary));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        dividerParams.weight=1;

        final View dividerOuterEnd= new View(getContext());
        dividerOuterEnd.setBackgroundColor(getResources().getColor(R.color.button_radio_customization));
        LinearLayout.LayoutParams endParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.content_heading_spacing), ViewGroup.LayoutParams.MATCH_PARENT);

        rowDivider.addView(dividerOuterStart, startParams);
        rowDivider.addView(divider, dividerParams);
        rowDivider.addView(dividerOuterEnd, endParams);

        radioButtonRowsContainer.addView(rowDivider, dividerRowParams);
    }

    @NonNull
    private LinearLayout addRow(final Context context) {
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        // Rows grow with their buttons (WRAP_CONTENT) but never shrink below the standard radio
        // height.
        row.setMinimumHeight((int)getResources().getDimension(R.dimen.radio_customization_standard_height));
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        radioButtonRowsContainer.addView(row, params);
        return row;
    }

    private void addOptionButton(final CustomizationOption selectedOption, final LinearLayout row,final  CustomizationOption option) {
        // Any sprouts option marks the whole view as sprouts-aware; the warning panel is shown
        // here only if that option is also the preselected one.
        if(option.hasSproutsWarning()) {
            sproutsWarningShown = true;
            if(option.equals(selectedOption)) {
                if (sproutsListener != null) {
                    // An invalid acknowledgement takes precedence over a stored acknowledgement,
                    // so the checkbox is flagged rather than checked.
                    if (sproutsListener.isSproutsAcknowledgementInvalid()) {
                        invalidateSproutsAcknowledgement();
                    } else if (sproutsListener.isSproutsAcknowledged()) {
                        sproutsAcknowledgement.setChecked(true);
                    }
                }
                // Called after the checkbox state is restored, so the notification inside
                // showSproutsWarning carries the restored checked value.
                showSproutsWarning();
            }
        }
        final TextView button = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.customization_radio_button, row, false);

        final SpannableString metricString = new SpannableString("");
        metricString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_very_fine_print)),
                0,
                0,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The preselected button starts in the selected state; highlightSelected moves this flag
        // on later clicks.
        button.setSelected(option.equals(selectedOption));
        // Text is the upper-cased name, then calories and price on their own lines when present;
        // for example, name "Reg", calories "30 cal" and price 0.5 give "REG\n30 cal\n$0.50" under
        // a US default locale, and a price of exactly zero adds no line.
        final StringBuilder textBuilder = new StringBuilder(option.getName().toUpperCase());
        if(!option.getDisplayableCalories().isEmpty()){
            textBuilder.append("\n" + option.getDisplayableCalories());
        }
        if(option.getPrice()>0.0){
            textBuilder.append("\n" + NumberFormat.getCurrencyInstance().format(option.getPrice()));
        }
        button.setText(textBuilder);
        // The option is kept as the tag so onClick can read it back from the clicked view.
        button.setTag(option);
        button.setOnClickListener(this);
        final LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every button gets the same weight with zero base width, so the buttons split the width
        // left after the fixed-width column dividers equally.
        buttonsParams.weight=100;
        row.addView(button, buttonsParams);

        // The spoken suffix always carries both the calories and the price line, each after a
        // newline, even when calories are empty or the price is zero.
        StringBuilder contentDescription = new StringBuilder();
        contentDescription.append("\n" + option.getDisplayableCalories());
        contentDescription.append("\n" + NumberFormat.getCurrencyInstance().format(option.getPrice()));

        // The match is on the raw, case-sensitive option name; only these four names get a spoken
        // label, and any other name leaves the content description unset by this method.
        switch (option.getName()){
            case "NO":
                button.setContentDescription(getContext().getString(R.string.accessible_no_button)+contentDescription.toString());
                break;
            case "EZ":
                button.setContentDescription(getContext().getString(R.string.accessible_easy_button)+contentDescription.toString());
                break;
            case "REG":
                button.setContentDescription(getContext().getString(R.string.accessible_regular_button)+contentDescription.toString());
                break;
            case "XTRA":
                button.setContentDescription(getContext().getString(R.string.accessible_extra_button)+contentDescription.toString());
                break;
            default:
                break;
        }
    }

    private SpannableString getWarningString() {
        String fullWarning =  getContext().getResources().getString(R.string.warning_sprouts);
        String boldPart =  getContext().getResources().getString(R.string.warning_sprouts_bold);
        SpannableString string = new SpannableString(fullWarning);
        // The color span covers the first boldPart.length() characters of the full warning, so it
        // lines up with the bold text only when that text is the warning's prefix.
        SpannableStyler.applyColorSpan(getContext(), string, R.color.label_error_variant, 0, boldPart.length());
        return string;
    }

    private void addOptionRow(final Context context, final CustomizationOption selectedOption,
                              final List<CustomizationOption> options, final int dividerHight) {
        // Each call creates one row and lays its options left to right; three options yield
        // button, divider, button, divider, button.
        final LinearLayout row = addRow(context);
        for (int j = 0; j < options.size(); ++j)
        {
            final CustomizationOption option = options.get(j);
            addOptionButton(selectedOption, row, option);
            if (j != options.size() - 1) { // Don't add a 'divider' on the last column
                addColumnDivider(dividerHight, row);
            }
        }
    }

    /**
     * Vertical counterpart of addRowDivider: a column dividerHight pixels wide whose weight-1 line
     * is inset top and bottom by two caps of content_heading_spacing height.
     */
    private void addColumnDivider(int dividerHight, LinearLayout row) {
        final LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        final LinearLayout.LayoutParams columnDividerParams = new LinearLayout.LayoutParams(dividerHight, ViewGroup.LayoutParams.MATCH_PARENT);

        final View dividerOuterStart = new View(getContext());
        dividerOuterStart.setBackgroundColor(getResources().getColor(R.color.button_radio_customization));
        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.content_heading_spacing));

        View divider =  new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider_primary));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        dividerParams.weight=1;

        final View dividerOuterEnd = new View(getContext());
        dividerOuterEnd.setBackgroundColor(getResources().getColor(R.color.button_radio_customization));
        LinearLayout.LayoutParams endParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.content_heading_spacing));

        column.addView(dividerOuterStart, startParams);
        column.addView(divider, dividerParams);
        column.addView(dividerOuterEnd, endParams);
        row.addView(column, columnDividerParams);
    }

    private void showSproutsWarning() {
        // Reports the current checkbox state as user input before showing the panel;
        // notifyStateChanged drops it when no sprouts listener is set.
        notifyStateChanged(true, sproutsAcknowledgement.getIsChecked(), this);
        warningText.setText(getWarningString());
        sproutsWarningHolder.setVisibility(VISIBLE);
    }

    /**
     * Returns the size that keeps the remaining options evenly divisible: with 5 left and base 2,
     * 5 % 2 is 1, so the larger size 3 is used; with 2 left, 2 % 2 is 0, so 2 is used.
     */
    private static int chooseRowSize(final int totalOptions, final int baseRowSize, final int xtraRowSize) {
        if (totalOptions % baseRowSize == 0) {
            return baseRowSize;
        }
        return xtraRowSize;
    }

    private void addOptionRows(final Context context, final CustomizationOption selectedOption) {
        final List<List<CustomizationOption>> manyRows = splitIntoRows(customization.getOptions());
        // 1.5dp converted to pixels for the screen density; this one value serves as both the
        // row-divider height and the column-divider width.
        final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1.5f, getContext().getResources().getDisplayMetrics());
        for (int i = 0; i < manyRows.size(); ++i)
        {
            // Dividers go only between rows, never above the first.
            if (i > 0) {
                addRowDivider(context, dividerHeight);
            }
            addOptionRow(context, selectedOption, manyRows.get(i), dividerHeight);

        }
    }

    private void onOptionSelected(@NonNull final CustomizationOption option){
        // Only reached through onClick's post, which happens only after the null check on
        // selectionListener.
        selectionListener.onOptionChosen(customization, option, true, true);
    }

    /**
     * Builds one log line from the customization's name and id and the store's name and formatted
     * address.
     */
    private void logMissingDefault(@NonNull final Store store) {
        ErrorLogger.log("[" + customization.getName() + "] customization with id [" +
                customization.getId() + "] has no default option selected at store [" +
                store.getName() + "] with address [" +
                AddressFormatter.format(store.getAddress()) + "]");
    }

    /**
     * Given a list of options arranges them into rows for a radio button display.
     * Never returns an empty row.
     * Never displays more than FOUR items to each row.
     *
     * @param allOptions A populated list of options; an empty list is not supported
     * @return A new list containing new lists of divided options. Returned lists are in the order they should displayed,
     *         and options within each list are also in their own order.
     */
    @VisibleForTesting
    static List<List<CustomizationOption>> splitIntoRows(@NonNull final List<CustomizationOption> allOptions) {
        // Worked example with 7 options: rows = 7/4 + 1 = 2, base = 7/2 = 3, extra = 3 + 1 = 4;
        // the first row uses chooseRowSize(7, 3, 4) = 4, then 3 remain, so the second row uses 3,
        // giving [4, 3]; 10 options give 3 rows, base 3, extra 4, and [4, 3, 3].
        final int optionsPerRow = 4;
        // An empty list makes the row count zero, so the following division throws
        // ArithmeticException.
        int remainingOptions = allOptions.size();

        // This will be used as our amount of rows
        final int unstableDesiredOptionsPerRow = remainingOptions / optionsPerRow + (remainingOptions % optionsPerRow == 0 ? 0 : 1);

        // Options per row when they divide evenly across the rows
        final int baseOptionsPerRow = remainingOptions / unstableDesiredOptionsPerRow;

        // Options per row when they don't divide evenly
        final int xtraOptionsPerRow = baseOptionsPerRow + (remainingOptions % unstableDesiredOptionsPerRow == 0 ? 0 : 1);

        // Preload the first row, set its size using the above functions
        final List<List<CustomizationOption>> returnList = new ArrayList<>();
        int currentOptionsPerRow = chooseRowSize(remainingOptions, baseOptionsPerRow, xtraOptionsPerRow);
        List<CustomizationOption> currentRow = new ArrayList<>(currentOptionsPerRow);
        returnList.add(currentRow);

        // Place rows in order by adding items one at a time
        for (final CustomizationOption option : allOptions) {
            // A new row begins only when the current one is full, and its size is chosen from the
            // options not yet placed, so the larger rows come first until the rest divides evenly.
            if (currentRow.size() >= currentOptionsPerRow) {
                currentOptionsPerRow = chooseRowSize(remainingOptions, baseOptionsPerRow, xtraOptionsPerRow);
                currentRow = new ArrayList<>(currentOptionsPerRow);
                returnList.add(currentRow);
            }

            // Decremented per option, so when the next row size is chosen, remainingOptions counts
            // exactly the options still unplaced.
            --remainingOptions;
            currentRow.add(option);
        }

        return returnList;
    }

    /**
     * Walks every row and flags only the clicked TextView as selected; dividers are skipped
     * because column dividers are LinearLayouts and row dividers hold plain Views, neither of
     * which is a TextView.
     */
    private void highlightSelected(final View newSelectedButton){
        for(int i=0;i<radioButtonRowsContainer.getChildCount();i++){
            if(radioButtonRowsContainer.getChildAt(i) instanceof ViewGroup){
                final ViewGroup row = (ViewGroup) radioButtonRowsContainer.getChildAt(i);
                for(int j=0;j<row.getChildCount();j++){
                    final View button = row.getChildAt(j);
                    if(button instanceof TextView) {
                        button.setSelected(button == newSelectedButton);
                    }
                }
            }
        }
    }

    public boolean isAcknowledgementMissing() {
        // Reflects the checkbox's validity flag, not whether the warning panel is visible.
        return !sproutsAcknowledgement.getIsValid();
    }

    @Override
    public void onClick(final View view) {
        final CustomizationOption option = (CustomizationOption) view.getTag();
        // Sprouts handling applies only when this customization has a sprouts option; a
        // non-sprouts choice sends a non-user, unchecked notification with no view and hides the
        // panel.
        if(sproutsWarningShown) {
            if (option.hasSproutsWarning()) {
                showSproutsWarning();
            } else {
                notifyStateChanged(false, false, null);
                sproutsWarningHolder.setVisibility(GONE);
            }
        }

        // Highlighting is immediate, while the listener call is posted to the view's message queue
        // so it runs after this click handler returns.
        highlightSelected(view);
        if (selectionListener != null) {
            post(() -> onOptionSelected(option));
        }
    }

    public void invalidateSproutsAcknowledgement() {
        sproutsAcknowledgement.setIsValid(false);
    }

    /**
     * Colors the title with the error variant and swaps the grid background to the warning
     * drawable; no method in this class reverses it.
     */
    public void showRequiredWarning() {
        requiredWarningImage.setVisibility(VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.label_error_variant));
        radioButtonRowsContainer.setBackgroundResource(R.drawable.radio_button_background_warning);
    }
}
