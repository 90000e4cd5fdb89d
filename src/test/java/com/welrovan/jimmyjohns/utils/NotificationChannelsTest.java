/*
 * Checks how NotificationChannels decides whether a push type is active: the system-level
 * notification setting, a legacy order-tracker flag read when the channels are created, and a
 * per-customer flag must all allow it. Customers differ only by email, which is enough for their
 * flags to be kept apart.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import app.resources.AppContext;
import permissions.PermissionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsTest {

    private static Customer customer(String email) {
        return new Customer.Builder().contactInfo(new ContactInfo.Builder().email(email).build()).build();
    }

    @Test
    public void aTypeIsActiveOnlyWhenTheSystemAndTheStoredFlagAllowIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        // App.onCreate has already made the channels: start from an install with only the legacy flag.
        app.getSharedPreferences("push_manager", 0).edit().clear().commit();
        // The legacy flag lives in its own preferences file under the same key; set to false, it
        // turns the order-tracker type off on the next createChannels while rewards stays on.
        app.getSharedPreferences("order_tracker_enabled", 0).edit().putBoolean("order_tracker_enabled", false).commit();
        NotificationChannels.createChannels(app);
        assertFalse(NotificationChannels.isTypeActive(null, PermissionType.PUSH_ORDER_TRACKER));
        assertTrue(NotificationChannels.isTypeActive(null, PermissionType.PUSH_REWARDS));

        Customer ann = customer("ann@example.com");
        // The customer's own order-tracker flag is still enabled even though the type is inactive
        // without a customer, so the legacy flag does not set per-customer flags.
        assertTrue(NotificationChannels.isEnabled(ann, PermissionType.PUSH_ORDER_TRACKER));
        NotificationChannels.setEnabled(ann, PermissionType.PUSH_REWARDS, false);
        assertFalse(NotificationChannels.isTypeActive(ann, PermissionType.PUSH_REWARDS));
        // With no customer, isEnabled reports false.
        assertFalse(NotificationChannels.isEnabled(null, PermissionType.PUSH_REWARDS));
        // Disabling rewards for one customer leaves it active for a customer with a different
        // email.
        assertTrue(NotificationChannels.isTypeActive(customer("bob@example.com"), PermissionType.PUSH_REWARDS));

        // Once the system turns off notifications for the app, no type is active, whatever the
        // stored flags say.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(NotificationChannels.isTypeActive(customer("bob@example.com"), PermissionType.PUSH_REWARDS));
    }
}
