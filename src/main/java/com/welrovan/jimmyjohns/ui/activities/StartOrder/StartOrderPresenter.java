/*
 * Drives the start-order screen: it picks which order type to start at a store, checks store hours
 * and delivery delay, starts the order through OrderService, and then routes to the next screen
 * based on the EntryPoint. Control flows from routeOrder or one of the start methods into
 * dispatchOrder, which subscribes to one service observable per order type. On success each
 * subscriber calls applyStartedOrder, which stores the order, store and menu in the session,
 * reports analytics and navigates. The reward and fave are passed to every service call. A
 * delivery start uses the address saved by onAddressesLoaded, so that call must come first.
 */
package com.welrovan.jimmyjohns.ui.activities.StartOrder;

import io.reactivex.rxjava3.core.Observable;
import org.threeten.bp.Instant;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;


import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.lifecycle.BasePresenter;
import network.OrderService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import cart.CartPresenter;



import java.util.List;

public class StartOrderPresenter extends BasePresenter {

    private final SessionManager session;
    private final OrderService orderService;
    /**
     * Receives the analytics tracking calls; in this presenter it is used only for track methods.
     */
    private final CartPresenter analytics;
    private final StartOrderView view;
    private final EntryPoint entryPoint;

    /**
     * Set only by onAddressesLoaded and read by placeDeliveryOrder; it stays null until addresses
     * have loaded.
     */
    private DeliveryAddress deliveryAddress;
    /**
     * PICKUP selects the pickup path in routeOrder and restoreState; any other value, null
     * included, selects the delivery path.
     */
    private OrderType orderType;
    private final Reward reward;
    private final Fave fave;
    /**
     * Holds the menuItemId passed to the constructor; a null value makes the
     * CUSTOMIZABLE_MENU_ITEM entry point fall back to the menu path.
     */
    private final String orderId;
    private final Integer quantity;
    private final String note;

    /**
     * Decides where applyStartedOrder navigates once an order has started.
     */
    public enum EntryPoint {
        MENU,
        CART,
        RETURN,
        CUSTOMIZABLE_MENU_ITEM
    }

    /**
     * Before each update made from a subscriber callback, and in onAddressesLoaded, the presenter
     * checks isValid, so results that arrive after the screen has gone are dropped.
     */
    interface StartOrderView {
        void showStoreList();

        void showPickupScreen();

        void showDeliveryScreen();

        void showRewardsWarning(boolean showWarning);

        void showOrderTypePicker(Store store, boolean newSession);

        void showAddresses(List<DeliveryAddress> addresses, OrderType type);

        void openOrderScreen(EntryPoint entryPoint, Reward reward, Fave fave);

        void showOrderTypeUnavailable(Store store, boolean newSession, OrderType orderType);

        void showDeliveryDelay(Store store, boolean newSession);

        void showError(JimmyJohnsException ex, SnackbarHelper.OnActionClickListener listener);

        void setLoading(boolean loading);

        void openCustomizableItemScreen(String menuItemId, Integer quantity, String note);

        void showCartScreen();

        void dismissLoading();

        void openCartScreen();

        void finish();

        boolean isValid();
    }

    StartOrderPresenter(StartOrderView startOrderView, OrderType orderType, EntryPoint entryPoint,
                        Reward reward, Fave fave, String menuItemId, Integer quantity, String note,
                        SessionManager session, OrderService orderService, CartPresenter analytics) {
        this.view = startOrderView;
        this.orderType = orderType;
        this.entryPoint = entryPoint;
        this.reward = reward;
        this.fave = fave;
        this.orderId = menuItemId;
        this.quantity = quantity;
        this.note = note;
        this.session = session;
        this.orderService = orderService;
        this.analytics = analytics;
    }

    /**
     * The repeat-order start is reported only when a reward is carried and the store supports rewards.
     */
    private void activateRewards(Reward reward, Store store) {
        if (reward != null && store.supportsRewards()) {
            analytics.trackRepeatOrderStartSuccess();
        }
    }

    /**
     * Used for the CART entry point: opens the cart, then closes this screen.
     */
    private void openCart() {
        view.openCartScreen();
        view.finish();
    }

    private void openCustomizableItem() {
        // Without an item id there is nothing to customize, so the flow takes the menu path
        // instead.
        if (orderId == null) {
            openMenu();
            return;
        }

        view.openCustomizableItemScreen(orderId, quantity, note);
        view.finish();
    }

