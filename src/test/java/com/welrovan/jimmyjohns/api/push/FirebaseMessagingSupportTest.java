/*
 * Drives FirebaseMessagingSupport directly with RemoteMessage bundles built in the test and checks
 * what each push leads to. An order-tracker push is posted to EventBus as an
 * OrderTrackerNotificationEvent while that push type is enabled, a rewards push becomes a system
 * notification whose tap opens SplashActivity, and a new token is posted as
 * FirebaseRefreshTokenEvent and queues RefreshFirebaseTokenWorker. The test instance subscribes on
 * the default EventBus to collect posted events into its two lists, and must be unregistered after
 * every test.
 */
package com.welrovan.jimmyjohns.api.push;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;
import com.welrovan.jimmyjohns.api.firebase.RefreshFirebaseTokenWorker;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.events.FirebaseRefreshTokenEvent;
import com.welrovan.jimmyjohns.ui.activities.Splash.SplashActivity;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;
import com.welrovan.jimmyjohns.utils.NotificationChannels;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.resources.AppContext;
import permissions.PermissionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.welrovan.jimmyjohns.ShadowPlayServices.class)
public class FirebaseMessagingSupportTest {
    /**
     * Filled by onEvent as the service posts tracker events on the default bus.
     */
    private final List<OrderTrackerNotificationEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(OrderTrackerNotificationEvent event) {
        events.add(event);
    }

    /**
     * Filled by onToken with the token each FirebaseRefreshTokenEvent carries.
     */
    private final List<String> tokens = new ArrayList<>();

    @Subscribe
    public void onToken(FirebaseRefreshTokenEvent event) {
        tokens.add(event.getFirebaseRefreshToken());
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton, so a registered instance would
        // otherwise keep receiving events from later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aTrackerPushBecomesTheTrackerEventWhileItsTypeIsOn() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        NotificationChannels.createChannels(RuntimeEnvironment.getApplication());
        // Registered before the service is built so no posted event is missed.
        EventBus.getDefault().register(this);
        FirebaseMessagingSupport service = Robolectric.setupService(FirebaseMessagingSupport.class);
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        // The notification title set here is what the event reports as its snack-bar title.
        push.putString("gcm.n.title", "Your order is on its way");
        push.putString("orderMethod", "Delivery");
        // orderTracker is a JSON array of timed entries; status OutForDelivery is read as
        // OUT_FOR_DELIVERY.
        push.putString("orderTracker", "[{\"time\":\"2026-01-01T10:20:00\",\"status\":\"OutForDelivery\"}]");

        service.onMessageReceived(new RemoteMessage(push));
        assertEquals(1, events.size());
        assertEquals("Your order is on its way", events.get(0).getSnackBarTitle());
        assertEquals(OrderTrackerState.OUT_FOR_DELIVERY, events.get(0).getOrderTrackerUpdate().getMostProgressedState());

        // With the order-tracker push type off (null customer), the same push is received again
        // but posts nothing, so the count stays at 1.
        NotificationChannels.setEnabled(null, PermissionType.PUSH_ORDER_TRACKER, false);
        service.onMessageReceived(new RemoteMessage(push));
        assertEquals(1, events.size());
    }

    @Test
    public void aDataOnlyTrackerPushWithAStatuslessEntryStillBecomesTheTrackerEvent() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        NotificationChannels.createChannels(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        Bundle push = new Bundle();
        push.putString("orderMethod", "Delivery");
        // The first entry has no status; the update still reports the most progressed state from
        // the later entry.
        push.putString("orderTracker", "[{\"time\":\"2026-01-01T10:00:00\"},{\"time\":\"2026-01-01T10:20:00\",\"status\":\"OutForDelivery\"}]");

        Robolectric.setupService(FirebaseMessagingSupport.class).onMessageReceived(new RemoteMessage(push));
        assertEquals(1, events.size());
        // A data-only push has no notification title, so the snack-bar title is empty, not null.
        assertEquals("", events.get(0).getSnackBarTitle());
        assertEquals(OrderTrackerState.OUT_FOR_DELIVERY, events.get(0).getOrderTrackerUpdate().getMostProgressedState());
    }

    @Test
    public void aRewardsPushOutsideTheAppIsANotificationThatOpensTheSplash() throws Exception {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        Bundle push = new Bundle();
        // Only a body and no orderTracker, so this push takes the notification path rather than
        // the tracker event.
        push.putString("body", "You earned a free sandwich");
        Robolectric.setupService(FirebaseMessagingSupport.class).onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The rewards notification is posted under id 1 on the jjs-rewards channel.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("jjs-rewards", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent targets SplashActivity and carries REWARDS_MESSAGES set to true.
        assertTrue(tap.getBooleanExtra("REWARDS_MESSAGES", false));

        // The tap starts the app at the splash, which opens the rewards messages.
        server.BackendServer.shared();
        // The splash runs with BackendServer up and an active network that reports internet
        // capability.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Up to 200 rounds, each advancing the main looper 100 ms and sleeping 50 ms real time,
        // until the splash finishes itself; it stops early once isFinishing is true.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The splash hands the rewards request on as EXTRA_LAUNCH_REWARDS_MESSAGES to the activity
        // it starts next.
        assertTrue(shadowOf(splash).getNextStartedActivity().getBooleanExtra("EXTRA_LAUNCH_REWARDS_MESSAGES", false));
    }

    @Test
    public void aNewTokenIsPostedAndQueuesItsWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // WorkManager outlives the test's application: start one for this one.
        WorkManagerImpl.setDelegate(null);
        // Built with a default Configuration on the test's application context before onNewToken
        // queues any work.
        WorkManager.initialize(context, new Configuration.Builder().build());
        EventBus.getDefault().register(this);

        Robolectric.setupService(FirebaseMessagingSupport.class).onNewToken("token-1");
        // The token is checked right after the call without idling the looper, so the event is
        // posted before onNewToken returns.
        assertEquals(List.of("token-1"), tokens);
        // Queued on the app's WorkManager until the device is on line.
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosByTag(RefreshFirebaseTokenWorker.class.getName()).get().get(0);
        // WorkManager tags each request with its worker's class name, which is how the queued
        // request is found; get() blocks on the returned future.
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertEquals(NetworkType.CONNECTED, work.getConstraints().getRequiredNetworkType());
    }
}
