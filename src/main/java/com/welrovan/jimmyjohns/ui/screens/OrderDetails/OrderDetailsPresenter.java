/*
 * Drives the detail screen of one past order. Each time the view is created it attaches the view
 * and reloads the order, and the newest copy replaces the field so later actions use it. Repeating
 * the order goes from a store dialog through an offline check, an hours check and an open-store
 * path. A created basket is written into the session before the cart opens. Check-in asks
 * RecentOrderUtils for a state, sends the arrival notice only when permitted and shows a message
 * for every state. Every subscriber checks isViewAttached, because answers can arrive after the
 * view is gone.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderDetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils.CheckInState;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import helpers.DialogFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import orders.OrderManager;

import org.threeten.bp.Instant;

/**
 * One past order: loads its current state, opens its tracker, checks the customer in under the
 * rules of RecentOrderUtils and starts a new order from it.
 */
public class OrderDetailsPresenter extends BasePresenter {

    public interface OrderDetailsView {
        void attachToOrderManager();
        void dismissDialog();
        void closeScreen();
        void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback dismissCallback);
        void showErrorState();
        void setLoading(boolean isLoading);
        void setTrackButtonVisible(boolean isVisible);
        void showMessage(@NonNull String message, boolean isWarning);
        void showOutsideAvailableHours(RecentOrder recentOrder);
        void showStoreDialog(@NonNull RecentOrder recentOrder);
        void showStoreInfo(@NonNull Store store);
        void requestLocation();
        void reloadOrder();
        void openOrderTracker();
        void openCartAndFinish();
        void openSupport();
        void onOrderLoaded(@NonNull RecentOrder recentOrder, @NonNull Order order, boolean showCheckyCheck, boolean alreadyArrived);
        void hideContent();
    }

    private final OrderDetailsView view;
    private final OrderingService service;
    private final SessionManager session;
    /**
     * Replaced by each successful load, so the store dialog and check-in act on the newest copy.
     */
    private RecentOrder order;

    public OrderDetailsPresenter(OrderDetailsView view, OrderingService service, OrderManager orderManager,
                                 SessionManager session, RecentOrder order) {
        super(view, null);
        this.view = view;
        this.service = service;
        this.session = session;
        this.order = order;
        // Runs once, in the constructor, not on each view creation.
        view.attachToOrderManager();
    }

    /** The order as last loaded. */
    public RecentOrder getOrder() {
        return order;
    }

    /** Each new view loads the order's current state. */
    @Override
    public void onViewCreated(Bundle savedState) {
        // Attaching before loading ensures the answer finds the view attached.
        attachView(view);
        loadOrder();
    }

    @Override
    public void onDestroyView() {
        view.dismissDialog();
        super.onDestroyView();
    }

    public void retry() {
        // The old content is hidden first, so it is not shown while the new load runs.
        view.hideContent();
        loadOrder();
    }

    public void trackOrder() {
        view.openOrderTracker();
    }

    public void repeatLastOrder() {
        // Uses the order as last loaded, which may differ from the one passed to the constructor.
        view.showStoreDialog(order);
    }

    /**
     * An offline store shows its details and a closed one the hours dialog; only an open store
     * starts the order.
     */
    public void repeatOrder(RecentOrder recentOrder) {
        // The offline check comes first, so an offline store shows its details even during its
        // hours.
        if (recentOrder.getStore().isOffline()) {
            view.showStoreInfo(recentOrder.getStore());
        } else if (!StoreHoursHelper.isAvailableNow(recentOrder, Instant.now())) {
            view.showOutsideAvailableHours(recentOrder);
        } else {
            startOrder(recentOrder);
        }
    }

    /** The hours dialog confirmed the order, so the checks are not made again. */
    public void selectStore(@Nullable RecentOrder recentOrder) {
        if (recentOrder != null) {
            startOrder(recentOrder);
        }
    }

    /**
     * Only a permitted check-in tells the store; every state ends in a message, and a sent one
     * reloads the screens that show the order.
     */
    public void checkIn() {
        // checkInStatus gives a state; when it is permitted, the arrival notice is sent and
        // recorded, and then mapped back to that same state so both branches reach one subscriber.
        // Example: TOO_EARLY skips the network and shows the too-early warning, while a permitted
        // state sends, records, shows the success text and reloads.
        RecentOrderUtils.checkInStatus(order)
                .flatMap(state -> state.isCheckInPermitted()
                        ? service.submitArrivalNotification(order)
                                .doOnNext(RecentOrderUtils::recordCheckIn)
                                .map(updated -> state)
                        : Observable.just(state))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<CheckInState>() {
                    @Override public void onNext(CheckInState state) {
                        // With no view, the message is dropped, but a permitted notice has already
                        // been sent and recorded.
                        if (!isViewAttached()) {
                            return;
                        }
                        view.showMessage(AppContext.getStringById(messageFor(state)), isWarning(state));
                        if (state.isCheckInPermitted()) {
                            // Only a sent check-in reloads; the refused states leave the screen
                            // unchanged.
                            view.reloadOrder();
                        }
                    }

                    @Override public void onProgressStateChanged(boolean loading) {
                        if (isViewAttached()) {
                            view.setLoading(loading);
                        }
                    }

                    @Override public void onError(JimmyJohnsException error) {
                        if (isViewAttached()) {
                            view.showError(error, null);
                        }
                    }
                });
    }

    private static int messageFor(CheckInState state) {
        // RATE_LIMITED shows the received text rather than an error, and every state not listed,
        // including the permitted ones, gets the success text.
        switch (state) {
            case STORE_CLOSED:
                return StringIds2.checkInStoreClosed;
            case TOO_EARLY:
                return StringIds2.checkInTooEarly;
            case TOO_LATE:
                return StringIds2.checkInTooLate;
            case RATE_LIMITED:
                return StringIds2.checkInReceived;
            case ALREADY_CHECKED_IN:
                return StringIds2.alreadyCheckedIn;
            default:
                return StringIds2.checkInSuccess;
        }
    }

    private static boolean isWarning(CheckInState state) {
        // Only these three show as warnings; ALREADY_CHECKED_IN and RATE_LIMITED show as plain
        // messages.
        return state == CheckInState.STORE_CLOSED || state == CheckInState.TOO_EARLY || state == CheckInState.TOO_LATE;
    }

    private void loadOrder() {
        service.getOrderStatus(order.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<RecentOrder>() {
                    @Override public void onNext(RecentOrder updated) {
                        // Stored even when no view is attached, so actions taken later use this
                        // copy.
                        order = updated;
                        if (isViewAttached()) {
                            // The track button shows only when the order has a tracker update.
                            view.setTrackButtonVisible(updated.getOrderTrackerUpdate() != null);
                            // The check-in flag and the arrived flag are both worked out from the
                            // new copy through RecentOrderUtils.
                            view.onOrderLoaded(updated, updated, RecentOrderUtils.canCheckIn(updated), RecentOrderUtils.isArrived(updated));
                        }
                    }

                    @Override public void onProgressStateChanged(boolean loading) {
                        if (isViewAttached()) {
                            view.setLoading(loading);
                        }
                    }

                    @Override public void onError(JimmyJohnsException error) {
                        if (isViewAttached()) {
                            // A failed load shows the error state, from which retry hides the
                            // content and loads again.
                            view.showErrorState();
                        }
                    }
                });
    }

    private void startOrder(RecentOrder recentOrder) {
        service.createBasketFromRecentOrder(recentOrder, session.getCustomer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<StartedOrderWrapper>() {
                    @Override public void onNext(StartedOrderWrapper wrapper) {
                        // The session is written before the cart opens, so the cart reads the new
                        // store, menu and order, marked as a repeat order.
                        session.getOrderCache().setStartOrderMethod(StartOrderMethod.REPEAT_ORDER);
                        session.setStore(wrapper.getStore());
                        session.setStoreMenu(wrapper.getMenu());
                        session.setOrder(wrapper.getOrder());
                        // With no view, the session still holds the new order, but no cart opens.
                        if (isViewAttached()) {
                            view.openCartAndFinish();
                        }
                    }

                    @Override public void onProgressStateChanged(boolean loading) {
                        if (isViewAttached()) {
                            view.setLoading(loading);
                        }
                    }

                    @Override public void onError(JimmyJohnsException error) {
                        if (isViewAttached()) {
                            view.showError(error, null);
                        }
                    }
                });
    }
}
