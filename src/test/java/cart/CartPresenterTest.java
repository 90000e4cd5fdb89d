/*
 * Checks how the cart presenter reports the start of checkout to Firebase Analytics.
 * ShadowAnalytics replaces the SDK's logEvent under Robolectric and keeps every event name and
 * parameter bundle in static lists. The test can then read back exactly what the presenter sent:
 * one begin_checkout event carrying a category, an action, a step number and an items list of
 * bundles built from the order's items.
 */
package cart;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The analytics fan-out hands a submitted order to the analytics SDK as the start of checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CartPresenterTest.ShadowAnalytics.class)
public class CartPresenterTest {

    /** The analytics SDK's side: the events that reach it. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowAnalytics {
        /**
         * Static, so events from any analytics instance land in the same lists; they are not
         * cleared here, and the test reads index 0 expecting its own event to be the first logged.
         */
        static final List<String> names = new ArrayList<>();
        static final List<Bundle> params = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle bundle) {
            names.add(name);
            params.add(bundle);
        }
    }

    @Test
    public void aSubmittedOrderIsLoggedAsBeginCheckoutWithItsItems() {
        // AppContext is given the Robolectric application before the presenter singleton is first
        // used.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        OrderItem item = new OrderItem.Builder().menuItemId("101").name("Turkey Club").quantity(1).selectedOptions(Collections.emptyList()).build();

        CartPresenter.getInstance().trackBeginCheckout(new Order.Builder().id("basket-1").orderItems(Collections.singletonList(item)).build());
        assertEquals(List.of("begin_checkout"), ShadowAnalytics.names);
        Bundle event = ShadowAnalytics.params.get(0);
        assertEquals("order", event.getString("event_category"));
        assertEquals("click", event.getString("user_action"));
        assertEquals(1, event.getInt("checkout_step"));
        // Each order item becomes its own Bundle inside the parcelable items list, with the item's
        // name under item_name.
        assertEquals("Turkey Club", ((Bundle) event.getParcelableArrayList("items").get(0)).getString("item_name"));
    }
}
