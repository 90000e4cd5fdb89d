/*
 * Hosts the order settings fragment alone in a plain AppCompatActivity and checks what it shows
 * for the order and store held by SessionManager. Each test fills the session first and then calls
 * show, which builds the host, adds the fragment and runs queued main-thread work so the views are
 * filled before they are read. The pickup case also presses start over and confirms the dialog.
 * The delivery case then empties the session and shows a fresh host to see the fragment hand off
 * to location selection.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.ZonedDateTime;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;

/** The order settings summary shows the session's store, time and address, and starts over. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsFragmentTest {

    /**
     * These tests set only the order and store, never a customer, so clearing those two keeps the
     * singleton session from leaking into the next test.
     */
    @After
    public void clearTheOrder() {
        SessionManager.getInstance().clearOrderAndStore();
    }

    private static AppCompatActivity show() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup creates the activity, since AppCompatActivity refuses
        // to build its views without an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity host = controller.setup().get();
        // commitNow attaches the fragment to the content view synchronously; the idle that follows
        // runs anything the fragment posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderSettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePickupStoreAndStartOverDropsTheOrder() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        SessionManager session = SessionManager.getInstance();
        session.setStore(store);
        // The pickup order is started with no customer and every remaining argument null.
        session.setOrder(service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder());

        AppCompatActivity host = show();
        assertEquals(store.getName(), text(host, R.id.storeNumberHeader));
        assertEquals(store.getAddress().getAddress1(), text(host, R.id.storeAddress1));
        // For this pickup order the time row and the whole delivery address block are hidden.
        assertEquals(View.GONE, host.findViewById(R.id.scheduledTime).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.deliveryAddressView).getVisibility());

        host.findViewById(R.id.btnStartOver).performClick();
        // Start over asks for confirmation first; pressing the positive button of the latest
        // dialog is what drops the order.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.positiveButton).performClick();
        // Confirming clears the session order and sends the user to the main tabs screen, opened
        // on HOME.
        assertFalse(session.hasOrder());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainTabPresenter.TabType.HOME, next.getSerializableExtra("EXTRA_START_TAB_TYPE"));
    }

    @Test
    public void deliveryShowsAddressAndTimeWithoutAnOrderTheLocationPickerOpens() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        // The delivery address has an empty second line, so the check below that address2 is
        // hidden has something to test.
        DeliveryAddress address = new DeliveryAddress.Builder().address(new Address.Builder()
                .address1("600 E Green St").address2("").city("Champaign").state("IL").zipCode("61820").build()).build();
        Order order = service.startDeliveryWithReward(store, address, null, null, null).blockingFirst().getOrder();
        // Tomorrow at 12:00 gives the order a scheduled time, so the time row is shown with this
        // ScheduledTime's slot text.
        ScheduledTime later = new ScheduledTime(ZonedDateTime.now().plusDays(1).withHour(12).withMinute(0), false);
        SessionManager session = SessionManager.getInstance();
        session.setStore(store);
        // The builder copies the started order and then sets the scheduled time on the copy.
        session.setOrder(new Order.Builder().copy(order).scheduledTime(later).build());

        AppCompatActivity host = show();
        assertEquals("600 E Green St", text(host, R.id.address1));
        assertEquals(View.GONE, host.findViewById(R.id.address2).getVisibility());
        // The city view holds the city followed by a comma and a space.
        assertEquals("Champaign, ", text(host, R.id.city));
        // The shown text is compared with the ScheduledTime's own display string rather than a
        // fixed literal.
        assertEquals(later.getDisplayableTimeSlotForOrder(), text(host, R.id.scheduledTime));

        // With the session emptied there is no order to summarize; a second host is shown, and its
        // started intents, not the first host's, must point to the store picker for a pickup
        // order.
        session.clearOrderAndStore();
        AppCompatActivity empty = show();
        Intent picker = shadowOf(empty).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(OrderType.PICKUP, picker.getSerializableExtra("EXTRA_ORDER_TYPE"));
    }
}
