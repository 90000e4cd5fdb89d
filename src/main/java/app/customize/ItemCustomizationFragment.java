/*
 * A screen for customizing one menu item. The presenter decides what to show and calls the view
 * methods here, which build or update widgets; taps on buttons, option rows and dialogs go back to
 * the presenter. setCustomizationSteps turns the customization lists into rows in a main list and
 * in three collapsible sections, choosing a view per display format and adding spacers between
 * rows. The first visible dropdown or swappable row is kept in focusedView so refreshWarnings can
 * center it after the next layout pass. Scrolling moves the header image with a parallax offset,
 * and the scroll position is saved on recreation and restored once when showRoot is called.
 */
package app.customize;

import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.image.ImageSpacer;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.views.AddOnItemView;
import com.welrovan.jimmyjohns.ui.views.BadgeView;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper;
import com.welrovan.jimmyjohns.utils.LinkHighlighter;
import com.welrovan.jimmyjohns.utils.ScreenMetrics;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.SpanStyler;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import binding.CustomizeSectionBinding;
import binding.CustomizeFragmentBinding;

import app.customization.menu.CustomizationOptionsFragment;
import com.welrovan.jimmyjohns.utils.CustomizationHelper;

import app.checkout.dialogs.AddOnDialog;
import app.checkout.dialogs.CustomizationDialog;

import app.menu.view.CustomizationActionListener;
import app.menu.view.CustomizationHeaderView;
import app.menu.view.CustomizationOptionView;
import app.menu.view.CustomizationSelectorView;
import app.menu.view.CustomizationView;
import app.menu.view.OptionCheckBox;

import app.network.AppConfigStore;
import app.network.OrderingService;

import app.resources.AppContext;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StyleIds;

import app.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.input.AddressFieldListener;

import android.text.TextUtils;

import base.BaseFragment;

public class ItemCustomizationFragment extends BaseFragment<CustomizePresenter, CustomizeFragmentBinding> implements CustomizePresenter.CustomizeView, ViewTreeObserver.OnScrollChangedListener, CustomizationActionListener, CustomizationOptionView.OptionMenuListener, AddOnDialog.Listener {

    /**
     * The first visible dropdown or swappable row built by the latest setCustomizationSteps call,
     * or null if none was visible. setCustomizationSteps resets it before rebuilding, and
     * refreshWarnings scrolls to it.
     */
    private View focusedView = null;
    /**
     * Scroll Y read from saved state in onCreate. restoreScrollPosition applies it once and then
     * sets it back to 0.
     */
    private int pendingScrollY = 0;
    /**
     * The last scroll Y of the scroll view, updated in onScrollChanged. onSaveInstanceState
     * truncates it to an int when saving.
     */
    private float scrollOffset = 0.0F;

    /**
     * Every call returns the shared CartPresenter singleton. It handles the analytics calls and is
     * passed to the presenter in createPresenter.
     */
    public CartPresenter getCartPresenter() {
        return CartPresenter.getInstance();
    }

    private void onHeaderButtonClicked(View view) {
        getPresenter().onCloseClicked();
    }

    /**
     * Clears the container and fills it with one view per customization, in list order. Each view
     * is followed by the spacing that addSpacingAfter picks from this row and the next one. If the
     * map has no entry for a customization, its default options count as selected. A customization
     * is highlighted or focused only when its id is in visibleCustomizationIds.
     */
    private void addCustomizations(List<Customization> customizations, HashMap<Customization, Set<CustomizationOption>> activeOptions,
                                   List<String> visibleCustomizationIds, boolean isSwappable, LinearLayout layoutContainer) {
        // Clearing first lets a repeated call rebuild the rows instead of adding them a second
        // time.
        layoutContainer.removeAllViews();

        for (int i = 0; i < customizations.size(); i++) {
            Customization customization = customizations.get(i);
            Set<CustomizationOption> selected = activeOptions.get(customization);
            if (selected == null) {
                selected = customization.getDefaultOptions();
            }

            boolean isItemVisible = visibleCustomizationIds.contains(customization.getId());

            // TITLE rows ignore the selection. CHECKBOX rows take no visibility flag, so
            // checkboxes are never highlighted and never become focusedView.
            switch (customization.getDisplayFormat()) {
                case TITLE:
                    addTitle(customization, layoutContainer);
                    break;
                case CHECKBOX:
                    addCheckboxOptions(customization, selected, layoutContainer);
                    break;
                case RADIO:
                    addRadioOptions(customization, selected, isItemVisible, layoutContainer);
                    break;
                case DROPDOWN:
                    addDropdown(customization, selected, isItemVisible, layoutContainer);
                    break;
                case SWAPPABLE_MENU_ITEM:
                    addSwappableItem(customization, selected, activeOptions, isItemVisible, layoutContainer);
                    break;
            }

            // Spacing is decided after every row, including TITLE rows. isSwappable only matters
            // for the last row in the list.
            addSpacingAfter(i, customizations, activeOptions, layoutContainer, isItemVisible, isSwappable);
        }
    }

    /**
     * Decides whether a customization currently shows a choice. An empty set counts as chosen only
     * when the customization has a single default option. Otherwise only the first element the
     * set's iterator returns is checked for null.
     */
    private boolean hasSelectedOption(Customization customization, Set<CustomizationOption> selectedOptions) {
        if (selectedOptions.isEmpty()) {
            return customization.getSingleDefaultOption() != null;
        }
        return selectedOptions.toArray()[0] != null;
    }

