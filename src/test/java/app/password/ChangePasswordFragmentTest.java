/*
 * Checks the change password screen reached from the account menu. A wrong current password leaves
 * the member signed in. A correct one signs them out, starts a log-in screen flagged to confirm
 * the change, and makes the new password the one the server accepts. The test signs a member in,
 * builds AccountActivity in ACCOUNT mode, pushes ChangePasswordFragment onto its current fragment
 * and drives the form through its binding.
 */
package app.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.EditFormBinding;
import app.network.OrderingService;
import app.session.SessionManager;

/** Change password from the account menu; a wrong current password changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    /**
     * Puts the current password in nameInput and the new one in emailInput, submits with
     * starButton, then polls up to 100 times at 50 ms, idling the looper, until done holds; it
     * returns either way, so callers assert afterward.
     */
    private static void submit(EditFormBinding form, String current, String next, java.util.function.BooleanSupplier done) throws Exception {
        form.nameInput.setText(current);
        form.emailInput.setText(next);
        form.starButton.performClick();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void changesThePasswordAndAsksForANewLogIn() throws Exception {
        Customer member = rewards.Member.signIn();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createStartIntent(
                RuntimeEnvironment.getApplication(), AccountPresenter.StartMode.ACCOUNT, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((base.BaseFragment<?, ?>) activity.getCurrentFragment()).pushFragment(new ChangePasswordFragment());
        shadowOf(Looper.getMainLooper()).idle();
        EditFormBinding form = ((ChangePasswordFragment) activity.getCurrentFragment()).getBinding();

        // The wait ends when the button is enabled again, which marks the refused request as
        // finished.
        submit(form, "wrong-pass-1", "new-pass-22", () -> form.starButton.isEnabled());
        assertTrue(SessionManager.getInstance().hasCustomer());

        // This wait ends once the session has no customer, the sign-out that a successful change
        // brings.
        submit(form, "secret-pass-1", "new-pass-22", () -> !SessionManager.getInstance().hasCustomer());
        assertFalse(SessionManager.getInstance().hasCustomer());
        Intent login = shadowOf(activity).getNextStartedActivity();
        // If the first started activity is not AccountActivity, the next one is taken instead.
        login = login.getComponent().getClassName().equals(AccountActivity.class.getName()) ? login : shadowOf(activity).getNextStartedActivity();
        assertTrue(login.getBooleanExtra("EXTRA_SHOW_PASSWORD_CHANGE_CONFIRMATION", false));
        String email = member.getContactInfo().getEmail();
        // Signing in with the new password returns the member's email, so the server kept the
        // change.
        assertEquals(email, OrderingService.getInstance().authenticate(email, "new-pass-22", null).blockingFirst().getContactInfo().getEmail());
    }
}
