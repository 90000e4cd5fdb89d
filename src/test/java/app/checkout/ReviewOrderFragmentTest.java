package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.OrderConfirmation.OrderConfirmationActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;
import app.session.SessionManager;

/** Job 4.4: placing the order submits the basket and opens the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderFragmentTest {

    @Test
    public void placingThePaidOrderSubmitsItAndOpensTheConfirmation() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        SessionManager session = SessionManager.getInstance();
        session.setStore(store);
        session.setOrder(order);
        session.getOrderCache().setContactInfo(new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email("pat@example.com").phoneNumber("5555550100").build());
        session.getOrderCache().setSelectedPayment(new Cash());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("extra_checkout_screen", CheckoutActivity.Screen.FFO_REVIEW);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.jimmyjohns.R.id.catering).performClick();

        Intent next = null;
        for (int i = 0; i < 100 && (next == null || next.getComponent().getClassName().contains("MainTab")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) next = started; else Thread.sleep(20);
        }
        assertNotNull("nothing opened", next);
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, session.hasOrder());
    }
}
