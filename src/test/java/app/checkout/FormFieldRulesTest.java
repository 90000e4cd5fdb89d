/*
 * Robolectric tests that required fields and input kinds stop three forms: review and pay with the
 * first name cleared, reset password with no email, and a mailing address with a two-digit zip.
 * Each test fills or clears a field, taps submit, lets the looper run, and checks that nothing
 * moved on. That means no confirmation opened and the order kept, the reset screen still open with
 * no toast, and the address screen still current.
 */
package app.checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.ResetPassword.ResetPasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.address.AddressFragment;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** The required flag and input kind that the form layouts give their fields stop what the screen cannot take. */
@RunWith(RobolectricTestRunner.class)
public class FormFieldRulesTest {

    /**
     * openReview and Member.signIn leave state on the shared SessionManager, so login, order and
     * store are all cleared after each test.
     */
    @After
    public void signOutAndClearTheOrder() {
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    /** Runs the main looper for about half a second, long enough for the stand-in to answer a request. */
    private static void settle() throws InterruptedException {
        // Each sleep gives background work time to answer, and the drain that follows runs
        // whatever it posted to the main thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reviewOrderWithAnEmptyFirstNameDoesNotPlaceTheOrder() throws Exception {
        CheckoutActivity activity = ReviewOrderFragmentTest.openReview();
        ((TextView) activity.findViewById(com.jimmyjohns.R.id.second_edit)).setText("");
        // The same control that places the order in ReviewOrderFragmentTest.
        activity.findViewById(com.jimmyjohns.R.id.catering).performClick();
        settle();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // A placed order is cleared from the session, so the order still being there shows nothing
        // was submitted.
        assertTrue(SessionManager.getInstance().hasOrder());
    }

    @Test
    public void resetPasswordWithAnEmptyEmailDoesNotReset() throws Exception {
        server.BackendServer.shared();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
        activity.getBinding().starButton.performClick();
        settle();
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aTwoDigitZipIsNotSavedAsTheMailingAddress() throws Exception {
        Member.signIn();
        AddressFragment screen = AccountScreens.open(AddressFragment.class);
        screen.getBinding().addressSelection.fillAddress(new Address.Builder().address1("12 Oak Ave").address2("")
                .city("Springfield").state("IL").zipCode("12").build(), true);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.getBinding().enterAddress.performClick();
        // The wait is expected to end with the screen unchanged, and the assert then checks it is
        // still the current fragment.
        Member.await(() -> AccountScreens.host.getCurrentFragment() != screen);
        assertSame(screen, AccountScreens.host.getCurrentFragment());
    }
}
