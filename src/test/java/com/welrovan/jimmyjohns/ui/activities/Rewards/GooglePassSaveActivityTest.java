/*
 * Checks the wallet-pass save flow with a member signed in. Clicking the save button must start an
 * ACTION_VIEW activity for result whose URI is the wallet save prefix followed by a signed token.
 * Delivering a cancelled result back must finish the activity.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rewards.Member;

/** Saving the rewards card opens the wallet's save link with the pass the loyalty API signed; the return closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class GooglePassSaveActivityTest {

    /**
     * Clears both the session manager's customer and the customer session after every test, so the
     * customer left by Member.signIn does not carry into the next test.
     */
    @After
    public void signOut() {
        app.session.SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    @Test
    public void saveOpensTheWalletLinkAndTheReturnCloses() throws Exception {
        Member.signIn();
        GooglePassSaveActivity activity = Robolectric.buildActivity(GooglePassSaveActivity.class).setup().get();
        activity.googlePaySaveToPhoneBtn.performClick();
        // The pass comes back asynchronously, so Member.await polls until a started-for-result
        // intent is queued; peek leaves it in the queue for the get on the next line.
        Member.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent wallet = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        String jwt = wallet.getData().toString().replace("https://pay.google.com/gp/v/save/", "");
        // A compact JWT is header, payload and signature joined by dots, so it must split into
        // exactly three parts; the dot is escaped because split takes a regex.
        assertEquals(3, jwt.split("\\.").length);
        // Returning RESULT_CANCELED with no data shows the activity finishes even when the wallet
        // reports no save.
        shadowOf(activity).receiveResult(wallet, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
