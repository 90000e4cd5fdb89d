/*
 * Opens MainTabActivity, switches to the menu tab and clicks section rows by their label, checking
 * each recorded intent's target and extras. It then calls startMenuItemNoCatering and builds the
 * intent it records into a second MainTabActivity, showing that this activity starts the section
 * screen for the item. start waits until either the menu texts include Sides or some activity has
 * been started, because the deep-linked screen starts the section instead of only showing the
 * list.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.CustomizableMenuItemSectionActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import menu2.MenuScreens;

/** A section row opens its section (sides in the menu screen); a deep link opens its section at the item. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private static MainTabActivity start(Intent intent) throws Exception {
        // Called before each activity is built, ahead of any request the screen makes.
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Either condition ends the wait, so one helper serves both the plain launch and the deep
        // link.
        MenuScreens.await(() -> MenuScreens.texts(activity.findViewById(R.id.container)).contains("Sides")
                || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void sectionRowsAndDeepLinksOpenTheirScreens() throws Exception {
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // The tab switch loads the menu again, so the test waits for the section rows before
        // clicking.
        activity.findViewById(R.id.nav_menu).performClick();
        MenuScreens.await(() -> MenuScreens.texts(activity.findViewById(R.id.container)).contains("Sides"));

        // The Sandwiches row opens CustomizableMenuItemSectionActivity. The Sides row opens
        // MenuActivity and uses a different extra key for the section name.
        MenuScreens.click(activity.findViewById(R.id.container), "Sandwiches");
        Intent section = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomizableMenuItemSectionActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("Sandwiches", section.getStringExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME"));
        MenuScreens.click(activity.findViewById(R.id.container), "Sides");
        Intent sides = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), sides.getComponent().getClassName());
        assertEquals("Sides", sides.getStringExtra("EXTRA_SIDE_MENU_ITEM_SECTION_NAME"));

        // The intent is only recorded on the activity, not launched, so the test builds it itself
        // with start.
        MainTabActivity.startMenuItemNoCatering(activity, "Sandwiches", "9102");
        MainTabActivity linked = start(shadowOf(activity).getNextStartedActivity());
        // The first intent the linked activity records carries both the section name and the item
        // id to navigate to.
        Intent item = shadowOf(linked).getNextStartedActivity();
        assertEquals(CustomizableMenuItemSectionActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("Sandwiches", item.getStringExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME"));
        assertEquals("9102", item.getStringExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO"));
    }
}