    // Adds the gap below a customization, depending on its format and the format of the next one.
    private void addSpacingAfter(int index, List<Customization> customizations, HashMap<Customization, Set<CustomizationOption>> optionsMap,
                                 LinearLayout layoutContainer, boolean isItemVisible, boolean isStoreSection) {
        // The same fallback to default options as in addCustomizations, so both methods see the
        // same selection.
        Customization customization = customizations.get(index);
        Set<CustomizationOption> selectedOptions = optionsMap.get(customization);
        if (selectedOptions == null) {
            selectedOptions = customization.getDefaultOptions();
        }

        // Both spacer heights are read from dimension resources in pixels.
        int smallSpacingPx = getActivity().getResources().getDimensionPixelSize(DimenIds.spacing_small);
        int largeSpacingPx = getActivity().getResources().getDimensionPixelSize(DimenIds.spacing_large);

        // Rows that are not last get spacing that depends on the next row. For example, CHECKBOX
        // then CHECKBOX gets the small gap, and TITLE then SWAPPABLE_MENU_ITEM gets none.
        // SWAPPABLE_MENU_ITEM then SWAPPABLE_MENU_ITEM gets none only if both rows show a choice.
        // A lone swappable or dropdown row gets the small gap when visible and the large one
        // otherwise, and every other pairing gets the large gap.
        if (index < customizations.size() - 1) {
            Customization nextCustomization = customizations.get(index + 1);
            Set<CustomizationOption> nextSelectedOptions = optionsMap.get(nextCustomization);
            if (nextSelectedOptions == null) {
                nextSelectedOptions = nextCustomization.getDefaultOptions();
            }

            CustomizationDisplayFormat currentFormat = customization.getDisplayFormat();
            CustomizationDisplayFormat nextFormat = nextCustomization.getDisplayFormat();

            if (currentFormat.equals(CustomizationDisplayFormat.CHECKBOX) && nextFormat.equals(CustomizationDisplayFormat.CHECKBOX)) {
                addSpace(layoutContainer, smallSpacingPx);
            } else if ((currentFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM) &&
                    nextFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM) &&
                    hasSelectedOption(customization, selectedOptions) &&
                    hasSelectedOption(nextCustomization, nextSelectedOptions)) ||
                    (currentFormat.equals(CustomizationDisplayFormat.TITLE) &&
                            nextFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM))) {
                // Returning here adds no spacer, so the two rows sit directly against each other.
                return;
            } else if (currentFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM) ||
                    currentFormat.equals(CustomizationDisplayFormat.DROPDOWN)) {
                if (!isItemVisible) {
                    addSpace(layoutContainer, largeSpacingPx);
                } else {
                    addSpace(layoutContainer, smallSpacingPx);
                }
            } else {
                addSpace(layoutContainer, largeSpacingPx);
            }
        } else if (isStoreSection) {
            if (!isItemVisible) {
                addSpace(layoutContainer, largeSpacingPx);
            } else {
                addSpace(layoutContainer, smallSpacingPx);
            }
        }
    }

    /**
     * The header spans the full width and wraps its content height. It is not registered for focus
     * or highlighting.
     */
    private void addTitle(Customization customization, LinearLayout layoutContainer) {
        CustomizationHeaderView headerView = new CustomizationHeaderView(getContext(), customization);
        layoutContainer.addView(headerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A dropdown shows a single selected option. Info taps go to the presenter's showOptionInfo.
     */
    private void addDropdown(Customization customization, Set<CustomizationOption> selectedOptions, boolean isVisible, LinearLayout layoutContainer) {
        // The first element from the set's iterator counts as the selection, and an empty set
        // means no selection. A set with several elements therefore shows an arbitrary one.
        CustomizationOption selected = selectedOptions.isEmpty() ? null : (CustomizationOption) selectedOptions.toArray()[0];
        CustomizationView dropdownView = new CustomizationView(getContext(), customization, selected, false, isVisible, getPresenter()::showOptionInfo);

        // Only the first visible dropdown or swappable row claims focusedView, because later ones
        // see it already set.
        if (isVisible && focusedView == null) {
            focusedView = dropdownView;
        }

        // Excluding the view from its parent's saved-state handling means its shown selection
        // comes only from the data passed in on each rebuild.
        dropdownView.setSaveFromParentEnabled(false);
        layoutContainer.addView(dropdownView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A Space of the given pixel height, full width, is appended to the container.
     */
    private void addSpace(LinearLayout layoutContainer, int heightPx) {
        layoutContainer.addView(new Space(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }

    /**
     * The radio view receives the whole selected set and this fragment as its action listener. A
     * visible customization is highlighted but does not become focusedView.
     */
    private void addRadioOptions(Customization customization, Set<CustomizationOption> selectedOptions, boolean isVisible, LinearLayout layoutContainer) {
        CustomizationSelectorView radioView = new CustomizationSelectorView(getActivity(), customization, selectedOptions, this, null, AppConfigStore.getInstance(), false);
        if (isVisible) {
            radioView.highlight();
        }
        layoutContainer.addView(radioView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one checkbox per option in option order, checked when the option is in the selected
     * set. A small spacer goes between checkboxes, never after the last one, so for three options
     * the order is box, space, box, space, box.
     */
    private void addCheckboxOptions(Customization customization, Set<CustomizationOption> selectedOptions, LinearLayout layoutContainer) {
        List<CustomizationOption> options = customization.getOptions();
        for (int i = 0; i < options.size(); i++) {
            CustomizationOption option = options.get(i);
            boolean isSelected = selectedOptions.contains(option);
            OptionCheckBox checkboxView = new OptionCheckBox(getActivity(), customization, option, this, isSelected);
            layoutContainer.addView(checkboxView);
            if (i < options.size() - 1) {
                int spacingPx = getActivity().getResources().getDimensionPixelSize(DimenIds.spacing_small);
                addSpace(layoutContainer, spacingPx);
            }
        }
    }

    /**
     * Like addDropdown, the swappable row takes the first element of the set as its selection. It
     * also gets the full options map and this fragment as its OptionMenuListener.
     */
    private void addSwappableItem(Customization customization, Set<CustomizationOption> selectedOptions, HashMap<Customization, Set<CustomizationOption>> optionsMap, boolean isVisible, LinearLayout layoutContainer) {
        CustomizationOption selected = selectedOptions.isEmpty() ? null : (CustomizationOption) selectedOptions.toArray()[0];
        CustomizationOptionView optionView = new CustomizationOptionView(getContext(), customization, selected, optionsMap, isVisible, this);
        if (focusedView == null && isVisible) {
            focusedView = optionView;
        }
        layoutContainer.addView(optionView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called from onViewCreated before the base class runs. It attaches input handling, sizes the
     * header image, registers this fragment for scroll callbacks and wires the three section
     * headers.
     */
    private void bindViews() {
        CustomizeFragmentBinding binding = getBinding();
        binding.whoWantsItInput.addInputFilter(new AddressFieldListener());
        // Each edit of the who-wants-it field sends the full current text to the presenter.
        binding.whoWantsItInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPresenter().setWhoWantsIt(s.toString());
            }
        });
        // The image and its background are both sized to 35% of the screen height, so a 2000 px
        // tall screen gives them 700 px.
        int viewHeight = (int) (ScreenMetrics.getScreenSize().y * 0.35);
        binding.itemImage.getLayoutParams().height = viewHeight;
        binding.imageBackground.getLayoutParams().height = viewHeight;
        // Registered here and removed in onDestroyView. onScrollChanged drives the parallax and
        // records scrollOffset.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        binding.favoriteButton.setOnClickListener(this::onHeaderButtonClicked);
        binding.firstSection.title.setText(AppContext.getStringById(StringIds.first_section_title));
        binding.secondSection.title.setText(AppContext.getStringById(StringIds.second_section_title));
        binding.thirdSection.title.setText(AppContext.getStringById(StringIds.third_section_title));
        // The header handlers change no visibility themselves. Each one reports to the presenter
        // whether its section's content is open right now.
        binding.firstSection.header.setOnClickListener(this::onFirstSectionToggled);
        binding.secondSection.header.setOnClickListener(this::onSecondSectionToggled);
        binding.thirdSection.header.setOnClickListener(this::onThirdSectionToggled);
    }

    private void onFirstSectionToggled(View view) {
        getPresenter().setAdditionalVisible(getBinding().firstSection.content.getVisibility() == View.VISIBLE);
    }

    private void onSecondSectionToggled(View view) {
        getPresenter().setSaveEnabled(getBinding().secondSection.content.getVisibility() == View.VISIBLE);
    }

    private void onThirdSectionToggled(View view) {
        getPresenter().setProgressVisible(getBinding().thirdSection.content.getVisibility() == View.VISIBLE);
    }

    /**
     * Collapsing hides the content and resets the arrow to normal orientation.
     */
    private void collapseSection(CustomizeSectionBinding container) {
        container.arrowIcon.setScaleY(1.0F);
        container.content.setVisibility(View.GONE);
    }

    private void expandSection(CustomizeSectionBinding container) {
        // A vertical scale of -1 flips the arrow upside down to mark the section as open.
        container.arrowIcon.setScaleY(-1.0F);
        container.content.setVisibility(View.VISIBLE);
    }

    /**
     * Cart badge taps go through the same path as menu selection. Since the item is not
     * android.R.id.home, this opens the cart.
     */
    private void onCartMenuClicked(MenuItem item, View v) {
        onOptionsItemSelected(item);
    }

    /**
     * Runs when the confirmation dialog from submitWithCallback is accepted, and passes the
     * caller's callback on to the presenter.
     */
    private void onActionSelected(CustomizePresenter.CustomizeView.Callback back, View view) {
        getPresenter().onSaveFavoriteAndFinish(back);
    }

    private static final String EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID = "EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID";
    private static final String EXTRA_ORDER_ITEM_ID = "EXTRA_ORDER_ITEM_ID";
    private static final String EXTRA_USER_SELECTION_INDEX = "EXTRA_USER_SELECTION_INDEX";
    private static final String EXTRA_USER_SELECTION_LIST_NAME = "EXTRA_USER_SELECTION_LIST_NAME";
    private static final String EXTRA_HIDE_CART = "EXTRA_HIDE_CART";
    private static final String EXTRA_ITEM_IS_UPSELL = "EXTRA_ITEM_IS_UPSELL";

    private static final String ADD_ON_SELECTOR_DIALOG_TAG = "ADD_ON_SELECTOR_DIALOG_TAG";
    private static final String CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG = "CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG";

    /**
     * Packs the launch parameters into fragment arguments, which createPresenter reads back. A
     * null selection index is stored as -1 because a Bundle int cannot hold null.
     */
    public static ItemCustomizationFragment newInstance(String storeAgnosticMenuItemId, String orderItemId, Integer userSelectionIndex, String userSelectionListName, boolean hideCart, boolean isUpsell) {
        Bundle args = new Bundle();
        args.putString(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID, storeAgnosticMenuItemId);
        args.putString(EXTRA_ORDER_ITEM_ID, orderItemId);
        // -1 marks an absent index. createPresenter maps any negative value back to null, while an
        // index such as 3 comes through unchanged.
        args.putInt(EXTRA_USER_SELECTION_INDEX, userSelectionIndex != null ? userSelectionIndex : -1);
        args.putString(EXTRA_USER_SELECTION_LIST_NAME, userSelectionListName);
        args.putBoolean(EXTRA_HIDE_CART, hideCart);
        args.putBoolean(EXTRA_ITEM_IS_UPSELL, isUpsell);
        ItemCustomizationFragment fragment = new ItemCustomizationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setPrice(String formatItemPrice) {
        getBinding().priceText.setText(formatItemPrice);
    }

    @Override
    protected String getScreenTitle() {
        return getPresenter().getItemName();
    }


    /**
     * Clears the option summary rows and hides both the header and the list.
     */
    @Override
    public void showEmptyOptions() {
        getBinding().optionsLayout.removeAllViews();
        getBinding().optionsHeader.setVisibility(View.GONE);
        getBinding().optionsLayout.setVisibility(View.GONE);
    }

    /**
     * Screen-view tracking for the current menu item. Which call is made depends on the session.
     */
    @Override
    public void onAction() {
        // Items go through trackMenuItemDetailScreen when the session has a store menu, otherwise through
        // trackMenuItemCustomizeScreen.
        if (SessionManager.getInstance().hasStoreMenu()) {
            getCartPresenter().trackMenuItemDetailScreen(this, getPresenter().getMenuItem());
        } else {
            getCartPresenter().trackMenuItemCustomizeScreen(this, getPresenter().getMenuItem());
        }
    }

    /**
     * The favorite button's active state is returned as the answer.
     */
    @Override
    public boolean isFavoriteSaveVisible() {
        return getBinding().favoriteButton.isActive();
    }

    /**
     * Collapses the first section; hideSaveProgress is the call that expands it again.
     */
    @Override
    public void showWarning() {
        CustomizeFragmentBinding binding = getBinding();
        collapseSection(binding.firstSection);
    }

    /**
     * Leaves the item and opens the main tab screen on its menu tab, passing the error banner
     * text. The catering extra is added only when it is true.
     */
    @Override
    public void showUnavailable(String errorBannerMessage, boolean showCateringSection) {
        Intent intent = new Intent(getContext(), MainTabActivity.class);
        intent.putExtra("EXTRA_START_TAB_TYPE", MainTabPresenter.TabType.MENU);
        intent.putExtra("EXTRA_ERROR_BANNER_MESSAGE", errorBannerMessage);
        if (showCateringSection) {
            intent.putExtra("EXTRA_SHOW_CATERING_SECTION", true);
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main tab activity in the task and removes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Rebuilds all customization rows. steps go into the main list, and infoSteps, dateSteps and
     * whoSteps go into the first, second and third sections. A non-empty list fills and shows its
     * container; an empty one hides the container and removes its old views.
     */
    @Override
    public void setCustomizationSteps(List<Customization> steps, List<Customization> infoSteps, List<Customization> dateSteps, List<Customization> whoSteps, HashMap<Customization, Set<CustomizationOption>> optionsMap, List<String> visibleCustomizationIds, boolean isSwappable) {
        CustomizeFragmentBinding binding = getBinding();
        // Resetting first lets the rebuild below choose a new focus target. It also stops a view
        // from an earlier build from being scrolled to.
        this.focusedView = null;
        LinearLayout detailsLayout = binding.customizationsLayout;
        View accordionView = binding.sectionsContainer;
        View firstContainer = binding.firstSection.getRoot();
        View secondContainer = binding.secondSection.getRoot();
        View thirdContainer = binding.thirdSection.getRoot();
        LinearLayout firstLayout = binding.firstSection.content;
        LinearLayout secondLayout = binding.secondSection.content;
        LinearLayout thirdLayout = binding.thirdSection.content;

        if (!steps.isEmpty()) {
            addCustomizations(steps, optionsMap, visibleCustomizationIds, isSwappable, detailsLayout);
            detailsLayout.setVisibility(View.VISIBLE);
        } else {
            detailsLayout.setVisibility(View.GONE);
            detailsLayout.removeAllViews();
        }


        // The whole section block is hidden only when all three section lists are empty.
        if (infoSteps.isEmpty() && dateSteps.isEmpty() && whoSteps.isEmpty()) {
            accordionView.setVisibility(View.GONE);
        } else {
            accordionView.setVisibility(View.VISIBLE);
        }


        // Sections pass false for isSwappable, so their last row never gets trailing space.
        if (!infoSteps.isEmpty()) {
            addCustomizations(infoSteps, optionsMap, visibleCustomizationIds, false, firstLayout);
            firstContainer.setVisibility(View.VISIBLE);
        } else {
            firstContainer.setVisibility(View.GONE);
            firstLayout.removeAllViews();
        }

        if (!dateSteps.isEmpty()) {
            addCustomizations(dateSteps, optionsMap, visibleCustomizationIds, false, secondLayout);
            secondContainer.setVisibility(View.VISIBLE);
        } else {
            secondContainer.setVisibility(View.GONE);
            secondLayout.removeAllViews();
        }

        if (!whoSteps.isEmpty()) {
            addCustomizations(whoSteps, optionsMap, visibleCustomizationIds, false, thirdLayout);
            thirdContainer.setVisibility(View.VISIBLE);
        } else {
            thirdContainer.setVisibility(View.GONE);
            thirdLayout.removeAllViews();
        }
    }

    /**
     * The presenter is called only if the user confirms the dialog.
     */
    @Override
    public void submitWithCallback(CustomizePresenter.CustomizeView.Callback callback) {
        DialogUtils.showConfirmationDialog(getContext(), view -> onActionSelected(callback, view));
    }

    /**
     * Bottom padding from the insets goes on the root view, and horizontal and corner padding go
     * on the footer.
     */
    @Override
    public void applyWindowInsets(Insets windowInsets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(windowInsets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsHorizontalPadding(windowInsets, imeBottomInset, cornerInset, getBinding().footer);
    }

    @Override
    public void saveFavoriteList(List<OrderItem> add, String toString) {
        getCartPresenter().trackAddToWishlist(getActivity(), add, toString);
    }

    /**
     * Opens a rename dialog pre-filled with name. A confirmed name goes to the presenter's
     * setFavoriteName, and cancelling tells the presenter to dismiss the view.
     */
    @Override
    public void showFavoriteName(String name) {
        DialogUtils.showRenameDialog(getActivity(), getContext().getResources().getString(StringIds.favorite_name_title), getContext().getResources().getString(StringIds.favorite_name_hint), name, this::onFavoriteNameEntered).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getPresenter().dismissView();
            }
        });
    }

    /**
     * Sets up the two footer buttons for a substitution: the secondary one calls
     * onDefaultCustomization and the primary one calls onResetOrder. showSwapChoice has the same
     * layout with other labels and actions.
     */
    @Override
    public void showSwapButton() {
        CustomizeFragmentBinding binding = getBinding();
        binding.secondaryButton.setVisibility(View.VISIBLE);
        binding.secondaryButton.setText(StringIds.replace_label);
        binding.secondaryButton.setOnClickListener(this::onReplaceSubstitutionClicked);
        binding.buttonDivider.setVisibility(View.VISIBLE);
        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setText(StringIds.add_substitution_label);

        binding.primaryButton.setOnClickListener(this::onAddSubstitutionClicked);
    }

    private void onFavoriteNameEntered(String name) {
        getPresenter().setFavoriteName(name);
    }

    private void onReplaceSubstitutionClicked(View v) {
        getPresenter().onDefaultCustomization();
    }

    private void onAddSubstitutionClicked(View v) {
        getPresenter().onResetOrder();
    }

    /**
     * An edit request from an option row asks the presenter to show that option.
     */
    @Override
    public void onEditRequested(Customization mutableCustomization, CustomizationOption mutableOption) {
        getPresenter().showOption(mutableCustomization, mutableOption);
    }

    /**
     * A dialog already open under the add-on tag is dismissed before the new one opens, so at most
     * one add-on selector is open. The new dialog reports back through onAddOnSelected.
     */
    @Override
    public void onAddOnItemSelected(AddOnGroup group, OrderItem selectedAddOn) {
        AddOnDialog addOnDialog = findAddOnDialog();
        if (addOnDialog != null) {
            addOnDialog.dismiss();
        }

        addOnDialog = AddOnDialog.newInstance(group, selectedAddOn);
        addOnDialog.setListener(this);
        addOnDialog.show(getFragmentManager(), ADD_ON_SELECTOR_DIALOG_TAG);
    }

    @Override
    public void showOrderUpdated(List<OrderItem> itemsAdded, List<OrderItem> itemsRemoved, Order newOrder) {
        getCartPresenter().trackAddToCart(getActivity(), itemsAdded, itemsRemoved, newOrder);
    }

    /**
     * Finds the add-on row by its display name, which showAddOnGroups set as the tag. If no row
     * has that name, nothing changes.
     */
    @Override
    public void showAddOnItem(AddOnGroup group, final OrderItem selectedAddOn) {
        String addOnTitle = group.getDisplayName();
        View addOnView = getBinding().addOnsLayout.findViewWithTag(addOnTitle);
        if (addOnView instanceof AddOnItemView) {
            ((AddOnItemView) addOnView).setSelectedAddOn(selectedAddOn);
        }
    }

    @Override
    public void showWarnings() {
        SnackbarHelper.showMessage(getActivity(), AppContext.getStringById(StringIds.warning_message));
    }

    /**
     * A null or empty URL shows the placeholder drawable. Otherwise the image is loaded with an
     * ImageSpacer tied to the image and its background.
     */
    @Override
    public void showImages(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.loadSandwichImage(url, getBinding().itemImage, new ImageSpacer(getBinding().itemImage, getBinding().imageBackground));
        } else {
            getBinding().itemImage.setImageResource(DrawableIds.item_placeholder);
        }
    }

    /**
     * Collapses the second section; hideFavoriteButton expands it.
     */
    @Override
    public void showSaveEnabled() {
        collapseSection(getBinding().secondSection);
    }

    public void startDeliveryOrder() {
        StartOrderActivity.startOrderForResult(this, OrderType.DELIVERY);
    }

    /**
     * The secondary button calls onDefaultCustomization, and the primary button, labeled add,
     * calls onCustomizeOrder.
     */
    @Override
    public void showSwapChoice() {
        CustomizeFragmentBinding binding = getBinding();

        binding.secondaryButton.setVisibility(View.VISIBLE);
        binding.secondaryButton.setText(StringIds.replace_label);
        binding.secondaryButton.setOnClickListener(this::onReplaceChoiceClicked);

        binding.buttonDivider.setVisibility(View.VISIBLE);
        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setText(StringIds.add_label);
        binding.primaryButton.setOnClickListener(this::onAddChoiceClicked);
    }

    private void onReplaceChoiceClicked(View view) {
        getPresenter().onDefaultCustomization();
    }

    private void onAddChoiceClicked(View view) {
        getPresenter().onCustomizeOrder();
    }

    @Override
    public void finishOrder() {
        Toast.makeText(getActivity(), StringIds.finish_order_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closing the screen goes through the base class's back navigation.
     */
    @Override
    public void dismiss() {
        navigateBack();
    }

    @Override
    public void showSubmitting() {
        setLoading(true);
    }

    @Override
    public void onAddOnSelected(AddOnGroup group, OrderItem selectedAddOn) {
        getPresenter().setAddOnItem(group, selectedAddOn);
    }

    /**
     * Rebuilds one AddOnItemView per group, preselected from selectedAddOns by display name. When
     * a group has no entry, null is passed as its selection. Each row is tagged with that name so
     * showAddOnItem can find it, and changes go to the presenter's onAddOnChanged.
     */
    @Override
    public void showAddOnGroups(List<AddOnGroup> addOnGroups, HashMap<String, OrderItem> selectedAddOns) {
        CustomizeFragmentBinding binding = getBinding();
        binding.addOnsLayout.removeAllViews();

        if (addOnGroups.size() > 0) {
            for (AddOnGroup group : addOnGroups) {
                String title = group.getDisplayName();
                OrderItem currentSelection = selectedAddOns.get(title);
                AddOnItemView addOnView = new AddOnItemView(getActivity(), group, getPresenter()::onAddOnChanged);
                addOnView.setSelectedAddOn(currentSelection);
                addOnView.setSaveFromParentEnabled(false);
                // If two groups share a display name, findViewWithTag returns only one of their
                // rows.
                addOnView.setTag(title);
                binding.addOnsLayout.addView(addOnView);
            }
        }

        // The title, list and dividers are shown even when addOnGroups is empty. hideAddOns is the
        // call that hides them.
        binding.addOnsTitle.setVisibility(View.VISIBLE);
        binding.addOnsLayout.setVisibility(View.VISIBLE);
        binding.addOnsTopDivider.setVisibility(View.VISIBLE);
        binding.addOnsBottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Waits for the next layout pass, when the rebuilt rows have their positions, and then centers
     * focusedView on screen.
     */
    @Override
    public void refreshWarnings() {
        getBinding().scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so it scrolls once per refreshWarnings
                // call.
                getBinding().scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (focusedView == null) {
                    return;
                }
                // Scroll so the focused customization ends up in the middle of the screen.
                int[] xy = new int[2];
                focusedView.getLocationOnScreen(xy);
                // The view's vertical center in screen coordinates. For a view whose top is at
                // 1500 with height 200, this is 1600.
                int centerY = xy[1] + focusedView.getMeasuredHeight() / 2;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heightPixels = displayMetrics.heightPixels;
                // Moves by the distance between that center and half the display height. With a
                // 2000 px display, a center at 1600 gives 1600 - 1000 = 600 px of extra scroll,
                // and a center above mid-screen gives a negative amount.
                getBinding().scrollView.scrollTo(0, getBinding().scrollView.getScrollY() + Math.round(centerY - heightPixels / 2.0F));
            }
        });
    }

    @Override
    public void showRetry() {
        StartOrderActivity.startOrderForResult(this, OrderType.PICKUP);
    }

    /**
     * Expands the first section; showWarning collapses it.
     */
    @Override
    public void hideSaveProgress() {
        expandSection(getBinding().firstSection);
    }

    @Override
    public void setShortDescriptionVisible(boolean visible) {
        getBinding().shortDescriptionText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Finishes the hosting activity and then starts the checkout screen on the cart. The start
     * call still uses the finishing activity as its context.
     */
    @Override
    public void hideItem() {
        getActivity().finish();
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void showItemLoaded() {
        getBinding().caloriesText.setVisibility(View.GONE);
    }

    /**
     * Replaces the summary with one text row per option, each built from the option_format string
     * and the option's full name.
     */
    @Override
    public void showOptions(List<CustomizationOption> options) {
        getBinding().optionsLayout.removeAllViews();

        for (CustomizationOption option : options) {
            final AppCompatTextView textView = new AppCompatTextView(getActivity());
            SpanStyler.applyFont(textView, StyleIds.option_text);
            String format = getString(StringIds.option_format);
            textView.setText(String.format(format, option.getFullName()));
            getBinding().optionsLayout.addView(textView);
        }

        getBinding().optionsHeader.setVisibility(View.VISIBLE);
        getBinding().optionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePrice() {
        getBinding().priceText.setText("");
    }

    /**
     * While loading, the progress bar shows and both footer buttons are disabled, so no second
     * action can start. Passing false restores them.
     */
    @Override
    public void setLoading(boolean loading) {
        CustomizeFragmentBinding binding = getBinding();
        binding.loadingLayout.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.secondaryButton.setEnabled(!loading);
        binding.primaryButton.setEnabled(!loading);
    }

    /**
     * Links in the description become tappable through LinkMovementMethod.
     */
    @Override
    public void setDescription(String description) {
        CustomizeFragmentBinding binding = getBinding();
        binding.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.descriptionText.setText(LinkHighlighter.linkify(description, getContext()));
    }

    @Override
    public void showError(JimmyJohnsException jimmyJohnsException, SnackbarHelper.OnActionClickListener onActionClickListener) {
        SnackbarHelper.show(getActivity(), jimmyJohnsException, onActionClickListener);
    }

    @Override
    public void showAddToCart() {
        CustomizeFragmentBinding binding = getBinding();
        binding.secondaryButton.setVisibility(View.VISIBLE);
        binding.secondaryButton.setText(StringIds.add_to_cart_label);
        binding.secondaryButton.setOnClickListener(this::onAddToCartClicked);

        binding.buttonDivider.setVisibility(View.VISIBLE);
        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setText(StringIds.review_cart_label);
        binding.primaryButton.setOnClickListener(this::onReviewCartClicked);
    }

    private void onReviewCartClicked(View view) {
        getPresenter().onRetry();
    }

    private void onAddToCartClicked(View view) {
        getPresenter().onAddToCart();
    }

    @Override
    public void onOptionChanged(Customization customization, CustomizationOption option, boolean selected, boolean userSelected) {
        getPresenter().onOptionChanged(customization, option, selected, userSelected);
    }

    /**
     * Only the primary button stays, labeled as a substitution, and it calls onResetOrder. The
     * secondary button's listener is cleared as well as hidden.
     */
    @Override
    public void showCustomizeSwap() {
        getBinding().secondaryButton.setVisibility(View.GONE);
        getBinding().secondaryButton.setOnClickListener(null);

        getBinding().buttonDivider.setVisibility(View.GONE);

        getBinding().primaryButton.setVisibility(View.VISIBLE);
        getBinding().primaryButton.setText(StringIds.add_substitution_label);

        getBinding().primaryButton.setOnClickListener(this::onCustomizeSwapClicked);
    }

    /**
     * Rebuilds the launch parameters from the arguments that newInstance wrote. A stored -1
     * becomes a null selection index, and missing booleans default to false.
     */
    @Override
    public CustomizePresenter createPresenter(Bundle savedInstanceState) {
        String storeAgnosticMenuItemId = getArguments().getString(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID);
        String orderItemId = getArguments().getString(EXTRA_ORDER_ITEM_ID);
        int selectionIndex = getArguments().getInt(EXTRA_USER_SELECTION_INDEX, -1);
        Integer userSelectionIndex = selectionIndex >= 0 ? selectionIndex : null;
        String userSelectionListName = getArguments().getString(EXTRA_USER_SELECTION_LIST_NAME, null);
        boolean hideCart = getArguments().getBoolean(EXTRA_HIDE_CART, false);
        boolean isUpsell = getArguments().getBoolean(EXTRA_ITEM_IS_UPSELL, false);
        return new CustomizePresenter(this, OrderingService.getInstance(), SessionManager.getInstance(), EventBus.getDefault(), getCartPresenter(), storeAgnosticMenuItemId, orderItemId, userSelectionIndex, userSelectionListName, hideCart, isUpsell);
    }

    private void onCustomizeSwapClicked(View view) {
        getPresenter().onResetOrder();
    }

    @Override
    public void onRemoveRequested(CustomizationOption option) {
        getPresenter().onSwapOption(option);
    }

    /**
     * Posting to the content container delays the margin change until the container's queued work
     * runs, instead of changing layout parameters in the middle of the current call.
     */
    @Override
    public void setCustomizeVisible(boolean visible) {
        CustomizeFragmentBinding binding = getBinding();
        binding.contentContainer.post(() -> updateTopMargin(visible));
    }

    @Override
    public CustomizeFragmentBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return CustomizeFragmentBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void setName(String title) {
        getBinding().nameText.setText(title);
    }

    /**
     * Expands the second section; showSaveEnabled collapses it.
     */
    @Override
    public void hideFavoriteButton() {
        expandSection(getBinding().secondSection);
    }

    @Override
    public void setWhoWantsItVisible(boolean visible) {
        getBinding().whoWantsItContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDisclaimers(List disclaimers) {
        CustomizeFragmentBinding binding = getBinding();
        binding.disclaimerText.setDisclaimers(disclaimers);
        binding.disclaimerImages.setImageDisclaimers(disclaimers, DisclaimerImageMapper.DisclaimerImageSize.LARGE);
    }

    /**
     * Only the primary button stays, labeled add, and it calls onCustomizeOrder.
     */
    @Override
    public void showCustomizeButton() {
        CustomizeFragmentBinding binding = getBinding();
        binding.secondaryButton.setVisibility(View.GONE);
        binding.secondaryButton.setOnClickListener(null);
        binding.buttonDivider.setVisibility(View.GONE);
        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setText(StringIds.add_label);
        binding.primaryButton.setOnClickListener(this::onCustomizeAddClicked);
    }

    private void onCustomizeAddClicked(View view) {
        getPresenter().onCustomizeOrder();
    }

    @Override
    public void setWhoWantsItText(String whoWantsIt) {
        getBinding().whoWantsItInput.setText(whoWantsIt);
    }

    @Override
    public void setFavoriteEnabled(boolean enabled) {
        getBinding().favoriteButton.setActive(enabled);
    }

    @Override
    public void setCalories(String calories) {
        getBinding().caloriesText.setVisibility(View.VISIBLE);
        getBinding().caloriesText.setText(getString(StringIds.calories_format, calories));
    }

    /**
     * Invalidating the options menu makes onCreateOptionsMenu run again, so the cart badge is
     * rebuilt with the current order state.
     */
    @Override
    public void showImages() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Collapses the third section; hideSaveFavorite expands it.
     */
    @Override
    public void showSaveFavorite() {
        collapseSection(getBinding().thirdSection);
    }

    /**
     * Hides the add-on block and drops its rows, so showAddOnItem finds no tagged rows afterward.
     */
    @Override
    public void hideAddOns() {
        getBinding().addOnsHeader.setVisibility(View.GONE);
        getBinding().addOnsLayout.setVisibility(View.GONE);
        getBinding().addOnsTopDivider.setVisibility(View.GONE);
        getBinding().addOnsBottomDivider.setVisibility(View.GONE);
        getBinding().addOnsLayout.removeAllViews();
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    /**
     * Only request code 1 makes the presenter reload the item. Any other result is left to the
     * base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            getPresenter().reloadItem();
        }
    }

    /**
     * After recreation, the fragment manager can bring back dialogs that are already open.
     * Attaching this new instance as their listener keeps their results reaching the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        AddOnDialog addOnDialog = findAddOnDialog();
        if (addOnDialog != null) {
            addOnDialog.setListener(this);
        }

        CustomizationDialog optionDialog = findOptionDialog();
        if (optionDialog != null) {
            optionDialog.setListener(this);
        }

        // A saved scroll position is held in pendingScrollY until showRoot sets up
        // restoreScrollPosition.
        if (savedInstanceState != null) {
            pendingScrollY = savedInstanceState.getInt(SAVE_SCROLL_POSITION);
        }
    }

    /**
     * The cart badge is built from the presenter's order state. Its action view gets a click
     * listener only when the order has items, and an empty cart leaves the badge inert.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In editable mode the method returns before adding the cart item and before calling
        // super.
        if (getPresenter().isEditable()) return;

        boolean hasCartItems = getPresenter().hasOrder();
        int itemCount = getPresenter().getOrderItemCount();
        MenuItem item = menu.add("Cart");
        item.setActionView(BadgeView.createIconBadge(getContext(), hasCartItems, itemCount));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (!hasCartItems) {
            item.getActionView().setOnClickListener(null);
        } else {
            item.getActionView().setOnClickListener(view -> onCartMenuClicked(item, view));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Removing the scroll listener here stops the fragment from getting scroll callbacks from a
     * destroyed view tree.
     */
    @Override
    public void onDestroyView() {
        getBinding().scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroyView();
    }

    private static final String SAVE_SCROLL_POSITION = "SAVE_SCROLL_POSITION";

    /**
     * The home item calls dismissIfCancelable, and every other item, including the cart badge,
     * opens checkout on the cart screen. Either way the selection counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            dismissIfCancelable();
        } else {
            CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
        }
        return true;
    }

    /**
     * Only the integer part of the last scroll offset is saved. For example, 412.0 is saved as
     * 412.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_SCROLL_POSITION, (int) scrollOffset);
    }

    /**
     * Does nothing when the binding is null. Otherwise it moves the image and records the scroll
     * offset.
     */
    @Override
    public void onScrollChanged() {
        if (getBinding() != null) {
            // Parallax: the image moves up more slowly than the content and approaches a fixed offset.
            final float shownTopArea = 0.666f;
            final float offsetStrategy = 0.004f;
            // The image's Y is -0.666 * (1 - e^(-0.004 * scrollY)) / 0.004. At scrollY 100 this
            // gives about -54.9, so the image starts out moving at about two thirds of the scroll
            // speed. As scrolling continues the value levels off toward -166.5.
            final float diffRatio = (float) ((1.0 - Math.exp(-offsetStrategy * getBinding().scrollView.getScrollY())) / offsetStrategy * -shownTopArea);
            getBinding().itemImage.setY(diffRatio);
            scrollOffset = getBinding().scrollView.getScrollY();
        }
    }


    /**
     * bindViews runs before super.onViewCreated, so the listeners and image sizes are set by the
     * time the base class continues.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews();
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void showOptionSelection(String stepId, CustomizationOption option, ArrayList<String> selectedOptionIds, ArrayList<Customization> customizations, Set<CustomizationHelper.OptionChain> unavailableChains) {
        startFragment(CustomizationOptionsFragment.newInstance(stepId, option, selectedOptionIds, unavailableChains));
    }

    @Override
    public void hideSaveFavorite() {
        expandSection(getBinding().thirdSection);
    }


    /**
     * Same replace-then-show pattern as onAddOnItemSelected, using the option dialog tag.
     */
    @Override
    public void showOptionDetails(Customization customization, CustomizationOption selected, boolean showOptions) {
        CustomizationDialog dialog = findOptionDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = CustomizationDialog.newInstance(customization, selected, showOptions);
        dialog.setListener(this);
        dialog.show(getFragmentManager(), CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG);
    }


    @Override
    public void setShortDescription(String shortDescription) {
        getBinding().shortDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        getBinding().shortDescriptionText.setText(LinkHighlighter.linkify(shortDescription, getContext()));
    }


    @Override
    public void setCustomizeEnabled(boolean enabled) {
        getBinding().customizeContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Submit requests go to the presenter, which either adds to the cart or saves, with the
     * caller's callback passed along.
     */
    @Override
    public void runSubmit(Callback callback) {
        getPresenter().addToCartOrSave(callback);
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void logMenuItemView(CustomizableMenuItem menuItem, String id, Integer pos, String orderItemId, double quantity, Order action) {
        getCartPresenter().trackCustomizableItemView(getActivity(), menuItem, id, pos, orderItemId, quantity, action);
    }

    /**
     * Registers restoreScrollPosition as a global layout listener, so the saved scroll is applied
     * once the content has been laid out and can be scrolled.
     */
    @Override
    public void showRoot() {
        CustomizeFragmentBinding binding = getBinding();
        binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::restoreScrollPosition);
    }

    /**
     * The listener stays registered after it runs. Because pendingScrollY is reset to 0, later
     * layout passes and a zero saved position do nothing.
     */
    private void restoreScrollPosition() {
        if (pendingScrollY > 0) {
            CustomizeFragmentBinding binding = getBinding();
            binding.scrollView.scrollTo(0, pendingScrollY);
            pendingScrollY = 0;
        }
    }

    /**
     * When visible, the content gets the top_margin dimension, rounded to whole pixels, and the
     * favorite button is shown. Otherwise the margin is 0 and the favorite button is hidden.
     */
    private void updateTopMargin(boolean visible) {
        CustomizeFragmentBinding binding = getBinding();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.contentContainer.getLayoutParams();
        params.topMargin = visible ? Math.round(getResources().getDimension(DimenIds.top_margin)) : 0;
        binding.contentContainer.setLayoutParams(params);
        binding.favoriteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up an open add-on dialog by its tag. It returns null whenever isValid() is false, in
     * which case callers skip dismissing or reattaching.
     */
    private AddOnDialog findAddOnDialog() {
        if (isValid()) {
            return (AddOnDialog) getFragmentManager().findFragmentByTag(ADD_ON_SELECTOR_DIALOG_TAG);
        }

        return null;
    }

    /**
     * Same lookup as findAddOnDialog, using the option dialog tag, with the same null result when
     * isValid() is false.
     */
    private CustomizationDialog findOptionDialog() {
        if (isValid()) {
            return (CustomizationDialog) getFragmentManager().findFragmentByTag(CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG);
        }

        return null;
    }

}
