/*
 * Checks that menu side items can be added to the basket, and that the Drinks row on the menu tab
 * opens a list of drinks. The first test starts an order, opens MenuActivity on the Sides section,
 * selects the first checkbox, raises its quantity and closes the panel, then waits for the session
 * basket. The second opens the menu tab and follows the click on Drinks into the next
 * MenuActivity.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.SessionManager;
import menu2.MenuScreens;

/** The side-menu section lists its side items by subgroup; the chosen quantity is added to the basket; the menu tab's Drinks row lists the drinks. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuFragmentTest {

    @After
    public void endOrder() {
        // Clears the basket the first test adds to the singleton session, so a later test starts
        // without it.
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void chosenSidesReachTheBasket() throws Exception {
        MenuScreens.startOrder();
        // The section name extra picks which side-menu section MenuActivity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("EXTRA_SIDE_MENU_ITEM_SECTION_NAME", "Sides");
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.findViewById(R.id.container);
        // Both subgroup names and side item names must appear in the section.
        assertTrue(MenuScreens.texts(root).containsAll(java.util.Arrays.asList("Chips", "Treats", "Pickle", "Cookie")));

        // findViewById returns the first matching view, so this selects the first side listed.
        root.findViewById(R.id.checkbox).performClick();
        // Lets a full second of looper time pass so the work posted by the selection runs before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After this tap the basket holds a quantity of 2, as asserted below.
        root.findViewById(R.id.rowRightButton).performClick();
        root.findViewById(R.id.panel_close_button).performClick();
        // The item is added asynchronously, so the test polls the session until the basket has an
        // item.
        MenuScreens.await(() -> !SessionManager.getInstance().getOrder().getOrderItems().isEmpty());
        Order basket = MenuScreens.basket();
        assertEquals(1, basket.getOrderItems().size());
        assertEquals("Chips", basket.getOrderItems().get(0).getName());
        assertEquals(2, basket.getOrderItems().get(0).getQuantity());
    }

    @Test
    public void drinksRowOfTheMenuTabListsTheDrinks() throws Exception {
        server.BackendServer.shared();
        // Touch mode is set before the activity is built; the assertion below confirms the menu
        // container is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.nav_menu).performClick();
        // The menu tab loads its rows asynchronously, so the test polls until Drinks is shown
        // before clicking it.
        MenuScreens.await(() -> MenuScreens.texts(tabs.findViewById(R.id.container)).contains("Drinks"));
        assertTrue(tabs.findViewById(R.id.container).isInTouchMode());
        MenuScreens.click(tabs.findViewById(R.id.container), "Drinks");

        // The intent recorded by the click is used to build the MenuActivity that it would have
        // started.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> shown = MenuScreens.texts(activity.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Fountain Drink", "Bottled Water")));
    }
}
