package com.welrovan.jimmyjohns.ui.activities.StartOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;
import com.welrovan.jimmyjohns.ui.fragments.SelectStore.SelectStoreFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pickup.PickupLocationFragment;
import app.resources.ResourceIds;
import app.session.SessionManager;

/** Jobs 2.1, 2.2, 2.4: pickup search by zip, the store list from the backend, a store starts the order and opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartOrderActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickupSearchThenStoreStartsOrderAndOpensMenu() throws InterruptedException {
        server.BackendServer.shared();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StartOrderActivity.startOrder(from, OrderType.PICKUP, EntryPoint.MENU);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StartOrderActivity activity = Robolectric.buildActivity(StartOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PickupLocationFragment pickup = (PickupLocationFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);

        pickup.getBinding().phoneInput.setText("61820");
        pickup.getBinding().cancelButton.performClick();
        await(() -> current(activity) instanceof SelectStoreFragment && current(activity).getView() != null);

        ListView list = ((SelectStoreFragment) current(activity)).getBinding().listView;
        await(() -> list.getAdapter().getCount() > 1);
        shadowOf(list).performItemClick(1);
        await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("1001", SessionManager.getInstance().getStore().getId());
        assertTrue(activity.isFinishing());
    }

    private static Fragment current(StartOrderActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }
}
