package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder.FreakyFastOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.OrderingService;
import app.session.SessionManager;
import rewards.Member;

/** Job 6.3: quick reorder by delivery starts an order at the store that delivers to the saved address, or sends the member to enter one. */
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
        Customer customer = QuickReorder.memberWithFave();
        OrderingService service = OrderingService.getInstance();
        DeliveryAddress address = new DeliveryAddress.Builder().address(new Address.Builder()
                .address1("600 E Green St").address2("").city("Champaign").state("IL").zipCode("61820").build()).build();
        Order order = service.startDeliveryWithReward(service.getRestaurantById("1001").blockingFirst(), address, customer, null, null)
                .blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, order.getStore(), Collections.singletonList(item), null).blockingFirst();
        service.submitOrder(customer, order, new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email("pat@example.com").phoneNumber("5555550100").build(), null, new Cash(), null).blockingFirst();

        FreakyFastDeliveryFragment delivery = openDelivery();
        OrderRootPresenter root = ((FreakyFastOrderRootFragment) delivery.getParentFragment()).getOrderRootPresenter();
        Member.await(() -> root.getStore() != null);
        assertEquals("600 E Green St Champaign", delivery.singleDeliveryAddressText.getText().toString());
        // The nearest store that delivers (the one at the address itself does not deliver).
        assertEquals("1001", root.getStore().getId());
        QuickReorder.chooseSlot(delivery.spinnerDate, delivery.spinnerTime);
        assertNotNull(delivery.getScheduledTime(root.getStore()));
    }

    @Test
    public void withoutASavedAddressTheMemberIsSentToEnterOne() throws Exception {
        QuickReorder.memberWithFave();
        FreakyFastDeliveryFragment delivery = openDelivery();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(delivery.getString(R.string.ffo_new_address_entry), delivery.singleDeliveryAddressText.getText().toString());
        delivery.singleDeliveryAddressContainer.performClick();
        Intent next = shadowOf(delivery.getActivity()).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OrderType.DELIVERY, next.getSerializableExtra("EXTRA_ORDER_TYPE"));
    }
}
