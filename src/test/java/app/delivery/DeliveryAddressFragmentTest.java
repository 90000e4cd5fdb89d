/*
 * Checks the saved delivery addresses screen, opened from the account menu for a signed-in member.
 * With no saved address, the empty container shows, the list is hidden, and the header's firstStar
 * starts StartOrderActivity. twoSavedAddresses places two cash delivery orders so the backend
 * holds two addresses, then opens the screen; tapping the second row's default icon must make that
 * address the only default, and tapping its edit icon must leave exactly two rows. The member is
 * logged out after each test.
 */
package app.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** The addresses delivered to, from the account menu; one becomes the default; with none, a delivery order is offered. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressFragmentTest {

    @After
    public void signOut() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void noSavedAddressStartsADeliveryOrder() throws Exception {
        Member.signIn();
        DeliveryAddressFragment screen = AccountScreens.open(DeliveryAddressFragment.class);
        // The empty state appears once loading finishes, so the test waits for it before checking
        // the list.
        Member.await(() -> screen.getBinding().listContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.getBinding().recyclerView.getVisibility());
        screen.getBinding().headerBinding.firstStar.performClick();
        // The host's next started activity shows which screen the header button launched.
        assertEquals(StartOrderActivity.class.getName(),
                shadowOf(AccountScreens.host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The customer's orders delivered to two addresses save them; the account menu opens the screen. */
    private static DeliveryAddressFragment twoSavedAddresses(Customer customer) throws Exception {
        // The tests read index 1 as "100 Main St", so they expect the service to list the
        // addresses in the order these orders were placed.
        for (String street : new String[] {"600 E Green St", "100 Main St"}) {
            AccountScreens.order(customer, new DeliveryAddress.Builder().address(new Address.Builder().address1(street).address2("")
                    .city("Champaign").state("IL").zipCode("61820").build()).build(), new Cash());
        }
        return AccountScreens.open(DeliveryAddressFragment.class);
    }

    @Test
    public void aSavedAddressBecomesTheDefault() throws Exception {
        Customer customer = Member.signIn();
        DeliveryAddressFragment screen = twoSavedAddresses(customer);
        AccountScreens.tap(AccountScreens.row(screen.getBinding().recyclerView, "100 Main St").findViewById(ResourceIds.defaultAddressIcon));
        OrderingService service = OrderingService.getInstance();
        // Polls the service rather than the screen; blockingFirst takes the first list the
        // observable emits.
        Member.await(() -> service.getDeliveryAddresses(customer.getAuthToken()).blockingFirst().get(1).isDefault());
        assertTrue(service.getDeliveryAddresses(customer.getAuthToken()).blockingFirst().get(1).isDefault());
        // The first address must not stay default, so only one address is default at a time.
        assertFalse(service.getDeliveryAddresses(customer.getAuthToken()).blockingFirst().get(0).isDefault());
    }

    @Test
    public void theEditIconLeavesEachSavedAddressOnce() throws Exception {
        DeliveryAddressFragment screen = twoSavedAddresses(Member.signIn());
        AccountScreens.tap(AccountScreens.row(screen.getBinding().recyclerView, "100 Main St").findViewById(ResourceIds.editAddressIcon));
        // The hidden progress bar marks the end of the request started by the tap, so the count
        // below is read afterwards.
        Member.await(() -> screen.getBinding().footerBinding.progressBar.getVisibility() == View.GONE);
        // Two rows after the edit tap show that neither address was dropped or listed twice.
        assertEquals(2, screen.getBinding().recyclerView.getAdapter().getItemCount());
    }
}
