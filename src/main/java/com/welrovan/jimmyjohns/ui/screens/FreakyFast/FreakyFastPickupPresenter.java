/*
 * Drives the pickup side of quick reorder. On start it shows the faves and loads the customer's
 * fave stores. It then picks the store to select and starts a pickup order there, so the view can
 * offer that store's dates and time slots. Every request goes through onScreen from the base
 * class, so answers arrive on the main thread and are dropped with the view. A started order is
 * handed to the root presenter, and a missing store or a failed start clears it. Each error comes
 * back with a retry callback that repeats the same call.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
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
 * Pickup side of quick reorder: the customer's stores (the session's store first), an order
 * started at the chosen one (which gives the date and time slots) and the faves.
 */
public class FreakyFastPickupPresenter extends FreakyFastSlotPresenter {

    /** The pickup screen. */
    public interface PickupView extends OrderFragment {
        boolean isScheduleLocked();
        void onFavesLoaded(@NonNull List<Fave> faves);
        void onRecentStoresLoaded(@NonNull List<Store> stores, @Nullable Store storeToSelect);
        void onScheduleUnavailable();
        void showSingleRecentAddress(@NonNull Store store);
        void onScheduleLoaded(@NonNull Store validatedStore, @NonNull List<ScheduleDate> dates, @Nullable ScheduledTime previousTime);
        void setLoading(boolean loading);
        void setStoreDrivingDistanceVisible(boolean visible);
        void onOrderError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback onDismissListener);
        void launchNavigation(@NonNull Address address);
        void openStartOrder();
        void setStoreDrivingDistance(@Nullable String inputText);
        void showNewLocationSelection();
    }

    /**
     * Fixed for the presenter's life; the callbacks write to it directly and rely on onScreen
     * dropping their answers once the view is destroyed.
     */
    private final PickupView view;

    public FreakyFastPickupPresenter(PickupView view, OrderingService service, SessionManager session,
                                     List<Fave> faves, OrderRootPresenter orderRootPresenter) {
        super(service, session, faves, orderRootPresenter);
        this.view = view;
    }

    /**
     * savedInstanceState is not read: every start shows the faves given to the constructor and
     * loads the stores again from the network, so no earlier selection is restored here.
     */
    public void start(@Nullable Bundle savedInstanceState) {
        view.onFavesLoaded(faves);
        loadStores();
    }

    private void loadStores() {
        Customer customer = session.getCustomer();
        // Without a customer there is no auth token to ask for fave stores, so the screen goes
        // straight to the no-store state.
        if (!session.hasCustomer()) {
            showNoStore();
            return;
        }
        onScreen(service.getFaveLocationsSorted(customer.getAuthToken()))
            .subscribe(new LoadingSubscriber<List<Store>>() {
                @Override public void onNext(List<Store> stores) {
                    // The session's store is selected; it joins the list when it is not a fave store.
                    Store current = session.getStore();
                    Store selected = null;
                    // The loop never breaks, so when ids repeat, the last match is selected; the
                    // selection is the list's own object, not the session's copy.
                    for (Store store : stores) {
                        if (current != null && store.getId().equals(current.getId())) {
                            selected = store;
                        }
                    }
                    // Example: fave stores [A, B] with session store C become [C, A, B] with C
                    // selected; with session store B the list stays [A, B] with B selected; with
                    // no session store, A is selected below.
                    if (selected == null && current != null) {
                        stores.add(0, current);
                        selected = current;
                    }
                    // Only reached when the customer has no fave stores and the session has no
                    // store.
                    if (stores.isEmpty()) {
                        showNoStore();
                        return;
                    }
                    if (selected == null) {
                        selected = stores.get(0);
                    }
                    // One store is shown as a plain address rather than a list to choose from; in
                    // both cases the schedule load follows.
                    if (stores.size() == 1) {
                        view.showSingleRecentAddress(selected);
                    } else {
                        view.onRecentStoresLoaded(stores, selected);
                    }
                    selectStore(selected);
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setLoading(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    // Retry reruns the whole load, including the customer check.
                    view.onOrderError(error, () -> loadStores());
                }
            });
    }

    private void showNoStore() {
        orderRootPresenter.setStartedOrder(null);
        view.setStoreDrivingDistanceVisible(false);
        view.showNewLocationSelection();
        view.onScheduleUnavailable();
    }

    /** Starts a pickup order at the store, which gives its date and time slots. */
    public void selectStore(@NonNull Store store) {
        // Each selection starts a new pickup order at the store; its answer both sets the root's
        // order and gives the dates the view offers.
        onScreen(service.startPickupWithReward(store, session.getCustomer(), null, null))
            .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
                @Override public void onNext(StartedOrderWrapper started) {
                    // Runs before the view is told, so the root already holds this order and its
                    // store when the view reacts, for example to a tap on the driving distance.
                    List<ScheduleDate> dates = onOrderStarted(started);
                    view.setStoreDrivingDistanceVisible(true);
                    // The distance row is made visible with its text cleared; no distance value is
                    // set by this presenter.
                    view.setStoreDrivingDistance(null);
                    // Passes the store returned with the started order and that order's scheduled
                    // time, so the view can preselect the earlier time.
                    view.onScheduleLoaded(started.getStore(), dates, started.getOrder().getScheduledTime());
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setLoading(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    // Clearing the root's order first keeps it from holding an order for a store
                    // whose schedule is now shown as unavailable.
                    orderRootPresenter.setStartedOrder(null);
                    view.onScheduleUnavailable();
                    view.onOrderError(error, () -> selectStore(store));
                }
            });
    }

    public void selectNewLocation() {
        // The start-order flow answers through onOrderResult.
        view.openStartOrder();
    }

    /** The start-order flow came back: its store may be new, so the stores are loaded again. */
    public void onOrderResult(@Nullable Order order) {
        // The order itself is not read; the reload picks up the session's store, which the loop
        // above puts first and selects.
        loadStores();
    }

    public void onStoreDrivingDistanceClicked() {
        // Null until an order has been started, in which case the tap does nothing.
        Store store = orderRootPresenter.getStore();
        if (store != null) {
            view.launchNavigation(store.getAddress());
        }
    }
}
