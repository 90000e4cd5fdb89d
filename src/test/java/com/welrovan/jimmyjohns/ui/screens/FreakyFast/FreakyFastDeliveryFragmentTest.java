/*
 * Exercises the delivery tab of the quick-reorder screen for a signed-in member with a fave. When
 * a delivered order has saved an address, the tab shows it and the order root finds the store that
 * delivers there. Without a saved address, tapping the address row opens the start-order screen
 * for delivery. The session singleton carries the member between calls, so it is reset after each
 * test.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder.FreakyFastOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** Quick reorder by delivery starts an order at the store that delivers to the saved address, or sends the member to enter one. */
@RunWith(RobolectricTestRunner.class)
public class FreakyFastDeliveryFragmentTest {

    @After
    public void signOutAndClearTheOrder() {
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    private static FreakyFastDeliveryFragment openDelivery() throws InterruptedException {
        FreakyFastOrderActivity activity = QuickReorder.open();
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).select();
        Member.await(() -> QuickReorder.child(activity) instanceof FreakyFastDeliveryFragment);
        return (FreakyFastDeliveryFragment) QuickReorder.child(activity);
    }

    @Test
    public void theSavedAddressGetsAnOrderAtTheStoreThatDeliversThere() throws Exception {
        // An earlier delivered order to this address gives the member a saved address for the tab
        // to show.
        AccountScreens.order(QuickReorder.memberWithFave(), new DeliveryAddress.Builder().address(new Address.Builder()
                .address1("600 E Green St").address2("").city("Champaign").state("IL").zipCode("61820").build()).build(), new Cash());

        FreakyFastDeliveryFragment delivery = openDelivery();
        // The store is held by the presenter of the parent root fragment, not by the delivery tab,
        // and it is looked up asynchronously.
        OrderRootPresenter root = ((FreakyFastOrderRootFragment) delivery.getParentFragment()).getOrderRootPresenter();
        Member.await(() -> root.getStore() != null);
        // The shown line joins address1 and city with a single space.
        assertEquals("600 E Green St Champaign", delivery.singleDeliveryAddressText.getText().toString());
        // The nearest store that delivers (the one at the address itself does not deliver).
        assertEquals("1001", root.getStore().getId());
        QuickReorder.chooseSlot(delivery.spinnerDate, delivery.spinnerTime);
        // Once a slot is picked in the two spinners, the tab must produce a scheduled time for
        // that store.
        assertNotNull(delivery.getScheduledTime(root.getStore()));
    }

    @Test
    public void withoutASavedAddressTheMemberIsSentToEnterOne() throws Exception {
        QuickReorder.memberWithFave();
        FreakyFastDeliveryFragment delivery = openDelivery();
        // Lets posted work run before the address text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(delivery.getString(R.string.ffo_new_address_entry), delivery.singleDeliveryAddressText.getText().toString());
        delivery.singleDeliveryAddressContainer.performClick();
        Intent next = shadowOf(delivery.getActivity()).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order type rides in this extra, so the start-order screen starts a delivery order.
        assertEquals(OrderType.DELIVERY, next.getSerializableExtra("EXTRA_ORDER_TYPE"));
    }
}
