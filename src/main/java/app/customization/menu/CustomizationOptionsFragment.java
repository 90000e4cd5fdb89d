/*
 * Builds the customisation screen for one menu item and keeps its three option groups in step with
 * a row of tabs. newInstance packs the item ID, root option, selected option IDs and unavailable
 * option chains into the arguments, and createPresenter unpacks them to build the presenter. The
 * view callbacks add rows, selectors, dropdowns and spacers to the container for each group.
 * Tapping a tab scrolls to its group and records scrollTarget, and scrolling selects the tab that
 * matches the position. A Boolean tag on the tab marks a selection made from code, so it does not
 * start another scroll. The option selector dialog is looked up by its tag, so it can be
 * reattached to the presenter after the fragment is recreated.
 */
package app.customization.menu;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.core.graphics.Insets;
import androidx.fragment.app.DialogFragment;

import base.BaseFragment;
import app.binding.DisclaimersBinding2;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import app.checkout.dialogs.CustomizationDialog;
import app.menu.view.CustomizationActionListener;
import app.menu.view.CustomizationSelectorView;
import app.menu.view.CustomizationView;
import app.menu.view.OptionCheckBox;
import app.menu.view.SproutsCallback;
import app.network.AppConfigStore;
import app.resources.AppContext;
import app.resources.DimenIds;
import app.resources.StringIds2;
import app.session.SessionManager;

import cart.CartPresenter;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.utils.CustomizationHelper;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.JsonConverter;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Customisation screen that shows options in three groups, each with a tab. Tab 0 is INCLUDED
 * (optionsTabLayout), tab 1 is FREEBIES (scrollViewsOverlay) and tab 2 is ADD_ONS (headerLayout). The scroll
 * and tab logic expects the containers in that order from top to bottom.
 */
