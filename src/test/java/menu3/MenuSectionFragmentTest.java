/*
 * Builds CustomizableMenuItemSectionActivity directly from an intent carrying a section name, an
 * item id to navigate to and a catering flag, after storing the default menu as the session's
 * national menu. It checks the item names listed, the intent a tapped row records, that a given
 * item id starts the item screen straight away, and that recreating the activity does not start it
 * again.
 */
package menu3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Menu.CustomizableMenuItemSectionActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.network.OrderingService;
import app.session.SessionManager;
import menu2.MenuScreens;

/** The section screen lists the section's items; a picked or deep-linked item opens the item screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuSectionFragmentTest {

    /**
     * Each call to open overwrites this, so recreate always acts on the most recently opened
     * activity.
     */
    private static ActivityController<CustomizableMenuItemSectionActivity> controller;

    private static CustomizableMenuItemSectionActivity open(String section, String itemId, boolean catering) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizableMenuItemSectionActivity.class)
                .putExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME", section)
                .putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO", itemId)
                .putExtra("EXTRA_CATERING", catering);
        // setup takes the activity through create, start and resume before any checks run.
        controller = Robolectric.buildActivity(CustomizableMenuItemSectionActivity.class, intent).setup();
        CustomizableMenuItemSectionActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sectionListsItemsAndOpensThePickedOne() {
        server.BackendServer.shared();
        // Set before any section opens, so every screen built below finds this menu already in the
        // session.
        SessionManager.getInstance().setNationalMenu(OrderingService.getInstance().getDefaultMenu().blockingFirst());

        CustomizableMenuItemSectionActivity activity = open("Sandwiches", null, false);
        List<String> shown = MenuScreens.texts(activity.findViewById(R.id.fragmentContainer));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Turkey Club", "Italian", "Veggie")));
        MenuScreens.click(activity.findViewById(R.id.fragmentContainer), "Italian");
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("9102", item.getStringExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID"));
        // The default of -1 would show the extra was missing; the expected value for Italian is 1.
        assertEquals(1, item.getIntExtra("EXTRA_USER_SELECTION_INDEX", -1));
        assertEquals("Sandwiches", item.getStringExtra("EXTRA_USER_SELECTION_LIST_NAME"));

        // With item id 9402 and catering set, the section screen starts the item screen on its
        // own, with no tap.
        activity = open("Boxed Lunches", "9402", true);
        assertTrue(MenuScreens.texts(activity.findViewById(R.id.fragmentContainer)).contains("Turkey Box"));
        assertEquals("9402", shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID"));

        // A rotation recreates the section without opening the item again.
        activity = controller.recreate().get();
        // Idling lets the recreated activity finish its set-up before checking for a new start.
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier intent was already taken off the queue at 687, so null here means the
        // recreated activity started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MenuScreens.texts(activity.findViewById(R.id.fragmentContainer)).contains("Turkey Box"));
    }
}