    private void openMenu() {
        // Example: a reward plus a session store without reward support gives true; no reward
        // gives false whatever the store supports.
        view.showRewardsWarning(reward != null && !session.getStore().supportsRewards());
        view.finish();
    }

    private void routeDeliveryOrder(Store store, boolean newSession) {
        OrderType orderType = OrderType.DELIVERY;
        // Hours are checked before the delay, so a closed store reports unavailable even if it
        // also has a delay; only an open store with no delay starts at once.
        if (!StoreHoursHelper.isOpenForOrderType(store, orderType, Instant.now())) {
            view.showOrderTypeUnavailable(store, newSession, orderType);
        } else if (store.hasDeliveryDelay()) {
            view.showDeliveryDelay(store, newSession);
        } else {
            // Is open and has no delay
            dispatchOrder(store, newSession, orderType);
        }
    }

    private void routePickupOrder(Store store, boolean newSession) {
        // Remove delivery as an option
        List<OrderType> validOrderTypes = store.getSupportedOrderTypes();
        validOrderTypes.remove(OrderType.DELIVERY);

        // Example: PICKUP, CURBSIDE and DELIVERY leave two types and show the picker; DRIVE_THRU
        // and DELIVERY leave one, which is started after an hours check; DELIVERY alone leaves
        // none, so PICKUP is tried.
        if (validOrderTypes.size() > 1) {
            view.showOrderTypePicker(store, newSession);
        } else if (!validOrderTypes.isEmpty()) {
            // Show first available
            dispatchChecked(store, newSession, validOrderTypes.get(0));
        } else {
            // Show pickup as default
            dispatchChecked(store, newSession, OrderType.PICKUP);
        }
    }

    private void startCurbsideOrder(Store store, boolean newSession) {
        // Starts a curbside order for the session's customer; results are observed on the main
        // thread because every callback touches the view.
        orderService.startCurbsideWithReward(store, session.getCustomer(), reward, fave)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void onStarted(StartedOrderWrapper startedOrderWrapper) {
                        if (view.isValid()) {
                            applyStartedOrder(startedOrderWrapper, newSession);
                            activateRewards(reward, store);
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
                        // Each emitted item is cast to StartedOrderWrapper before handling, so an
                        // item of another type would throw ClassCastException here.
                        onStarted((StartedOrderWrapper) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean active) {
                        // Mirrors the request's progress into the view's loading indicator.
                        if (view.isValid()) {
                            view.setLoading(active);
                        }
                    }
                });
    }

