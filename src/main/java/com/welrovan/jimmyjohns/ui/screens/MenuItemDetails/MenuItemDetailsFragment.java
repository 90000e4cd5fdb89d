/*
 * Shows one menu item's details in an MVP fragment: the image with a parallax effect, the name,
 * price, description, calories, disclaimers, customization rows, add-on dropdowns and the order
 * buttons. The fragment is a passive view. Clicks, text edits and customization events go to
 * MenuItemDetailsPresenter, which calls the view methods back to draw or navigate. The item and
 * optional order item travel through the arguments that newInstance writes and createPresenter
 * reads. showCustomizations sets selectedView and scrollToSelected reads it after the next layout.
 * onScrollChanged tracks scrollY, onSaveInstanceState stores it, onCreate reads it into
 * savedScrollPosition, and restoreScrollPosition applies it once the presenter calls
 * restoreScrollOnLayout.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuItemDetails;

import services.ServiceLocator;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import navigation.OrderManager;

import mvp.MvpFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cart.CartActionViewFactory;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.screens.MenuItemCustomization.MenuItemCustomizationFragment;
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.FloatingFaveButton;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.customizationviews.AddOnDropdownView;
import com.welrovan.jimmyjohns.ui.views.customizationviews.CustomizationDropdownView;
import com.welrovan.jimmyjohns.ui.views.customizationviews.CustomizationRadioView;
import com.welrovan.jimmyjohns.ui.views.customizationviews.CustomizationSwappableMenuItemView;
import com.welrovan.jimmyjohns.ui.views.customizationviews.CustomizationTitleView;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;
import com.squareup.picasso.Picasso;

import account.AccountRepository;

import images.ImageResizeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import customization.AddOnSelectionListener;
import customization.CustomizationCheckboxView;
import customization.CustomizationListener;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

import app.rx.SchedulerProvider;

import text.StringUtils;

import utils.CustomizationTracker;
import utils.DialogFactory;
import utils.DialogHelper;
import utils.DisclaimerImages;
import utils.FontUtils;
import utils.HtmlUtils;
import utils.ScreenUtils;
import utils.SimpleTextWatcher;

import validators.NameCharacterFilter;

/**
 * Acts as the listener for several sources: scroll changes on detailsScrollView, customization
 * rows, add-on dropdowns and swappable-item actions. Each of these events is forwarded to the
 * presenter.
 */
