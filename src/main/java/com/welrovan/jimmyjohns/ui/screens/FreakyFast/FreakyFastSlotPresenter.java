/*
 * Base of the delivery and pickup quick-reorder presenters. It keeps the shared service, session,
 * faves and root presenter, along with the date and time the user chose. Subclasses wrap every
 * request in onScreen, so the answer comes on the main thread and the subscription joins one
 * CompositeDisposable, which onDestroyView clears. onOrderStarted is the one place a started order
 * reaches the root and is turned into the list of dates to offer.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import app.lifecycle.FragmentCallbacks;
import app.network.OrderingService;
import app.session.SessionManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * What the delivery and pickup sides of quick reorder share: the faves, the calls in flight, the
 * chosen date and time slot, and the dates that an order started at the chosen store offers.
 */
abstract class FreakyFastSlotPresenter implements FragmentCallbacks {

    protected final OrderingService service;
    protected final SessionManager session;
    protected final List<Fave> faves;
    /**
     * Holds the subscription of every call made through onScreen; clear disposes them but leaves
     * the container usable, so a re-created view can start new calls.
     */
    private final CompositeDisposable calls = new CompositeDisposable();
    /**
     * Not final, because setOrderRootPresenter can replace the root after construction.
     */
    protected OrderRootPresenter orderRootPresenter;

    @Nullable
    private LocalDate selectedDate;
    @Nullable
    private String selectedTime;

    FreakyFastSlotPresenter(OrderingService service, SessionManager session, List<Fave> faves,
                            OrderRootPresenter orderRootPresenter) {
        this.service = service;
        this.session = session;
        this.faves = faves;
        this.orderRootPresenter = orderRootPresenter;
    }

    public void setOrderRootPresenter(OrderRootPresenter orderRootPresenter) {
        this.orderRootPresenter = orderRootPresenter;
    }

    /** Loading starts from the view once its views are set up. */
    @Override
    public void onRestore(Bundle savedState) {
    }

    @Override
    public void onDestroyView() {
        calls.clear();
    }

    /** The call, answered on the main thread and dropped with the view. */
    protected <T> Observable<T> onScreen(Observable<T> call) {
        // doOnSubscribe adds the disposable at subscribe time, so only calls that have been
        // subscribed are tracked and cleared.
        return call.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(calls::add);
    }

    /** Hands the started order to the root; returns the dates its store offers from now. */
    protected List<ScheduleDate> onOrderStarted(StartedOrderWrapper started) {
        orderRootPresenter.setStartedOrder(started);
        // The dates are counted from the instant the started order arrives.
        return StoreHoursHelper.getAvailableDates(started.getOrder(), Instant.now());
    }

    @Nullable
    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(@Nullable ScheduleDate date) {
        // Only the calendar date of the ScheduleDate is kept; null clears the choice.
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
