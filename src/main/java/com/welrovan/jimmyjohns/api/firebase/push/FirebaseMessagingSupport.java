/*
 * Receives Firebase Cloud Messaging callbacks. onMessageReceived sends each incoming message
 * either to an order tracker notification or to a rewards display, and both paths are gated by
 * PushEligibility for the current session customer. onNewToken wraps the new token in a
 * FirebaseRefreshTokenEvent handed to m.b.a.a.a(this).d, then schedules RefreshFirebaseTokenWorker
 * to run once the device is connected. An exception while building or showing an order tracker
 * notification is caught, so it does not propagate out of the service callback.
 */
package com.welrovan.jimmyjohns.api.firebase.push;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.App2;
import com.welrovan.jimmyjohns.api.firebase.RefreshFirebaseTokenWorker;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.olo.models.OloFirebaseTrackerNotification;
import com.welrovan.jimmyjohns.api.paytronix.models.RewardsPush;
import com.welrovan.jimmyjohns.data.ordersessionholder.SessionManager;
import com.welrovan.jimmyjohns.events.FirebaseRefreshTokenEvent;
import com.welrovan.jimmyjohns.util.CrashReporter;
import com.welrovan.jimmyjohns.util.AppLogger;
import com.welrovan.jimmyjohns.util.PushEligibility;
import com.welrovan.jimmyjohns.util.PushNotifier;
import com.welrovan.jimmyjohns.util.push.PushType;

public class FirebaseMessagingSupport extends FirebaseMessagingService {

    /**
     * Shows an order tracker notification built from the received message. Any failure is
     * logged and reported.
     *
     * @param notifier is the notification helper
     * @param message  is the message received from Firebase
     */
    private void handleOrderTrackerPushForeground(@NonNull PushNotifier notifier, @NonNull RemoteMessage message) {
        try {
            // Catching Exception covers failures in the OloFirebaseTrackerNotification constructor
            // as well as in showing it, and the original exception is kept as the cause of the
            // wrapper.
            notifier.showOrderTrackerNotification(new OloFirebaseTrackerNotification(message));
        } catch (Exception e) {
            final JimmyJohnsException exception = new JimmyJohnsException("Exception encountered handling in-app push notification", JimmyJohnsException.ErrorType.UNKNOWN, e);
            AppLogger.log(exception);
            CrashReporter.report(exception);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final Customer customer = SessionManager.getInstance().getCustomer();
        final PushNotifier notifier = new PushNotifier(this);
        AppLogger.log("In-app push notification received");

        // The presence of the orderTracker key alone picks the branch, so such a message never
        // reaches rewards parsing, even when the customer is not eligible for tracker pushes.
        if (remoteMessage.getData().containsKey("orderTracker")) {
            if (PushEligibility.isEligible(customer, PushType.PUSH_ORDER_TRACKER)) {
                handleOrderTrackerPushForeground(notifier, remoteMessage);
            }
        } else {
            final RewardsPush push = RewardsPush.from(remoteMessage);
            // A message that RewardsPush.from cannot turn into a push is dropped without logging.
            if (push == null) {
                return;
            }

            if (PushEligibility.isEligible(customer, PushType.PUSH_REWARDS)) {
                // The cast requires the application context to be an App; its foreground state
                // then chooses an in-app display over a system notification.
                final App app = (App) App2.getAppContext();
                if (app.isInForeground()) {
                    notifier.showRewardsInApp(push);
                } else {
                    notifier.showRewardsNotification(push);
                }
            }
        }
    }

    @Override
    public void onNewToken(String clientToken) {
        super.onNewToken(clientToken);
        m.b.a.a.a(this).d(new FirebaseRefreshTokenEvent(clientToken));

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // A one-time request with a CONNECTED network constraint waits until a network is
        // available; no input data is attached to the request.
        final WorkRequest.Builder request = new OneTimeWorkRequest.Builder(RefreshFirebaseTokenWorker.class)
                .setConstraints(constraints);

        WorkManager.getInstance().enqueue(request.build());
    }

}
