/*
 * Checks the checkout screen opened on its cart: it lists the session order's items, applies a
 * promo code entered through its dialog, and keeps the pickup day chosen in its summary spinner.
 * Each test builds a store and a pickup order through OrderingService and puts them into the
 * SessionManager singleton. It then starts CheckoutActivity with the CART screen extra and reads
 * the view tree after advancing the main looper. Because the session is shared, the After step
 * signs out and clears the order and store, so the next test starts empty.
 */
package app.order.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import app.checkout.dialogs.PromoCodeDialog;
import app.network.OrderingService;
import app.session.SessionManager;

/** The bag lists the session order's items, and a promo code typed in its dialog is applied by the server; the day chosen in its order summary is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartFragmentTest {

    @After
    public void signOutAndClearTheOrder() {
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void bagShowsTheItemsAndAppliesAPromoCode() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(2).selectedOptions(Collections.emptyList()).build();
        order = service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst();
        SessionManager session = SessionManager.getInstance();
        session.setStore(store);
        // The session holds the store and order before the activity is built, so the cart screen
        // can show them.
        session.setOrder(order);

        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckoutActivity.class).putExtra("extra_checkout_screen", CheckoutActivity.Screen.CART)).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, order.getOrderItems().get(0).getName()));

        // This click is what brings up the promo code dialog, which is then found by its tag.
        root.findViewById(R.id.cartItemPlusLayout).performClick();
        idle();
        PromoCodeDialog dialog = (PromoCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("PROMO_CODE_ENTRY_DIALOG_TAG");
        assertNotNull(dialog);
        View entry = dialog.getDialog().getWindow().getDecorView();
        ((ClearableVerifiedEditText) entry.findViewById(R.id.clearableText)).getEditText().setText(" save10 ");
        entry.findViewById(R.id.clearableEntryButton).performClick();
        // The promo result arrives asynchronously, so this polls up to 100 times, sleeping 20 ms
        // and idling the looper each round, about two seconds in all before the assertion gets its
        // chance.
        for (int i = 0; i < 100 && session.getOrder().getAppliedPromoCodeInfo() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("SAVE10", session.getOrder().getAppliedPromoCodeInfo().getPromoCode());
        // The discount is ten percent of the subtotal, within a cent: a subtotal of 15.98 expects
        // a discount near 1.598.
        assertEquals(order.getLedger().getSubtotal() * 0.1, session.getOrder().getLedger().getDiscount(), 0.01);
    }

    @Test
    public void anEarlierDayChosenInTheOrderSummaryIsKept() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        SessionManager session = SessionManager.getInstance();
        session.setStore(store);
        session.setOrder(service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder());
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckoutActivity.class).putExtra("extra_checkout_screen", CheckoutActivity.Screen.CART)).setup().get();
        idle();
        Spinner days = activity.findViewById(R.id.firstSpinner);
        // At least two days are needed so the test can move off the first day and come back to it.
        assertTrue(days.getCount() > 1);

        // A later day, then back to the first: each choice is the one the order keeps.
        days.setSelection(1);
        idle();
        // The session's order cache stores the chosen item's date, not its spinner position.
        assertEquals(((ScheduleDate) days.getItemAtPosition(1)).getDate(), session.getOrderCache().getSelectedDate());
        days.setSelection(0);
        idle();
        // Going back to position 0 must replace the later date as well, so an earlier day is not
        // ignored once a later one was picked.
        assertEquals(((ScheduleDate) days.getItemAtPosition(0)).getDate(), session.getOrderCache().getSelectedDate());
    }

    /**
     * Advances the main looper clock by 100 ms, which also runs delayed tasks due in that span
     * that a plain idle would leave waiting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals the given string;
     * a partial match, or text held in any other view type, does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
