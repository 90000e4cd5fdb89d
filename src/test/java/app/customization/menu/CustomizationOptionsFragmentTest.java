/*
 * Runs the item screen through CustomizationOptionsFragment, which replaces the item screen in
 * R.id.container. The first test opens it from box "9401" via "Replace", checks its group headers,
 * option rows with calories and the disclaimer, ticks Tomato, returns with the back button and
 * adds the box to the basket. The second leaves with system back. The third, on sandwich "9101",
 * checks that the sprouts warning appears only for the SPROUTS option and that the back button
 * keeps the screen until the warning's checkbox is ticked. endOrder clears the session and sticky
 * EventBus events after each test.
 */
package app.customization.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.customize.ItemCustomizationFragment;
import app.settings.AccountScreens;
import app.session.SessionManager;
import menu2.MenuScreens;

/** A box's sandwich opens the options screen with its nested groups and the menu's disclaimer; the option ticked there reaches the basket; a sprouts option shows its warning and Done waits for its tick. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationOptionsFragmentTest {

    @After
    public void endOrder() {
        SessionManager.getInstance().clearOrderAndStore();
        // Sticky events stay on the default bus and are delivered to any later subscriber when it
        // registers, so they would leak into the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void optionTickedOnTheOptionsScreenReachesTheBasket() throws Exception {
        MenuActivity activity = MenuScreens.openItem("9401");
        View root = activity.getWindow().getDecorView();
        MenuScreens.await(() -> MenuScreens.texts(root).contains("Replace"));
        MenuScreens.click(root, "Replace");
        // The swap to the options screen is asynchronous, so the test waits until the container
        // holds it.
        MenuScreens.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CustomizationOptionsFragment);
        List<String> shown = MenuScreens.texts(root);
        // Passing every shown text as the message makes a failure list what was actually on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Included", "Add-ons", "LETTUCE — +5 Cal", "TOMATO — +5 Cal", "EXTRA BACON — +90 Cal",
                "2,000 calories a day is used for general nutrition advice.")));

        MenuScreens.click(root, "TOMATO — +5 Cal");
        root.findViewById(R.id.back_button).performClick();
        MenuScreens.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ItemCustomizationFragment
                && MenuScreens.texts(root).contains("+ Tomato"));
        root.findViewById(R.id.primaryButton).performClick();
        MenuScreens.await(() -> !SessionManager.getInstance().getOrder().getOrderItems().isEmpty());

        OrderItem added = MenuScreens.basket().getOrderItems().get(0);
        assertEquals("Turkey Box", added.getName());
        // The row shows "TOMATO" in capitals, while the selected option is named "Tomato".
        assertTrue(added.getSelectedOptions().stream().map(CustomizationOption::getName).anyMatch("Tomato"::equals));
    }

    @Test
    public void systemBackLeavesTheOptionsScreen() throws Exception {
        MenuActivity activity = MenuScreens.openItem("9401");
        View root = activity.getWindow().getDecorView();
        MenuScreens.await(() -> MenuScreens.texts(root).contains("Replace"));
        MenuScreens.click(root, "Replace");
        MenuScreens.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CustomizationOptionsFragment);
        // The dispatcher runs the registered back callbacks, the same path a hardware back press
        // takes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        MenuScreens.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ItemCustomizationFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ItemCustomizationFragment);
    }

    @Test
    public void sproutsWarningShowsOnlyForTheSproutsOptionAndMustBeTicked() throws Exception {
        // Touch mode is set before the activity opens, so the taps below arrive as touch input.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MenuActivity activity = MenuScreens.openItem("9101");
        View root = activity.getWindow().getDecorView();
        String warning = "Throw in sprouts? They are added at no charge.";
        // "Yes" is the warning's checkbox label, so its absence shows no warning before the
        // options screen.
        assertFalse(MenuScreens.texts(root).contains("Yes"));
        AccountScreens.tap(MenuScreens.find(root, "Replace"));
        MenuScreens.await(() -> MenuScreens.texts(root).contains("SPROUTS"));
        assertFalse(MenuScreens.texts(root).contains(warning));

        AccountScreens.tap(MenuScreens.find(root, "SPROUTS"));
        // Choosing SPROUTS brings up the warning together with its "Yes" checkbox.
        assertTrue(MenuScreens.texts(root).containsAll(List.of(warning, "Yes")));
        AccountScreens.tap(MenuScreens.find(root, "NO SPROUTS"));
        // Switching to NO SPROUTS must take the warning away again.
        assertFalse(MenuScreens.texts(root).contains("Yes"));
        AccountScreens.tap(MenuScreens.find(root, "SPROUTS"));
        AccountScreens.tap(root.findViewById(R.id.back_button));
        // With SPROUTS chosen but the warning unticked, the back button must leave the options
        // screen in place.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CustomizationOptionsFragment);

        // Ticking the warning's checkbox lets the back button return, and the summary then lists
        // "+ Sprouts".
        AccountScreens.tap(root.findViewById(R.id.imageCheckRowCheckBox));
        AccountScreens.tap(root.findViewById(R.id.back_button));
        MenuScreens.await(() -> MenuScreens.texts(root).contains("+ Sprouts"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ItemCustomizationFragment);
    }
}
