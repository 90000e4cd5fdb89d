/*
 * Starts AccountActivity through createStartIntent in several StartModes and checks which fragment
 * each shows, then follows a log-in that raises the push-notification prompt through to the
 * HOME_OR_MENU finish route. The other tests cover the log-in and create-account tabs and the
 * action-bar title that follows them. The start helper builds the activity and drains the main
 * looper so that fragment work posted during setup has run before any assertion.
 */
package com.welrovan.jimmyjohns.ui.activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.screens.OrderHistory.OrderHistoryFragment;
import com.welrovan.jimmyjohns.utils.NotificationChannels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.AuthTabsFragment;
import app.binding.TabbedFrameBinding;
import app.cart2.CartFragment;
import app.checkout.dialogs.MessageDialog;
import app.settings.SettingsFragment;
import permissions.PermissionType;

/** The account host's start modes, its push prompt and finish routing; the log-in and create-account tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * The finish mode may be null when the test only looks at the first screen.
     */
    private static AccountActivity start(AccountPresenter.StartMode mode, AccountPresenter.FinishMode finish) {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createStartIntent(
                RuntimeEnvironment.getApplication(), mode, finish)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startModesShowTheirScreensAndThePushPromptLeadsOnToTheFinishRoute() {
        server.BackendServer.shared();
        // ACCOUNT shows SettingsFragment, FAVE shows CartFragment and ORDER_HISTORY shows
        // OrderHistoryFragment.
        assertTrue(start(AccountPresenter.StartMode.ACCOUNT, null).getCurrentFragment() instanceof SettingsFragment);
        assertTrue(start(AccountPresenter.StartMode.FAVE, null).getCurrentFragment() instanceof CartFragment);
        assertTrue(start(AccountPresenter.StartMode.ORDER_HISTORY, null).getCurrentFragment() instanceof OrderHistoryFragment);

        shadowOf(Looper.getMainLooper()).idle();
        // Clears any session before a member signs in, so the log-in below runs from a logged-out
        // state.
        app.session.SessionManager.getInstance().logout();
        Customer customer = rewards.Member.signIn();
        NotificationChannels.setEnabled(customer, PermissionType.PUSH_ORDER_TRACKER, true);
        // The customer's order-tracker push setting is on while the system reports notifications
        // disabled; under these settings, saving credentials shows the
        // ENABLE_PUSH_NOTIFICATION_DIALOG_TAG prompt that the cast below expects.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        AccountActivity activity = start(AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.HOME_OR_MENU);
        activity.saveCredentials("a@b.co", "secret-pass-1", true);
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog prompt = (MessageDialog) activity.getSupportFragmentManager().findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        // Cancelling the prompt rather than accepting it still leads on to the finish route.
        prompt.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        boolean home = false;
        // Drains every started intent, since MainTabActivity need not be the first one started.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            home |= next.getComponent().getClassName().equals(MainTabActivity.class.getName());
        }
        assertTrue(home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginModeShowsTheTabsAndTheCreateTabSwapsTheForm() {
        server.BackendServer.shared();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.createStartIntent(RuntimeEnvironment.getApplication(),
                        AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.MORE)).setup().get();
        // The tabs fragment is added with its class name as the tag.
        AuthTabsFragment tabs = (AuthTabsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName());
        assertNotNull(tabs);
        TabbedFrameBinding binding = tabs.getBinding();
        // Two tabs; the first, log in, shows contentContainer and hides scrollContainer.
        assertEquals(2, binding.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, binding.contentContainer.getVisibility());
        assertEquals(View.GONE, binding.scrollContainer.getVisibility());

        // Selecting the second tab swaps the two containers at once, with no looper idle needed.
        binding.tabLayout.getTabAt(1).select();
        assertEquals(View.GONE, binding.contentContainer.getVisibility());
        assertEquals(View.VISIBLE, binding.scrollContainer.getVisibility());
    }

    @Test
    public void theBarNamesTheShownTab() {
        server.BackendServer.shared();
        AccountActivity activity = start(AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.MORE);
        // The action-bar title follows the selected tab, from "Log in" to "Create account".
        assertEquals("Log in", activity.getSupportActionBar().getTitle().toString());
        AuthTabsFragment tabs = (AuthTabsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName());
        tabs.getBinding().tabLayout.getTabAt(1).select();
        assertEquals("Create account", activity.getSupportActionBar().getTitle().toString());
    }
}
