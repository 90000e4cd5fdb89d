/*
 * Robolectric test that a signed-in member can save a mailing address from the address screen. It
 * fills the address picker directly, submits, and waits until the host leaves the screen. It then
 * reads the mailing address back from the server with the session's app token.
 */
package app.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.Address;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.OrderingService;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** A member saves a mailing address from the account menu on the loyalty account. */
@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    /**
     * Logs out after each test so the member does not carry into other tests that share
     * SessionManager's single instance.
     */
    @After
    public void signOut() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void savesTheChosenAddressOnTheAccount() throws Exception {
        Member.signIn();
        AddressFragment screen = AccountScreens.open(AddressFragment.class);
        // Where a picked suggestion lands once the places service has resolved it.
        screen.getBinding().addressSelection.fillAddress(new Address.Builder().address1("12 Oak Ave").address2("")
                .city("Springfield").state("IL").zipCode("62704").build(), true);
        shadowOf(Looper.getMainLooper()).idle();
        screen.getBinding().enterAddress.performClick();
        // The host moving off this fragment is taken as the sign that the save finished.
        Member.await(() -> AccountScreens.host.getCurrentFragment() != screen);
        Address saved = OrderingService.getInstance().getMailingAddress(SessionManager.getInstance().getAppToken()).blockingFirst();
        assertEquals("12 Oak Ave", saved.getAddress1());
        assertEquals("62704", saved.getZipCode());
    }
}
