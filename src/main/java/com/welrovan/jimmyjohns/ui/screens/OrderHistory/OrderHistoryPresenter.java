/*
 * Runs the order history screen. It loads the signed-in customer's recent orders and shows them,
 * an empty state or a load error. Repeating an order goes through a store options step, then an
 * offline check, an hours check and an open-store path. A created basket is written into the
 * session before the cart opens. The callbacks reach the view without any attached check.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderHistory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import java.util.List;

import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import helpers.DialogFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import orders.OrderManager;

import org.threeten.bp.Instant;

/**
 * Loads the customer's recent orders and starts a new order from one of them.
 */
public class OrderHistoryPresenter {

    public interface OrderHistoryView {
        void registerForUpdates();
        void onClose();
        void setLoading(boolean loading);
        void showOrders(List<RecentOrder> orders);
        void showEmptyState();
        void showLoadError();
        void hideOrderList();
        void showOrderDetails(@NonNull RecentOrder order);
        void showStoreOptions(@NonNull RecentOrder order);
        void showStore(@NonNull Store store);
        void showOutsideHoursDialog(RecentOrder order);
        void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback);
        void dismissError();
        void openCart();
        void startPickupOrder();
        void startDeliveryOrder();
    }

    private final OrderHistoryView view;
    private final OrderingService service;
    private final SessionManager session;

    public OrderHistoryPresenter(OrderHistoryView view, OrderingService service, OrderManager orderManager, SessionManager session) {
        this.view = view;
        this.service = service;
        this.session = session;
        // The view registers for updates once, at construction.
        view.registerForUpdates();
    }

    /** Without a signed-in customer there is no history, so the screen closes. */
    public void loadOrderHistory() {
        if (session.getCustomer() == null) {
            view.onClose();
            return;
        }
        service.getRecentOrders(session.getCustomer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber<List<RecentOrder>>() {
                @Override public void onNext(List<RecentOrder> orders) {
                    // An empty list is a normal answer and gets its own state rather than the
                    // error one.
                    if (orders.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showOrders(orders);
                    }
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setLoading(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    // The list is replaced by a load error; onRetryClicked hides the list and
                    // loads again.
                    view.showLoadError();
                }
            });
    }

    public void onRetryClicked() {
        view.hideOrderList();
        loadOrderHistory();
    }

    public void onOrderClicked(RecentOrder order) {
        view.showOrderDetails(order);
    }

    public void onRepeatOrder(RecentOrder order) {
        view.showStoreOptions(order);
    }

    /**
     * An offline store shows its details and a closed one the hours dialog; only an open store
     * starts the order.
     */
    public void onStoreOptionSelected(RecentOrder order) {
        // The offline check comes first, so an offline store shows its details even during its
        // hours.
        if (order.getStore().isOffline()) {
            view.showStore(order.getStore());
        } else if (!StoreHoursHelper.isAvailableNow(order, Instant.now())) {
            view.showOutsideHoursDialog(order);
        } else {
            startOrder(order);
        }
    }

    /** The hours dialog confirmed the order, so the checks are not made again. */
    public void onStoreSelected(@Nullable RecentOrder order) {
        // A null order does nothing, since there is no order to build the basket from.
        if (order != null) {
            startOrder(order);
        }
    }

    public void onPickupClicked() {
        view.startPickupOrder();
    }

    public void onDeliveryClicked() {
        view.startDeliveryOrder();
    }

    private void startOrder(RecentOrder order) {
        service.createBasketFromRecentOrder(order, session.getCustomer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
                @Override public void onNext(StartedOrderWrapper wrapper) {
                    // The session is written before the cart opens, so the cart reads the new
                    // store, menu and order, marked as a repeat order.
                    session.getOrderCache().setStartOrderMethod(StartOrderMethod.REPEAT_ORDER);
                    session.setStore(wrapper.getStore());
                    session.setStoreMenu(wrapper.getMenu());
                    session.setOrder(wrapper.getOrder());
                    view.openCart();
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setLoading(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    // No dismiss callback is given, so closing the error only returns to the list.
                    view.showError(error, null);
                }
            });
    }
}
