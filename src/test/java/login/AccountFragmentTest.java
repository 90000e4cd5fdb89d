/*
 * Drives the log-in form of AccountActivity under Robolectric by typing into the AccountFragment's
 * binding and clicking its button. It then checks whether the activity finishes and what the
 * SessionManager singleton holds. The fragment is found by tag inside the AuthTabsFragment's child
 * fragment manager. Because the log-in answer arrives asynchronously and the main looper only runs
 * when idled by hand, each step waits with await. OrderingService and SessionManager are
 * process-wide singletons, so each test either makes its own account or logs out before it starts.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.ResetPassword.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.AuthTabsFragment;
import app.binding.SettingsFormBinding;
import app.network.OrderingService;
import app.session.SessionManager;

/** Log in with typed credentials from the account host; the password is saved and offered next time; after log-out the account can log in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * Runs up to 100 rounds, each a 50 ms sleep followed by running every queued main-looper task,
     * so the wait lasts about 5 seconds at most. It returns quietly when the time runs out and
     * leaves the next assertion to fail.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedCredentialsLogInOnlyWithTheRightPassword() throws Exception {
        server.BackendServer.shared();
        // System.nanoTime makes the address differ on every run in the process, so createUser
        // never meets an account an earlier test already made.
        String email = "login" + System.nanoTime() + "@example.com";
        // blockingFirst holds the test until the account exists, so the log-in attempted later can
        // match it.
        OrderingService.getInstance().createUser(new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email(email).phoneNumber("5555550100").build(), "secret-pass-1", null).blockingFirst();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.createStartIntent(RuntimeEnvironment.getApplication(),
                        AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.MORE)).setup().get();
        // Idling runs the pending fragment transactions, so the nested AuthTabsFragment and
        // AccountFragment exist before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment login = (AccountFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName()).getChildFragmentManager()
                .findFragmentByTag(AccountFragment.class.getName());
        SettingsFormBinding form = login.getBinding();

        // The email field is still empty here, so the reset screen is started with an empty
        // EXTRA_EMAIL extra.
        form.hint.performClick();
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("", reset.getStringExtra("EXTRA_EMAIL"));

        // In this form phoneField takes the password and favoriteButton submits, as the binding
        // names stand.
        form.emailField.setText(email);
        form.phoneField.setText("wrong-pass-1");
        form.favoriteButton.performClick();
        // A rejected log-in re-enables the form. Waiting for that marks the end of the failed
        // request, and the checks below show that no customer was stored and the activity stays
        // open.
        await(() -> form.emailField.isEnabled());
        assertFalse(SessionManager.getInstance().hasCustomer());
        assertFalse(activity.isFinishing());

        form.phoneField.setText("secret-pass-1");
        form.favoriteButton.performClick();
        // The right password finishes the activity; await returns as soon as isFinishing turns
        // true.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(email, SessionManager.getInstance().getCustomer().getContactInfo().getEmail());

        // The saved password fills the next log-in form.
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class, activity.getIntent()).setup().get();
        // The second activity is built from the first one's intent, so it opens in the same LOGIN
        // mode; its form is expected to be prefilled with the saved email and password.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFormBinding next = ((AccountFragment) again.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName()).getChildFragmentManager()
                .findFragmentByTag(AccountFragment.class.getName())).getBinding();
        assertEquals(email, next.emailField.getTextTrim());
        assertEquals("secret-pass-1", next.phoneField.getTextTrim());
    }

    @Test
    public void logInAfterLogOutReachesTheAccount() throws Exception {
        // Starts from an empty local session, so rewards.Member.signIn begins fresh whatever
        // earlier tests left behind.
        SessionManager.getInstance().logout();
        Customer member = rewards.Member.signIn();
        // Log out as the settings screen does: at the server, then the local session.
        OrderingService.getInstance().logout(member).blockingFirst();
        SessionManager.getInstance().logout();

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.createStartIntent(RuntimeEnvironment.getApplication(),
                        AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.MORE)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFormBinding form = ((AccountFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName()).getChildFragmentManager()
                .findFragmentByTag(AccountFragment.class.getName())).getBinding();
        form.emailField.setText(member.getContactInfo().getEmail());
        form.phoneField.setText("secret-pass-1");
        // The password typed here must match the one the signed-in member's account was made with
        // for the activity to finish.
        form.favoriteButton.performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The account's own data answers to the new session's token.
        Customer customer = SessionManager.getInstance().getCustomer();
        // refreshCustomer goes to the service with the customer the new session holds, so a first
        // name of Pat shows that session's token is accepted.
        assertEquals("Pat", OrderingService.getInstance().refreshCustomer(customer).blockingFirst().getContactInfo().getFirstName());
    }
}
