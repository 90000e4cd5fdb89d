/*
 * Root of the quick reorder screen and the OrderRootPresenter its delivery and pickup children
 * report to. It loads the signed-in customer's faves, picks the first tab from the order in
 * progress, and resets the chosen fave and started order each time a tab is chosen. Children hand
 * in the started order, the chosen fave and their busy state. Checkout needs a started order, a
 * ready view and a fave. It then adds the fave to the order, sets the time and stores order, store
 * and menu in the session before opening checkout. Requests are tracked in one CompositeDisposable
 * that is cleared when the view is destroyed.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.FragmentCallbacks;
import app.network.OrderingService;
import app.resources.AppContext;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import helpers.DialogFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import orders.OrderManager;

/**
 * Quick reorder: loads the customer's faves, lets the delivery or pickup screen start an order at
 * the chosen store, then puts the chosen fave into that order at the chosen time and opens
 * checkout.
 */
public class FreakyFastOrderPresenter implements OrderRootPresenter, FragmentCallbacks {

    public interface FreakyFastOrderView {
        void showOrderContent(@NonNull OrderType orderType, @NonNull List<Fave> customerFaves);
        @Nullable
        ScheduledTime getScheduledTime(@Nullable Store store);
        void showNoFavesState();
        void showFavesError();
        void showPickupFragment(@NonNull List<Fave> customerFaves);
        void showOrderTimesError(@NonNull OrderType orderType, @NonNull DialogFactory.DialogCallback callback);
        void showDeliveryFragment(@NonNull List<Fave> customerFaves);
        void setLoading(boolean loading);
        void showMessage(@NonNull String title);
        void hideContent();
        void startOrder();
        void setControlsEnabled(boolean enable);
        boolean isOrderReady();
        void showProgress(boolean show);
        void openCheckout();
        void showErrors(@NonNull List<String> error);
        void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback);
        @NonNull
        OrderType getSelectedOrderType();
        void updateTabs(@NonNull OrderType orderType, @NonNull List<Fave> customerFaves);
        void selectOrderType(OrderType orderType);
    }

    private final FreakyFastOrderView view;
    private final OrderingService service;
    private final SessionManager session;
    /**
     * Holds every request made here. clear disposes them but leaves the container usable, so
     * requests made after the view is recreated are added and disposed the same way.
     */
    private final CompositeDisposable calls = new CompositeDisposable();

    /**
     * Set by a child once it starts an order, and cleared by that child on failure or here on a
     * tab change; checkout requires it.
     */
    @Nullable
    private StartedOrderWrapper startedOrder;
    @Nullable
    private Fave selectedFave;

    public FreakyFastOrderPresenter(FreakyFastOrderView view, OrderingService service, SessionManager session,
                                    OrderManager orderManager) {
        this.view = view;
        this.service = service;
        this.session = session;
    }

    /** Runs each time the screen's view is made. */
    @Override
    public void onRestore(Bundle savedState) {
        loadFaves();
    }

    @Override
    public void onDestroyView() {
        calls.clear();
    }

    /** Without a signed-in customer there are no faves to reorder. */
    private void loadFaves() {
        Customer customer = session.getCustomer();
        if (!session.hasCustomer()) {
            view.showNoFavesState();
            return;
        }
        view.hideContent();
        // Each load adds its subscription through doOnSubscribe, so destroying the view cancels a
        // fetch still in flight.
        service.getFaveBaskets(customer)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(calls::add)
            .subscribe(new LoadingSubscriber<List<Fave>>() {
                @Override public void onNext(List<Fave> faves) {
                    // An empty list shows the no-faves state, the same as a guest sees.
                    if (faves.isEmpty()) {
                        view.showNoFavesState();
                    } else {
                        // The order in progress picks the first tab; pickup otherwise.
                        Order order = session.getOrder();
                        view.showOrderContent(order != null && order.getOrderType() == OrderType.DELIVERY
                            ? OrderType.DELIVERY : OrderType.PICKUP, faves);
                    }
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.showProgress(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    view.showFavesError();
                }
            });
    }

    public void onRetryClicked() {
        loadFaves();
    }

    public void onDeliverySelected(@NonNull List<Fave> customerFaves) {
        // The new tab's child starts from nothing, so its started order and fave must be chosen
        // again, and an order started on the other tab cannot be checked out from this one.
        startedOrder = null;
        selectedFave = null;
        view.showDeliveryFragment(customerFaves);
    }

    public void onPickupSelected(@NonNull List<Fave> customerFaves) {
        startedOrder = null;
        selectedFave = null;
        view.showPickupFragment(customerFaves);
    }

    /**
     * Lists what is still to choose; with everything chosen, adds the fave to the started order,
     * sets its time and opens checkout with it as the session's order.
     */
    public void onCheckoutClicked() {
        List<String> errors = new ArrayList<>();
        // All three checks run before returning, so the view gets every missing choice at once.
        // Example: on the pickup tab with no store started and no fave, two messages are listed,
        // plus a third if isOrderReady is false.
        if (startedOrder == null) {
            errors.add(AppContext.getStringById(view.getSelectedOrderType() == OrderType.DELIVERY
                ? R.string.ffo_new_address_entry : R.string.ffo_new_location_selection));
        }
        if (!view.isOrderReady()) {
            errors.add(AppContext.getStringById(R.string.warning_no_selection_made));
        }
        if (selectedFave == null) {
            errors.add(AppContext.getStringById(R.string.ffo_select_fave));
        }
        if (!errors.isEmpty()) {
            view.showErrors(errors);
            return;
        }
        // Copied into finals, so the callbacks use the order and store as they were at the tap,
        // even if a child replaces the started order while the request runs.
        final StartedOrderWrapper started = startedOrder;
        final Store store = started.getStore();
        final ScheduledTime time = view.getScheduledTime(store);
        service.addFaveBasketToBasket(session.getCustomer(), started.getOrder(), store, selectedFave)
            .flatMap(order -> time.isAsap() ? service.setTimeWantedAsap(order, store)
                : service.setTimeWanted(order, time, store))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(calls::add)
            .subscribe(new LoadingSubscriber<Order>() {
                @Override public void onNext(Order order) {
                    // The session gets the order, its store and the menu that came with the
                    // started order together, so checkout opens on a matching set.
                    session.setOrder(order);
                    session.setStore(store);
                    session.setStoreMenu(started.getMenu());
                    view.openCheckout();
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setLoading(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    view.showError(error, null);
                }
            });
    }

    @Nullable
    @Override
    public Store getStore() {
        // Null until a child starts an order; the delivery presenter compares against it to detect
        // a change of store.
        return startedOrder != null ? startedOrder.getStore() : null;
    }

    @Override
    public void setStartedOrder(@Nullable StartedOrderWrapper startedOrder) {
        this.startedOrder = startedOrder;
    }

    @Override
    public void onFaveSelected(@NonNull Fave fave) {
        selectedFave = fave;
    }

    /** A child's loading: the root shows progress and holds its controls, without telling the child back. */
    @Override
    public void setBusy(boolean busy) {
        view.showProgress(busy);
        view.setControlsEnabled(!busy);
    }

    @Override
    public void showError(@NonNull OrderType orderType, @Nullable DialogFactory.DialogCallback callback) {
        // Children report order-time errors through the root, which shows them for the given order
        // type.
        view.showOrderTimesError(orderType, callback);
    }

    @Override
    public void startAddressSetup() {
        view.startOrder();
    }
}
