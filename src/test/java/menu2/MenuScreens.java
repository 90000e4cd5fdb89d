/*
 * Helpers shared by the menu tests. startOrder fills the SessionManager singleton with a store, a
 * started pickup order and its menu, using blocking OrderingService calls. openItem and basket
 * both rely on that state being in place. await polls a condition while running main-looper tasks,
 * and texts, find and click walk only the visible parts of a view tree to read and act on what a
 * screen shows.
 */
package menu2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.network.OrderingService;
import app.session.SessionManager;

/** Shared by the menu tests: waits for the stand-in's answers and reads what a screen shows. */
public final class MenuScreens {

    /** Starts a pickup order at the stand-in's store and puts it, its store and menu in the session. */
    public static void startOrder() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        // blockingFirst keeps the steps in order, so the order is started only after the store has
        // arrived.
        Store store = service.getRestaurantById("1001").blockingFirst();
        // The three null arguments are passed as they stand.
        StartedOrderWrapper started = service.startPickupWithReward(store, null, null, null).blockingFirst();
        SessionManager session = SessionManager.getInstance();
        // Store, order and menu are set together; basket later reads both the order id and the
        // store from this session.
        session.setStore(store);
        session.setOrder(started.getOrder());
        session.setStoreMenu(started.getMenu());
    }

    /** Starts a pickup order at the stand-in's store and opens the item screen as a menu row does. */
    public static MenuActivity openItem(String itemId) throws InterruptedException {
        startOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID", itemId);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        // Waits until customizationsLayout exists and has children, which shows the item's options
        // have been laid out.
        await(() -> activity.findViewById(com.jimmyjohns.R.id.customizationsLayout) != null
                && ((ViewGroup) activity.findViewById(com.jimmyjohns.R.id.customizationsLayout)).getChildCount() > 0);
        return activity;
    }

    /** The session's basket as the stand-in holds it. */
    public static Order basket() {
        SessionManager session = SessionManager.getInstance();
        // Asks OrderingService for the order by the session's id and store, so the result reflects
        // the service's copy rather than the session's cached object.
        return OrderingService.getInstance().getOrderForStore(session.getOrder().getId(), session.getStore()).blockingFirst();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 800 rounds of 25 ms, about 20 seconds in total. It returns quietly on timeout and
        // leaves the caller's assertion to fail.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Clicks the nearest clickable view holding a TextView with this text. */
    public static void click(View root, String text) {
        // Climbs from the matched TextView through its parents to the first clickable view, so a
        // row whose click handler sits on its container gets the click instead of the label.
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idling runs what the click posted, so any intent it starts is recorded before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible TextView with this text, or null. */
    public static View find(View view, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so nothing under a hidden view is
        // ever matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly, searching depth-first, so the first match in child order
        // wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // Null is accepted because callers pass findViewById results directly.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Subclasses of TextView, such as buttons, are collected as well.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
