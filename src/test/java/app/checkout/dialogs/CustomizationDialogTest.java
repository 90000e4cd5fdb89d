/*
 * Opens box item "9401", opens the edit entry from the row's popup menu, and checks that the
 * single-choice CustomizationDialog shown for it replaces the box's sandwich on the item screen.
 * After the item screen shows "Replace", add_item_button opens the popup, its bundle_edit entry
 * shows the dialog, "Veggie" is chosen, and the star button confirms it. The order and store are
 * cleared after the test so no basket state carries over.
 */
package app.checkout.dialogs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import app.resources.ResourceIds;
import app.session.SessionManager;
import menu2.MenuScreens;

/** Editing a box's sandwich opens the single-choice dialog; the sandwich chosen there replaces it on the item screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationDialogTest {

    @After
    public void endOrder() {
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void optionChosenInTheDialogReplacesTheSandwich() throws Exception {
        MenuActivity activity = MenuScreens.openItem("9401");
        View root = activity.getWindow().getDecorView();
        MenuScreens.await(() -> MenuScreens.texts(root).contains("Replace"));
        root.findViewById(R.id.add_item_button).performClick();
        // Robolectric doesn't lay out popup menus as tappable views, so the latest popup's click
        // listener is called with the edit item, as a tap on it would do.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(ResourceIds.bundle_edit));
        // The dialog is added asynchronously and found only by this tag, which must match the one
        // it is shown under.
        MenuScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG") != null);
        View list = ((CustomizationDialog) activity.getSupportFragmentManager().findFragmentByTag("CUSTOMIZATION_OPTION_SELECTOR_DIALOG_TAG"))
                .getDialog().getWindow().getDecorView();
        // The option rows are in the dialog's window, so they are searched from its decor view and
        // not from root.
        MenuScreens.click(list, "Veggie");
        list.findViewById(ResourceIds.starButton).performClick();
        MenuScreens.await(() -> MenuScreens.texts(root).contains("Veggie"));
        assertTrue(MenuScreens.texts(root).contains("Veggie"));
    }
}
