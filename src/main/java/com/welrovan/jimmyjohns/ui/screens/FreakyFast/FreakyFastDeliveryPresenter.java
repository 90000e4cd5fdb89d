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
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import app.lifecycle.FragmentCallbacks;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import helpers.DialogFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Delivery side of quick reorder: the customer's saved addresses, the store that delivers to the
 * chosen one (an order is started there, which gives the date and time slots) and the faves.
 */
public class FreakyFastDeliveryPresenter implements FragmentCallbacks {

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
    private final OrderingService service;
    private final SessionManager session;
    private final List<Fave> faves;
    private final CompositeDisposable calls = new CompositeDisposable();
    private OrderRootPresenter orderRootPresenter;

    @Nullable
    private LocalDate selectedDate;
    @Nullable
    private String selectedTime;

    public FreakyFastDeliveryPresenter(LoadingListener view, OrderingService service, SessionManager session,
                                       List<Fave> faves, OrderRootPresenter orderRootPresenter) {
        this.view = view;
        this.service = service;
        this.session = session;
        this.faves = faves;
        this.orderRootPresenter = orderRootPresenter;
    }

    public void setOrderRootPresenter(OrderRootPresenter orderRootPresenter) {
        this.orderRootPresenter = orderRootPresenter;
    }

    /** Loading starts from the view's onViewCreated call. */
    @Override
    public void onRestore(Bundle savedState) {
    }

    @Override
    public void onDestroyView() {
        calls.clear();
    }

    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        view.onFavesLoaded(faves);
        loadAddresses();
    }

    /** A guest is asked to set up an address; a customer without saved addresses is offered a new one. */
    private void loadAddresses() {
        Customer customer = session.getCustomer();
        if (customer == null) {
            clearSchedule();
            view.showAddressSetup();
            return;
        }
        service.getDeliveryAddresses(customer.getAuthToken())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(calls::add)
            .subscribe(new LoadingSubscriber<List<DeliveryAddress>>() {
                @Override public void onNext(List<DeliveryAddress> addresses) {
                    if (addresses.isEmpty()) {
                        clearSchedule();
                        return;
                    }
                    DeliveryAddress selected = addresses.get(0);
                    for (DeliveryAddress address : addresses) {
                        if (address.isDefault()) {
                            selected = address;
                            break;
                        }
                    }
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
                    view.onError(error, () -> loadAddresses());
                }
            });
    }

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
        service.searchRestaurantsByAddress(address.getId(), customer.getAuthToken())
            .flatMap(stores -> service.startDeliveryWithReward(stores.get(0), address, customer, null, null))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(calls::add)
            .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
                @Override public void onNext(StartedOrderWrapper started) {
                    Store previous = orderRootPresenter.getStore();
                    orderRootPresenter.setStartedOrder(started);
                    if (previous != null && !previous.getId().equals(started.getStore().getId())) {
                        view.onStoreChanged(started.getStore());
                    }
                    view.onScheduleLoaded(started.getStore(),
                        StoreHoursHelper.getAvailableDates(started.getOrder(), Instant.now()),
                        started.getOrder().getScheduledTime());
                }

                @Override public void onProgressStateChanged(boolean loading) {
                    view.setBusy(loading);
                }

                @Override public void onError(JimmyJohnsException error) {
                    orderRootPresenter.setStartedOrder(null);
                    view.resetSchedule();
                    view.onError(error, () -> startOrder(customer, address));
                }
            });
    }

    public void onAddressSelected(@NonNull DeliveryAddress address) {
        startOrder(session.getCustomer(), address);
    }

    public void onNewAddressClicked() {
        view.openStartOrder();
    }

    /** The start-order flow came back: its address may be new, so the addresses are loaded again. */
    public void onOrderResult(@Nullable Order order) {
        loadAddresses();
    }

    @Nullable
    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(@Nullable ScheduleDate date) {
        selectedDate = date != null ? date.getDate() : null;
    }

    @Nullable
    public String getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(@Nullable String time) {
        selectedTime = time;
    }
}
