/*
 * Renders one option slot of a customization in one of two states: a chosen option, with its
 * title, a comma-joined list of its cart options and an overflow menu, or an empty prompt to add
 * the customization. The constructor routes every tap to the OptionMenuListener and then binds
 * state once; no public method rebinds it, so a new selection needs a new view. The menu's edit
 * item and both prompt views call onEditRequested, and the remove item calls onRemoveRequested.
 * When the adjunct warning flag is set, the missing-state layout is applied last and overrides the
 * prompt visibility chosen by either state.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.utils.CustomizationHelper;

import app.binding.ProductDetailBinding2;

import app.resources.MenuIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CustomizationOptionView extends RelativeLayout {
    /**
     * Single binding shared by both states; the state methods only toggle visibility and text on
     * its views.
     */
    private final ProductDetailBinding2 binding;

    /**
     * Adds to the change callback the two actions that the overflow menu and the prompts can
     * trigger.
     */
    public interface OptionMenuListener extends CustomizationActionListener {
        void onRemoveRequested(CustomizationOption option);

        void onEditRequested(Customization customization, CustomizationOption customizationOption);
    }

    /**
     * option may be null, which selects the empty state; bundleSelection feeds the cart option
     * list shown for a chosen option.
     */
    public CustomizationOptionView(Context context, Customization customization, CustomizationOption option, HashMap<Customization, Set<CustomizationOption>> bundleSelection,
                                   boolean adjunctWarningEnabled, OptionMenuListener optionMenuListener) {
        super(context);
        binding = ProductDetailBinding2.inflate(LayoutInflater.from(getContext()), this);
        // The overflow button opens the edit/remove menu, while both prompt views go straight to
        // editing.
        binding.addItemButton.setOnClickListener(view -> onMenuButtonClicked(customization, option, optionMenuListener, view));
        binding.qsButtonOffer.setOnClickListener(v -> optionMenuListener.onEditRequested(customization, option));
        binding.qsHeaderStub.setOnClickListener(v -> optionMenuListener.onEditRequested(customization, option));
        bindState(customization, option, bundleSelection, adjunctWarningEnabled);
    }

    private void onMenuButtonClicked(Customization customization, CustomizationOption option, OptionMenuListener optionMenuListener, View v) {
        showOptionMenu(customization, option, optionMenuListener);
    }

    /**
     * The popup is anchored to the overflow button; its click handler reports every item as
     * consumed, and items other than edit and remove do nothing.
     */
    private void showOptionMenu(Customization customization, CustomizationOption option, OptionMenuListener cartItemsAdapterListener) {
        PopupMenu popupMenu = new PopupMenu(getContext(), binding.addItemButton);
        popupMenu.inflate(MenuIds.bundle_customization_menu);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == ResourceIds.bundle_edit) {
                cartItemsAdapterListener.onEditRequested(customization, option);
            } else if (itemId == ResourceIds.bundle_remove) {
                cartItemsAdapterListener.onRemoveRequested(option);
            }
            return true;
        });
    }

    /**
     * Runs after either state and overrides its prompts: the button prompt is hidden and the
     * header prompt and badge are shown, even when an option is chosen.
     */
    private void showMissingState(Customization customization) {
        binding.qsButtonOffer.setVisibility(GONE);
        binding.qsHeaderStub.setVisibility(VISIBLE);
        binding.qsHeaderStub.setText(getContext().getString(StringIds2.add_customization, customization.getName()));
        binding.txtBadge.setVisibility(VISIBLE);
    }

    private void bindState(
            Customization customization,
            CustomizationOption option,
            HashMap<Customization, Set<CustomizationOption>> bundleSelection,
            boolean adjunctWarningEnabled) {
        // A null option means nothing has been chosen yet.
        if (option == null) {
            showEmptyState(customization);
        } else {
            showSelectedOption(option, bundleSelection);
        }
        if (adjunctWarningEnabled) {
            showMissingState(customization);
        }
    }

    private void showSelectedOption(CustomizationOption option, HashMap<Customization, Set<CustomizationOption>> bundleSelection) {
        binding.itemTitle.setText(option.getName());
        StringBuilder options = new StringBuilder();
        // Options collected by CustomizationHelper from the chosen option and the current bundle
        // selection.
        List<CustomizationOption> cartOptions = CustomizationHelper.collectCartOptions(option, bundleSelection);
        for (CustomizationOption cartOption : cartOptions) {
            // A separator is added only once text exists, so entries A and B give "A, B" and a
            // single entry has no comma.
            if (!options.toString().isEmpty()) {
                options.append(", ");
            }
            options.append(cartOption.getFullName());
        }
        binding.itemText.setText(options.toString());
        // The detail line is hidden when no cart option contributed any text.
        if (!options.toString().isEmpty()) {
            binding.itemText.setVisibility(VISIBLE);
        } else {
            binding.itemText.setVisibility(GONE);
        }
        // Shows the chosen-option views and hides both prompts and the badge.
        binding.addItemButton.setVisibility(VISIBLE);
        binding.includeItem.getRoot().setVisibility(VISIBLE);
        binding.qsButtonOffer.setVisibility(GONE);
        binding.qsHeaderStub.setVisibility(GONE);
        binding.txtBadge.setVisibility(GONE);
    }

    /**
     * Shows only the button prompt, reading add_customization with the customization's name; the
     * badge's visibility is left as inflated.
     */
    private void showEmptyState(Customization customization) {
        binding.addItemButton.setVisibility(GONE);
        binding.includeItem.getRoot().setVisibility(GONE);
        binding.qsButtonOffer.setVisibility(VISIBLE);
        binding.qsButtonOffer.setText(getContext().getString(StringIds2.add_customization, customization.getName()));
        binding.qsHeaderStub.setVisibility(GONE);
    }
}
