package com.welrovan.jimmyjohns.ui.activities.StartOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;
import com.welrovan.jimmyjohns.ui.fragments.SelectStore.SelectStoreFragment;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.address2.EnterDeliveryAddressFragment;
import app.pickup.PickupLocationFragment;
import app.resources.ResourceIds;
import app.session.SessionManager;

/**
 * Jobs 2.1-2.5: pickup search by zip or a delivery address (with suggestions), the store list from
 * the backend, the service type of a store with two, then the order starts there and the menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOrderActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static StartOrderActivity start(OrderType type) {
        // The device is where the stores are (UTC-6): the app asks for their hours from its own date.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-06:00"));
        server.BackendServer.shared();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StartOrderActivity.startOrder(from, type, EntryPoint.MENU);
        StartOrderActivity activity = Robolectric.buildActivity(StartOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment current(StartOrderActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    @Test
    public void pickupSearchThenStoreAndServiceTypeStartsOrderAndOpensMenu() throws InterruptedException {
        StartOrderActivity activity = start(OrderType.PICKUP);
        PickupLocationFragment pickup = (PickupLocationFragment) current(activity);
        pickup.getBinding().phoneInput.setText("61820");
        pickup.getBinding().cancelButton.performClick();
        await(() -> current(activity) instanceof SelectStoreFragment && current(activity).getView() != null);

        // The nearest store (Green Street) takes pickup and drive-thru: the service type dialog asks.
        ListView list = ((SelectStoreFragment) current(activity)).getBinding().listView;
        shadowOf(list).performItemClick(1);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG") != null);
        DialogFragment type = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG");
        type.getDialog().findViewById(R.id.driveThruButton).performClick();
        type.getDialog().findViewById(R.id.confirmButton).performClick();

        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainTabPresenter.TabType.MENU, next.getSerializableExtra("EXTRA_START_TAB_TYPE"));
        assertEquals("1002", SessionManager.getInstance().getStore().getId());
        assertEquals(OrderType.DRIVE_THRU, SessionManager.getInstance().getOrder().getOrderType());
    }

    @Test
    public void guestDeliveryAddressFindsTheStoreThatDeliversAndStartsTheOrderThere() throws InterruptedException {
        StartOrderActivity activity = start(OrderType.DELIVERY);
        EnterDeliveryAddressFragment delivery = (EnterDeliveryAddressFragment) current(activity);
        delivery.getBinding().newAddressLayout.performClick();
        delivery.getBinding().addressInput.setText("600 E Green St");
        // The typed street brings suggestions from the places stand-in over the geocoding service.
        await(() -> delivery.getBinding().addressInput.getAdapter().getCount() > 0);
        delivery.getBinding().cityField.setText("Champaign");
        delivery.getBinding().zipField.setText("61820");
        delivery.getBinding().submitButton.performClick();

        // Two stores deliver there: the list asks, and the order starts at the chosen one for that address.
        await(() -> current(activity) instanceof SelectStoreFragment && current(activity).getView() != null);
        shadowOf(((SelectStoreFragment) current(activity)).getBinding().listView).performItemClick(1);
        await(activity::isFinishing);
        assertEquals("1001", SessionManager.getInstance().getStore().getId());
        assertEquals(OrderType.DELIVERY, SessionManager.getInstance().getOrder().getOrderType());
        assertEquals("600 E Green St", SessionManager.getInstance().getOrder().getDeliveryAddress().getAddress().getAddress1());
    }
}