public class MenuItemDetailsFragment extends MvpFragment<MenuItemDetailsPresenter>
        implements MenuItemDetailsPresenter.MenuItemDetailsView, ViewTreeObserver.OnScrollChangedListener, CustomizationListener, AddOnSelectionListener, CustomizationSwappableMenuItemView.ItemActionListener {
    /**
     * Views bound by ButterKnife from fragment_menu_item_details; they can be used only after
     * binding has taken place and while the view exists.
     */
    @BindView(R.id.itemImage) protected ImageView itemImageView;
    @BindView(R.id.itemName) protected TextView itemNameTextView;
    @BindView(R.id.itemPrice) protected TextView itemPriceTextView;
    /**
     * Each text change is forwarded to the presenter, and NameCharacterFilter is added as a
     * verifier in initViews.
     */
    @BindView(R.id.whoWantsItEditText) protected VerifiedEditText whoWantsItEditText;
    @BindView(R.id.whoWantsItContainer) protected LinearLayout whoWantsItContainer;
    /**
     * This button and customizeOrDeliveryButton are reused for several roles. Each show*Button(s)
     * method rewrites their text, visibility and click handler, so the most recent call decides
     * what a tap does.
     */
    @BindView(R.id.addToOrderOrPickupButton) protected StarButton addToOrderOrPickupButton;
    @BindView(R.id.customizeOrDeliveryButton) protected StarButton customizeOrDeliveryButton;
    @BindView(R.id.buttonDivider) protected View buttonDivider;
    @BindView(R.id.itemDescription) protected TextView itemDescriptionTextView;
    @BindView(R.id.menuItemCalories) protected TextView menuItemCalories;

    @BindView(R.id.progressBar) protected ProgressBar progressBar;
    @BindView(R.id.selectedOptionsFromCustomizationScreenContainer) protected ViewGroup selectedOptionsFromCustomizationScreenContainer;
    @BindView(R.id.selectedOptionsFromCustomizationScreenLabel) protected TextView selectedOptionsFromCustomizationScreenLabel;
    @BindView(R.id.selectableCustomizationOptionsContainer) protected LinearLayout selectableCustomizationOptionsContainer;
    @BindView(R.id.detailsScrollView) protected ScrollView detailsScrollView;
    @BindView(R.id.disclaimerImagesStackView) protected DisclaimerImagesStackView disclaimerImagesStackView;
    @BindView(R.id.disclaimers_view) protected DisclaimersStackView disclaimersView;
    /**
     * Kept at the same height as the item image so the scrolling details begin below it;
     * ImageResizeCallback also receives this spacer when the image loads.
     */
    @BindView(R.id.detailsSpacer) protected Space detailsSpacer;
    /**
     * Its top margin is switched by updateHeaderLayout: big_margin when the item is a favorite, 0
     * otherwise.
     */
    @BindView(R.id.detailsHeader) protected RelativeLayout detailsHeader;
    @BindView(R.id.addFavoriteButton)
    protected FloatingFaveButton addFavoriteButton;
    @BindView(R.id.storeMenuItemContainer) protected ViewGroup storeMenuItemContainer;
    @BindView(R.id.addOnsHolder) protected LinearLayout addOnsHolder;
    @BindView(R.id.addOnsHolderTopDivider) protected FrameLayout addOnsHolderTopDivider;
    @BindView(R.id.addOnsHolderBottomDivider) protected FrameLayout addOnsHolderBottomDivider;
    @BindView(R.id.addOnsLabel) protected LinearLayout addOnsLabel;
    @BindView(R.id.addOnsContainer) protected ViewGroup addOnsContainer;
    /**
     * Holds the first highlighted dropdown or swappable-item view from the latest
     * showCustomizations pass, which resets it to null. scrollToSelected centers it on screen.
     * Radio and checkbox rows are never stored here.
     */
    @Nullable private View selectedView = null;
    /**
     * Scroll offset read back in onCreate; 0 means nothing to restore. restoreScrollPosition
     * consumes it once.
     */
    private int savedScrollPosition = 0;

    /**
     * Latest scroll offset, written by onScrollChanged and saved as an int in onSaveInstanceState.
     */
    private float scrollY = 0f;

    /**
     * Appends an invisible full-width Space of the given pixel height, used as the gap between
     * customization rows.
     */
    private void addSpacer(@NonNull LinearLayout layout, int height) {
        Space space = new Space(getContext());
        layout.addView(space, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Runs from onViewCreated. It wires the name field to the presenter and sizes the image and
     * the matching spacer. It also registers this fragment for scroll changes; onDestroyView
     * removes that registration.
     */
    private void initViews() {
        whoWantsItEditText.addVerifier(new NameCharacterFilter());
        whoWantsItEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String who = s.toString();
                getPresenter().onWhoWantsItChanged(who);
            }
        });

        // The image takes 35% of the screen height; on a screen 2000 px tall, both the image and
        // detailsSpacer get (int)(2000 * 0.35) = 700 px.
        double screenScale = 0.35;
        int imageViewHeight = (int) (ScreenUtils.getScreenSize().y * screenScale);
        itemImageView.getLayoutParams().height = imageViewHeight;
        detailsSpacer.getLayoutParams().height = imageViewHeight;
        detailsScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    /**
     * The cart action item is added with no id, so it never matches android.R.id.home, and
     * onOptionsItemSelected opens the cart screen for it.
     */
    private void onCartMenuClicked(MenuItem item, View v) {
        onOptionsItemSelected(item);
    }

    /**
     * bindAddOns posts this call, so the listener is attached in a later message of the view's
     * queue, after setSelectedItem has applied the preset selection.
     */
    private void bindAddOnDropdown(AddOnDropdownView addOnView) {
        addOnView.setOnAddonSelectedListener(this);
    }

    /**
     * Scrolls only for a positive saved value, then resets it to 0. The layout listener from
     * restoreScrollOnLayout stays registered, so every later layout pass does nothing here.
     */
    private void restoreScrollPosition() {
        if (savedScrollPosition > 0) {
            detailsScrollView.scrollTo(0, savedScrollPosition);
            savedScrollPosition = 0;
        }
    }

    /**
     * Posts the header change onto detailsHeader's message queue so the margin and button
     * visibility change outside the current call; both branches differ only in the flag passed.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void updateFavoriteState(boolean isFavorite) {

        if (isFavorite) {
            detailsHeader.post(() -> updateHeaderLayout(true));
        } else {
            detailsHeader.post(() -> updateHeaderLayout(false));
        }

    }

    /**
     * Casts the header's layout params to MarginLayoutParams, so the header's parent must supply
     * margin-capable params. Calling setLayoutParams again makes the changed margin take effect.
     * For example, isFavorite true gives a top margin of big_margin rounded to whole pixels and
     * shows the floating favorite button; false gives 0 and hides the button.
     */
    private void updateHeaderLayout(boolean isFavorite) {

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) detailsHeader.getLayoutParams();

        int margin = 0;
        if (isFavorite) {
            margin = Math.round(getResources().getDimension(R.dimen.big_margin));
        }

        params.topMargin = margin;

        detailsHeader.setLayoutParams(params);

        addFavoriteButton.setVisibility((isFavorite ? View.VISIBLE : View.GONE));
    }

    /**
     * Receives the name entered in the save-favorite input dialog.
     */
    private void onSaveFavoriteName(String name) {
        getPresenter().onSaveFavorite(name);
    }

    /**
     * These click handlers are assigned by the show*Button(s) methods. Some pairs reach the same
     * presenter call: both customize handlers call onCustomizeClicked, both add handlers call
     * onAddToOrderClicked, and both update handlers call onUpdateClicked.
     */
    private void onCustomizeClicked(View view) {
        getPresenter().onCustomizeClicked();
    }

    private void onAddToOrderClicked(View view) {
        getPresenter().onAddToOrderClicked();
    }

    private void onCustomizeUpdateClicked(View view) {
        getPresenter().onCustomizeClicked();
    }

    private void onUpdateOrderClicked(View view) {
        getPresenter().onUpdateClicked();
    }

    private void onDeliveryClicked(View view) {
        getPresenter().onDeliveryClicked();
    }

    private void onPickupClicked(View view) {
        getPresenter().onPickupClicked();
    }

    /**
     * Runs when the confirm dialog from showConfirmDialog is accepted and passes the pending
     * action to the presenter.
     */
    private void onItemActionClicked(ItemAction itemAction, View view) {
        getPresenter().onItemActionConfirmed(itemAction);
    }

    private void onAddItemClicked(View view) {
        getPresenter().onAddToOrderClicked();
    }

    private void onUpdateClicked(View view) {
        getPresenter().onUpdateClicked();
    }

    /**
     * Returns the OrderManager singleton; navigation that opens other screens or dialogs goes
     * through it.
     */
    public OrderManager getNavigator() {
        return OrderManager.getInstance();
    }

    @Override
    protected String getScreenName() {
        return getPresenter().getScreenName();
    }

    /**
     * Packs the item and the optional order item into the arguments that createPresenter reads
     * back under the same keys. A null orderItem is stored as a null entry.
     */
    public static MenuItemDetailsFragment newInstance(@NonNull CustomizableMenuItem customizableMenuItem, @Nullable OrderItem orderItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CUSTOMIZABLE_MENU_ITEM", customizableMenuItem);
        bundle.putParcelable("EXTRA_ORDER_ITEM", orderItem);
        MenuItemDetailsFragment menuItemDetailsFragment = new MenuItemDetailsFragment();
        menuItemDetailsFragment.setArguments(bundle);

        return menuItemDetailsFragment;
    }

    /**
     * Adds one checkbox per option, checked when the order's option set contains that option.
     * Spacers go only between options: 3 options give 3 checkboxes and 2 standard_margin spacers.
     */
    private void addCheckboxOptions(@NonNull Customization customization, @NonNull Set<CustomizationOption> orderItemCustomizationOptions) {
        List<CustomizationOption> options = customization.getOptions();

        for (int i = 0; i < options.size(); i++) {
            CustomizationOption option = options.get(i);

            boolean customizationOptionSelected = orderItemCustomizationOptions.contains(option);

            CustomizationCheckboxView cov = new CustomizationCheckboxView(getActivity(), customization, option, this, customizationOptionSelected);
            selectableCustomizationOptionsContainer.addView(cov);

            if (i < options.size() - 1) {
                addSpacer(selectableCustomizationOptionsContainer,  getActivity().getResources().getDimensionPixelSize(R.dimen.standard_margin));
            }
        }
    }

    /**
     * Highlights the dropdown when its customization id is in the selected list and records it as
     * selectedView if none is set yet. Disabling save-from-parent keeps Android from saving or
     * restoring this dynamically added view with the hierarchy, so its content comes only from the
     * passed sets.
     */
    private void addDropdownCustomization(@NonNull Customization customization, @NonNull Set<CustomizationOption> orderItemCustomizationOptions, boolean customizationOptionSelected) {
        CustomizationDropdownView dropdown = new CustomizationDropdownView(getContext(), customization, orderItemCustomizationOptions, this, false);

        if (customizationOptionSelected) {
            dropdown.highlight();

            if (selectedView == null) {
                selectedView = dropdown;
            }
        }

        dropdown.setSaveFromParentEnabled(false);
        selectableCustomizationOptionsContainer.addView(dropdown, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Radio rows are highlighted when selected but are not recorded as selectedView, so
     * scrollToSelected never targets them.
     */
    private void addRadioCustomization(@NonNull Customization customization, @NonNull Set<CustomizationOption> orderItemCustomizationOptions, boolean customizationOptionSelected) {
        CustomizationRadioView radioOptions = new CustomizationRadioView(getActivity(), customization, orderItemCustomizationOptions, this, null, false);

        if (customizationOptionSelected) {
            radioOptions.highlight();
        }

        selectableCustomizationOptionsContainer.addView(radioOptions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Unlike the other row types, a swappable row also receives the whole customization-to-options
     * map. Like dropdowns, the first highlighted one becomes selectedView.
     */
    private void addSwappableCustomization(@NonNull Customization customization, @NonNull Set<CustomizationOption> orderItemCustomizationOptions, @NonNull HashMap<Customization, Set<CustomizationOption>> orderItemCustomizations, boolean customizationOptionSelected) {
        CustomizationSwappableMenuItemView customizationSwappableMenuItemView = new CustomizationSwappableMenuItemView(getContext(), customization, orderItemCustomizationOptions, orderItemCustomizations, this);

        if (customizationOptionSelected) {
            customizationSwappableMenuItemView.highlight();

            if (selectedView == null) {
                selectedView = customizationSwappableMenuItemView;
            }
        }

        selectableCustomizationOptionsContainer.addView(customizationSwappableMenuItemView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTitleCustomization(@NonNull Customization customization) {
        CustomizationTitleView customizationTitleView = new CustomizationTitleView(getContext(), customization);

        selectableCustomizationOptionsContainer.addView(customizationTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Decides whether a swappable row counts as filled for spacing. An empty set counts only if
     * the customization has a single default option. A non-empty set counts unless its first array
     * element is null. For example, an empty set with no single default gives false, and a spacer
     * rule applies.
     */
    private boolean hasRequiredSelection(@NonNull Customization customization, @NonNull Set<CustomizationOption> optionsFromThisCustomization) {
        if (optionsFromThisCustomization.isEmpty()) {
            CustomizationOption defaultOption = customization.getSingleDefaultOption();

            return defaultOption != null;
        }

        CustomizationOption customizationOptionFromThisCustomization = (CustomizationOption) optionsFromThisCustomization.toArray()[0];

        if (customizationOptionFromThisCustomization == null) {
            return false;
        }

        return true;
    }

    /**
     * Chooses the logged-in or guest store-order flow from the account state at the moment of the
     * call.
     */
    @Override
    public void startStoreOrder() {
        boolean isLoggedIn = AccountRepository.getInstance().isLoggedIn();
        if (isLoggedIn) {
            getNavigator().startStoreOrderLoggedIn(this, getPresenter().getMenuItem());
            return;
        }
        getNavigator().startStoreOrderAsGuest(this, getPresenter().getMenuItem());
    }

    /**
     * Opens the start-order screen for delivery; startPickupOrder does the same for pickup.
     */
    @Override
    public void startDeliveryOrder() {
        StartOrderActivity.start(this, OrderType.DELIVERY, false);
    }

    @Override
    public void startPickupOrder() {
        StartOrderActivity.start(this, OrderType.PICKUP, false);
    }

    @Override
    public void showStoreChangeDialog() {
        getNavigator().showStoreChangeDialog(getActivity());
    }

    @Override
    public void showStoreClosedError() {
        getNavigator().showStoreClosedError(getActivity());
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showError(getActivity(), e, callback);
    }

    @Override
    public void showItemAddedToast() {
        Toast.makeText(getActivity(), R.string.toast_item_added, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addItemWithPrice(@NonNull CustomizableMenuItem customizableMenuItem, double basePrice) {
        getNavigator().addItemWithPrice(getActivity(), customizableMenuItem, basePrice);
    }

    /**
     * Finishes the hosting activity, then starts the checkout activity on its cart screen.
     */
    @Override
    public void finishAndOpenCart() {
        getActivity().finish();
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void showAccountPrompt() {
        getNavigator().showAccountPrompt(getActivity());
    }

    @Override
    public void showLoginScreen() {
        getNavigator().showLoginScreen(getActivity());
    }

    @Override
    public void showNoStoreDialog() {
        getNavigator().showNoStoreDialog(getActivity());
    }

    /**
     * Pushes the customization fragment for the chosen option, built from the item, the option,
     * the saved option ids and the cart-item visits.
     */
    @Override
    public void showCustomizationScreen(@NonNull CustomizableMenuItem customizableMenuItem, @NonNull CustomizationOption customizationOption, @Nullable ArrayList<String> savedSelectedOptionIds, @Nullable ArrayList<Customization> swappableCustomizations, @NonNull Set<CustomizationTracker.Visit> orderCartItemVisits) {
        pushFragment(MenuItemCustomizationFragment.newInstance(customizableMenuItem, customizationOption, savedSelectedOptionIds, orderCartItemVisits));
    }

    @Override
    public void showItemChoice(@NonNull CustomizableMenuItem customizableMenuItem) {
        getNavigator().showItemChoice(getActivity(), customizableMenuItem);
    }

    /**
     * Rebuilds the list of options chosen on the customization screen as dash-prefixed light-font
     * lines. An empty list empties the container but still makes the label and container visible.
     */
    @Override
    public void showSelectedOptions(@NonNull List<CustomizationOption> selectedOptionsFromCustomizationScreen) {
        selectedOptionsFromCustomizationScreenContainer.removeAllViews();

        for (CustomizationOption customizationOption : selectedOptionsFromCustomizationScreen) {
            TextView outerItem = new AppCompatTextView(getActivity());
            FontUtils.setFont(outerItem, R.font.roboto_light);
            outerItem.setText(String.format(getString(R.string.leading_dash_space), customizationOption.getFullName()));

            selectedOptionsFromCustomizationScreenContainer.addView(outerItem);
        }

        selectedOptionsFromCustomizationScreenLabel.setVisibility(View.VISIBLE);
        selectedOptionsFromCustomizationScreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSelectedOptions() {
        selectedOptionsFromCustomizationScreenContainer.removeAllViews();
        selectedOptionsFromCustomizationScreenLabel.setVisibility(View.GONE);
        selectedOptionsFromCustomizationScreenContainer.setVisibility(View.GONE);
    }

    /**
     * Empties and hides the customization area; showCustomizations makes it visible again.
     */
    @Override
    public void clearCustomizations() {
        selectableCustomizationOptionsContainer.removeAllViews();
        selectableCustomizationOptionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void showCalories(@NonNull String calories) {
        menuItemCalories.setVisibility(View.VISIBLE);
        menuItemCalories.setText(getString(R.string.calories_format, calories));
    }

    @Override
    public void hideCalories() {
        menuItemCalories.setVisibility(View.GONE);
    }

    /**
     * Invalidating makes Android call onCreateOptionsMenu again, which re-reads the cart state
     * from the presenter.
     */
    @Override
    public void refreshOptionsMenu() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Waits for the next layout so the rebuilt rows have positions, then scrolls so selectedView's
     * vertical center sits at the display's center. For example, a view at screen y 1500 and 200
     * px tall gives viewY 1600. On a 2000 px display the center is 1000, so a current scroll of
     * 300 becomes 300 + 600 = 900, which ScrollView.scrollTo clamps to its scroll range.
     */
    @Override
    public void scrollToSelected() {
        detailsScrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so it runs once, not on every later layout pass.
                        detailsScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (selectedView == null) {
                            return;
                        }
                        int[] location = new int[2];
                        selectedView.getLocationOnScreen(location);

                        int viewY = location[1] + selectedView.getMeasuredHeight() / 2;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;

                        float center = height / 2f;

                        int scrollToY = detailsScrollView.getScrollY() + Math.round(viewY - center);

                        detailsScrollView.scrollTo(0, scrollToY);
                    }
                });
    }

    @Override
    public void setItemName(@NonNull String itemName) {
        itemNameTextView.setText(itemName);
    }

    /**
     * Renders the description as HTML, and LinkMovementMethod makes any links in it tappable.
     */
    @Override
    public void setItemDescription(@NonNull String itemDescription) {
        itemDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        itemDescriptionTextView.setText(HtmlUtils.fromHtml(itemDescription, getContext()));
    }

    /**
     * Replaces all add-on dropdowns with one per group. A group is preselected when the map has an
     * entry under its display name, using that entry's menu item id and quantity. The add-on
     * section is made visible even when the group list is empty.
     */
    @Override
    public void bindAddOns(@NonNull List<AddOnGroup> addOnGroupList, @NonNull HashMap<String, OrderItem> addOns) {
        addOnsContainer.removeAllViews();

        if (addOnGroupList.size() > 0) {
            for (AddOnGroup addOnGroup : addOnGroupList) {
                AddOnDropdownView addOnView = new AddOnDropdownView(getActivity(), addOnGroup);
                addOnView.setSaveFromParentEnabled(false);

                String groupName = addOnGroup.getDisplayName();
                if (addOns.containsKey(groupName)) {
                    OrderItem selectedOrderItem = addOns.get(groupName);
                    addOnView.setSelectedItem(selectedOrderItem.getMenuItemId(), selectedOrderItem.getQuantity());
                }

                addOnsContainer.addView(addOnView);

                // Defers listener binding until after this loop's setup; see bindAddOnDropdown.
                addOnView.post(() -> bindAddOnDropdown(addOnView));
            }
        }

        addOnsHolder.setVisibility(View.VISIBLE);
        addOnsLabel.setVisibility(View.VISIBLE);
        addOnsContainer.setVisibility(View.VISIBLE);
        addOnsHolderTopDivider.setVisibility(View.VISIBLE);
        addOnsHolderBottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Hides and empties the add-on section but leaves addOnsHolder's visibility unchanged;
     * bindAddOns sets it visible again.
     */
    @Override
    public void hideAddOns() {
        addOnsLabel.setVisibility(View.GONE);
        addOnsContainer.setVisibility(View.GONE);
        addOnsHolderTopDivider.setVisibility(View.GONE);
        addOnsHolderBottomDivider.setVisibility(View.GONE);
        addOnsContainer.removeAllViews();
    }

    @Override
    public void setWhoWantsItVisible(boolean whoWantsItVisible) {
        whoWantsItContainer.setVisibility((whoWantsItVisible ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setStoreMenuItemVisible(boolean storeMenuItemVisible) {
        storeMenuItemContainer.setVisibility((storeMenuItemVisible ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setWhoWantsIt(@NonNull String who) {
        whoWantsItEditText.setText(who);
    }

    @Override
    public void setItemPrice(@NonNull String price) {
        itemPriceTextView.setText(price);
    }

    @Override
    public void clearPrice() {
        itemPriceTextView.setText("");
    }

    @Override
    public boolean isFavorite() {
        return addFavoriteButton.isFavorite();
    }

    /**
     * When StringUtils.isEmpty reports the URL as empty, the large placeholder is shown directly.
     * Otherwise Picasso loads the image resized to the screen width; a height of 0 keeps the
     * aspect ratio. The same placeholder is used while loading and on error. ImageResizeCallback
     * receives the image view and spacer.
     */
    @Override
    public void loadItemImage(@NonNull String imageURL) {
        if (!StringUtils.isEmpty(imageURL)) {
            Picasso.get().load(imageURL)
                    .resize(ScreenUtils.getScreenSize().x, 0)
                    .placeholder(R.drawable.placeholder_wrapper_large)
                    .error(R.drawable.placeholder_wrapper_large)
                    .into(itemImageView, new ImageResizeCallback(itemImageView, detailsSpacer));
        } else {
            itemImageView.setImageResource(R.drawable.placeholder_wrapper_large);
        }
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        addFavoriteButton.setFavorite(isFavorite);
    }

    @Override
    public void showDisclaimers(List<Disclaimer> disclaimers) {
        disclaimersView.setDisclaimers(disclaimers);
        disclaimerImagesStackView.setDisclaimers(disclaimers, DisclaimerImages.Size.LARGE);
    }

    /**
     * Shows both buttons with the divider: the left one starts a delivery order and the right one
     * a pickup order.
     */
    @Override
    public void showDeliveryPickupButtons() {
        customizeOrDeliveryButton.setVisibility(View.VISIBLE);
        customizeOrDeliveryButton.setText(R.string.btn_delivery);
        customizeOrDeliveryButton.setOnClickListener(this::onDeliveryClicked);
        buttonDivider.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setText(R.string.btn_pickup);
        addToOrderOrPickupButton.setOnClickListener(this::onPickupClicked);
    }

    /**
     * Two-button layout for a new item: customize, or add it directly.
     */
    @Override
    public void showCustomizeAndAddButtons() {
        customizeOrDeliveryButton.setVisibility(View.VISIBLE);
        customizeOrDeliveryButton.setText(R.string.btn_customize_it);
        customizeOrDeliveryButton.setOnClickListener(this::onCustomizeClicked);
        buttonDivider.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setText(R.string.btn_add_item);
        addToOrderOrPickupButton.setOnClickListener(this::onAddToOrderClicked);
    }

    /**
     * Two-button layout for an item already in the order: customize, or update it.
     */
    @Override
    public void showUpdateButtons() {
        customizeOrDeliveryButton.setVisibility(View.VISIBLE);
        customizeOrDeliveryButton.setText(R.string.btn_customize_it);
        customizeOrDeliveryButton.setOnClickListener(this::onCustomizeUpdateClicked);
        buttonDivider.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setText(R.string.btn_update);
        addToOrderOrPickupButton.setOnClickListener(this::onUpdateOrderClicked);
    }

    @Override
    public void addItemsToOrder(@NonNull List<OrderItem> orderItems, @NonNull String orderUId) {
        getNavigator().addItemsToOrder(getActivity(), orderItems, orderUId);
    }

    /**
     * Single-button layout: hides the customize button and divider and clears the customize
     * button's click listener so a hidden button has no handler left.
     */
    @Override
    public void showUpdateButton() {
        customizeOrDeliveryButton.setVisibility(View.GONE);
        customizeOrDeliveryButton.setOnClickListener(null);
        buttonDivider.setVisibility(View.GONE);
        addToOrderOrPickupButton.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setText(R.string.btn_update);
        addToOrderOrPickupButton.setOnClickListener(this::onUpdateClicked);
    }

    /**
     * Single-button layout like showUpdateButton, but the remaining button adds the item.
     */
    @Override
    public void showAddItemButton() {
        customizeOrDeliveryButton.setVisibility(View.GONE);
        customizeOrDeliveryButton.setOnClickListener(null);
        buttonDivider.setVisibility(View.GONE);
        addToOrderOrPickupButton.setVisibility(View.VISIBLE);
        addToOrderOrPickupButton.setText(R.string.btn_add_item);
        addToOrderOrPickupButton.setOnClickListener(this::onAddItemClicked);
    }

    /**
     * Rebuilds every customization row in list order. It starts with a double_standard_margin
     * spacer and resets selectedView so only rows from this pass can be scrolled to. Each row gets
     * either its order's option set, or the customization's defaults when the map has none. The
     * row type comes from the display format, and the spacing after each row depends on the next
     * row.
     */
    @Override
    public void showCustomizations(@NonNull List<Customization> customizations, @NonNull HashMap<Customization, Set<CustomizationOption>> orderItemCustomizations, @NonNull List<String> selectedCustomizationIds, boolean orderContainsTitle) {

        selectableCustomizationOptionsContainer.removeAllViews();

        selectedView = null;

        addSpacer(selectableCustomizationOptionsContainer,
                getActivity().getResources().getDimensionPixelSize(R.dimen.double_standard_margin));

        for (int i = 0; i < customizations.size(); ++i) {
            Customization customization = customizations.get(i);

            // Looks the options up by Customization key, so this relies on Customization's equals
            // and hashCode matching the map's keys.
            Set<CustomizationOption> orderItemCustomizationOptions = orderItemCustomizations.get(customization);

            if (orderItemCustomizationOptions == null) {
                orderItemCustomizationOptions = customization.getDefaultOptions();
            }

            // A customization counts as selected when its id is in selectedCustomizationIds; this
            // drives highlighting and spacer size.
            boolean customizationOptionSelected = selectedCustomizationIds.contains(customization.getId());

            switch (customization.getCustomizationDisplayFormat()) {
                case CHECKBOX:
                    addCheckboxOptions(customization, orderItemCustomizationOptions);
                    break;
                case RADIO:
                    addRadioCustomization(customization, orderItemCustomizationOptions, customizationOptionSelected);
                    break;
                case DROPDOWN:
                    addDropdownCustomization(customization, orderItemCustomizationOptions, customizationOptionSelected);
                    break;
                case SWAPPABLE_MENU_ITEM:
                    addSwappableCustomization(customization, orderItemCustomizationOptions, orderItemCustomizations, customizationOptionSelected);
                    break;
                case TITLE:
                    addTitleCustomization(customization);
                    break;
            }

            // Spacing between this row and the next is checked in order. CHECKBOX then CHECKBOX
            // gets standard_margin. Two filled SWAPPABLE rows get none, and TITLE then SWAPPABLE
            // gets none. Any other pair where the current row is SWAPPABLE or DROPDOWN gets
            // standard_margin if selected, otherwise double. Every remaining pair gets double. The
            // filled-pair check must come before the general swappable branch or it would never
            // apply.
            if (i < customizations.size() - 1) {

                Customization nextCustomization = customizations.get(i + 1);

                Set<CustomizationOption> nextOrderItemCustomizationOptions = orderItemCustomizations.get(nextCustomization);

                if (nextOrderItemCustomizationOptions == null) {
                    nextOrderItemCustomizationOptions = nextCustomization.getDefaultOptions();
                }

                CustomizationDisplayFormat customizationDisplayFormat = customization.getCustomizationDisplayFormat();
                CustomizationDisplayFormat nextCustomizationDisplayFormat = nextCustomization.getCustomizationDisplayFormat();

                if (customizationDisplayFormat.equals(CustomizationDisplayFormat.CHECKBOX) && nextCustomizationDisplayFormat.equals(CustomizationDisplayFormat.CHECKBOX)) {
                    addSpacer(selectableCustomizationOptionsContainer,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.standard_margin));
                } else if (customizationDisplayFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM) &&
                        nextCustomizationDisplayFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM) &&
                        hasRequiredSelection(customization, orderItemCustomizationOptions) &&
                        hasRequiredSelection(nextCustomization, nextOrderItemCustomizationOptions)) {
                    // no spacer between two filled swappable items
                } else if (customizationDisplayFormat.equals(CustomizationDisplayFormat.TITLE) &&
                        nextCustomizationDisplayFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM)) {
                    // no spacer between a title and the swappable item below it
                } else if ((customizationDisplayFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM)) ||
                        (customizationDisplayFormat.equals(CustomizationDisplayFormat.DROPDOWN))) {

                    if (!customizationOptionSelected) {
                        addSpacer(selectableCustomizationOptionsContainer,
                                getActivity().getResources().getDimensionPixelSize(R.dimen.double_standard_margin));
                    } else {
                        addSpacer(selectableCustomizationOptionsContainer,
                                getActivity().getResources().getDimensionPixelSize(R.dimen.standard_margin));
                    }
                } else {
                    addSpacer(selectableCustomizationOptionsContainer,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.double_standard_margin));
                }
            } else if (orderContainsTitle) {
                if (!customizationOptionSelected) {
                    addSpacer(selectableCustomizationOptionsContainer,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.double_standard_margin));
                } else {
                    addSpacer(selectableCustomizationOptionsContainer,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.standard_margin));
                }
            }
        }

        selectableCustomizationOptionsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRequiredSelectionsError() {
        DialogFactory.showErrorMessage(getActivity(), ResourceHelper.getString(R.string.error_required_selections));
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    @OnClick(R.id.addFavoriteButton)
    protected void addFavoriteButtonClicked() {
        getPresenter().onFavoriteClicked();
    }

    /**
     * While loading, the progress bar shows and both action buttons are disabled so no second
     * request can start from them.
     */
    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility((loading ? View.VISIBLE : View.GONE));
        addToOrderOrPickupButton.setEnabled(!loading);
        customizeOrDeliveryButton.setEnabled(!loading);
    }

    /**
     * Asks for a favorite name, starting with defaultName. Confirming calls onSaveFavoriteName,
     * and cancelling the dialog tells the presenter so it can undo any pending favorite state.
     */
    @Override
    public void showSaveFavoriteDialog(@NonNull String defaultName) {
        DialogHelper.showInputDialog(getActivity(), getContext().getResources().getString(R.string.label_save_faves), getContext().getResources().getString(R.string.label_save_faves_copy), defaultName, this::onSaveFavoriteName).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getPresenter().onSaveFavoriteCanceled();
            }
        });
    }

    /**
     * Called by customization rows; onBind is passed through unchanged to the presenter.
     */
    @Override
    public void onOptionSelected(@NonNull Customization customization, @Nullable CustomizationOption customizationOption, boolean selected, boolean onBind) {
        getPresenter().onOptionSelected(customization, customizationOption, selected, onBind);
    }

    @Override
    public void onCustomizeOption(@NonNull CustomizationOption customizationOption) {
        getPresenter().onCustomizeOption(customizationOption);
    }

    /**
     * Only request code 1 reaches the presenter; results for any other code go only to the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                getPresenter().onActivityResultReceived();
                break;
        }
    }

    /**
     * Enables the options menu so the cart action is added, and reads any saved scroll offset for
     * restoreScrollPosition.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            savedScrollPosition = savedInstanceState.getInt("SAVE_SCROLL_POSITION");
        }
    }

    /**
     * Adds a cart action that is always shown, with its view built from the presenter's cart
     * state. Taps are handled only when the cart has items; an empty cart's view gets no click
     * listener.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        boolean hasItems = getPresenter().hasCartItems();
        int size = getPresenter().getCartItemCount();
        MenuItem cartItem = menu.add("Cart");
        cartItem.setActionView(CartActionViewFactory.create(getContext(), hasItems, size));
        cartItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (!hasItems) {
            cartItem.getActionView().setOnClickListener(null);
        }
        else {
            cartItem.getActionView().setOnClickListener(v -> onCartMenuClicked(cartItem, v));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_item_details, container, false);
    }

    /**
     * Unregisters the scroll listener before the base class tears down the view, while
     * detailsScrollView is still available.
     */
    @Override
    public void onDestroyView() {
        detailsScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroyView();
    }

    /**
     * Home goes to the presenter; any other item, which here is only the cart action, opens the
     * cart screen. Returning true marks every item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getPresenter().onHomePressed();
        } else {
            CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
        }
        return true;
    }

    /**
     * The float scroll offset is truncated to an int; onCreate reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SAVE_SCROLL_POSITION", (int) scrollY);
    }

    /**
     * Parallax: the image's offset is -(1 - e^(-0.004 * s)) / 0.004 * 0.666 for scroll s. For s =
     * 0 it is 0. For s = 250, e^-1 ≈ 0.368, giving -(0.632 / 0.004) * 0.666 ≈ -105 px. As s grows,
     * the offset approaches -166.5 px, so the image never moves further up than that.
     */
    @Override
    public void onScrollChanged() {

        if (detailsScrollView != null) {
            float f = 0.004f;
            float imageMultiplier = f;
            // parallax: the image moves up slower than the content and eases out
            float imageViewMotion = (float) ((1.0 - Math.exp(-imageMultiplier * detailsScrollView.getScrollY())) / imageMultiplier * -0.666f);
            itemImageView.setY(imageViewMotion);
            scrollY = detailsScrollView.getScrollY();
        }
    }

    /**
     * initViews runs before the base onViewCreated and uses the bound view fields, which must
     * already be set at this point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Rebuilds the presenter from the arguments written by newInstance, together with the shared
     * locator, account repository and scheduler singletons.
     */
    @Override
    public MenuItemDetailsPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        CustomizableMenuItem customizableMenuItem = getArguments().getParcelable("EXTRA_CUSTOMIZABLE_MENU_ITEM");
        OrderItem orderItem = getArguments().getParcelable("EXTRA_ORDER_ITEM");

        return new MenuItemDetailsPresenter(this, ServiceLocator.getInstance(), AccountRepository.getInstance(), SchedulerProvider.getInstance(), customizableMenuItem, orderItem);
    }

    /**
     * Shows a confirm dialog; accepting it runs onItemActionClicked for this action.
     */
    @Override
    public void showConfirmDialog(@NonNull ItemAction itemAction) {
        DialogHelper.showConfirmDialog(getContext(), v -> onItemActionClicked(itemAction, v));
    }

    /**
     * Called by add-on dropdowns with the group, the chosen side item (possibly null) and the
     * quantity, all passed unchanged to the presenter.
     */
    @Override
    public void onAddOnItemSelected(@NonNull AddOnGroup addOnGroup, @Nullable SideMenuItem sideMenuItem, int quantity) {
        getPresenter().onAddOnSelected(addOnGroup, sideMenuItem, quantity);
    }

    @Override
    public void onAddOnAction(@NonNull ItemAction itemAction) {
        getPresenter().onAddOnAction(itemAction);
    }

    /**
     * Adds the items to the cart through the navigator, with the flag passed as false.
     */
    @Override
    public void addItemsToCart(@NonNull List<OrderItem> orderItems) {
        getNavigator().addItemsToCart(getActivity(), orderItems, false);
    }

    /**
     * Adds a layout listener that is not removed. Only the first layout pass with a positive saved
     * offset scrolls; restoreScrollPosition then resets the offset, so later passes do nothing.
     */
    @Override
    public void restoreScrollOnLayout() {
        detailsScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> this.restoreScrollPosition());
    }
}
