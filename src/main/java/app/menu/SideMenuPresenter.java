/*
 * Holds the state behind one side-menu screen: the resolved SideMenuItemSection and a map from
 * menu item id to chosen quantity. The constructor resolves the section by name from the session's
 * active menu, and it is resolved again on each sticky MenuUpdatedEvent or CustomerUpdatedEvent.
 * When the section cannot be resolved, the view is sent back. Depending on whether the session has
 * a store menu, the primary button either adds OrderItems built from the quantities to the session
 * order through OrderingService, or starts a delivery order. Selections survive recreation through
 * the saved-state bundle.
 */
package app.menu;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.events.MenuUpdatedEvent;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;


public class SideMenuPresenter extends BasePresenter {

	/**
	 * The order request's callbacks check isValid() before calling any other method here.
	 */
	public interface SideMenuView extends Callback {
        void setNextEnabled(boolean enabled);
        void goBack();
        void submitOrder(List orderItems, Order order);
        boolean isValid();
        void setLoading(boolean showLoading);
        void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener actionClickListener);
        void openDeliveryOrder();
        void openPickupOrder();
        void showDisclaimers(List disclaimers);
        void showSectionDetails();
        void showMenuSections(Customer customer, SideMenuItemSection section, HashMap hashMap);
        void openCart();
        void showAddedToast();
    }

    private static final String BUNDLE_SELECTED_SIDE_MENU_ITEMS = "BUNDLE_SELECTED_SIDE_MENU_ITEMS";

    private final EventBus eventBus;
    private final OrderingService orderService;
    private final CartPresenter analytics;
    /**
     * Null when the name does not resolve for the current customer and catering flag; the screen
     * then goes back.
     */
    private SideMenuItemSection selectedSection;
    /**
     * Maps a menu item id to an Integer quantity. An entry exists only while its row is selected,
     * whatever its quantity.
     */
    private HashMap selectedQuantities;
    private final boolean catering;
    private final SideMenuView view;
    private final SessionManager session;

    SideMenuPresenter(SideMenuView sideMenuView,
                      String sideMenuItemSectionName, OrderingService orderService, SessionManager session,
                      EventBus eventBus, CartPresenter analytics,
                      boolean isCatering) {
        view = sideMenuView;
        this.session = session;
        // May be null; onActivityCreated checks for that before anything else uses it.
        selectedSection = session.getActiveMenu()
                .getDisplayableSideMenuItemSection(session.getCustomer(),
                        sideMenuItemSectionName, isCatering);
        this.orderService = orderService;
        this.eventBus = eventBus;
        this.analytics = analytics;
        selectedQuantities = new HashMap();
        catering = isCatering;
    }

    /**
     * Builds one OrderItem for each selected, displayable item whose quantity is above zero, in
     * display order. Selections for items that are no longer displayable are dropped.
     */
    private List buildOrderItems() {
        List orderItems = new ArrayList();
        if (selectedSection != null) {
            // index counts every displayable item across all subsections, selected or not, so it
            // is the item's position in the full list. With subsections [A, B] and [C] and only C
            // chosen with quantity 2, C gets index 2 and price C.price * 2.
            int index = 0;
            for (SideMenuItemSection subSection : selectedSection.getDisplayableSubSections
                    (session.getCustomer())) {
                for (SideMenuItem menuItem : subSection.getDisplayableMenuItems(session.getCustomer())) {
                    if (selectedQuantities.containsKey(menuItem.getId())) {
                        int quantity = (int) selectedQuantities.get(menuItem.getId());
                        if (quantity > 0) {
                            orderItems.add(new OrderItem.Builder().quantity(quantity)
                                    .menuItemId(menuItem.getId())
                                    .price(menuItem.getPrice() * quantity)
                                    .name(menuItem.getName())
                                    .menuItemType(menuItem.getMenuItemType())
                                    .userSelectionIndex(Integer.valueOf(index))
                                    .userSelectionListName(selectedSection.getName())
                                    .build());
                        }
                    }
                    index++;
                }
            }
        }
        return orderItems;
    }

    private void submitCart() {
        final List orderItems = buildOrderItems();
        // The items go to analytics even when the request below is not sent (empty list, or no
        // order or store).
        analytics.trackOrderItems(orderItems);
        // Nothing is sent when there are no items, no order or no store, and the view gets no
        // feedback in that case.
        if (!orderItems.isEmpty()&&session.hasOrder()&& session
                .hasStore()) {
            orderService.addItemsToOrder(session.getOrder(), session.getStore(), orderItems, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        public void onOrderPlaced(Order order) {
                            // The returned order replaces the session order before the view is
                            // touched, so it is stored even if the screen is gone.
                            session.setOrder(order);
                            if (view.isValid()) {
                                view.showAddedToast();
                                view.openCart();
                                view.submitOrder(orderItems, order);
                            }
                        }

                        @Override
                        public void onError(JimmyJohnsException e) {
                            if (view.isValid()) {
                                view.showError(e, null);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onOrderPlaced((Order) o);
                        }

                        @Override
                        public void onProgressStateChanged(boolean showLoading) {
                            // Drives the fragment's loading state; when loading ends, the fragment
                            // calls back into onButtonsChanged.
                            if (view.isValid()) {
                                view.setLoading(showLoading);
                            }
                        }
                    });
        }
    }

    /**
     * Called on first display and after each menu or customer update.
     */
    private void refreshSection(SideMenuItemSection section) {
        view.showMenuSections(session.getCustomer(), section, selectedQuantities);
        updateNextButton();
    }

    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            // Replaces the fresh map with the one written by onSaveInstanceState.
            selectedQuantities = (HashMap) savedState.getSerializable(BUNDLE_SELECTED_SIDE_MENU_ITEMS);
        }
    }

    private void onMenuUpdated() {
        // The section is looked up again by its old name, because the new menu or customer may
        // hide it or return a different object. A missing active menu also counts as the section
        // being gone.
        if (session.getActiveMenu() != null && selectedSection != null) {
            selectedSection = session.getActiveMenu()
                    .getDisplayableSideMenuItemSection(session.getCustomer(),
                            selectedSection.getName(), catering);
        } else {
            selectedSection = null;
        }
        if (selectedSection == null) {
            view.goBack();
        } else {
            refreshSection(selectedSection);
        }
    }

    private void updateNextButton() {
        // Enabled when the session has no order or when at least one entry is selected. With an
        // order and an empty map, for example, the button is disabled.
        view.setNextEnabled(!isDeliveryAllowed() || !selectedQuantities.isEmpty());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // HashMap is Serializable, so the whole map goes into the bundle.
        outState.putSerializable(BUNDLE_SELECTED_SIDE_MENU_ITEMS, selectedQuantities);
    }

    int getCartItemCount() {
        // The count comes from the OrderUpdatedEvent returned by eventBus.getStickyEvent; it is 0 when there is
        // none or it carries no order.
        OrderUpdatedEvent orderUpdatedEvent = (OrderUpdatedEvent) eventBus
                .getStickyEvent(OrderUpdatedEvent.class);
        if (orderUpdatedEvent != null && orderUpdatedEvent.order != null) {
            return orderUpdatedEvent.order.getOrderItems().size();
        }
        return 0;
    }

    SideMenuItemSection getCurrentSection() {
        return selectedSection;
    }

    boolean isItemSelectionEnabled() {
        // A store menu makes items selectable; without one, the primary button starts a delivery
        // order.
        return session.hasStoreMenu();
    }

    boolean canCheckout() {
       return session.hasOrder();
    }

    void onSubmitClicked() {
        // Submits only while items can be picked; otherwise a delivery order is started.
        if (isItemSelectionEnabled()) {
            submitCart();
        } else {
            view.openDeliveryOrder();
        }
    }

    void onPickupClicked() {
        view.openPickupOrder();
    }

    void onButtonsChanged() {
        updateNextButton();
    }

    void setItemSelection(SideMenuItem sideMenuItem, boolean selected, int quantity) {
        if (selected) {
            // Selecting an item again overwrites its quantity, and the next button is re-evaluated
            // after every change.
            selectedQuantities.put(sideMenuItem.getId(), quantity);
        } else {
            selectedQuantities.remove(sideMenuItem.getId());
        }
        updateNextButton();
    }

    boolean isDeliveryAllowed() {
        // Same test as canCheckout: the session holds an order.
        return session.hasOrder();
    }

    String getSectionName() {
        return selectedSection != null ? selectedSection.getName() : "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a section the screen leaves at once and never registers with the event bus.
        if (selectedSection == null) {
            view.goBack();
        } else {
            // Saved quantities are restored before the first draw so the rows show them.
            // Registration comes after that because registering delivers any sticky menu or
            // customer event at once, which runs onMenuUpdated against the restored state.
            restoreState(savedInstanceState);
            refreshSection(selectedSection);
            eventBus.register(this);
            view.showDisclaimers(session.getActiveMenu().getDisclaimers());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the fragment to report the screen to analytics on every resume.
        view.onAction();
    }

    /**
     * Both events lead to the same re-resolution, because the displayable section depends on both
     * the menu and the customer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuUpdatedEvent menuUpdatedEvent) {
        onMenuUpdated();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerUpdatedEvent customerUpdatedEvent) {
        onMenuUpdated();
    }
}