    private void placeDeliveryOrder(Store store) {
        // Uses the address stored by onAddressesLoaded rather than a parameter.
        createDeliveryObservable(store, deliveryAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void onStarted(StartedOrderWrapper startedOrderWrapper) {
                        if (view.isValid()) {
                            // An address with an empty id counts as a new session, which selects
                            // StartOrderMethod.NEW and the map-selection analytics; any other id
                            // counts as saved.
                            applyStartedOrder(startedOrderWrapper, deliveryAddress.getId().isEmpty());
                            activateRewards(reward, store);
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
                        onStarted((StartedOrderWrapper) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean active) {
                        if (view.isValid()) {
                            view.setLoading(active);
                        }
                    }
                });
    }

    private void startDriveThruOrder(Store store, boolean newSession) {
        // Same flow as the curbside start, but through the drive-thru service call.
        orderService.startDriveThruWithReward(store, session.getCustomer(), reward, fave)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void onStarted(StartedOrderWrapper startedOrderWrapper) {
                        if (view.isValid()) {
                            applyStartedOrder(startedOrderWrapper, newSession);
                            activateRewards(reward, store);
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
                        onStarted((StartedOrderWrapper) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean active) {
                        if (view.isValid()) {
                            view.setLoading(active);
                        }
                    }
                });
    }

    private void startDefaultOrder(Store store, boolean newSession) {
        // Starts a pickup order; dispatchOrder sends PICKUP and every type without its own case
        // here.
        orderService.startPickupWithReward(store, session.getCustomer(), reward, fave)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void onStarted(StartedOrderWrapper startedOrderWrapper) {
                        if (view.isValid()) {
                            applyStartedOrder(startedOrderWrapper, newSession);
                            activateRewards(reward, store);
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
                        onStarted((StartedOrderWrapper) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean active) {
                        if (view.isValid()) {
                            view.setLoading(active);
                        }
                    }
                });

    }

    /**
     * Dispatches delivery directly, with neither the hours check nor the delay check done by
     * routeDeliveryOrder.
     */
    void startDeliveryOrder(Store store, boolean newSession) {
        dispatchOrder(store, newSession, OrderType.DELIVERY);
    }

    /**
     * Dispatches the given type without the hours check done by dispatchChecked.
     */
    void startOrderOfType(Store store, boolean newSession, OrderType orderType) {
        dispatchOrder(store, newSession, orderType);
    }

    void navigateToOrder() {
        view.openOrderScreen(entryPoint, reward, fave);
    }

    void openStoreList() {
        view.showStoreList();
    }

    /**
     * Shows the cart and hides the loading indicator; this screen is not finished here.
     */
    void clearAndFinish() {
        view.showCartScreen();
        view.dismissLoading();
    }

    /**
     * The session is updated before analytics and before navigation, because openMenu reads the
     * store from the session. A new session reports the store to analytics as a map selection, a saved one
     * as a saved store selection.
     */
    void applyStartedOrder(StartedOrderWrapper startedOrderWrapper, boolean newSession) {
        session.setOrder(startedOrderWrapper.getOrder());
        session.setStore(startedOrderWrapper.getStore());
        session.setStoreMenu(startedOrderWrapper.getMenu());
        // The same newSession flag that picks the analytics call below records NEW or SAVED on the
        // order cache.
        session.getOrderCache().setStartOrderMethod(
                newSession ? StartOrderMethod.NEW : StartOrderMethod.SAVED);

        if (newSession) {
            analytics.trackStoreMapSelected(startedOrderWrapper.getStore());

        } else {
            analytics.trackSavedStoreSelection(startedOrderWrapper.getStore());
        }

        analytics.trackOrderType(startedOrderWrapper.getOrder());

        // Each case ends by finishing this screen: CUSTOMIZABLE_MENU_ITEM, MENU and CART first
        // open their target or show the rewards warning, while RETURN only finishes.
        switch (entryPoint) {
            case CUSTOMIZABLE_MENU_ITEM:
                openCustomizableItem();
                break;
            case MENU:
                openMenu();
                break;
            case CART:
                openCart();
                break;
            case RETURN:
                view.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Used by the pickup route, so a single remaining type, or the PICKUP fallback, starts only
     * when the store is open for it.
     */
    void dispatchChecked(Store store, boolean newSession, OrderType orderType) {
        if (!StoreHoursHelper.isOpenForOrderType(store, orderType, Instant.now())) {
            view.showOrderTypeUnavailable(store, newSession, orderType);
        } else {
            dispatchOrder(store, newSession, orderType);
        }
    }

    void onAddressesLoaded(List<DeliveryAddress> addresses, DeliveryAddress deliveryAddress) {
        // Stored before the validity check, so the address is kept for a later delivery start even
        // when the view cannot show the list.
        this.deliveryAddress = deliveryAddress;

        if (view.isValid()) {
            view.showAddresses(addresses, orderType);
        }
    }

    void routeOrder(Store store, boolean newSession) {
        // Only PICKUP takes the pickup route; every other value, CURBSIDE for example, takes the
        // delivery route, which always starts DELIVERY.
        if (orderType == OrderType.PICKUP) {
            routePickupOrder(store, newSession);
        } else {
            routeDeliveryOrder(store, newSession);
        }
    }

    void restoreState(Bundle savedInstanceState) {
        // A non-null bundle means the screen is being recreated, so the initial pickup or delivery
        // screen is not shown again.
        if (savedInstanceState != null) {
            return;
        }

        if (orderType == OrderType.PICKUP) {
            view.showPickupScreen();
        } else {
            view.showDeliveryScreen();
        }
    }

    /**
     * Package-private and returns a raw Observable; placeDeliveryOrder is its caller and
     * subscribes to it.
     */
    Observable createDeliveryObservable(Store store, DeliveryAddress deliveryAddress) {
        return orderService.startDeliveryWithReward(store, deliveryAddress, session.getCustomer(), reward, fave);
    }

    private void dispatchOrder(Store store, boolean newSession, OrderType orderType) {
        // PICKUP and any type without its own case go to the pickup service call.
        switch (orderType) {
            case DELIVERY:
                placeDeliveryOrder(store);
                break;
            case CURBSIDE:
                startCurbsideOrder(store, newSession);
                break;
            case DRIVE_THRU:
                startDriveThruOrder(store, newSession);
                break;
            default:
                startDefaultOrder(store, newSession);
                break;
        }
    }
}
