/*
 * Drives the recent-stores screen against the test backend. The signed-in member gets two
 * restaurants set as default in turn, so the account holds two recent stores before the screen
 * opens from the account menu. Each change is then checked on the server and, for removal, in the
 * adapter as well. Both checks wait for the condition first, because the screen's server calls
 * finish asynchronously.
 */
package app.stores;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.store.Store;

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

/** The recent stores from the account menu; a tap makes a store the default, its icon removes it. */
@RunWith(RobolectricTestRunner.class)
public class StoreListFragmentTest {

    /**
     * Logging out after each test keeps this member's session out of the next test.
     */
    @After
    public void signOut() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void aStoreBecomesTheDefaultAndIsRemoved() throws Exception {
        Customer customer = Member.signIn();
        OrderingService service = OrderingService.getInstance();
        // blockingFirst waits for each lookup and each update before the next call, so both stores
        // exist on the server before the screen opens.
        service.setDefaultFaveLocation(customer, service.getRestaurantById("1002").blockingFirst()).blockingFirst();
        service.setDefaultFaveLocation(customer, service.getRestaurantById("1001").blockingFirst()).blockingFirst();
        StoreListFragment screen = AccountScreens.open(StoreListFragment.class);

        AccountScreens.tap(AccountScreens.row(screen.getBinding().recyclerView, "Green Street").findViewById(ResourceIds.thumbnail));
        // Waits until the server's sorted list puts the tapped store first, which is how the new
        // default shows.
        Member.await(() -> stores(customer).get(0).getName().equals("Green Street"));
        assertEquals("Green Street", stores(customer).get(0).getName());

        View main = AccountScreens.row(screen.getBinding().recyclerView, "Main Street");
        AccountScreens.tap(main.findViewById(ResourceIds.actionIcon));
        // Removal is checked on both sides: one row left in the adapter and one store left on the
        // server.
        Member.await(() -> screen.getBinding().recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(1, screen.getBinding().recyclerView.getAdapter().getItemCount());
        assertEquals(1, stores(customer).size());
    }

    /**
     * Reads the member's sorted favourite locations fresh from the service on each call, using the
     * auth token.
     */
    private static List<Store> stores(Customer customer) {
        return OrderingService.getInstance().getFaveLocationsSorted(customer.getAuthToken()).blockingFirst();
    }
}
