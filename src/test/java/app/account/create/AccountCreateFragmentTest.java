/*
 * Robolectric test of the create-account tab inside the account screen. It opens AccountActivity
 * in create-account mode and takes the form fragment from the auth tabs' child fragment manager.
 * After filling the fields it taps submit twice: first with the terms box clear, when no customer
 * may be signed in, then with it ticked. After the second tap the session must hold the new
 * customer, and the same credentials must sign in on the server.
 */
package app.account.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.AuthTabsFragment;
import app.network.OrderingService;
import app.session.SessionManager;

/** The create-account tab signs the new member up on the server; the terms box must be ticked. */
@RunWith(RobolectricTestRunner.class)
public class AccountCreateFragmentTest {

    @Test
    public void signsUpOnlyWithTheTermsAccepted() throws Exception {
        server.BackendServer.shared();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createStartIntent(
                RuntimeEnvironment.getApplication(), AccountPresenter.StartMode.CREATE_ACCOUNT, AccountPresenter.FinishMode.MORE))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both fragments are found by class-name tags, and the create form sits in
        // AuthTabsFragment's child manager, not the activity's.
        AccountCreateFragment create = (AccountCreateFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName()).getChildFragmentManager()
                .findFragmentByTag(AccountCreateFragment.class.getName());
        View form = create.getView();
        // nanoTime makes every run's email new, so repeated runs against the same server never
        // sign up an existing address.
        String email = "new" + System.nanoTime() + "@example.com";
        ((TextView) form.findViewById(com.jimmyjohns.R.id.second_edit)).setText("Pat");
        ((TextView) form.findViewById(com.jimmyjohns.R.id.third_edit)).setText("Lee");
        ((TextView) form.findViewById(com.jimmyjohns.R.id.first_edit)).setText(email);
        ((TextView) form.findViewById(com.jimmyjohns.R.id.verifiedEditTextEmail)).setText("5555550100");
        ((TextView) form.findViewById(com.jimmyjohns.R.id.fifth_edit)).setText("secret-pass-1");

        create.getBinding().starButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionManager.getInstance().hasCustomer());

        create.getBinding().checkbox.setChecked(true);
        create.getBinding().starButton.performClick();
        // Sign-up answers asynchronously, so each round sleeps 50 ms and drains the looper, for up
        // to 100 rounds (about five seconds), and stops once a customer is set.
        for (int i = 0; i < 100 && !SessionManager.getInstance().hasCustomer(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(email, SessionManager.getInstance().getCustomer().getContactInfo().getEmail());
        // A fresh sign-in with the same password shows the account was stored on the server, not
        // only in the local session.
        assertEquals(email, OrderingService.getInstance().authenticate(email, "secret-pass-1", null).blockingFirst()
                .getContactInfo().getEmail());
    }
}
