/*
 * Holds the order update being shown and the current push subscription id, and keeps both across
 * recreation through the saved-instance bundle. Opt-in changes go to the order service on the main
 * thread; success stores the new subscription id and the local push flag, while failure only
 * re-syncs the checkbox, so the view always reflects the stored flag. While started it listens for
 * sticky notification events and replaces the update when one arrives for the same order.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderTracker;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;
import com.welrovan.jimmyjohns.utils.NotificationChannels;

import app.lifecycle.BasePresenter;

import network.OrderService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.PermissionType;

import app.resources.AppContext;
import app.resources.StringIds2;

import app.session.SessionManager;

import app.rx.LoadingSubscriber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class OrderTrackerPresenter extends BasePresenter {

    private final OrderTrackerView view;
    private final OrderService orderService;
    private final SessionManager accountManager;
    private final EventBus eventBus;

    private static final String ORDER_TRACKER_UPDATE_KEY = "ORDER_TRACKER_UPDATE_KEY";
    private static final String CURRENT_SUBSCRIPTION_ID_KEY = "CURRENT_SUBSCRIPTION_ID_KEY";

    private OrderTrackerUpdate update;

    // Latest subscription ID, replaced after each successful opt-in change
    private String subscriptionId;

    OrderTrackerPresenter(OrderTrackerView view,
                          OrderService orderService,
                          SessionManager accountManager,
                          EventBus eventBus,
                          OrderTrackerUpdate update) {
        this.view = view;
        this.orderService = orderService;
        this.accountManager = accountManager;
        this.eventBus = eventBus;
        this.update = update;
        this.subscriptionId = update.getSubscriptionId();
    }

    OrderTrackerUpdate getOrderTrackerUpdate() {
        return update;
    }

    /**
     * The order id from the current update picks which order's subscription is changed.
     */
    void updatePushOptIn(boolean optedIn) {
        if (optedIn) {
            enablePushNotifications(update.getOrderId());
        } else {
            disablePushNotifications(update.getOrderId());
        }
    }

    // region view dependent methods
    void renderUpdate() {
        view.showUpdate(update);
        updateOptInCheckbox();
    }

    void updateOptInCheckbox() {
        view.setOptInChecked(isPushEnabled());
    }

    private boolean isPushEnabled() {
        return NotificationChannels.isTypeActive(accountManager.getCustomer(), PermissionType.PUSH_ORDER_TRACKER);
    }

    private void setPushEnabled(boolean enabled) {
        NotificationChannels.setEnabled(accountManager.getCustomer(), PermissionType.PUSH_ORDER_TRACKER, enabled);
    }
    // endregion

    // region lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved values win over the constructor's, because the update and subscription id may have
        // changed after the screen was launched.
        if (savedInstanceState != null) {
            update = savedInstanceState.getParcelable(ORDER_TRACKER_UPDATE_KEY);
            subscriptionId = savedInstanceState.getString(CURRENT_SUBSCRIPTION_ID_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(ORDER_TRACKER_UPDATE_KEY, update);
        outState.putString(CURRENT_SUBSCRIPTION_ID_KEY, subscriptionId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky notification event posted while the screen was stopped.
        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view, then re-syncs the box in case the stored flag changed while
        // away.
        view.onAction();
        updateOptInCheckbox();
    }

    @Override
    public void onStop() {
        unregisterFromEventBus();
        super.onStop();
    }
    // endregion

    private void enablePushNotifications(@NonNull String orderId) {
        orderService.registerPushSubscription(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<String>() {

                    @Override
                    public void onNext(String subscriptionId) {
                        // The server's id replaces the old one, so a later opt-out sends this id.
                        OrderTrackerPresenter.this.subscriptionId = subscriptionId;
                        setPushEnabled(true);

                        // The response may arrive after the activity is gone; stored state is
                        // still updated, but views are touched only when valid.
                        if (view.isValid()) {
                            updateOptInCheckbox();
                            view.showMessage(AppContext.getStringById(StringIds2.pushEnabledMessage));
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            // Nothing is stored on failure, so re-syncing undoes the user's toggle
                            // on screen.
                            updateOptInCheckbox();
                            view.showMessage(AppContext.getStringById(StringIds2.pushUpdateErrorMessage));
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean inProgress) {
                        if (view.isValid()) {
                            view.showProgress(inProgress);
                        }
                    }
                });
    }

    private void unregisterFromEventBus() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void disablePushNotifications(@NonNull String orderId) {
        // The current subscription id identifies which subscription the server should switch off
        // for this order.
        orderService.updatePushSubscription(orderId, subscriptionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onNext(String subscriptionId) {
                        OrderTrackerPresenter.this.subscriptionId = subscriptionId;
                        setPushEnabled(false);
                        if (view.isValid()) {
                            updateOptInCheckbox();
                            view.showMessage(AppContext.getStringById(StringIds2.pushDisabledMessage));
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            updateOptInCheckbox();
                            view.showMessage(AppContext.getStringById(StringIds2.pushUpdateErrorMessage));
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean inProgress) {
                        if (view.isValid()) {
                            view.showProgress(inProgress);
                        }
                    }
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderTrackerNotificationEvent event) {
        // Removing the sticky copy keeps it from being redelivered on the next start.
        eventBus.removeStickyEvent(OrderTrackerNotificationEvent.class);

        // Update the tracker if the order ID matches!
        if (event.getOrderTrackerUpdate().getOrderId().equals(update.getOrderId())) {
            update = event.getOrderTrackerUpdate();
            view.showUpdate(update);
        }
    }

    public interface OrderTrackerView extends Callback {
        void showMessage(String message);

        void showUpdate(OrderTrackerUpdate update);

        void showProgress(boolean isInProgress);

        /**
         * Checked by the network callbacks before touching any view.
         */
        boolean isValid();

        void setOptInChecked(boolean isPushEnabled);
    }
}
