package com.welrovan.jimmyjohns.api.push;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;
import com.welrovan.jimmyjohns.utils.NotificationChannels;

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

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingSupportTest {
    private final List<OrderTrackerNotificationEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(OrderTrackerNotificationEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aTrackerPushBecomesTheTrackerEventWhileItsTypeIsOn() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        NotificationChannels.createChannels(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        FirebaseMessagingSupport service = Robolectric.setupService(FirebaseMessagingSupport.class);
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Your order is on its way");
        push.putString("orderMethod", "Delivery");
        push.putString("orderTracker", "[{\"time\":\"2026-01-01T10:20:00\",\"status\":\"OutForDelivery\"}]");

        service.onMessageReceived(new RemoteMessage(push));
        assertEquals(1, events.size());
        assertEquals("Your order is on its way", events.get(0).getSnackBarTitle());
        assertEquals(OrderTrackerState.OUT_FOR_DELIVERY, events.get(0).getOrderTrackerUpdate().getMostProgressedState());

        NotificationChannels.setEnabled(null, PermissionType.PUSH_ORDER_TRACKER, false);
        service.onMessageReceived(new RemoteMessage(push));
        assertEquals(1, events.size());
    }
}
