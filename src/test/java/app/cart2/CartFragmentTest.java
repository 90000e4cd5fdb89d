/*
 * Robolectric test of the faves list opened from the account menu. A signed-in member's fave
 * basket is saved on the server, and then the current order is cleared. Tapping the fave and
 * confirming the dialog must launch the start-order screen. Removing the fave from the row's popup
 * menu must then show the empty layout and leave the server with no fave baskets.
 */
package app.cart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** The faves from the account menu; with no order yet a fave starts one, and remove (from the row's menu, tapped) deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @After
    public void signOut() {
        SessionManager.getInstance().logout();
        // Order and store are cleared as well as the login, so the next test starts with no order.
        SessionManager.getInstance().clearOrderAndStore();
    }

    @Test
    public void aFaveStartsAnOrderAndRemoveDeletesIt() throws Exception {
        Customer customer = Member.signIn();
        OrderingService service = OrderingService.getInstance();
        service.saveFavorites(customer, AccountScreens.items(), "Lunch", service.getRestaurantById("1001").blockingFirst()).blockingFirst();
        // Clearing after the save means the fave tap takes the no-order path.
        SessionManager.getInstance().clearOrderAndStore();
        CartFragment screen = AccountScreens.open(CartFragment.class);

        View fave = AccountScreens.row(screen.getBinding().recyclerView, "Lunch");
        fave.performClick();
        // The dialog's right button confirms, and the launch is recorded on the host activity, not
        // the fragment.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.right_button).performClick();
        assertEquals(StartOrderActivity.class.getName(),
                shadowOf(AccountScreens.host).getNextStartedActivity().getComponent().getClassName());

        AccountScreens.tap(fave.findViewById(ResourceIds.moreIcon));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(ResourceIds.actionRemoveFave, 0);
        // secondLayout becoming visible is taken as the list having emptied after the removal.
        Member.await(() -> screen.getBinding().secondLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.getBinding().secondLayout.getVisibility());
        assertTrue(service.getFaveBaskets(customer).blockingFirst().isEmpty());
    }
}
