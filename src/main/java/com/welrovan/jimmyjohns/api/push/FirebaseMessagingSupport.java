/*
 * Receives Firebase Cloud Messaging callbacks and sends each message down one of two paths.
 * Messages whose data carries an "orderTracker" key go to the order-tracker handler, but only when
 * the customer has that push type turned on. All other messages are parsed as rewards pushes. A
 * valid, permitted rewards push is posted as an event when the app has live activities, or shown
 * as a notification when it has none. A new registration token is broadcast on the default
 * EventBus, then a one-time worker is queued to refresh the token once a network connection
 * exists.
 */
package com.welrovan.jimmyjohns.api.push;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.resources.AppContext;
import app.session.SessionManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.firebase.RefreshFirebaseTokenWorker;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.olo.models.OloFirebaseTrackerNotification;
import com.welrovan.jimmyjohns.api.paytronix.models.RewardsPush;
import com.welrovan.jimmyjohns.events.FirebaseRefreshTokenEvent;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DebugLog;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.RewardsNotifier;

import permissions.PermissionType;

import org.greenrobot.eventbus.EventBus;

public class FirebaseMessagingSupport extends FirebaseMessagingService {

    /**
     * Handles an in-app push notification.
     *
     * @param notifier A {@link RewardsNotifier} instance used to display notifications.
     * @param message The {@link RemoteMessage} containing the notification payload.
     */
    private void handleInAppNotification(RewardsNotifier notifier, RemoteMessage message) {
        // Any exception from building or posting the tracker notification is caught here. It is
        // wrapped as an UNKNOWN JimmyJohnsException and sent to both the debug log and the crash
        // logger, so the service callback still returns normally.
        try {
            notifier.postOrderTrackerEvent(new OloFirebaseTrackerNotification(message));
        } catch (Exception e) {
            final JimmyJohnsException exception = new JimmyJohnsException(
                    "Exception encountered handling in-app push notification",
                    JimmyJohnsException.ErrorType.UNKNOWN, e);
            DebugLog.errorThrowable(exception);
            CrashLogger.logThrowable(exception);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The same session customer feeds the permission check in both branches below.
        final Customer customer = SessionManager.getInstance().getCustomer();
        final RewardsNotifier notifier = new RewardsNotifier(this);
        DebugLog.debug("In-app push notification received");
        // The key check alone picks the branch. A message carrying "orderTracker" never reaches
        // rewards parsing, even when order-tracker pushes are switched off.
        if (remoteMessage.getData().containsKey("orderTracker")) {
            if (NotificationChannels.isTypeActive(customer, PermissionType.PUSH_ORDER_TRACKER)) {
                handleInAppNotification(notifier, remoteMessage);
            }
        } else {
            // A null result means the payload is not a rewards push, and the message is dropped
            // without logging.
            final RewardsPush rewardsPush = RewardsPush.from(remoteMessage);
            if (rewardsPush != null && NotificationChannels.isTypeActive(customer, PermissionType.PUSH_REWARDS)) {
                final App app = (App) AppContext.getApplication();
                // The app's activity state decides delivery: an in-app event while an activity is
                // alive, otherwise a system notification.
                if (app.hasActiveActivities()) {
                    notifier.postRewardsPushEvent(rewardsPush);
                } else {
                    notifier.showRewardsNotification(rewardsPush);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Subscribers get the token from the event right away. The worker enqueued below runs
        // later.
        super.onNewToken(token);
        final FirebaseRefreshTokenEvent event = new FirebaseRefreshTokenEvent(token);
        EventBus.getDefault().post(event);

        // The worker waits until any network connection is available before it runs.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest.Builder oneTimeWorkRequestBuilder = new OneTimeWorkRequest
                .Builder(RefreshFirebaseTokenWorker.class)
                .setConstraints(constraints);

        // No unique work name is given, so each token callback enqueues its own request. Several
        // rapid token changes queue several workers.
        WorkManager.getInstance().enqueue(oneTimeWorkRequestBuilder.build());

    }
}
