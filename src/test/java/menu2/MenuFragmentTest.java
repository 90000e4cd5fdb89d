/*
 * Opens MainTabActivity's menu tab and checks it holds menu2.MenuFragment with a menu.MenuFragment
 * in the tab host container. It reads the visible texts from the view tree to compare the sections
 * on the first tab with those on the second.
 */
package menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Menu tab shows the served menu's regular sections, and its catering tab the catering ones. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    @Test
    public void menuTabListsTheServedSections() throws Exception {
        server.BackendServer.shared();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // Idling after setup lets the start-up work run before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.nav_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof MenuFragment);
        Fragment section = page.getChildFragmentManager().findFragmentById(R.id.tabHostContainer);
        assertTrue(section instanceof menu.MenuFragment);
        // The sections arrive asynchronously, so the test polls until Drinks is shown.
        MenuScreens.await(() -> MenuScreens.texts(page.getView()).contains("Drinks"));
        List<String> shown = MenuScreens.texts(page.getView());
        // Boxed Lunches belongs to the catering tab, so its absence here shows the first tab lists
        // only the regular sections.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Sandwiches", "Sides", "Drinks")) && !shown.contains("Boxed Lunches"));

        TabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Index 1 is the second tab. Only visible views are collected, so the hidden regular list
        // does not count in the texts read after the switch.
        tabs.getTabAt(1).select();
        MenuScreens.await(() -> MenuScreens.texts(page.getView()).contains("Boxed Lunches"));
        shown = MenuScreens.texts(page.getView());
        assertTrue(shown.toString(), shown.contains("Boxed Lunches") && !shown.contains("Sandwiches"));
        assertEquals(2, tabs.getTabCount());
    }
}
