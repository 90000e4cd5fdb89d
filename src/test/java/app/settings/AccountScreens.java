/*
 * Test helpers that open account screens the way a user does. settings builds a visible
 * AccountActivity in account mode with touch mode on and returns its settings fragment; open
 * clicks the settings row whose target class matches and waits until the host shows that fragment.
 * row polls a RecyclerView until a child shows a given text, and tap sends a real down and up
 * touch to a view's centre. items and order place a one-item order through the ordering service.
 * The static host field is shared state, replaced on every settings call and read by open.
 */
package app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;

/** Test set-up: the signed-in customer opens an account screen from the my-account menu, as a user does. */
public final class AccountScreens {

    /**
     * Replaced each time settings() runs; open reads the current fragment from it.
     */
    public static AccountActivity host;

    public static SettingsFragment settings() {
        // Taps drive these screens: the window starts in touch mode, as a device's does after a tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // visible() attaches and shows the window, so views get sizes and window positions, which
        // tap relies on.
        host = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createStartIntent(
                RuntimeEnvironment.getApplication(), AccountPresenter.StartMode.ACCOUNT, null)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment in account mode is cast to SettingsFragment; any other fragment would
        // fail here with a ClassCastException.
        return (SettingsFragment) host.getCurrentFragment();
    }

    public static <T extends Fragment> T open(Class<T> screen) throws InterruptedException {
        ListView list = settings().getBinding().listView;
        // The loop keeps going after a match, so every row with the requested target class is
        // clicked, not only the first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SettingsAdapter.Item item = (SettingsAdapter.Item) list.getAdapter().getItem(i);
            // Null items are skipped rather than compared.
            if (item != null && item.getTargetClass() == screen) list.performItemClick(null, i, i);
        }
        // Waits until the click has put the requested screen into the host, because the fragment
        // change does not happen within the click.
        rewards.Member.await(() -> screen.isInstance(host.getCurrentFragment()));
        return screen.cast(host.getCurrentFragment());
    }

    /** The list row that shows text (as part of one of its texts), once the list has laid it out (5 s at most). */
    public static View row(RecyclerView list, String text) throws InterruptedException {
        // 100 rounds, each advancing the main looper by 50 ms, give the 5-second bound; the 20 ms
        // sleep lets work on other threads progress between rounds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount(); c++) {
                // Matching is by substring, so "Pay" also matches a row showing "Payment", and the
                // first matching child in layout order is returned.
                for (String shown : menu2.MenuScreens.texts(list.getChildAt(c))) if (shown.contains(text)) return list.getChildAt(c);
            }
            Thread.sleep(20);
        }
        // The message reports both the adapter's item count and the laid-out child count, which
        // separates an empty list from rows not yet laid out.
        throw new AssertionError("no row shows " + text + " of " + list.getAdapter().getItemCount() + " items, " + list.getChildCount() + " rows");
    }

    /** A finger's tap on the middle of the view, through its window (in touch mode), as the device delivers it. */
    public static void tap(View view) {
        if (!view.isInTouchMode()) throw new AssertionError("the window is not in touch mode");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at window position (100, 200) sized 300 by 80 is tapped at x = 250, y =
        // 240.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the root view, so the window's normal dispatch finds the target, and
        // they share one down time, with the up 50 ms later, forming a single gesture.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click raised by a touch is posted rather than run at once, so the looper is idled to
        // run it before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The items of a one-sandwich pickup basket at the first store. */
    public static List<OrderItem> items() {
        // Returns a fresh immutable one-element list holding one item at quantity 1 with no
        // selected options.
        return Collections.singletonList(new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build());
    }

    /** Places a one-sandwich order for the customer, delivered to the address (or picked up where null), paid as given. */
    public static void order(Customer customer, DeliveryAddress delivery, Payment payment) {
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        // A null address starts a pickup order; otherwise delivery goes to that address, both at
        // store "1001" with null for the last two arguments.
        Order order = (delivery == null ? service.startPickupWithReward(store, customer, null, null)
                : service.startDeliveryWithReward(store, delivery, customer, null, null)).blockingFirst().getOrder();
        // Items are added to the order returned by the start call, and the order returned by the
        // add is the one that gets submitted.
        order = service.addItemsToOrder(order, store, items(), null).blockingFirst();
        ContactInfo contact = customer.getContactInfo();
        // Blocking on the submit means the order is placed before the method returns, and an error
        // from the service is rethrown here.
        service.submitOrder(customer, order, contact, StartOrderMethod.NEW, payment, null).blockingFirst();
    }
}
