/*
 * Drives the item screen for menu item "9101" through its add-on dialog under Robolectric and
 * checks that the chips chosen there are added to the basket next to the sandwich. The test taps
 * "Add Chips", picks "2 Chips" in the dialog, confirms with the star button and adds the item with
 * the primary button. endOrder clears the shared session afterwards, so each test starts with an
 * empty order and no store.
 */
package app.checkout.dialogs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds;
import app.session.SessionManager;
import menu2.MenuScreens;

/** The chips picked in a sandwich's add-on dialog go into the basket with the sandwich. */
@RunWith(RobolectricTestRunner.class)
public class AddOnDialogTest {

    @After
    public void endOrder() {
        // SessionManager is a process-wide instance, so without this reset the items added here
        // would still be in the order when the next test counts them.
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void addOnPickedInTheDialogReachesTheBasket() throws Exception {
        MenuActivity activity = MenuScreens.openItem("9101");
        View root = activity.getWindow().getDecorView();
        MenuScreens.await(() -> MenuScreens.texts(root).contains("Add Chips"));
        MenuScreens.click(root, "Add Chips");
        // The dialog's rows live in its own window, not under root, so searches must start from
        // the dialog's decor view; the cast relies on the dialog being the second fragment the
        // manager holds.
        View list = ((AddOnDialog) activity.getSupportFragmentManager().getFragments().get(1)).getDialog().getWindow().getDecorView();
        MenuScreens.click(list, "2 Chips");
        list.findViewById(ResourceIds.starButton).performClick();
        // Waits until the item screen shows the chosen add-on, so the add below uses the picked
        // chips.
        MenuScreens.await(() -> MenuScreens.texts(root).contains("2 Chips"));
        root.findViewById(R.id.primaryButton).performClick();
        // Two lines are expected, the sandwich and the chips, because the add-on is stored as its
        // own order item.
        MenuScreens.await(() -> SessionManager.getInstance().getOrder().getOrderItems().size() == 2);

        List<OrderItem> basket = MenuScreens.basket().getOrderItems();
        assertEquals(List.of("Turkey Club", "Chips"), basket.stream().map(OrderItem::getName).collect(Collectors.toList()));
        // "2 Chips" sets the quantity on a single chips line rather than adding two lines.
        assertEquals(2, basket.get(1).getQuantity());
    }
}
