/*
 * Shows and edits the customization choices for one menu item by driving a passive
 * CustomizationView. The current choices live in a map from Customization to its chosen options.
 * Each option change goes through CustomizationHelper.observeSelectionChange, and its emitted
 * state replaces that map, the unavailable-chain set and the list of included customizations
 * before the groups and disclaimers are redrawn. Saving posts a sticky CustomizeMenuItemEvent
 * unless a sprouts warning is pending and not acknowledged. The tab, the selections, the
 * changed-customization ids and the sprouts flags are written to the Bundle in onSaveInstanceState
 * and read back in onCreate.
 */
package app.customization.menu;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.events.CustomizeMenuItemEvent;
import com.welrovan.jimmyjohns.utils.CustomizationHelper;
import com.welrovan.jimmyjohns.utils.JsonConverter;

import app.rx.LoadingSubscriber;

import app.menu.view.CustomizationActionListener;
import app.menu.view.CustomizationSelectorView;
import app.menu.view.SproutsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.session.SessionManager;
import app.lifecycle.BasePresenter;
import cart.Callback;
import cart.CartPresenter;

public class CustomizationMenuFragment extends BasePresenter implements
        CustomizationActionListener, SproutsCallback {

    private final CustomizationView view;
    private final CustomizableMenuItem menuItem;
    private final CustomizationOption rootOption;
    /**
     * Derived from rootOption and selectedOptions and recomputed whenever the selections are
     * replaced or restored; populateGroup walks it in list order.
     */
    private List<Customization> customizations;
    private final EventBus eventBus;
    private final CartPresenter analytics;
    /**
     * A customization missing from this map counts as unchanged: populateCustomization and
     * buildDisclaimers use its default options, and populateOptions uses each option's isDefault
     * flag.
     */
    private HashMap<Customization, Set<CustomizationOption>> selectedOptions;
    private Set<CustomizationHelper.OptionChain> selectedOptionIds;
    /**
     * Holds customization ids, not option ids; while it is non-empty, onConfirm shows the discard
     * dialog instead of closing.
     */
    private ArrayList<String> nonDefaultOptionIds = new ArrayList<>();
    private boolean hasPendingWarning = false;
    private boolean sproutsAcknowledged = false;
    /**
     * Only set in onCreate from the saved Bundle or in onSaveInstanceState from the validator;
     * isSproutsRequired returns it.
     */
    private boolean sproutsWarningValidation = false;
    private CustomizationSelectorView sproutsValidator;
    private int selectedTab;

    public interface CustomizationView extends Callback {
        void showRadioGroup(Customization customization, Set<CustomizationOption> selectedOptions, CustomizationDisplayGroup group);

        void clearMenu();

        void showSproutsWarning(CustomizationSelectorView sproutsView);

        void selectTab(int position);

        void refreshView();

        void showDropdown(Customization customization, Set<CustomizationOption> selectedOptions, CustomizationDisplayGroup group);

        void showDiscardDialog();

        void showDisclaimers(List<Disclaimer> disclaimers);

        void closeView();

        void addOptionRow(Customization customization, CustomizationOption option, boolean isSelected, CustomizationDisplayGroup group);

        void notifySelected(Customization customization, CustomizationOption option, boolean showDeselect);

        void setGroupDivider(CustomizationDisplayGroup group, boolean show);
    }

    CustomizationMenuFragment(CustomizationView view, SessionManager sessionManager, String menuItemId, CustomizationOption rootOption, HashMap<Customization, Set<CustomizationOption>> selectedOptions,
                              EventBus eventBus, CartPresenter analytics, Set<CustomizationHelper.OptionChain> selectedOptionIds) {
        this.view = view;
        // If there is no active menu, or the item found is not customizable, a Builder-built item
        // is used so menuItem is never null; onStart closes the view when that item's
        // store-agnostic id is empty.
        MenuItem displayable = null;
        if (sessionManager.getActiveMenu() != null) {
            displayable = sessionManager.getActiveMenu().getDisplayableMenuItemWithStoreAgnosticId(sessionManager.getCustomer(), menuItemId);
        }
        if (displayable instanceof CustomizableMenuItem) {
            menuItem = (CustomizableMenuItem) displayable;
        } else {
            menuItem = new CustomizableMenuItem.Builder().build();
        }
        this.rootOption = rootOption;
        this.customizations = CustomizationHelper.collectIncludedCustomizations(rootOption, selectedOptions);
        this.eventBus = eventBus;
        this.analytics = analytics;
        this.selectedOptions = selectedOptions;
        this.selectedOptionIds = selectedOptionIds;

        // Preselected options that already carry a sprouts warning count as acknowledged, so
        // submitSelections does not show the warning again for them.
        checkSproutsWarnings();
    }

    /**
     * Stops at the first selected option with a sprouts warning; it only ever sets the flag to
     * true, never clears it.
     */
    private void checkSproutsWarnings() {
        for (Map.Entry<Customization, Set<CustomizationOption>> options : selectedOptions.entrySet()) {
            for (CustomizationOption option : options.getValue()) {
                if (option.hasSproutsWarning()) {
                    sproutsAcknowledged = true;
                    return;
                }
            }
        }
    }

    /**
     * Starts with the item's own disclaimers, then adds those of the selected options (or the
     * defaults when none are stored) of every included customization outside the MAIN group.
     * Duplicates are skipped with contains, so order is item disclaimers first, then first
     * appearance in customization order.
     */
    private List<Disclaimer> buildDisclaimers() {
        final List<Disclaimer> disclaimers = new ArrayList<>(menuItem.getDisclaimers());
        for (Customization customization : CustomizationHelper.collectIncludedCustomizations(rootOption, selectedOptions)) {
            if (customization.getDisplayGroup() != CustomizationDisplayGroup.MAIN) {
                Set<CustomizationOption> options = selectedOptions.get(customization);
                if (options == null) {
                    options = customization.getDefaultOptions();
                }
                for (CustomizationOption option : options) {
                    for (Disclaimer disclaimer : option.getDisclaimers()) {
                        if (!disclaimers.contains(disclaimer)) {
                            disclaimers.add(disclaimer);
                        }
                    }
                }
            }
        }
        return disclaimers;
    }

    /**
     * Draws checkbox-style customizations as one row per option, with a divider after every option
     * except the last; for example, 3 options give 3 rows and 2 divider calls.
     */
    private void populateOptions(Customization customization, CustomizationDisplayGroup displayGroup) {
        Set<CustomizationOption> selected = selectedOptions.get(customization);
        for (int i = 0; i < customization.getOptions().size(); i++) {
            CustomizationOption option = customization.getOptions().get(i);
            boolean isSelected = selected != null ? selected.contains(option) : option.isDefault();
            view.addOptionRow(customization, option, isSelected, displayGroup);
            if (i < customization.getOptions().size() - 1) {
                view.setGroupDivider(displayGroup, true);
            }
        }
    }

    private void populateGroups() {
        // Cleared first because this runs on every start, refresh and selection change, and rows
        // would otherwise be appended again.
        view.clearMenu();
        populateGroup(CustomizationDisplayGroup.INCLUDED);
        populateGroup(CustomizationDisplayGroup.FREEBIES);
        populateGroup(CustomizationDisplayGroup.ADD_ONS);
    }

    /**
     * Makes two passes: first it counts the customizations in this group, then it draws them,
     * setting dividers between sections. Example with a group whose entries are checkbox,
     * checkbox, radio: sectionCount is 3; after the first the next entry is a checkbox, so the
     * divider is shown; after the second the next is a radio, so it is hidden; after the last it
     * is hidden unless the group is ADD_ONS, where no divider call is made.
     */
    private void populateGroup(CustomizationDisplayGroup group) {
        int sectionCount = 0;
        for (Customization customization : customizations) {
            if (group == customization.getDisplayGroup()) {
                sectionCount++;
            }
        }
        int count = 0;
        for (int i = 0; i < customizations.size(); i++) {
            Customization customization = customizations.get(i);
            if (group == customization.getDisplayGroup()) {
                if (customization.getDisplayFormat() != CustomizationDisplayFormat.CHECKBOX) {
                    populateCustomization(customization, group);
                } else {
                    populateOptions(customization, group);
                }
                // Reading index i + 1 stays in bounds here because at least one more entry of this
                // group follows i in the list.
                if (count < sectionCount - 1) {
                    Customization next = customizations.get(i + 1);
                    if (customization.getDisplayFormat() == CustomizationDisplayFormat.CHECKBOX &&
                            next.getDisplayFormat() == CustomizationDisplayFormat.CHECKBOX) {
                        view.setGroupDivider(group, true);
                    } else {
                        view.setGroupDivider(group, false);
                    }
                }
                if (count == sectionCount - 1) {
                    if (group != CustomizationDisplayGroup.ADD_ONS) {
                        view.setGroupDivider(group, false);
                    }
                }
                count++;
            }
        }
    }

    /**
     * Falls back to the defaults when nothing is stored; only DROPDOWN and RADIO draw anything
     * here, since checkbox customizations go through populateOptions instead.
     */
    private void populateCustomization(Customization customization, CustomizationDisplayGroup group) {
        Set<CustomizationOption> selection = selectedOptions.get(customization);
        if (selection == null) {
            selection = customization.getDefaultOptions();
        }
        switch (customization.getDisplayFormat()) {
            case DROPDOWN:
                view.showDropdown(customization, selection, group);
                break;
            case RADIO:
                view.showRadioGroup(customization, selection, group);
                break;
        }
    }

    private void publishMenuItemEvent() {
        // Posted sticky, so a subscriber that registers later still receives the latest selection
        // for this item.
        eventBus.postSticky(new CustomizeMenuItemEvent(menuItem.getId(),
                new CustomizationHelper.SelectionState(selectedOptions, selectedOptionIds)));
    }

    /**
     * Any changed customization triggers the discard dialog; otherwise the screen closes and the
     * dismissal is tracked.
     */
    void onConfirm() {
        if (!nonDefaultOptionIds.isEmpty()) {
            view.showDiscardDialog();
        } else {
            view.closeView();
            analytics.trackCustomizeScreenDismiss();
        }
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    void selectOption(Customization customization, CustomizationOption option) {
        view.notifySelected(customization, option, true);
    }

    void onCancel() {
        view.closeView();
        analytics.trackCustomizeScreenDismiss();
    }

    /**
     * Save taps are tracked even when the warning then blocks the save. After publishing, the
     * sprouts state is cleared before closing; when blocked, the warning is shown with the
     * validator last passed to onSproutsChanged.
     */
    void submitSelections() {
        analytics.trackCustomizeSaveTapped();
        if (sproutsAcknowledged || !hasPendingWarning) {
            publishMenuItemEvent();
            hasPendingWarning = false;
            sproutsAcknowledged = false;
            sproutsValidator = null;
            view.closeView();
        } else {
            view.showSproutsWarning(sproutsValidator);
        }
    }

    @Override
    public void onOptionChanged(final Customization customization, CustomizationOption option,
                                final boolean selected, boolean selectedByUser) {
        analytics.trackCustomizationOption(menuItem, option);
        // For dropdown and radio customizations, the option's default flag decides whether the
        // customization counts as changed; for checkboxes, the selected flag decides. Example:
        // picking a non-default radio option adds the customization's id, and picking its default
        // option again removes it.
        if (!customization.getDisplayFormat().equals(CustomizationDisplayFormat.CHECKBOX)) {
            if (!option.isDefault()) {
                nonDefaultOptionIds.add(customization.getId());
            } else {
                nonDefaultOptionIds.remove(customization.getId());
            }
        } else {
            if (selected) {
                nonDefaultOptionIds.add(customization.getId());
            } else {
                nonDefaultOptionIds.remove(customization.getId());
            }
        }
        // Each emitted SelectionState replaces the stored selections and unavailable chains, and
        // every dependent view is rebuilt from them.
        CustomizationHelper.observeSelectionChange(customization, option, selected,
                selectedByUser, selectedOptions, selectedOptionIds)
                .subscribe(new LoadingSubscriber<CustomizationHelper.SelectionState>() {
                    @Override
                    public void onNext(CustomizationHelper.SelectionState selectionState) {
                        // The LoadingSubscriber base handling runs before the fields are replaced.
                        super.onNext(selectionState);
                        selectedOptions = selectionState.getSelectedOptions();
                        selectedOptionIds = selectionState.getUnavailableChains();
                        // Recomputed because which customizations are included depends on the new
                        // selections, and populateGroups reads this list.
                        customizations = CustomizationHelper.collectIncludedCustomizations(rootOption, selectedOptions);
                        populateGroups();
                        view.showDisclaimers(buildDisclaimers());
                    }
                });
    }

    void refresh() {
        populateGroups();
    }

    void setSelectedTab(int index) {
        selectedTab = index;
    }

    @Override
    public boolean isSproutsChecked() {
        return sproutsAcknowledged;
    }

    /**
     * Stores the latest warning, checkbox and selector-view state; submitSelections reads all
     * three.
     */
    @Override
    public void onSproutsChanged(boolean hasWarning, boolean checked, CustomizationSelectorView customizationSelectorView) {
        hasPendingWarning = hasWarning;
        sproutsAcknowledged = checked;
        sproutsValidator = customizationSelectorView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Disclaimers are first shown from the initial selections; later changes refresh them in
        // onOptionChanged.
        view.showDisclaimers(buildDisclaimers());
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    /**
     * Selections are saved as a JSON list of option ids taken from the map. The validation flag is
     * written only when a selector view is known; when it is not, onCreate falls back to false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_SELECTED_TAB", selectedTab);
        outState.putString("BUNDLE_SELECTED_OPTION_IDS", JsonConverter.INSTANCE.toJson2(
                CustomizationHelper.collectOptionIds(selectedOptions)));
        outState.putString("BUNDLE_SELECTED_NON_DEFAULT_OPTION_IDS",
                JsonConverter.INSTANCE.toJson2(nonDefaultOptionIds));
        outState.putBoolean("BUNDLE_SPROUTS_ACKNOWLEDGED", sproutsAcknowledged);
        if (null != sproutsValidator) {
            sproutsWarningValidation = sproutsValidator.isInputInvalid();
            outState.putBoolean("BUNDLE_SPROUTS_WARNING_VALIDATION",
                    sproutsValidator.isInputInvalid());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes instead of drawing when the item has no store-agnostic id; otherwise it redraws
        // all groups on every start.
        if (menuItem.getStoreAgnosticId().isEmpty()) {
            view.closeView();
        } else {
            populateGroups();
        }
    }

    @Override
    public boolean isSproutsRequired() {
        return sproutsWarningValidation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a saved Bundle the constructor's arguments stay in use. Otherwise the selections
        // are rebuilt from the saved option ids against the root option's customizations, and the
        // included list is recomputed from them, so that step must follow the rebuild.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("BUNDLE_SELECTED_TAB");
            view.selectTab(selectedTab);
            selectedOptions = CustomizationHelper.buildSelectionMap((ArrayList<String>) JsonConverter.INSTANCE
                    .fromJsonList(savedInstanceState.getString("BUNDLE_SELECTED_OPTION_IDS")), rootOption.getCustomizations());
            customizations = CustomizationHelper.collectIncludedCustomizations(rootOption, selectedOptions);
            nonDefaultOptionIds = (ArrayList<String>) JsonConverter.INSTANCE.fromJsonList(savedInstanceState.getString(
                    "BUNDLE_SELECTED_NON_DEFAULT_OPTION_IDS"));
            sproutsAcknowledged = savedInstanceState.getBoolean("BUNDLE_SPROUTS_ACKNOWLEDGED");
            sproutsWarningValidation = savedInstanceState.getBoolean("BUNDLE_SPROUTS_WARNING_VALIDATION", false);
        }
    }
}
