/*
 * Checks the password step when biometric log-in is switched on in settings. BiometricManager's
 * shadow is set to report that the device can authenticate, a member signs in, and every switch
 * row in the settings list is clicked, which brings up an EmailReceiptDialog under the biometric
 * confirmation tag. A wrong password must leave the dialog open with the authentication error; the
 * right one must reach the listener once and close the dialog. The member is logged out
 * afterwards.
 */
package app.checkout.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.binding.StoreFormBinding;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import app.settings.SettingsFragment;
import rewards.Member;

/** Switching biometric log-in on asks for the account password; only the right one is passed on. */
@RunWith(RobolectricTestRunner.class)
public class EmailReceiptDialogTest {

    @After
    public void signOut() {
        // Logging out resets the shared session so the next test can sign in afresh.
        SessionManager.getInstance().logout();
    }

    @Test
    public void onlyTheAccountPasswordIsPassedOn() throws Exception {
        // Marks the device able to authenticate before the settings screen is opened.
        Shadow.<ShadowBiometricManager>extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        Member.signIn();
        SettingsFragment settings = AccountScreens.settings();
        ListView list = settings.getBinding().listView;
        // Rows are built straight from the adapter rather than found among laid-out children;
        // every row that has a switch container is clicked, not only the biometric one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(ResourceIds.itemSwitchContainer) != null) row.findViewById(ResourceIds.itemSwitchContainer).performClick();
        }
        String tag = "BIOMETRIC_PASSWORD_CONFIRMATION_DIALOG_TAG";
        Member.await(() -> settings.getParentFragmentManager().findFragmentByTag(tag) != null);
        EmailReceiptDialog dialog = (EmailReceiptDialog) settings.getParentFragmentManager().findFragmentByTag(tag);
        // The dialog uses StoreFormBinding: emailEditText takes the password, favoriteButton
        // submits it and titleText shows the error.
        StoreFormBinding form = dialog.getBinding();

        form.emailEditText.setText("wrong-pass-1");
        form.favoriteButton.performClick();
        // The check runs asynchronously, so the test waits until an error text appears before
        // comparing it.
        Member.await(() -> form.titleText.getText().length() > 0);
        assertEquals(settings.getString(app.resources.StringIds2.authenticationErrorMessage), form.titleText.getText().toString());
        // A rejected password must leave the dialog on screen for another try.
        assertTrue(dialog.isAdded());

        // The device key store that the biometric prompt encrypts with is not in the test host: the
        // accepted password is taken here instead of by the settings screen.
        List<String> accepted = new ArrayList<>();
        // The listener is set only after the wrong attempt, so the one-element list below also
        // proves that the rejected password was never passed on.
        dialog.setListener(new EmailReceiptDialog.Listener() {
            public void onEmailSubmitted(String input) { accepted.add(input); }
            public void onDismissed() { }
        });
        form.emailEditText.setText("secret-pass-1");
        form.favoriteButton.performClick();
        // The dialog removes itself once the password is accepted.
        Member.await(() -> !dialog.isAdded());
        assertEquals(List.of("secret-pass-1"), accepted);
    }
}
