/*
 * Runs the screen where one menu item is customized before it is added to the order, used to edit
 * an item already in the order, or saved as a favorite. The constructor resolves the menu item
 * from the session's active menu and finds any order item being edited. onCreate restores bundle
 * state, reads a sticky customize event, then either loads customizations from the server or
 * applies the selections straight away. Every selection change updates selectedOptions, warningIds
 * and selectionStates and is then pushed to the view through refreshViews. Submitting may first
 * save a favorite list, then either updates the edited order item or adds new, swap and add-on
 * items to the cart.
 */
package app.customize;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import app.lifecycle.BasePresenter;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import app.network.OrderingService;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.events.CustomizeMenuItemEvent;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;
import com.welrovan.jimmyjohns.utils.JsonConverter;
import com.welrovan.jimmyjohns.utils.CustomizationHelper;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds all selection state for one customize screen. The view only learns of changes through
 * CustomizeView calls, so a state change here must be followed by refreshViews or a targeted view
 * call before it shows on screen.
 */
public final class CustomizePresenter extends BasePresenter {

    /**
     * The view contract this presenter drives. The onAction call in onResume is reached through
     * the inherited cart.Callback contract, because it is not declared here.
     */
    public interface CustomizeView extends cart.Callback {

        /**
         * Passed in by the view and run once a save or submit step has finished: through
         * finishWithItem after a favorite save completes, or directly when addToCartOrSave or
         * onSaveFavoriteAndFinish have nothing to send.
         */
        interface Callback {

            void run();
        }

        void showOrderUpdated(List<OrderItem> items, List<OrderItem> swapItems, Order order);

        void dismiss();

        void setCalories(String calories);

        void showCustomizeSwap();

        void showSwapChoice();

        void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener);

        void showUnavailable(String itemName, boolean ignoreStore);

        void showRoot();

        void showSubmitting();

        void setShortDescriptionVisible(boolean visible);

        void showItemLoaded();

        void showSaveEnabled();

        void showOptionDetails(Customization customization, CustomizationOption option, boolean showDetails);

        void refreshWarnings();

        void showFavoriteName(String name);

        void hideSaveFavorite();

        void showSaveFavorite();

        void setLoading(boolean loading);

        void hideSaveProgress();

        /**
         * The presenter passes the main customizations as the first list and three empty lists for
         * the others, the live selection map, the current warning ids, and whether the item has
         * any add-on groups.
         */
        void setCustomizationSteps(List<Customization> steps, List<Customization> infoSteps,
                                   List<Customization> dateSteps, List<Customization> whoSteps,
                                   HashMap<Customization, Set<CustomizationOption>> optionsMap,
                                   List<String> visibleCustomizationIds, boolean isSwappable);

        void showAddToCart();

        void setPrice(String priceString);

        void setCustomizeVisible(boolean visible);

        void setDescription(String description);

        void showImages();

        void saveFavoriteList(List<OrderItem> items, String favoriteName);

        void onAddOnItemSelected(AddOnGroup group, OrderItem orderItem);

        void hideFavoriteButton();

        /**
         * Called from selectOption with the ids of every selected option, the full customization
         * list and the current unavailable option chains, so the options screen starts from the
         * same state.
         */
        void showOptionSelection(String menuItemId, CustomizationOption option,
                                 ArrayList<String> hashMap,
                                 ArrayList<Customization> unavailableOption,
                                 Set<CustomizationHelper.OptionChain> unavailableCustomizations);

        void logMenuItemView(CustomizableMenuItem menuItem, String menuSectionName,
                             Integer userSelectionIndex, String userSelectionListName,
                             double totalOrderPrice, Order order);

        void setWhoWantsItVisible(boolean visible);

        void setShortDescription(String shortDescription);

        void showAddOnGroups(List<AddOnGroup> addOnGroups, HashMap<String, OrderItem> hashMap);

        void showImages(String largeImage);

        void setFavoriteEnabled(boolean enabled);

        void showWarnings();

        void setCustomizeEnabled(boolean enabled);

        void setWhoWantsItText(String whoWantsIt);

        void showAddOnItem(AddOnGroup group, OrderItem orderItem);

        void showEmptyOptions();

        void runSubmit(@NonNull Callback callback);

        void showDisclaimers(List<Disclaimer> disclaimers);

        void showSwapButton();

        void showCustomizeButton();

        void finishOrder();

        void showWarning();

        /**
         * Read both by onAddToCart and by shouldSaveFavorite, so the favorite prompt being open
         * changes what those paths do.
         */
        boolean isFavoriteSaveVisible();

        void showOptions(List<CustomizationOption> mOptionsSelected);

        void submitWithCallback(@NonNull Callback callback);

        void hidePrice();

        void hideItem();

        void hideAddOns();

        void setName(String name);

        void showRetry();

