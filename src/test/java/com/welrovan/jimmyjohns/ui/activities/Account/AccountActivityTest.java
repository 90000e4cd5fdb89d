package com.welrovan.jimmyjohns.ui.activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.AuthTabsFragment;
import app.binding.TabbedFrameBinding;

/** Jobs 7.1/7.2: the account host opened to log in shows the log-in and create-account tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void loginModeShowsTheTabsAndTheCreateTabSwapsTheForm() {
        server.BackendServer.shared();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.createStartIntent(RuntimeEnvironment.getApplication(),
                        AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.MORE)).setup().get();
        AuthTabsFragment tabs = (AuthTabsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AuthTabsFragment.class.getName());
        assertNotNull(tabs);
        TabbedFrameBinding binding = tabs.getBinding();
        assertEquals(2, binding.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, binding.contentContainer.getVisibility());
        assertEquals(View.GONE, binding.scrollContainer.getVisibility());

        binding.tabLayout.getTabAt(1).select();
        assertEquals(View.GONE, binding.contentContainer.getVisibility());
        assertEquals(View.VISIBLE, binding.scrollContainer.getVisibility());
    }
}
