/*
 * Shows the customization controls for one menu item in three stacked containers (included,
 * freebies, add-ons), with a tab row kept in step with the scroll position. newInstance packs the
 * item, root option, selected IDs and unavailable chains into arguments, and createPresenter
 * unpacks them to build the presenter, which then fills the containers through the add*View and
 * addSpacer callbacks. Tapping a tab smooth-scrolls to that container's top. Every scroll change
 * works out which tab matches the position and selects it through selectTab, whose tab tag stops
 * that selection from scrolling again. scrollTargetY links the two paths: a tab tap sets it, and a
 * touch-down on the scroller clears it.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuItemCustomization;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navigation.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.customizationviews.CustomizationDropdownView;
import com.welrovan.jimmyjohns.ui.views.customizationviews.CustomizationRadioView;

import customization.CustomizationCheckboxView;

import mvp.MvpFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.CustomizationUtils;
import util.DialogHelper;

import app.rx.SchedulerProvider;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class MenuItemCustomizationFragment extends MvpFragment<MenuItemCustomizationPresenter>
        implements MenuItemCustomizationPresenter.MenuItemCustomizationView,
        TabLayout.OnTabSelectedListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Argument keys shared by newInstance (writer) and createPresenter (reader), so each pair must
     * stay identical.
     */
    private static final String EXTRA_CUSTOMIZABLE_MENU_ITEM = "EXTRA_CUSTOMIZABLE_MENU_ITEM";
    private static final String EXTRA_ROOT_CUSTOMIZATION_OPTION = "EXTRA_ROOT_CUSTOMIZATION_OPTION";
    private static final String EXTRA_SELECTED_OPTIONS_IDS = "EXTRA_SELECTED_OPTIONS_IDS";
    private static final String EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS = "EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS";

    @BindView(R.id.customizationScroller)
    protected ScrollView customizationScroller;
    @BindView(R.id.includedContainer)
    protected ViewGroup includedContainer;
    @BindView(R.id.freebieContainer)
    protected ViewGroup freebieContainer;
    @BindView(R.id.extrasContainer)
    protected ViewGroup extrasContainer;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.disclaimers_view)
    protected DisclaimersStackView disclaimersView;

    // Scroll position requested by a tab click; -1 while the user scrolls manually.
    private int scrollTargetY = -1;

    /**
     * A null selectedOptionsIds is stored as null. The chain set is flattened to a typed array
     * because a Bundle holds parcelable arrays but not sets.
     */
    public static MenuItemCustomizationFragment newInstance(@NonNull CustomizableMenuItem customizableMenuItem,
            @NonNull CustomizationOption rootCustomization,
            @Nullable ArrayList<String> selectedOptionsIds,
            @NonNull Set<CustomizationUtils.OptionSelectionChain> unavailableOptionSelectionChains) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CUSTOMIZABLE_MENU_ITEM, customizableMenuItem);
        bundle.putParcelable(EXTRA_ROOT_CUSTOMIZATION_OPTION, rootCustomization);
        bundle.putStringArrayList(EXTRA_SELECTED_OPTIONS_IDS, selectedOptionsIds);
        bundle.putParcelableArray(EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS,
                unavailableOptionSelectionChains.toArray(
                        new CustomizationUtils.OptionSelectionChain[unavailableOptionSelectionChains.size()]));
        final MenuItemCustomizationFragment fragment = new MenuItemCustomizationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    /**
     * Tab positions 0, 1 and 2 must match the container order used by scrollToTab and
     * onScrollChanged. The listener is added last, so selecting the first tab while adding it does
     * not trigger a scroll.
     */
    public void setUpTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(getGroupTitle(CustomizationDisplayGroup.INCLUDED)), true);
        tabLayout.addTab(tabLayout.newTab().setText(getGroupTitle(CustomizationDisplayGroup.FREEBIES)));
        tabLayout.addTab(tabLayout.newTab().setText(getGroupTitle(CustomizationDisplayGroup.ADD_ONS)));
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.customization_title);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_item_customization, container, false);
    }

    @Override
    public MenuItemCustomizationPresenter createPresenter(@Nullable Bundle arguments) {
        // Reads getArguments rather than the arguments parameter, so it relies on newInstance
        // having set arguments.
        final CustomizableMenuItem customizableMenuItem = getArguments().getParcelable(EXTRA_CUSTOMIZABLE_MENU_ITEM);
        final CustomizationOption rootCustomization = getArguments().getParcelable(EXTRA_ROOT_CUSTOMIZATION_OPTION);

        // Turns the stored option IDs back into the chosen options for each customization of the
        // root option.
        final HashMap<Customization, Set<CustomizationOption>> selectedOptions =
                CustomizationUtils.mapSelectedOptions(getArguments().getStringArrayList(
                        EXTRA_SELECTED_OPTIONS_IDS), rootCustomization.getCustomizations());
        final Set<CustomizationUtils.OptionSelectionChain> unavailableOptionSelectionChains = new HashSet<>();
        // Null when nothing was stored. Arrays.copyOf with an array class retypes the Parcelable[]
        // read back from the bundle, which cannot simply be cast.
        final Parcelable[] chains = getArguments().getParcelableArray(EXTRA_UNAVAILABLE_OPTION_SELECTION_CHAINS);
        if (chains != null) {
            Collections.addAll(unavailableOptionSelectionChains, Arrays.copyOf(chains, chains.length,
                    CustomizationUtils.OptionSelectionChain[].class));
        }

        return new MenuItemCustomizationPresenter(this, customizableMenuItem, rootCustomization, selectedOptions,
                SchedulerProvider.getInstance(), unavailableOptionSelectionChains);
    }

    @Override
    public void addDropdownView(@NonNull Customization customization, @Nullable Set<CustomizationOption> selectedOptions, @NonNull CustomizationDisplayGroup displayGroup) {
        // The presenter is the change listener. Turning off save-from-parent keeps hierarchy save
        // and restore away from this view, so its state comes only from the selections passed in.
        final CustomizationDropdownView customizationDropdownView = new CustomizationDropdownView(getActivity(), customization, selectedOptions, getPresenter(), true);
        customizationDropdownView.setSaveFromParentEnabled(false);
        addViewToGroup(customizationDropdownView, displayGroup);
    }

    @Override
    public void addRadioView(@NonNull Customization customization, @Nullable Set<CustomizationOption> selectedOption, @NonNull CustomizationDisplayGroup displayGroup) {
        // A customization whose single option cannot be deselected offers no choice, so no radio
        // view is shown for it.
        if (customization.hasSingleOptionThatCannotBeDeselected()) {
            return;
        }

        final CustomizationRadioView customizationRadioView = new CustomizationRadioView(getActivity(), customization, selectedOption, getPresenter(), getPresenter(), true);
        addViewToGroup(customizationRadioView, displayGroup);
    }

    @Override
    public void addCheckboxView(@NonNull Customization customization, @NonNull CustomizationOption customizationOption, boolean isSelected, @NonNull CustomizationDisplayGroup displayGroup) {
        final CustomizationCheckboxView customizationCheckboxView = new CustomizationCheckboxView(getActivity(), customization, customizationOption, getPresenter(), isSelected);
        addViewToGroup(customizationCheckboxView, displayGroup);
    }

    @Override
    public void addSpacer(@NonNull CustomizationDisplayGroup group, boolean standardMargin) {
        // standardMargin true gives standard_margin height, and false gives
        // double_standard_margin, at full width.
        getContainerForGroup(group).addView(new Space(getContext()),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        standardMargin ? getResources().getDimensionPixelSize(R.dimen.standard_margin)
                                : getResources().getDimensionPixelSize(R.dimen.double_standard_margin)
                )
        );
    }

    /**
     * If a group has no container, the view is dropped silently.
     */
    private void addViewToGroup(View view, CustomizationDisplayGroup displayGroup) {
        final ViewGroup containerForGroup = getContainerForGroup(displayGroup);
        if (containerForGroup != null) {
            containerForGroup.addView(view);
        }
    }

    @Nullable
    private ViewGroup getContainerForGroup(@NonNull CustomizationDisplayGroup displayGroup) {
        switch (displayGroup) {
            case INCLUDED:
                return includedContainer;
            case FREEBIES:
                return freebieContainer;
            case ADD_ONS:
                return extrasContainer;
            default:
                return null;
        }
    }

    @Override
    public void selectTab(int position) {
        // getTabAt returns null outside the added range, so position must be 0 to 2.
        final TabLayout.Tab tab = tabLayout.getTabAt(position);
        getPresenter().setSelectedTab(position);
        // Marks the selection as programmatic so the tab listener does not scroll.
        tab.setTag(true);
        tab.select();
    }

    private final String getGroupTitle(@NonNull CustomizationDisplayGroup group) {
        switch (group) {
            case INCLUDED:
                return ResourceHelper.getString(R.string.customization_included_display_group_name);
            case FREEBIES:
                return ResourceHelper.getString(R.string.customization_freebies_display_group_name);
            case ADD_ONS:
                return ResourceHelper.getString(R.string.customization_add_ons_display_group_name);
            default:
                return "";
        }
    }

    @Override
    public void showDisclaimers(List<Disclaimer> disclaimers) {
        disclaimersView.setDisclaimers(disclaimers);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        scrollToTab(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        scrollToTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResetSelections() {
        getPresenter().resetSelections();
    }

    @Override
    public void openStoreSelector() {
        getNavigator().showStoreSelector(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpTabs();
        customizationScroller.setOnTouchListener(this::onScrollerTouch);
        customizationScroller.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    /**
     * A finger going down hands control back to position tracking in onScrollChanged. Returning
     * false lets the ScrollView still handle the touch itself.
     */
    private boolean onScrollerTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrollTargetY = -1;
        }
        return false;
    }

    @Override
    public void clearAllContainers() {
        includedContainer.removeAllViews();
        freebieContainer.removeAllViews();
        extrasContainer.removeAllViews();
    }

    @OnClick(R.id.btnSave)
    protected void btnSave() {
        getPresenter().saveCustomizations();
    }

    /**
     * A non-null tag means selectTab caused this callback. Clearing the tag lets the next user tap
     * scroll again.
     */
    private void scrollToTab(TabLayout.Tab tab) {
        if (tab.getTag() != null) {
            tab.setTag(null);
            return;
        }

        switch (tab.getPosition()) {
            case 0:
                // Records the destination so that, during the smooth scroll, onScrollChanged keeps
                // showing the tapped tab instead of each section passed on the way.
                scrollTargetY = includedContainer.getTop();
                customizationScroller.smoothScrollTo(0, includedContainer.getTop());
                break;
            case 1:
                scrollTargetY = freebieContainer.getTop();
                customizationScroller.smoothScrollTo(0, freebieContainer.getTop());
                break;
            case 2:
                scrollTargetY = extrasContainer.getTop();
                customizationScroller.smoothScrollTo(0, extrasContainer.getTop());
                break;
        }
    }

    @Override
    public void onScrollChanged() {
        final int scrollY = customizationScroller.getScrollY();
        final int currentTab;

        // Manual scrolling: if the view cannot scroll further down, the last tab wins even when
        // the add-ons top is never reached. Otherwise scrollY is compared with container tops; for
        // example, with the freebies top at 800 and the extras top at 1500, a scrollY of 900 gives
        // tab 1.
        if (scrollTargetY == -1) {
            if (!customizationScroller.canScrollVertically(1)) {
                currentTab = 2;
            } else {
                currentTab = (scrollY < freebieContainer.getTop()) ? 0
                        : ((scrollY < extrasContainer.getTop()) ? 1 : 2);
            }
        } else {
            // Tab-driven scrolling: the target is matched to a container top, checked in order, so
            // containers sharing a top resolve to the earlier one, and any unmatched value gives
            // tab 2.
            int targetTabIndex = 0;
            if (scrollTargetY == includedContainer.getTop()) {
                targetTabIndex = 0;
            } else if (scrollTargetY == freebieContainer.getTop()) {
                targetTabIndex = 1;
            } else {
                targetTabIndex = 2;
            }

            currentTab = targetTabIndex;
        }
        // Runs on every scroll event. The tag set by selectTab makes the resulting select or
        // reselect callback return without scrolling.
        selectTab(currentTab);
    }

    @Override
    public void showInfoDialog() {
        // The dialog's primary button only forwards the confirmation to the presenter.
        DialogHelper.showInfoDialog(getContext(), view -> onPrimaryAction(view));
    }

    private void onPrimaryAction(View view) {
        getPresenter().onInfoDialogConfirmed();
    }

    @Override
    public void scrollToRadio(@NonNull CustomizationRadioView radioView) {
        radioView.highlight();
        // The radio's Y inside its container plus the container's own Y gives the scroll offset,
        // rounded to whole pixels. This jumps rather than animates, and the resulting scroll event
        // updates the tab.
        customizationScroller.scrollTo(0, Math.round(radioView.getY() + ((ViewGroup) radioView.getParent()).getY()));
    }

    @Override
    public void onDestroyView() {
        // The view has left the window by now, so the listener is removed from the window's
        // observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void closeScreen() {
        // Detaches the scroll listener from the scroller's observer while it is still attached,
        // before the back stack pop tears the view down.
        customizationScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
        getFragmentManager().popBackStack();
    }

    @Override
    public void openNextScreen() {
        // Passes the presenter's current selection result to the next screen.
        getNavigator().showNextScreen(this, getPresenter().getSelectionResult());
    }

    @Override
    public void openMenuScreen() {
        getNavigator().showMenu(getActivity());
    }

    /**
     * All navigation goes through the shared OrderManager instance.
     */
    public OrderManager getNavigator() {
        return OrderManager.getInstance();
    }
}
