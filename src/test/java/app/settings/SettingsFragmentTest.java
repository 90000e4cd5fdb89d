/*
 * Walks the account menu under Robolectric against the shared test backend. Each row whose item
 * names a target class is clicked, and the fragment then shown must be of that class. The back
 * stack is popped before the next row, and at least one row must open the address screen. The menu
 * action then opens a dialog whose positive button logs out. After that the session must have no
 * customer, and the next started activity must be the main tab screen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.address.AddressFragment;
import app.resources.ResourceIds;
import app.session.SessionManager;

/** The my-account menu opens each account screen of a member, and log out ends the session on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void menuRowsOpenTheirScreensAndLogOutGoesHome() throws Exception {
        server.BackendServer.shared();
        // Ends any session left by an earlier test, so the sign-in below starts from nothing.
        SessionManager.getInstance().logout();
        rewards.Member.signIn();
        ListView list = AccountScreens.settings().getBinding().listView;
        AccountActivity activity = AccountScreens.host;
        boolean mailing = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SettingsAdapter.Item item = (SettingsAdapter.Item) list.getAdapter().getItem(i);
            // Rows with no item or no target class open no screen, so they are skipped.
            if (item == null || item.getTargetClass() == null) continue;
            mailing |= item.getTargetClass() == AddressFragment.class;
            list.performItemClick(null, i, i);
            // Idling the main looper runs the pending fragment transaction before the current
            // fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getCurrentFragment();
            assertEquals(item.getTargetClass(), shown.getClass());
            // Popping returns to the menu, so every row is clicked from the same starting screen.
            activity.getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(mailing);

        activity.findViewById(ResourceIds.menuAction).performClick();
        TextView logOut = ShadowDialog.getLatestDialog().findViewById(ResourceIds.positiveButton);
        assertEquals("Log out", logOut.getText().toString());
        logOut.performClick();
        // Logout finishes asynchronously, so this waits at most 100 × 50 ms = 5 s. It idles the
        // looper each round so posted callbacks can clear the customer.
        for (int i = 0; i < 100 && SessionManager.getInstance().hasCustomer(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(SessionManager.getInstance().hasCustomer());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
    }
}
