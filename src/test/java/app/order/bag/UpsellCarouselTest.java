/*
 * Checks that the cart screen's upsell carousel shows the side the server suggests for a basket
 * holding item 101, and that tapping that side's favorite button adds it to the session order.
 * MenuScreens.startOrder sets up the session. The item is added through OrderingService and
 * written back to the session before CheckoutActivity is built on the CART screen.
 * MenuScreens.await waits on conditions for the carousel and for the add, and the After step
 * clears the order and store from the shared session.
 */
package app.order.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;
import app.session.SessionManager;
import menu2.MenuScreens;

/** The bag's upsell carousel offers the sides the server suggests for the basket; the star button adds one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpsellCarouselTest {

    @After
    public void endOrder() {
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void bagOffersTheServersUpsellAndAddsThePickedSide() throws Exception {
        MenuScreens.startOrder();
        SessionManager session = SessionManager.getInstance();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        // The result of addItemsToOrder is stored back into the session, which is where the cart
        // screen takes its order from.
        session.setOrder(OrderingService.getInstance().addItemsToOrder(session.getOrder(), session.getStore(), Collections.singletonList(item), null).blockingFirst());
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckoutActivity.class).putExtra("extra_checkout_screen", CheckoutActivity.Screen.CART)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits until the carousel has rendered Chips, then reads the text list once.
        MenuScreens.await(() -> MenuScreens.texts(root).contains("Chips"));
        List<String> shown = MenuScreens.texts(root);
        // The list's own text is the failure message, so a missing label shows what was actually
        // on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Turkey Club", "Chips", "+$1.79", "150 cal")));

        ((View) MenuScreens.find(root, "Chips").getParent()).findViewById(R.id.favoriteButton).performClick();
        // The click above lands on the favorite button inside the Chips label's parent card, and
        // the wait ends once the session order holds two items.
        MenuScreens.await(() -> session.getOrder().getOrderItems().size() == 2);
        // Order matters here: the upsell side comes after the item already in the basket.
        assertEquals(List.of("Turkey Club", "Chips"), MenuScreens.basket().getOrderItems().stream().map(OrderItem::getName).collect(Collectors.toList()));
    }
}
