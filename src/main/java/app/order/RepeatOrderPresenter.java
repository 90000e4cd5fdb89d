/*
 * Starts a new order from a past one by checking the store first and then asking the ordering
 * service to rebuild the basket. routeRepeatOrder picks one outcome by priority: store offline,
 * store closed now, delivery delayed, otherwise startOrder. restartOrder and retryOrder go
 * straight to startOrder. On success the session takes the new store, menu and order, and
 * analytics is told before the view is updated, if it is still valid.
 */
package app.order;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.CartPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.threeten.bp.Instant;

public abstract class RepeatOrderPresenter extends BasePresenter {
    private final RepeatOrderView view;

    protected final OrderingService service;
    protected final SessionManager session;
    protected final CartPresenter analytics;

    public RepeatOrderPresenter(RepeatOrderView view, OrderingService service, SessionManager session, CartPresenter analytics) {
        this.view = view;
        this.service = service;
        this.session = session;
        this.analytics = analytics;
    }

    private void routeRepeatOrder(RecentOrder order) {
        boolean isOffline = order.getStore().isOffline();
        boolean isOpen = StoreHoursHelper.isAvailableNow(order, Instant.now());

        // Offline is checked before opening hours, so a store that is both offline and closed
        // shows the offline notice. The delay notice appears only for delivery orders at open
        // stores.
        if (isOffline) {
            this.view.showStoreOffline(order.getStore());
        } else if (!isOpen) {
            this.view.showUnavailable(order);
        } else if (order.getOrderType() == OrderType.DELIVERY && order.getStore().hasDeliveryDelay()) {
            this.view.showDeliveryDelay(order);
        } else {
            startOrder(order);
        }
    }

    private void startOrder(RecentOrder order) {
        // Results are delivered on the Android main thread, so the view callbacks below run on the
        // UI thread.
        service.createBasketFromRecentOrder(order, session.getCustomer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber() {
                public void onSuccess(StartedOrderWrapper wrapper) {
                    // The session is updated and analytics told even when the view is no longer valid,
                    // so the started order is kept.
                    session.getOrderCache().setStartOrderMethod(StartOrderMethod.REPEAT_ORDER);
                    session.setStore(wrapper.getStore());
                    session.setStoreMenu(wrapper.getMenu());
                    session.setOrder(wrapper.getOrder());

                    analytics.trackSavedStoreSelection(wrapper.getStore());
                    analytics.trackOrderType(wrapper.getOrder());

                    if (view.isValid()) {
                        view.onStartSuccess();
                        view.showOrder(wrapper.getOrder());
                    }
                }

                // Each emitted value is treated as a StartedOrderWrapper; a value of any other
                // type fails the cast.
                @Override public void onNext(Object value) {
                    onSuccess((StartedOrderWrapper) value);
                }

                @Override public void onProgressStateChanged(boolean getting) {
                    if (view.isValid()) {
                        view.setLoading(getting);
                    }
                }

                @Override public void onError(JimmyJohnsException error) {
                    if (view.isValid()) {
                        view.showError(error, null);
                    }
                }
            });
    }

    public void repeatOrder(RecentOrder order) {
        routeRepeatOrder(order);
    }

    protected void onRepeatOrder(RecentOrder order) {
        // When the session already holds an order, the view is asked to show the order editor
        // instead of routing, so the current order is not replaced here.
        if (session.hasOrder()) {
            view.showOrderEditor(order);
        } else {
            routeRepeatOrder(order);
        }
    }

    /**
     * Skips the offline, hours and delivery-delay checks and calls the service directly;
     * retryOrder does the same.
     */
    public void restartOrder(RecentOrder order) {
        startOrder(order);
    }

    public void retryOrder(RecentOrder order) {
        startOrder(order);
    }
}
