/*
 * Drives the delivery tab of quick reorder. On view creation it hands the faves to the view and
 * loads the customer's saved addresses. The default address, or else the first, is shown, and an
 * order is started at the first store found for it. The started order goes to the inherited
 * onOrderStarted, whose returned dates the view shows. With no address, or when starting fails,
 * the root presenter's started order is cleared. Every request's loading state is forwarded to the
 * view's setBusy.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.List;

import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import helpers.DialogFactory;

/**
 * Delivery side of quick reorder: the customer's saved addresses, the store that delivers to the
 * chosen one (an order is started there, which gives the date and time slots) and the faves.
 */
public class FreakyFastDeliveryPresenter extends FreakyFastSlotPresenter {

    /** The delivery screen. */
    public interface LoadingListener extends OrderFragment {
        boolean isDeliveryPicker();
        void onFavesLoaded(@NonNull List<Fave> faves);
        void showAddressSetup();
        void resetSchedule();
        void openStartOrder();
        void onScheduleLoaded(@NonNull Store store, @NonNull List<ScheduleDate> dates, @Nullable ScheduledTime currentSelection);
        void setBusy(boolean busy);
        void onError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback callback);
        void showSingleAddress(@NonNull DeliveryAddress address);
        void showNewAddressEntry();
        void showSavedAddresses(@NonNull List<DeliveryAddress> savedAddresses, @Nullable DeliveryAddress lastSavedAddress);
        void onStoreChanged(Store store);
    }

    private final LoadingListener view;

    public FreakyFastDeliveryPresenter(LoadingListener view, OrderingService service, SessionManager session,
                                       List<Fave> faves, OrderRootPresenter orderRootPresenter) {
        super(service, session, faves, orderRootPresenter);
        this.view = view;
    }

    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        view.onFavesLoaded(faves);
        loadAddresses();
    }

    /** A guest is asked to set up an address; a customer without saved addresses is offered a new one. */
    private void loadAddresses() {
        Customer customer = session.getCustomer();
        if (!session.hasCustomer()) {
            clearSchedule();
            view.showAddressSetup();
            return;
        }
        onScreen(service.getDeliveryAddresses(customer.getAuthToken()))
            .subscribe(new LoadingSubscriber<List<DeliveryAddress>>() {
                @Override public void onNext(List<DeliveryAddress> addresses) {
                    if (addresses.isEmpty()) {
                        clearSchedule();
                        return;
                    }
                    // The first address is the fallback, and the loop takes the first one marked
                    // default, so with several defaults the earliest wins. Example: addresses A, B
                    // (default), C selects B.
                    DeliveryAddress selected = addresses.get(0);
                    for (DeliveryAddress address : addresses) {
                        if (address.isDefault()) {
                            selected = address;
                            break;
                        }
                    }
                    // A single address is shown alone; with two or more, the whole list is shown
                    // with the selected one marked. An order is started for the selected address
                    // either way.
                    if (addresses.size() == 1) {
                        view.showSingleAddress(selected);
                    } else {
                        view.showSavedAddresses(addresses, selected);
                    }
                    startOrder(customer, selected);
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setBusy(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    // The retry runs the whole address load again, not just the failed part.
                    view.onError(error, () -> loadAddresses());
                }
            });
    }

    /**
     * Leaves the root with no started order, so FreakyFastOrderPresenter's checkout reports the
     * missing address. The view goes back to new address entry with an empty schedule.
     */
    private void clearSchedule() {
        orderRootPresenter.setStartedOrder(null);
        view.showNewAddressEntry();
        view.resetSchedule();
    }

    /**
     * Starts an order at the first store that delivers to the address; an address that no store
     * delivers to ends in onError (the store list is empty).
     */
    private void startOrder(@NonNull Customer customer, @NonNull DeliveryAddress address) {
        onScreen(service.searchRestaurantsByAddress(address.getId(), customer.getAuthToken())
            .flatMap(stores -> service.startDeliveryWithReward(stores.get(0), address, customer, null, null)))
            .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
                @Override public void onNext(StartedOrderWrapper started) {
                    // Read before onOrderStarted, so the comparison is with the store from the
                    // previous start. Example: a change from store 12 to store 15 calls
                    // onStoreChanged, while a first start, with no previous store, does not.
                    Store previous = orderRootPresenter.getStore();
                    List<ScheduleDate> dates = onOrderStarted(started);
                    if (previous != null && !previous.getId().equals(started.getStore().getId())) {
                        view.onStoreChanged(started.getStore());
                    }
                    view.onScheduleLoaded(started.getStore(), dates, started.getOrder().getScheduledTime());
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setBusy(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    // Clearing here keeps no store or time from an earlier address selected after
                    // a failed start.
                    orderRootPresenter.setStartedOrder(null);
                    view.resetSchedule();
                    view.onError(error, () -> startOrder(customer, address));
                }
            });
    }

    public void onAddressSelected(@NonNull DeliveryAddress address) {
        // Each pick runs a fresh store search and order start, even when the same address is
        // picked again.
        startOrder(session.getCustomer(), address);
    }

    public void onNewAddressClicked() {
        view.openStartOrder();
    }

    /** The start-order flow came back: its address may be new, so the addresses are loaded again. */
    public void onOrderResult(@Nullable Order order) {
        loadAddresses();
    }
}