public class CustomizationOptionsFragment extends BaseFragment<CustomizationMenuFragment, DisclaimersBinding2>
        implements CustomizationMenuFragment.CustomizationView, TabLayout.OnTabSelectedListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Argument keys. The selected IDs travel as a JSON string and the chains as a Parcelable
     * array, and createPresenter reads both back in those forms.
     */
    private static final String EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID = "EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID";
    private static final String EXTRA_ROOT_CUSTOMIZATION_OPTION = "EXTRA_ROOT_CUSTOMIZATION_OPTION";
    private static final String EXTRA_SELECTED_OPTIONS_IDS = "EXTRA_SELECTED_OPTIONS_IDS";
    private static final String EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS = "EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS";
    /**
     * A single tag is used to find, replace and reattach the option selector dialog.
     */
    private static final String CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG = "CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG";

    // Scroll position requested by a tab click; -1 while the user scrolls by hand.
    private int scrollTarget = -1;

    /**
     * A group with no container drops the view without an error.
     */
    private void addToGroup(View element, CustomizationDisplayGroup group) {
        ViewGroup groupLayout = getGroupContainer(group);
        if (groupLayout != null) {
            groupLayout.addView(element);
        }
    }

    /**
     * The group-to-container mapping must match tab positions 0, 1 and 2 in onTabChanged and
     * onScrollChanged. Any other group yields null.
     */
    private ViewGroup getGroupContainer(CustomizationDisplayGroup group) {
        switch (group) {
            case INCLUDED:
                return binding().optionsTabLayout;
            case FREEBIES:
                return binding().scrollViewsOverlay;
            case ADD_ONS:
                return binding().headerLayout;
        }
        return null;
    }

    /**
     * Returns null when isValid() is false. Whatever fragment is stored under the tag is cast to
     * CustomizationDialog.
     */
    private CustomizationDialog findOptionSelectorDialog() {
        return isValid()
               ? (CustomizationDialog) getFragmentManager().findFragmentByTag(CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG)
               : null;
    }

    /**
     * Tab titles come from string resources, and any group outside the three cases gets an empty
     * title.
     */
    private final String getGroupTitle(CustomizationDisplayGroup group) {
        switch (group) {
            case INCLUDED:
                return AppContext.getStringById(StringIds2.includedTabTitle);
            case FREEBIES:
                return AppContext.getStringById(StringIds2.freebiesTabTitle);
            case ADD_ONS:
                return AppContext.getStringById(StringIds2.addOnsTabTitle);
            default:
                return "";
        }
    }

    /**
     * A finger-down clears scrollTarget, so onScrollChanged works out the tab from the real
     * position again. Returning false leaves the touch to the scroll view, so it still scrolls.
     */
    private boolean onListTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrollTarget = -1;
        }
        return false;
    }

    /**
     * The back button is wired here, so it submits the selections rather than cancelling.
     */
    private void onDoneClick(View v) {
        presenter().submitSelections();
    }

    private void onBackClick(View v) {
        presenter().onConfirm();
    }

    /**
     * unavailableOptionSelectionChains must not be null because toArray is called on it. The
     * selected IDs are serialised to JSON for the Bundle.
     */
    public static CustomizationOptionsFragment newInstance(String menuItemId, CustomizationOption rootCustomizationOption,
            ArrayList<String> selectedOptionIds, Set<CustomizationHelper.OptionChain> unavailableOptionSelectionChains) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID, menuItemId);
        bundle.putParcelable(EXTRA_ROOT_CUSTOMIZATION_OPTION, rootCustomizationOption);
        bundle.putString(EXTRA_SELECTED_OPTIONS_IDS, JsonConverter.INSTANCE.toJson2(selectedOptionIds));
        bundle.putParcelableArray(EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS, unavailableOptionSelectionChains.toArray(new CustomizationHelper.OptionChain[0]));

        CustomizationOptionsFragment fragment = new CustomizationOptionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // A tagged tab was selected from code, so only the tag is cleared instead of scrolling.
    private void onTabChanged(TabLayout.Tab tab) {
        // An untagged tab was tapped by the user. The target top is stored before the smooth
        // scroll starts, so scroll events during the animation map back to this tab and not to the
        // positions passed along the way.
        if (tab.getTag() == null) {
            switch (tab.getPosition()) {
                case 0:
                    scrollTarget = binding().optionsTabLayout.getTop();
                    binding().disclaimersScrollView.smoothScrollTo(0, scrollTarget);
                    return;
                case 1:
                    scrollTarget = binding().scrollViewsOverlay.getTop();
                    binding().disclaimersScrollView.smoothScrollTo(0, scrollTarget);
                    return;
                case 2:
                    scrollTarget = binding().headerLayout.getTop();
                    binding().disclaimersScrollView.smoothScrollTo(0, scrollTarget);
                    return;
                default:
                    return;
            }
        }
        // Clearing the tag lets the next user tap on the same tab scroll as normal.
        tab.setTag(null);
    }

    @Override
    protected String getTitle() {
        return getString(StringIds2.customizeTitle);
    }

    @Override
    public void showRadioGroup(Customization customization, Set<CustomizationOption> selectedOptions, CustomizationDisplayGroup group) {
        // A customisation whose single option cannot be deselected gets no selector view.
        if (!customization.hasSingleOptionThatCannotBeDeselected()) {
            addToGroup(new CustomizationSelectorView(getActivity(), customization, selectedOptions, (CustomizationActionListener) presenter(), (SproutsCallback) presenter(), AppConfigStore.getInstance(), true), group);
        }
    }

    @Override
    public void clearMenu() {
        // Empties all three group containers so the presenter can rebuild the menu from scratch.
        binding().optionsTabLayout.removeAllViews();
        binding().scrollViewsOverlay.removeAllViews();
        binding().headerLayout.removeAllViews();
    }

    @Override
    public void onAction() {
        getAnalytics().trackMenuItemScreen(this, presenter().getMenuItem());
    }

    @Override
    public void applyInsets(Insets systemInsets, int imeBottomInset, int cornerInset) {
        // Gives the root bottom padding and gives the back button start and end margins.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemInsets, imeBottomInset, binding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(systemInsets, imeBottomInset, cornerInset, binding().backButton);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public CustomizationMenuFragment createPresenter(Bundle savedInstanceState) {
        String menuItemId = getArguments().getString(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID);
        CustomizationOption rootOption = getArguments().getParcelable(EXTRA_ROOT_CUSTOMIZATION_OPTION);
        // Turns the JSON list of IDs back into a map from each customisation of the root option to
        // its chosen options. The root option must be present in the arguments.
        HashMap<Customization, Set<CustomizationOption>> selectedOptionsFromArguments = CustomizationHelper.buildSelectionMap((ArrayList<String>) JsonConverter.INSTANCE.fromJsonList(getArguments().getString(EXTRA_SELECTED_OPTIONS_IDS)), rootOption.getCustomizations());
        Set<CustomizationHelper.OptionChain> unavailableOptionSelectionChains = new HashSet<>();
        // The chains are optional. Arrays.copyOf retypes the Parcelable[] into an OptionChain[] so
        // it can be added to the typed set.
        Parcelable[] parcelables = getArguments().getParcelableArray(EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS);
        if (parcelables != null) {
            Collections.addAll(unavailableOptionSelectionChains, Arrays.copyOf(parcelables, parcelables.length, CustomizationHelper.OptionChain[].class));
        }
        return new CustomizationMenuFragment(this, SessionManager.getInstance(), menuItemId, rootOption, selectedOptionsFromArguments, EventBus.getDefault(), getAnalytics(), unavailableOptionSelectionChains);
    }

    @Override
    public DisclaimersBinding2 createBinding(LayoutInflater inflater, ViewGroup container) {
        return DisclaimersBinding2.inflate(inflater, container, false);
    }

    public void setupTabs() {
        // The first tab is selected while it is added, before the listener exists, so the initial
        // selection does not scroll.
        binding().tabs.addTab(binding().tabs.newTab().setText(getGroupTitle(CustomizationDisplayGroup.INCLUDED)), true);
        binding().tabs.addTab(binding().tabs.newTab().setText(getGroupTitle(CustomizationDisplayGroup.FREEBIES)));
        binding().tabs.addTab(binding().tabs.newTab().setText(getGroupTitle(CustomizationDisplayGroup.ADD_ONS)));
        binding().tabs.addOnTabSelectedListener(this);
    }

    @Override
    public void showSproutsWarning(CustomizationSelectorView sproutsOptions) {
        sproutsOptions.markInvalid();
        // Scrolls to the view's Y inside its parent plus the parent's Y, rounded. For example,
        // 40.0 + 300.0 gives 340.
        binding().disclaimersScrollView.scrollTo(0, Math.round(sproutsOptions.getY() + ((ViewGroup) sproutsOptions.getParent()).getY()));
    }

    @Override
    public void selectTab(int position) {
        // The presenter is told the position first. The TRUE tag then makes onTabChanged skip
        // scrolling when select() fires it. The position must be 0 to 2.
        TabLayout.Tab tab = binding().tabs.getTabAt(position);
        presenter().setSelectedTab(position);
        tab.setTag(Boolean.TRUE);
        tab.select();
    }

    @Override
    public void refreshView() {
        presenter().refresh();
    }

    @Override
    public void showDropdown(Customization customization,
            Set<CustomizationOption> selectedOptions,
            CustomizationDisplayGroup group) {
        // A dropdown shows at most one choice: the first element in the set's iteration order, or
        // null when the set is empty.
        CustomizationOption selectedOption = selectedOptions.isEmpty() ? null : (CustomizationOption) selectedOptions.toArray()[0];
        CustomizationView customizationView = new CustomizationView(getContext(), customization, selectedOption, true, false, presenter()::selectOption);
        // Stops the parent hierarchy from saving and restoring this view's state, so rebuilt views
        // keep the state they were constructed with.
        customizationView.setSaveFromParentEnabled(false);
        addToGroup(customizationView, group);
    }

    @Override
    public void showDiscardDialog() {
        // A confirmed prompt cancels through the presenter.
        DialogUtils.showPromptDialog(getContext(), view -> presenter().onCancel());
    }

    @Override
    public void showDisclaimers(List<Disclaimer> disclaimers) {
        binding().disclaimersStack.setDisclaimers(disclaimers);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A selector dialog restored by the fragment manager is given the new presenter as its
        // listener.
        CustomizationDialog dialog = findOptionSelectorDialog();
        if (dialog != null) {
            dialog.setListener((CustomizationActionListener) presenter());
        }
    }

    @Override
    public void onScrollChanged() {
        // With no tab target, reaching the bottom picks tab 2 even if the last group's top was
        // never reached. Otherwise scrollY is compared with the group tops: with FREEBIES at 800,
        // ADD_ONS at 1500 and scrollY 900, tab 1 is chosen. With a target set, the target is
        // matched to its container's top, and any value not matching the first two maps to tab 2.
        int scrollY = binding().disclaimersScrollView.getScrollY();
        int selectedTab = 2;
        if (scrollTarget == -1) {
            if (!binding().disclaimersScrollView.canScrollVertically(1)) {
                selectedTab = 2;
            } else if (scrollY < binding().scrollViewsOverlay.getTop()) {
                selectedTab = 0;
            } else if (scrollY < binding().headerLayout.getTop()) {
                selectedTab = 1;
            } else {
                selectedTab = 2;
            }
        } else if (scrollTarget == binding().optionsTabLayout.getTop()) {
            selectedTab = 0;
        } else if (scrollTarget != binding().scrollViewsOverlay.getTop()) {
            selectedTab = 2;
        } else {
            selectedTab = 1;
        }
        // selectTab tags the tab, so this selection never starts another scroll.
        selectTab(selectedTab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab also scrolls back to the top of its group.
        onTabChanged(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onTabChanged(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
        binding().disclaimersScrollView.setOnTouchListener((v, motionEvent) -> onListTouch(v, motionEvent));
        // The scroll listener is registered on the scroll view's tree observer and drives the tab
        // updates in onScrollChanged.
        binding().disclaimersScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        binding().backButton.setOnClickListener(view1 -> onDoneClick(view1));
    }

    @Override
    public void onDestroyView() {
        // The view has left the window by now, so the listener is removed from the window's
        // observer.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void closeView() {
        // The scroll listener is removed before the back stack is popped, so scrolling during
        // teardown no longer selects tabs.
        binding().disclaimersScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        getFragmentManager().popBackStack();
    }

    @Override
    public void addOptionRow(Customization customization, CustomizationOption option, boolean selected, CustomizationDisplayGroup group) {
        // One checkbox row per option, with the presenter receiving its actions.
        addToGroup(new OptionCheckBox(getActivity(), customization, option, (CustomizationActionListener) presenter(), selected), group);
    }

    @Override
    public void notifySelected(Customization customization, CustomizationOption option, boolean replace) {
        // Any selector dialog already open is dismissed before a new one is shown under the same
        // tag.
        DialogFragment fragment = findOptionSelectorDialog();
        if (fragment != null) {
            fragment.dismiss();
        }
        CustomizationDialog dialog = CustomizationDialog.newInstance(customization, option, replace);
        dialog.setListener((CustomizationActionListener) presenter());
        dialog.show(getFragmentManager(), CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG);
    }

    @Override
    public boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void setGroupDivider(CustomizationDisplayGroup group, boolean longSpace) {
        View margin = new Space(getContext());
        // Full width (-1 is MATCH_PARENT), with a large or small group gap as the height.
        margin.setLayoutParams(new ViewGroup.LayoutParams(-1, longSpace
                                                    ? getResources().getDimensionPixelSize(DimenIds.largeGroupSpace)
                                                    : getResources().getDimensionPixelSize(DimenIds.smallGroupSpace)));
        getGroupContainer(group).addView(margin);
    }

    @Override
    protected boolean isScrollable() {
        return true;
    }
}
