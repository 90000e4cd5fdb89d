/*
 * Drives the reset-password activity end to end under Robolectric against the shared backend. The
 * email passed in the intent extra must prefill the input. Clicking the submit button sends the
 * request, and the test then polls until the activity finishes and checks the success toast.
 */
package com.welrovan.jimmyjohns.ui.activities.ResetPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forgot-password screen sends the typed address and leaves with a notice. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void sendsTheResetAndLeavesTheScreen() throws Exception {
        // Called before the activity is built so the shared backend is in place when the click
        // sends the request.
        server.BackendServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("EXTRA_EMAIL", "a@b.co");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        assertEquals("a@b.co", activity.getBinding().searchInput.getText().toString());

        activity.getBinding().starButton.performClick();
        // The reply arrives asynchronously, so the loop alternates a real 50 ms sleep with
        // draining the main looper, for up to 100 rounds (about 5 seconds), and stops early once
        // the activity finishes; the assertion after it catches a timeout.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("Password reset successful, check email.", ShadowToast.getTextOfLatestToast());
    }
}
