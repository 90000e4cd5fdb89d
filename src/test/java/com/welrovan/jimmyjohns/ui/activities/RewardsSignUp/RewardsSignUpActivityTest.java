/*
 * Covers rewards sign-up in three cases against the shared backend, and the @After hook clears the
 * session between tests. For a guest, guestSignUp builds the activity with contact details in an
 * extra and the confirmation finish mode, then fills the password and checkbox; submitting creates
 * the account, links rewards, finishes, and starts the confirmation screen. A customer created
 * through OrderingService and signed in instead uses the return-to-previous mode and gets a result
 * code back with nothing started. An already registered email shows the server's message and keeps
 * the activity open with no customer.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignupConfirmation.RewardsSignupConfirmationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ContactFormBinding2;
import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import rewards.Member;

/** Joining rewards as a guest (account made, rewards linked, confirmation next) or signed in (result back); a taken email stays. */
@RunWith(RobolectricTestRunner.class)
public class RewardsSignUpActivityTest {

    @After
    public void signOut() {
        SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    /** Opens the sign-up as the home screen does for a guest, with the contact details entered so far. */
    private static RewardsSignUpActivity guestSignUp(String email) {
        server.BackendServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsSignUpActivity.class)
                .putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE", RewardsSignUpPresenter.SignUpSource.SIGN_UP_CONFIRMATION)
                .putExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO",
                        new ContactInfo.Builder().firstName("Pat").lastName("Lee").email(email).phoneNumber("5555550100").build());
        RewardsSignUpActivity activity = Robolectric.buildActivity(RewardsSignUpActivity.class, intent).setup().get();
        // The activity's binding is cast to ContactFormBinding2 to reach the contact form,
        // checkbox and submit button.
        ContactFormBinding2 binding = (ContactFormBinding2) activity.getBinding();
        // Only the password field and the checkbox are filled here; the name, email and phone come
        // from the contact-info extra.
        binding.contactInfoForm.getBinding().fifthEdit.setText("secret-pass-1");
        binding.validatedCheckbox.setChecked(true);
        return activity;
    }

    @Test
    public void guestJoinsAndSeesTheConfirmation() throws Exception {
        // System.nanoTime in the address gives each run a fresh email, because the shared backend
        // keeps accounts between tests and rejects a taken one, as the last test shows.
        RewardsSignUpActivity activity = guestSignUp("join" + System.nanoTime() + "@example.com");
        ContactFormBinding2 binding = (ContactFormBinding2) activity.getBinding();

        View login = activity.getToolbar().findViewById(ResourceIds.menuActionText);
        assertEquals(View.VISIBLE, login.getVisibility());
        ((View) login.getParent()).performClick();
        // getNextStartedActivity removes AccountActivity from the queue, so the later check sees
        // the confirmation screen as the next launch.
        assertEquals(AccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        binding.starButton.performClick();
        // Waits until the sign-up call returns and the activity finishes before reading the
        // session.
        Member.await(activity::isFinishing);
        assertTrue(SessionManager.getInstance().getCustomer().hasRewardsAccount());
        assertEquals(RewardsSignupConfirmationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInCustomerJoinsAndReturnsWithTheResult() throws Exception {
        server.BackendServer.shared();
        ContactInfo contact = new ContactInfo.Builder().firstName("Sam").lastName("Ray").email("cust" + System.nanoTime() + "@example.com").phoneNumber("5555550101").build();
        SessionManager.getInstance().setCustomer(OrderingService.getInstance().createUser(contact, "secret-pass-1", null).blockingFirst());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsSignUpActivity.class)
                .putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE", RewardsSignUpPresenter.SignUpSource.RETURN_TO_PREVIOUS_SCREEN);
        RewardsSignUpActivity activity = Robolectric.buildActivity(RewardsSignUpActivity.class, intent).setup().get();
        ContactFormBinding2 binding = (ContactFormBinding2) activity.getBinding();
        // With a customer already signed in, the toolbar's login action is GONE.
        assertEquals(View.GONE, activity.getToolbar().findViewById(ResourceIds.menuActionText).getVisibility());

        // This path skips guestSignUp, so the checkbox is still unchecked: the first submit fails
        // validation and the checkbox reports invalid, then checking it lets the second submit go
        // through.
        binding.starButton.performClick();
        assertFalse(binding.validatedCheckbox.getIsValid());
        binding.validatedCheckbox.setChecked(true);
        binding.starButton.performClick();
        Member.await(activity::isFinishing);
        assertTrue(SessionManager.getInstance().getCustomer().hasRewardsAccount());
        // The RETURN_TO_PREVIOUS_SCREEN mode finishes with result code 1001 and starts nothing,
        // unlike the confirmation mode.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void takenEmailShowsTheServersErrorAndStays() throws Exception {
        // A member is signed in only to obtain an email already registered on the backend; the
        // session is then cleared so the sign-up runs as a guest.
        String email = Member.signIn().getContactInfo().getEmail();
        SessionManager.getInstance().setCustomer(null);
        RewardsSignUpActivity activity = guestSignUp(email);
        ((ContactFormBinding2) activity.getBinding()).starButton.performClick();
        // The message view exists only once the server's error is shown, so its appearance is the
        // signal to stop waiting.
        Member.await(() -> activity.findViewById(ResourceIds.messageText) != null);
        assertEquals("An account with this email address already exists", ((TextView) activity.findViewById(ResourceIds.messageText)).getText().toString());
        assertFalse(activity.isFinishing());
        // A failed sign-up leaves no customer in the session.
        assertFalse(SessionManager.getInstance().hasCustomer());
    }
}
