/*
 * Drives the saved-cards screen against the test backend. The signed-in member places one order
 * per card number, each paying with a new card and the same address, so the account ends up with
 * two saved cards. Rows on the screen are found by a card's last four digits. Each tap is checked
 * against the server's card list after waiting for the change to land.
 */
package app.ui.savedcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Expiration;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** The cards saved at checkout, listed from the account menu; one becomes the default, one is removed. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardListFragmentTest {

    /**
     * Logging out after each test keeps this member's session out of the next test.
     */
    @After
    public void signOut() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void aCardBecomesTheDefaultAndAnotherIsRemoved() throws Exception {
        Customer customer = Member.signIn();
        Address address = new Address.Builder().address1("1 Main St").city("Springfield").state("IL").zipCode("62701").build();
        for (String number : new String[] {"4111111111111111", "5555555555554444"}) {
            // One order per number, so two distinct cards reach the account.
            AccountScreens.order(customer, null, new NewCreditCard(CreditCardNetwork.VISA, number, "123", new Expiration(12, 2030), address, true));
        }
        CreditCardListFragment screen = AccountScreens.open(CreditCardListFragment.class);

        // The row is matched by text, here the last four digits shown for the card.
        AccountScreens.row(screen.getBinding().recyclerView, "4444").findViewById(ResourceIds.defaultCardSelector).performClick();
        // The server update is asynchronous; the wait ends once the card at index 1 reads as
        // default.
        Member.await(() -> cards(customer).get(1).isDefault());
        assertTrue(cards(customer).get(1).isDefault());

        AccountScreens.row(screen.getBinding().recyclerView, "1111").findViewById(ResourceIds.removeCardButton).performClick();
        Member.await(() -> cards(customer).size() == 1);
        assertEquals(1, cards(customer).size());
        // The remaining card's display name shows the 1111 card is the one that went.
        assertTrue(cards(customer).get(0).getDisplayName().contains("4444"));
    }

    /**
     * Fetches saved cards from the service on each call, so every check sees the server's current
     * state.
     */
    private static List<SavedCreditCard> cards(Customer customer) {
        return OrderingService.getInstance().getBillingCreditCards(customer.getAuthToken()).blockingFirst();
    }
}
