/*
 * Shows one customization as a single chosen item that can be swapped or customized. The
 * constructor fixes the selected option: the first entry of the given set, or else the
 * customization's single default. It then renders either the item name with a comma-joined line of
 * related options, or a "nothing selected" button. Tapping the displayed item opens an actions
 * menu. Its swap entry, like the no-option buttons, opens a popup list of the customization's
 * options, and a pick is reported through the listener. The view never changes its own selection;
 * choices and customize requests only go out through ItemActionListener.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import java.util.HashMap;
import java.util.Set;

import customization.OptionSwapAdapter;
import customization.SelectionListener;

import util.CustomizationHelper;

public class CustomizationSwappableMenuItemView extends RelativeLayout {

    @BindView(R.id.displayed_option_container)
    protected ViewGroup displayedOptionContainer;

    @BindView(R.id.item_name)
    protected TextView itemNameTextView;

    @BindView(R.id.item_actions_button)
    protected ImageView itemActionsButton;

    @BindView(R.id.item_selected_options)
    protected TextView itemSelectedOptionsTextView;

    @BindView(R.id.no_option_button)
    protected Button noOptionButton;

    @BindView(R.id.no_option_warning_button)
    protected StarButton noOptionWarningButton;

    @BindView(R.id.selectOptionWarning)
    protected TextView selectOptionWarning;

    @BindView(R.id.footer_divider)
    protected View footerDividerView;

    /**
     * Null when the set is empty and the customization has no single default, which selects the
     * no-option layout; it stays fixed for the view's life.
     */
    @Nullable
    private final CustomizationOption selectedOption;
    @NonNull
    private final Customization customization;

    @NonNull
    private final ItemActionListener listener;

    public CustomizationSwappableMenuItemView(final Context context,
                                              @NonNull final Customization customization,
                                              @NonNull final Set<CustomizationOption>
                                                      selectedOptions,
                                              @NonNull final HashMap<Customization,
                                                      Set<CustomizationOption>> customizationSetHashMap,
                                              @NonNull final ItemActionListener listener) {
        super(context);

        this.customization = customization;
        if (selectedOptions.isEmpty()){
            selectedOption = customization.getSingleDefaultOption();
        } else {
            selectedOption = (CustomizationOption)selectedOptions.toArray()[0];
        }
        this.listener = listener;

        View.inflate(getContext(), R.layout.view_customization_swappable_menu_item, this);
        ButterKnife.bind(this);

        if (selectedOption != null) {
            showSelectedOptions(customizationSetHashMap);
        } else {
            showNoOptionState();
        }
    }

    /**
     * Opens a list of the customization's options anchored to the given view; a pick is reported
     * with flags true, false and the popup is dismissed.
     */
    private void showSwapPopup(@NonNull final View anchor) {
        final ListPopupWindow popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(anchor);
        popupWindow.setModal(true);
        final OptionSwapAdapter adapter = new OptionSwapAdapter(getContext(), customization);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    final View view,
                                    final int position,
                                    final long id) {
                listener.onOptionChosen(customization, adapter.getItem(position), true, false);
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }

    private void showSelectedOptions(@NonNull final HashMap<Customization,
            Set<CustomizationOption>> customizationSetHashMap) {
        // Repeats the constructor's null check so this method never renders a null option.
        if (selectedOption == null) {
            this.showNoOptionState();
            return;
        }

        itemNameTextView.setText(selectedOption.getName());

        // Joins the full names of the options returned by CustomizationHelper.getRelevantOptions
        // with ", "; two options named "A" and "B" give "A, B", and none give an empty string,
        // which hides the line.
        final StringBuilder allRelevantOptionsText = new StringBuilder();
        for (final CustomizationOption relevantOption : CustomizationHelper.getRelevantOptions(this.selectedOption, customizationSetHashMap)) {
            if (!allRelevantOptionsText.toString().isEmpty()) {
                allRelevantOptionsText.append(", ");
            }
            allRelevantOptionsText.append(relevantOption.getFullName());
        }

        itemSelectedOptionsTextView.setText(allRelevantOptionsText.toString());
        if (!allRelevantOptionsText.toString().isEmpty()) {
            itemSelectedOptionsTextView.setVisibility(VISIBLE);
        } else {
            itemSelectedOptionsTextView.setVisibility(GONE);
        }

        // The selected layout also hides all three no-option widgets, so the two states are not
        // shown together.
        displayedOptionContainer.setVisibility(VISIBLE);
        footerDividerView.setVisibility(VISIBLE);

        noOptionButton.setVisibility(GONE);
        noOptionWarningButton.setVisibility(GONE);
        selectOptionWarning.setVisibility(GONE);
    }

    /**
     * Shows the plain no-option button labelled with the customization name; selectOptionWarning
     * keeps whatever visibility it had.
     */
    private void showNoOptionState() {
        displayedOptionContainer.setVisibility(GONE);
        footerDividerView.setVisibility(GONE);
        noOptionButton.setVisibility(VISIBLE);
        noOptionButton.setText(getContext().getString(R.string.customization_swappable_menu_item_nothing_selected, customization.getName()));
        noOptionWarningButton.setVisibility(GONE);
    }

    /**
     * Returns true for every item id, so the click counts as handled even when the id matches
     * neither case.
     */
    private boolean onMenuItemSelected(@NonNull final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.item_customize:
                customizeSelected();
                break;
            case R.id.item_swap:
                showSwapPopup(displayedOptionContainer);
                break;
        }
        return true;
    }

    private void customizeSelected() {
        // Without a selected option there is nothing to customize, so the request is dropped.
        if (selectedOption == null) {
            return;
        }
        listener.onCustomizeOption(selectedOption);
    }

    @OnClick(R.id.displayed_option_container)
    protected void onDisplayedOptionViewClicked() {
        final PopupMenu popupMenu =
                new PopupMenu(getContext(), displayedOptionContainer);
        popupMenu.inflate(R.menu.customization_swappable_menu_item_actions_menu);
        popupMenu.show();
        // The listener is attached after show(), which does not block; item clicks arrive later on
        // the UI thread, so none are missed.
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
    }

    @OnClick(R.id.no_option_button)
    protected void onNoOptionButtonClicked() {
        showSwapPopup(noOptionButton);
    }

    @OnClick(R.id.no_option_warning_button)
    protected void onNoOptionWarningButtonClicked() {
        showSwapPopup(noOptionWarningButton);
    }

    @NonNull
    public Customization getCustomization() {
        return customization;
    }

    /**
     * Replaces the plain no-option button with the starred warning button carrying the same label,
     * and reveals the warning text.
     */
    public void showNoOptionWarning() {
        noOptionButton.setVisibility(GONE);
        noOptionWarningButton.setVisibility(VISIBLE);
        noOptionWarningButton.setText(getContext().getString(R.string.customization_swappable_menu_item_nothing_selected, customization.getName()));
        selectOptionWarning.setVisibility(VISIBLE);
    }

    /**
     * Extends SelectionListener with a customize callback; this view calls onOptionChosen after a
     * swap and onCustomizeOption from the actions menu.
     */
    public interface ItemActionListener extends SelectionListener {
        void onCustomizeOption(@NonNull final CustomizationOption option);
    }
}