        /**
         * Checked before view updates in the repository callbacks, because a response can arrive
         * after the screen has gone.
         */
        boolean isValid();
    }

    /**
     * Ids of customizations currently set away from their default. addToCartOrSave skips a submit
     * only while this list is empty and no add-ons or who-wants-it name are set.
     */
    private ArrayList nonDefaultOptionIds;

    /**
     * True after a submit action, false after an option change. updateWarningIds flags every
     * missing required customization only while this is true; otherwise it keeps only the ones
     * already flagged.
     */
    private boolean userEditing;

    /**
     * Ids of customizations that must show a warning. An empty list is what lets the submit paths
     * continue.
     */
    private ArrayList warningIds;

    /**
     * Makes sure the menu item view is logged at most once per presenter, even though
     * restoreAndApply runs again on view recreation.
     */
    private boolean menuItemLogged;

    /**
     * When set, the built item goes into the swap list instead of the item list, and add-on groups
     * are not offered.
     */
    private boolean isReplacement;

    private final SessionManager orderSession;

    private final CustomizeView view;

    private final EventBus eventBus;

    private final OrderingService repository;

    private CartPresenter analytics;

    /**
     * Taken from the edited order item when there is one, so edits keep the selection index and
     * list name of the first add.
     */
    private final Integer userSelectionIndex;

    private final String userSelectionListName;

    private boolean allowEdit;

    /**
     * Name typed for a new favorite. savedFavoriteName holds the last name that saved
     * successfully, and shouldSaveFavorite compares the two so the same name is not saved twice.
     */
    private String favoriteName;

    private String savedFavoriteName;

    /**
     * Never null. When the item cannot be found, an empty item built with no fields set stands in
     * its place.
     */
    private CustomizableMenuItem menuItem;

    /**
     * Section path kept so resolveMenuItem can fall back to a URL-path lookup when the
     * store-agnostic id no longer matches.
     */
    private String menuSectionUrlPath;

    private String whoWantsIt;

    /**
     * Set by setWhoWantsIt whenever a non-empty name is entered. Together with nonDefaultOptionIds
     * it decides whether addToCartOrSave has anything to submit.
     */
    private boolean whoWantsItAssigned;

    /**
     * Null until loadCustomizationsFromServer returns. Many steps test it before touching
     * selections, and restoreSelections needs it to rebuild the selection map.
     */
    private ArrayList customizations;

    /**
     * Maps each Customization to its set of selected CustomizationOptions. It stays null until
     * initSelections, restoreSelections or a customize event fills it.
     */
    private HashMap selectedOptions;

    /**
     * Unavailable option chains from the last selection change, passed back to the helper on the
     * next change and to the options screen.
     */
    private Set selectionStates;

    /**
     * Non-null only when an existing order item is being edited, which is what
     * isEditingExistingItem reports.
     */
    private OrderItem orderItem;

    /**
     * Add-on order items keyed by their group's display name, so each group holds at most one
     * item. The map is written to the bundle as a Serializable.
     */
    private HashMap addOnItems;

    /**
     * Resolves the item and the edited order item right away, so every later method can rely on
     * menuItem being set. The network load waits until onCreate.
     */
    CustomizePresenter(CustomizeView view, OrderingService repository, SessionManager orderSession, EventBus eventBus, CartPresenter analytics, String menuItemId, String orderItemId, Integer userSelectionIndex, String userSelectionListName, boolean allowEdit, boolean isReplacement) {
        this.nonDefaultOptionIds = new ArrayList();
        this.userEditing = false;
        this.warningIds = new ArrayList();
        this.menuItemLogged = false;
        this.view = view;
        this.repository = repository;
        this.orderSession = orderSession;
        this.eventBus = eventBus;
        this.analytics = analytics;

        Menu menu = this.orderSession.getActiveMenu();
        // With no active menu there is nothing to look up, and the else branch puts in the empty
        // item instead of leaving menuItem null.
        MenuItem abstractMenuItem = menu != null ? menu.getDisplayableMenuItemWithStoreAgnosticId(this.orderSession.getCustomer(), menuItemId) : null;

        if (abstractMenuItem instanceof CustomizableMenuItem) {
            this.menuItem = (CustomizableMenuItem) abstractMenuItem;
            this.menuSectionUrlPath = menu.getMenuSectionUrlPathForCustomizableMenuItem(this.menuItem);
        } else {
            this.menuItem = new CustomizableMenuItem.Builder().build();
            this.menuSectionUrlPath = "";
        }

        // The order item is looked up only when the session has an order and an id was given. A
        // new item leaves it null, which selects the add-to-cart paths.
        if (this.orderSession.hasOrder() && orderItemId != null) {
            this.orderItem = orderSession.getOrder().getOrderItem(orderItemId);
        } else {
            this.orderItem = null;
        }
        // An existing item's stored index and list name override the arguments, so analytics for
        // an edit match the original add.
        if (orderItem != null) {
            this.userSelectionIndex = orderItem.getUserSelectionIndex();
            this.userSelectionListName = orderItem.getUserSelectionListName();
        } else {
            this.userSelectionIndex = userSelectionIndex;
            this.userSelectionListName = userSelectionListName;
        }
        this.selectionStates = new HashSet();

        this.addOnItems = new HashMap();
        this.favoriteName = "";
        this.savedFavoriteName = "";
        this.whoWantsIt = orderItem != null ? orderItem.getWhoWantsIt() : "";
        this.allowEdit = allowEdit;
        this.isReplacement = isReplacement;
    }

    /**
     * Merges the options screen's result into the current selections. putAll replaces the option
     * set of each customization in the event and leaves the others alone. Warnings are then
     * recomputed under the current userEditing flag, and the unavailable chains are replaced. The
     * sticky event is removed so a later onCreate or onViewCreated does not apply it again.
     */
    private void applyCustomizeEvent(@NonNull CustomizeMenuItemEvent event) {
        if (selectedOptions == null) {
            selectedOptions = new HashMap();
        }
        selectedOptions.putAll(event.getUpdatedOptionSelectionStates().getSelectedOptions());
        updateWarningIds(null);
        selectionStates = event.getUpdatedOptionSelectionStates().getUnavailableChains();
        eventBus.removeStickyEvent(CustomizeMenuItemEvent.class);
    }

    /**
     * Sends the edited copy of the existing order item to the ordering service for the session's
     * order and store.
     */
    private Observable createOptionsRequest() {
        return repository.updateOrderItem(orderSession.getOrder(), orderSession.getStore(), buildEditedOrderItem());
    }

    /**
     * Lists the cart options for the first option of the swappable customization. With no
     * swappable customization, or one with no options, the empty state is shown.
     */
    private void showOptionsList() {
        List<CustomizationOption> mOptionsSelected;
        Customization swappableCustomization = getSwappableCustomization();

        if (swappableCustomization == null || swappableCustomization.getOptions().isEmpty()) {
            mOptionsSelected = new ArrayList<>();
        } else {
            mOptionsSelected = CustomizationHelper.collectCartOptions(swappableCustomization.getOptions().get(0), selectedOptions);
        }
        if (!mOptionsSelected.isEmpty()) {
            view.showOptions(mOptionsSelected);
        } else {
            view.showEmptyOptions();
        }
    }

    /**
     * Refreshes buttons, price, steps and options, and disclaimers, in that order, then reveals
     * the root. It does nothing when the view is gone.
     */
    private void refreshViews() {
        if (!view.isValid()) return;
        updateActionButtons();
        updateTotalPrice();
        refreshOptionsAndSteps();
        view.showDisclaimers(collectDisclaimers());
        view.showRoot();
    }

    /**
     * Add-ons are offered only for a new, non-replacement item at a store with a menu. In any
     * other case the view's add-on area is left as it was rather than hidden.
     */
    private void showAddOns() {
        if (menuItem.areAddOnsAvailable() && orderSession.hasStoreMenu() && !isEditingExistingItem() && !isReplacement) {
            if (menuItem.getAddOnGroups().isEmpty()) {
                view.hideAddOns();
            } else {
                view.showAddOnGroups(menuItem.getAddOnGroups(), addOnItems);
            }
        }
    }

    private void updateCustomizationVisibility() {
        if (!view.isValid()) return;
        if (orderSession.hasStoreMenu() && customizations != null) {
            view.setCustomizeEnabled(true);
        } else {
            view.setCustomizeEnabled(false);
        }
    }

    private void updateButtonStates() {
        // The customize entry needs a store menu and a signed-in customer, and it is never shown
        // for catering items.
        view.setCustomizeVisible(orderSession.hasStoreMenu() && orderSession.hasCustomer() && !menuItem.getMenuItemType().equals(MenuItemType.CATERING));
        view.setFavoriteEnabled(!favoriteName.isEmpty());
    }

    /**
     * Clears any typed name when the item cannot take one, so the name saved to the bundle is
     * empty too.
     */
    private void updateWhoWantsIt() {
        if (!orderSession.hasStoreMenu() || !menuItem.isWhoWantsItAssignable()) {
            whoWantsIt = "";
            view.setWhoWantsItVisible(false);
        } else {
            view.setWhoWantsItVisible(true);
            view.setWhoWantsItText(whoWantsIt);
        }
    }

    private void showItemDetails() {
        view.setName(menuItem.getName());
        view.setDescription(menuItem.getDescription());
        view.setShortDescription(menuItem.getShortDescription());
        view.setShortDescriptionVisible(!menuItem.getShortDescription().isEmpty());
        view.showImages(menuItem.getImages().getLarge());

        // When calories are not shown, showItemLoaded is called instead, so the view still learns
        // that loading has finished.
        if (menuItem.showItemCalories()) {
            view.setCalories(menuItem.getCalories());
        } else {
            view.showItemLoaded();
        }
    }

    /**
     * Re-resolves the item against the current menu first. If that fails, the unavailable message
     * is shown, and its second flag is true for catering items. Until both customizations and
     * selections exist, only the item's own disclaimers can be listed.
     */
    private void refreshItemView() {
        if (!resolveMenuItem()) {
            view.showUnavailable(AppContext.getFormattedString(StringIds2.menuItemUnavailable, menuItem.getName()), menuItem.getMenuItemType() == MenuItemType.CATERING);
            return;
        }
        showItemDetails();
        updateCustomizationVisibility();
        updateWhoWantsIt();
        showAddOns();
        updateActionButtons();
        view.showImages();
        if (customizations == null || selectedOptions == null) {
            view.showDisclaimers(menuItem.getDisclaimers());
        } else {
            view.showDisclaimers(collectDisclaimers());
        }
    }

    /**
     * Bundle selections are restored first, then a matching event is merged over them, so the
     * options screen's result wins. Both steps need customizations, which every caller has loaded
     * by this point. If no source gave selections, initSelections builds them, and that also
     * refreshes the views.
     */
    private void restoreAndApply(@Nullable Bundle savedInstanceState, @Nullable CustomizeMenuItemEvent event) {
        if (savedInstanceState != null) {
            restoreSelections(savedInstanceState);
        }
        // An event left for a different menu item is ignored and stays sticky.
        if (event != null && event.getMenuItemId().equals(menuItem.getId())) {
            applyCustomizeEvent(event);
        }
        if (selectedOptions == null) {
            initSelections();
        } else {
            refreshViews();
        }
        refreshItemView();
        if (!menuItemLogged && orderSession.getActiveMenu() != null) {
            String menuSectionName = orderSession.getActiveMenu().getMenuSectionNameForMenuItem(menuItem.getId());
            view.logMenuItemView(menuItem, menuSectionName, userSelectionIndex, userSelectionListName, getOptionsPrice(), orderSession.getOrder());
            menuItemLogged = true;
        }
    }

    /**
     * An edited item starts from its stored selections mapped onto the loaded customizations.
     * Anything else starts from an empty map, leaving each customization on its defaults.
     */
    private void initSelections() {
        if (selectedOptions == null && isEditingExistingItem() && customizations != null) {
            selectedOptions = CustomizationHelper.buildSelectionsFromOrder(orderItem, customizations);
        } else if (selectedOptions == null) {
            selectedOptions = new HashMap();
        }
        updateWarningIds(null);
        refreshViews();
    }

    private void onOrderUpdated(final List items, final List swapItems, Order order) {
        if (view.isValid()) {
            view.showOrderUpdated(items, swapItems, order);
        }
    }

    private void onFavoriteListSaved(final List files, ResponseBody responseBody) {
        if (view.isValid()) {
            view.saveFavoriteList(files, favoriteName);
        }
    }

    /**
     * The favorite-save response body is not used. It only marks the point at which the order
     * request can begin.
     */
    private ObservableSource resolveOrderRequest(ResponseBody responseBody) {
        if (isEditingExistingItem()) {
            return createOptionsRequest();

        } else {
            return createCartUpdateRequest();
        }
    }

    /**
     * Runs the view's callback and records the dismissal only while the view is still valid.
     */
    private void finishWithItem(@NonNull final CustomizeView.Callback callback) {
        if (view.isValid()) {
            callback.run();
            analytics.trackItemDismiss(menuItem);
        }
    }

    /**
     * Reports the new item and its add-on items to analytics before a submit. It sends no request
     * itself.
     */
    private void notifyOrderItems() {
        OrderItem orderItem = buildNewOrderItem();
        OrderItem[] orderItems = {orderItem};
        analytics.trackOrderItems(Arrays.asList(orderItems));
        List addOnOrderItems = buildAddOnOrderItems();
        analytics.trackProductDetailCrossSellAddToBag(addOnOrderItems);
    }

    private void notifyOrderItem() {
        OrderItem orderItem = buildEditedOrderItem();
        OrderItem[] orderArray = {orderItem};
        analytics.trackOrderItems(Arrays.asList(orderArray));
    }

    /**
     * Looks the item up by store-agnostic id first, and then by section and item URL paths with
     * the catering flag. On a match the item and its section path are replaced. It returns false
     * when there is no menu, the id is empty, or no customizable item matches.
     */
    private boolean resolveMenuItem() {
        Menu menu = orderSession.getActiveMenu();
        if (menu == null || menuItem.getStoreAgnosticId().isEmpty()) {
            return false;
        }

        MenuItem abstractMenuItem = menu.getDisplayableMenuItemWithStoreAgnosticId(orderSession.getCustomer(), menuItem.getStoreAgnosticId());

        if (abstractMenuItem == null) {
            abstractMenuItem = menu.getDisplayableCustomizableMenuItemFromUrlPaths(orderSession.getCustomer(), menuSectionUrlPath, menuItem.getUrlPath(), menuItem.getMenuItemType() == MenuItemType.CATERING);
        }

        if (abstractMenuItem instanceof CustomizableMenuItem) {
            menuItem = (CustomizableMenuItem) abstractMenuItem;
            menuSectionUrlPath = menu.getMenuSectionUrlPathForCustomizableMenuItem(menuItem);
            return true;
        }
        return false;
    }

    /**
     * The main item goes in the swap list for a replacement and in the item list otherwise, and
     * add-ons always go in the item list. For example, a replacement with two add-ons sends
     * swapItems=[item] and items=[addOn1, addOn2]. A new item with the same add-ons sends
     * items=[item, addOn1, addOn2]. On success both lists are passed to the view.
     */
    private Observable createCartUpdateRequest() {
        OrderItem orderItem = buildNewOrderItem();

        List swapItems = new ArrayList();
        List items = new ArrayList();
        if (isReplacement) {
            swapItems.add(orderItem);
        } else {
            items.add(orderItem);
        }
        items.addAll(buildAddOnOrderItems());

        return repository.addOrderItems(orderSession.getOrder(), orderSession.getStore(), items, swapItems).doOnNext(order -> onOrderUpdated(items, swapItems, (Order) order));
    }

    /**
     * Starts from the edited item through the builder's copy, then overrides only the who-wants-it
     * name and the selected customizations.
     */
    private OrderItem buildEditedOrderItem() {
        List selectedCustomizations = CustomizationHelper.collectSelectedCustomizations(customizations, selectedOptions);

        return new OrderItem.Builder().copy(orderItem).whoWantsIt(getWhoWantsItOrNull()).selectedOptions(selectedCustomizations).build();
    }

    /**
     * Always a single quantity, priced by the helper from the item and the current selections. It
     * carries the pending favorite name and the analytics index and list name.
     */
    private OrderItem buildNewOrderItem() {
        double totalPrice = CustomizationHelper.getTotalPrice(menuItem, customizations, selectedOptions);
        List selectedCustomizations = CustomizationHelper.collectSelectedCustomizations(customizations, selectedOptions);

        return new OrderItem.Builder().menuItemId(menuItem.getId()).quantity(1).price(totalPrice).name(menuItem.getName()).whoWantsIt(getWhoWantsItOrNull()).selectedOptions(selectedCustomizations).favoriteName(favoriteName).menuItemType(menuItem.getMenuItemType()).userSelectionIndex(userSelectionIndex).userSelectionListName(userSelectionListName).build();
    }

    /**
     * Three paths, checked in order. If a favorite should be saved, the new item plus its add-ons
     * is saved first, the view is told, and the request then continues as an edit or a cart add.
     * Otherwise an edit updates the existing item, and a new item is added to the cart.
     */
    private Observable createSubmitRequest() {
        if (shouldSaveFavorite()) {
            List items = buildItemsList();
            return repository.saveFavorites(orderSession.getCustomer(), items, favoriteName, orderSession.getStore()).doOnNext(response -> onFavoriteListSaved(items, (ResponseBody) response)).flatMap(response -> resolveOrderRequest((ResponseBody) response));

        } else if (isEditingExistingItem()) {
            return createOptionsRequest();

        } else {
            return createCartUpdateRequest();
        }
    }

    /**
     * With no warnings this only shows the favorite name prompt and sends nothing. Otherwise the
     * warnings are shown and the steps are redrawn to mark them.
     */
    private void submitOrShowWarnings() {
        if (warningIds.isEmpty()) {
            setDefaultFavoriteName();
        } else {
            view.showWarnings();
            refreshOptionsAndSteps();
            view.refreshWarnings();
        }
    }

    /**
     * Unlike submitOrShowWarnings, this goes on to submit the order when nothing is flagged.
     */
    private void updateOrShowWarnings() {
        if (warningIds.isEmpty()) {
            view.showSubmitting();
            submitOrder();
        } else {
            view.showWarnings();
            refreshOptionsAndSteps();
            view.refreshWarnings();
        }
    }

    /**
     * savedFavoriteName is set in onNext, before the stream completes, so a repeat call with the
     * same name saves nothing more. The callback is tied to completion, so after an error it is
     * not run and the screen stays open with the error shown.
     */
    private void submitFavoriteAndSave(@NonNull final CustomizeView.Callback callback) {
        final List items = buildItemsList();
        repository.saveFavorites(orderSession.getCustomer(), items, favoriteName, orderSession.getStore()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> finishWithItem(callback)).subscribe(new LoadingSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                savedFavoriteName = favoriteName;
                if (view.isValid()) {
                    view.saveFavoriteList(items, favoriteName);
                }
            }

            @Override
            public void onError(JimmyJohnsException error) {
                if (view.isValid()) {
                    view.showError(error, null);
                }
            }

            @Override
            public void onProgressStateChanged(boolean isLoading) {
                if (view.isValid()) {
                    view.setLoading(isLoading);
                }
            }
        });
    }

    private boolean isEditingExistingItem() {
        return orderItem != null;
    }

    /**
     * Item disclaimers come first, then those of the swap options, then those of each main
     * customization's selected options. A customization with no entry in the map uses its default
     * options. Later disclaimers already in the list are skipped.
     */
    private List collectDisclaimers() {
        List disclaimers = new ArrayList(menuItem.getDisclaimers());
        disclaimers.addAll(collectOptionDisclaimers());

        for (Customization customization : (List<Customization>) CustomizationHelper.collectMainCustomizations(customizations, selectedOptions)) {
            Set<CustomizationOption> options = (Set<CustomizationOption>) selectedOptions.get(customization);
            if (options == null) options = customization.getDefaultOptions();
            for (CustomizationOption option : options) {
                for (Disclaimer disclaimer : option.getDisclaimers()) {
                    if (!disclaimers.contains(disclaimer)) {
                        disclaimers.add(disclaimer);
                    }
                }
            }
        }
        return disclaimers;
    }

    /**
     * Same source as showOptionsList: the cart options under the first option of the swappable
     * customization, each disclaimer added once.
     */
    private List collectOptionDisclaimers() {
        List disclaimers = new ArrayList();
        Customization customization = getSwappableCustomization();

        if (customization != null && !customization.getOptions().isEmpty()) {
            List options = CustomizationHelper.collectCartOptions(customization.getOptions().get(0), selectedOptions);
            for (Object option : options) {
                CustomizationOption option2 = (CustomizationOption) option;
                List disclaimers2 = option2.getDisclaimers();
                for (Object disclaimer : disclaimers2) {
                    Disclaimer disclaimer2 = (Disclaimer) disclaimer;
                    if (!disclaimers.contains(disclaimer2)) {
                        disclaimers.add(disclaimer2);
                    }
                }
            }
        }
        return disclaimers;
    }

    /**
     * If the add-on entry is missing or cannot be read as a HashMap, the add-ons start empty. Each
     * text field falls back to an empty string.
     */
    private void restoreSavedState(@NonNull Bundle savedInstanceState) {
        try {
            HashMap items = (HashMap) savedInstanceState.getSerializable("SELECTED_ADD_ON_ITEMS");
            addOnItems = (items == null ? new HashMap() : items);

        } catch (Exception exception) {
            addOnItems = new HashMap();
        }
        favoriteName = savedInstanceState.getString("NEW_FAVORITE_NAME", "");
        savedFavoriteName = savedInstanceState.getString("SAVED_FAVORITE_NAME", "");
        whoWantsIt = savedInstanceState.getString("WHO_WANTS_IT", "");
    }

    /**
     * Counts the main customizations shown as swappable menu items and passes that count, not a
     * position, to getCustomizationAt. For example, zero or one such customization still asks the
     * helper for a group.
     */
    private Customization getSwappableCustomization() {
        int index = 0;
        for (Object customization : CustomizationHelper.collectMainCustomizations(customizations, selectedOptions)) {
            Customization customization2 = (Customization) customization;
            CustomizationDisplayFormat displayFormat = customization2.getDisplayFormat();
            if (displayFormat.equals(CustomizationDisplayFormat.SWAPPABLE_MENU_ITEM)) {
                index++;
            }
        }
        return getCustomizationAt(index);
    }

    /**
     * Selections are stored as option ids and rebuilt against the loaded customizations. Warning
     * ids are restored as saved rather than recomputed, so flags shown before recreation stay.
     */
    private void restoreSelections(Bundle bundle) {
        JsonConverter converter = JsonConverter.INSTANCE;
        ArrayList optionIds = converter.fromJsonList(bundle.getString("SELECTED_OPTIONS"));
        selectedOptions = CustomizationHelper.buildSelectionMap(optionIds, customizations);
        nonDefaultOptionIds = converter.fromJsonList(bundle.getString("SELECTED_NON_DEFAULT_OPTION_IDS"));
        updateWarningIds(converter.fromJsonList(bundle.getString("CUSTOMIZATION_IDS_TO_SHOW_WARNING")));
    }

    /**
     * Without a store menu there is no price, and zero makes updateTotalPrice hide the price.
     */
    private double getOptionsPrice() {
        if (orderSession.hasStoreMenu()) {
            return CustomizationHelper.getTotalPrice(menuItem, customizations, selectedOptions);
        }
        return 0.0D;
    }

    /**
     * Does nothing without a store menu, an order, or a resolvable item. On success the list
     * replaces customizations, and warnings are recomputed, which clears them while selections are
     * still null. restoreAndApply then runs with the same bundle and event. The error's action
     * re-runs this load with the same arguments.
     */
    private void loadCustomizationsFromServer(final Bundle bundle, final CustomizeMenuItemEvent event) {
        if (!orderSession.hasStoreMenu() || !orderSession.hasOrder() || !resolveMenuItem()) {
            return;
        }
        repository.getProductModifiersWithDisclaimers(orderSession.getStore().getId(), menuItem.getId(), orderSession.getOrder().getOrderType()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<List<Customization>>() {
            private void retry(Bundle bundle, CustomizeMenuItemEvent event) {
                loadCustomizationsFromServer(bundle, event);
            }

            @Override
            public void onNext(List<Customization> list) {
                customizations = new ArrayList(list);
                updateWarningIds(null);
                if (view.isValid()) {
                    restoreAndApply(bundle, event);
                }
            }

            @Override
            public void onError(JimmyJohnsException error) {
                if (view.isValid()) {
                    view.showError(error, () -> {
                        retry(bundle, event);
                    });
                }
            }

            @Override
            public void onProgressStateChanged(boolean isLoading) {
                if (view.isValid()) {
                    view.setLoading(isLoading);
                }
            }
        });
    }

    /**
     * Saves only for a signed-in customer with the favorite prompt open and a new, non-empty name.
     * For example, favoriteName "Lunch" with savedFavoriteName "Lunch" gives false; renaming it to
     * "Lunch 2" gives true.
     */
    private boolean shouldSaveFavorite() {
        return orderSession.hasCustomer() && view.isFavoriteSaveVisible() && !favoriteName.isEmpty() && !favoriteName.equals(savedFavoriteName);
    }

    /**
     * The main item built as new, followed by every add-on item, which is the list a favorite save
     * sends.
     */
    private List buildItemsList() {
        ArrayList allItems = new ArrayList();
        allItems.add(buildNewOrderItem());
        allItems.addAll(buildAddOnOrderItems());
        return allItems;
    }

    private void setDefaultFavoriteName() {
        if (favoriteName.isEmpty()) {
            String itemName = menuItem.getName().replace("®", "").replace("™", "").replace("©", "");
            itemName = itemName.substring(0, Math.min(itemName.length(), 24));
            view.showFavoriteName(itemName);
        } else {
            view.showFavoriteName(favoriteName);
        }
    }

    /**
     * Each add-on takes the main item's who-wants-it name. The list follows the HashMap's key
     * order, which does not follow the order in which add-ons were picked.
     */
    private List buildAddOnOrderItems() {
        ArrayList items = new ArrayList();
        for (String option : (Set<String>) addOnItems.keySet()) {
            OrderItem orderItem = (OrderItem) addOnItems.get(option);
            if (orderItem != null) {
                items.add(new OrderItem.Builder().copy(orderItem).whoWantsIt(getWhoWantsItOrNull()).build());
            }
        }
        return items;
    }

    /**
     * The returned order is stored in the session before the view check, so the session holds the
     * result even if the screen has closed.
     */
    private void submitOrder() {
        createSubmitRequest().observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Order>() {
            @Override
            public void onProgressStateChanged(boolean isLoading) {
                if (view.isValid()) {
                    view.setLoading(isLoading);
                }
            }

            @Override
            public void onNext(Order order) {
                orderSession.setOrder(order);
                if (view.isValid()) {
                    view.hideItem();
                    view.finishOrder();
                }
            }

            @Override
            public void onError(JimmyJohnsException error) {
                if (view.isValid()) {
                    view.showError(error, null);
                }
            }
        });
    }

    /**
     * Three cases. With no customizations or no selections, the list is emptied. A given list is
     * taken as it is. Otherwise, missing required customizations are flagged. For example, with
     * required A and B both missing and warningIds=[A], the result is [A] while userEditing is
     * false and [A, B] once it is true.
     */
    private void updateWarningIds(@Nullable ArrayList currentWarningIds) {
        if (customizations == null || selectedOptions == null) {
            warningIds = new ArrayList();
            return;
        }
        if (currentWarningIds != null) {
            warningIds = currentWarningIds;
            return;
        }

        ArrayList updatedWarningIds = new ArrayList();
        for (Customization customization : (List<Customization>) CustomizationHelper.collectMissingRequired(customizations, selectedOptions)) {
            boolean containedCustomization = warningIds.contains(customization.getId());
            if (userEditing || containedCustomization) {
                updatedWarningIds.add(customization.getId());
            }
        }
        warningIds = updatedWarningIds;
    }

    private void showCustomizationSteps() {
        List requiredCustomizations = CustomizationHelper.collectMainCustomizations(customizations, selectedOptions);
        List missingRequiredCustomizations = new ArrayList();
        List singleOptionCustomizations = new ArrayList();
        List unusedCustomizations = new ArrayList();
        view.setCustomizationSteps(requiredCustomizations, missingRequiredCustomizations, singleOptionCustomizations, unusedCustomizations, selectedOptions, warningIds, !menuItem.getAddOnGroups().isEmpty());
    }

    /**
     * Receives how many swappable customizations were counted, not an index into the list.
     */
    private Customization getCustomizationAt(int count) {
        // With more than one swappable customization none is offered.
        if (count <= 1) {
            return CustomizationHelper.findCustomizationsGroupIn(customizations, selectedOptions);
        }
        return null;
    }

    private void refreshOptionsAndSteps() {
        showCustomizationSteps();
        showOptionsList();
    }

    /**
     * Items that cannot take a name send null rather than whatever text was typed.
     */
    private String getWhoWantsItOrNull() {
        if (menuItem.isWhoWantsItAssignable()) {
            return whoWantsIt;
        }
        return null;
    }

    /**
     * The first matching case wins, and every case except the last needs a store menu. For
     * example, an edited item with a swappable customization shows the swap button, and a new one
     * shows the swap choice. Without a swappable customization, an edited item gets
     * showCustomizeSwap and a new one the customize button. With no store menu only add-to-cart is
     * left.
     */
    private void updateActionButtons() {
        boolean customizationMissing = getSwappableCustomization() != null;
        if (orderSession.hasStoreMenu() && customizationMissing && isEditingExistingItem()) {
            view.showSwapButton();

        } else if (orderSession.hasStoreMenu() && customizationMissing) {
            view.showSwapChoice();

        } else if (orderSession.hasStoreMenu() && isEditingExistingItem()) {
            view.showCustomizeSwap();

        } else if (orderSession.hasStoreMenu()) {
            view.showCustomizeButton();

        } else {
            view.showAddToCart();
        }
    }

    /**
     * Without a group, the selection screen opens on the current state. Otherwise the group's
     * first option is applied through the helper, and the screen opens with the selections and
     * chains that result.
     */
    private void selectOption(Customization customization, final CustomizationOption option) {
        if (customization == null || customization.getOptions().isEmpty()) {
            view.showOptionSelection(menuItem.getStoreAgnosticId(), option, CustomizationHelper.collectOptionIds(selectedOptions), customizations, selectionStates);
            return;
        }
        CustomizationHelper.observeSelectionChange(customization, customization.getOptions().get(0), true, true, selectedOptions, selectionStates).subscribe(new LoadingSubscriber<CustomizationHelper.SelectionState>() {
            @Override
            public void onNext(CustomizationHelper.SelectionState selectionState) {
                super.onNext(selectionState);
                selectedOptions = selectionState.getSelectedOptions();
                updateWarningIds(null);
                selectionStates = selectionState.getUnavailableChains();
                view.showOptionSelection(menuItem.getStoreAgnosticId(), option, CustomizationHelper.collectOptionIds(selectedOptions), customizations, selectionStates);
            }
        });
    }

    /**
     * Any positive total is formatted as currency, and zero or less hides the price.
     */
    private void updateTotalPrice() {
        double priceAmount = getOptionsPrice();
        if (priceAmount > 0.0D) {
            view.setPrice(CurrencyFormatter.formatPrice(priceAmount, true));
        } else {
            view.hidePrice();
        }
    }

    boolean isEditable() {
        return allowEdit;
    }

    boolean hasOrder() {
        return orderSession.hasOrder();
    }

    void showOption(Customization customization, CustomizationOption option) {
        view.showOptionDetails(customization, option, false);
    }

    /**
     * Turns on full warning flagging. If the favorite prompt is open, only the favorite button is
     * disabled; otherwise the warnings check runs.
     */
    void onAddToCart() {
        userEditing = true;
        updateWarningIds(null);
        if (view.isFavoriteSaveVisible()) {
            view.setFavoriteEnabled(false);
        } else {
            submitOrShowWarnings();
        }
    }

    /**
     * Reports the new item, flags every missing required customization, then submits or shows
     * warnings.
     */
    void onCustomizeOrder() {
        notifyOrderItems();
        userEditing = true;
        updateWarningIds(null);
        updateOrShowWarnings();
    }

    void setSaveEnabled(boolean enabled) {
        if (enabled) {
            view.showSaveEnabled();
        } else {
            view.hideFavoriteButton();
        }
    }

    /**
     * A null item removes the group's add-on. Otherwise it replaces any item already stored under
     * that group's display name.
     */
    void setAddOnItem(@NonNull AddOnGroup group, OrderItem orderItem) {
        if (orderItem != null) {
            addOnItems.put(group.getDisplayName(), orderItem);
        } else {
            addOnItems.remove(group.getDisplayName());
        }
        view.showAddOnItem(group, orderItem);
        analytics.trackFaveNameValidationSuccess();
    }

    void onAddOnChanged(AddOnGroup group, @Nullable OrderItem orderItem) {
        view.onAddOnItemSelected(group, orderItem);
    }

    /**
     * When nothing differs from the defaults and no add-ons or name are set, no order request is
     * needed. In that case only a pending favorite is saved, or the callback runs straight away.
     * Anything else goes through the view's submit.
     */
    void addToCartOrSave(@NonNull final CustomizeView.Callback callback) {
        if (!whoWantsItAssigned && nonDefaultOptionIds.isEmpty() && addOnItems.isEmpty()) {
            if (shouldSaveFavorite()) {
                submitFavoriteAndSave(callback);
                return;
            }
            callback.run();
            analytics.trackItemDismiss(menuItem);
        } else {
            view.submitWithCallback(callback);
        }
    }

    /**
     * Tracks non-default choices. For single-choice formats, a null or default option clears the
     * customization and any other option marks it. For checkboxes the selected flag decides.
     * userEditing is cleared so the change does not flag new warnings. The helper's new state
     * replaces the selections and chains before the views refresh.
     */
    void onOptionChanged(Customization customization, CustomizationOption option, boolean selected, boolean onLoad) {
        analytics.trackCustomizationOption(menuItem, option);
        userEditing = false;
        if (!customization.getDisplayFormat().equals(CustomizationDisplayFormat.CHECKBOX)) {
            if (option == null || option.isDefault()) {
                nonDefaultOptionIds.remove(customization.getId());
            } else {
                nonDefaultOptionIds.add(customization.getId());
            }
        } else if (selected) {
            nonDefaultOptionIds.add(customization.getId());
        } else {
            nonDefaultOptionIds.remove(customization.getId());
        }

        if (CustomizationHelper.isComboYesSelection(customization, option, selected)) {
            analytics.trackFaveNameValidationDismiss(menuItem);
        }
        CustomizationHelper.observeSelectionChange(customization, option, selected, onLoad, selectedOptions, selectionStates).subscribe(new LoadingSubscriber<CustomizationHelper.SelectionState>() {
            @Override
            public void onNext(CustomizationHelper.SelectionState selectionState) {
                super.onNext(selectionState);
                selectedOptions = selectionState.getSelectedOptions();
                updateWarningIds(null);
                selectionStates = selectionState.getUnavailableChains();
                refreshViews();
            }
        });
    }

    void showOptionInfo(Customization customization, CustomizationOption option) {
        view.showOptionDetails(customization, option, true);
    }

    /**
     * Opens option selection on the first option of the swappable customization, if there is one
     * with options.
     */
    void onDefaultCustomization() {
        analytics.trackCustomizeTapped(menuItem);
        Customization swappable = getSwappableCustomization();
        if (swappable != null && !swappable.getOptions().isEmpty()) {
            selectOption(swappable, swappable.getOptions().get(0));
        }
    }

    void dismissView() {
        view.dismiss();
    }

    void onSaveFavoriteAndFinish(@NonNull final CustomizeView.Callback callback) {
        if (shouldSaveFavorite()) {
            submitFavoriteAndSave(callback);
        } else {
            callback.run();
            analytics.trackItemDismiss(menuItem);
        }
    }

    /**
     * Finds the customization group holding the option among the current selections before opening
     * its selection.
     */
    void onSwapOption(final CustomizationOption option) {
        analytics.trackCustomizeTapped(menuItem);
        Customization customization = CustomizationHelper.findCustomizationsGroup(option, selectedOptions);
        selectOption(customization, option);
    }

    /**
     * An empty name disables the favorite button.
     */
    void setFavoriteName(@NonNull String name) {
        this.favoriteName = name;
        view.setFavoriteEnabled(!name.isEmpty());
        analytics.trackMakeComboYesTapped();
    }

    void onCloseClicked() {
        analytics.trackAddItemToOrderSuccess();
    }

    void setProgressVisible(boolean visible) {
        if (visible) {
            view.showSaveFavorite();
        } else {
            view.hideSaveFavorite();
        }
    }

    void setAdditionalVisible(boolean visible) {
        if (visible) {
            view.showWarning();
        } else {
            view.hideSaveProgress();
        }
    }

    void onRetry() {
        view.showRetry();
    }

    CustomizableMenuItem getMenuItem() {
        return this.menuItem;
    }

    /**
     * Passes no bundle and no event, so the reload only reapplies the current selections once
     * customizations arrive.
     */
    void reloadItem() {
        refreshItemView();
        loadCustomizationsFromServer(null, null);
    }

    /**
     * Same flow as onCustomizeOrder, but the edited item is reported to analytics instead of a new
     * one.
     */
    void onResetOrder() {
        notifyOrderItem();
        userEditing = true;
        updateWarningIds(null);
        updateOrShowWarnings();
    }

    /**
     * Any non-empty name marks who-wants-it as assigned, and an empty one clears the mark. A null
     * name throws at length().
     */
    void setWhoWantsIt(String name) {
        whoWantsIt = name;
        whoWantsItAssigned = whoWantsIt.length() > 0;
    }

    /**
     * Plain bundle fields are restored before anything else. The bundle is handed to the load so
     * selections can be rebuilt once customizations exist. A presenter that already has
     * customizations skips the network and applies state at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
        }
        CustomizeMenuItemEvent event = (CustomizeMenuItemEvent) eventBus.getStickyEvent(CustomizeMenuItemEvent.class);
        if (customizations == null) {
            refreshItemView();
            loadCustomizationsFromServer(savedInstanceState, event);
        } else {
            restoreAndApply(savedInstanceState, event);
        }
    }

    /** A view made again on return from the options screen shows the selections with the screen's result applied. */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Before customizations arrive there is nothing to apply; the pending load does it. No
        // bundle is passed, so the selections held in memory are kept.
        if (customizations != null) {
            restoreAndApply(null, (CustomizeMenuItemEvent) eventBus.getStickyEvent(CustomizeMenuItemEvent.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    /**
     * The keys must match those read in restoreSavedState and restoreSelections. Selections and
     * warnings are stored as JSON id lists, and add-ons as the Serializable map.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JsonConverter converter = JsonConverter.INSTANCE;
        ArrayList optionIds = CustomizationHelper.collectOptionIds(selectedOptions);
        outState.putString("SELECTED_OPTIONS", converter.toJson2(optionIds));
        outState.putString("SELECTED_NON_DEFAULT_OPTION_IDS", converter.toJson2(nonDefaultOptionIds));
        outState.putSerializable("SELECTED_ADD_ON_ITEMS", addOnItems);
        outState.putString("NEW_FAVORITE_NAME", favoriteName);
        outState.putString("SAVED_FAVORITE_NAME", savedFavoriteName);
        outState.putString("WHO_WANTS_IT", whoWantsIt);
        outState.putString("CUSTOMIZATION_IDS_TO_SHOW_WARNING", converter.toJson2(warningIds));
    }

    @Override
    public void onStart() {
        super.onStart();
        updateButtonStates();
    }

    /**
     * Counts order lines, not quantities, and returns 0 when the session has no order.
     */
    int getOrderItemCount() {
        if (orderSession.hasOrder()) {
            return orderSession.getOrder().getOrderItems().size();
        }
        return 0;
    }

    String getItemName() {
        return menuItem.getName();
    }
}
