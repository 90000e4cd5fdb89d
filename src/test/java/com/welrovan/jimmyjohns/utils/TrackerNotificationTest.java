/*
 * Checks how TrackerNotification.fromIntent reads a notification intent's extras and which
 * DeepLinkListener callback dispatch then calls. The listener records each call as a string, so
 * the whole sequence is compared at once.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerNotificationTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records blank for onBlankEvent, the tracker's most progressed state and order type for
     * openOrderTracker, and rewards for openMainTab.
     */
    private final DeepLinkListener listener = new DeepLinkListener() {
        @Override
        public void onBlankEvent() {
            calls.add("blank");
        }

        @Override
        public void openOrderTracker(OrderTrackerUpdate update) {
            calls.add(update.getMostProgressedState() + " " + update.getOrderType());
        }

        @Override
        public void openMainTab() {
            calls.add("rewards");
        }
    };

    private void dispatch(Intent intent) {
        TrackerNotification.fromIntent(intent, SessionManager.getInstance()).dispatch(listener);
    }

    @Test
    public void notificationTapsDispatchByTheirExtras() {
        // The tracker JSON lists timed status entries. openOrderTracker receives OUT_FOR_DELIVERY
        // from these entries and PICKUP from the orderMethod extra.
        String outForDelivery = "[{\"time\":\"2026-01-01T10:00:00\",\"status\":\"Received\"},"
                + "{\"time\":\"2026-01-01T10:20:00\",\"status\":\"OutForDelivery\"}]";
        dispatch(new Intent().putExtra("orderTracker", outForDelivery).putExtra("orderMethod", "Pickup")
                .putExtra("REWARDS_MESSAGES", true));
        dispatch(new Intent().putExtra("orderTracker", "[{\"time\":\"2026-01-01T10:00:00\",\"status\":\"Made\"}]"));
        dispatch(new Intent().putExtra("REWARDS_MESSAGES", true));
        dispatch(new Intent().putExtra("REWARDS_MESSAGES", false));
        dispatch(new Intent());
        // The first intent carries both orderTracker and REWARDS_MESSAGES, yet it only opens the
        // tracker. A tracker without orderMethod, a false REWARDS_MESSAGES and no extras each end
        // in a blank event.
        assertEquals(Arrays.asList("OUT_FOR_DELIVERY PICKUP", "blank", "rewards", "blank", "blank"), calls);
    }
}
