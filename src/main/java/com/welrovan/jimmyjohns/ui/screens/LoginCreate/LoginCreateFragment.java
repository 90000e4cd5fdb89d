/*
 * Shows a two-tab screen that switches between a login form and a create-account form, each a
 * child fragment in its own container. Both fragments are added once, on first creation. Selecting
 * a tab only changes which container is visible, so input in the hidden form survives tab
 * switches. The starting tab is the saved index on restore, or else comes from the create_account
 * argument, and the selected index is saved whenever instance state is saved.
 */
package com.welrovan.jimmyjohns.ui.screens.LoginCreate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.screens.CreateAccount.CreateAccountFragment;
import com.welrovan.jimmyjohns.ui.screens.Login.LoginFragment;

import mvp.MvpFragment;

import logincreate.LoginCreatePresenter;
import logincreate.LoginCreateView;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class LoginCreateFragment extends MvpFragment<LoginCreatePresenter> implements LoginCreateView, TabLayout.OnTabSelectedListener {

    private static final String KEY_SELECTED_TAB = "KEY_SELECTED_TAB";

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;

    @BindView(R.id.loginFragment)
    protected View loginFragment;

    @BindView(R.id.createAccountFragment)
    protected View createAccountFragment;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public LoginCreatePresenter createPresenter(@Nullable Bundle state) {
        return new LoginCreatePresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore the fragment manager brings the fragments back itself; adding them again
        // would replace them with fresh instances and lose their state.
        if (savedInstanceState==null)
        {
            boolean startOnCreateTab = getArguments().getBoolean("create_account");
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.loginFragment, new LoginFragment(), LoginFragment.class.getName())
                    .commit();
            Fragment createAccountFragment = new CreateAccountFragment();
            Bundle bundle1 = new Bundle();
            // Inverse of the starting tab: opened with create_account true, the create-account
            // fragment gets return_to_start false; opened on the login tab, it gets true.
            bundle1.putBoolean("return_to_start",!startOnCreateTab);
            createAccountFragment.setArguments(bundle1);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.createAccountFragment, createAccountFragment, CreateAccountFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before the view is torn down, so the tab layout cannot call onTabSelected after
        // the container fields are unbound.
        tabLayout.removeOnTabSelectedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_TAB, tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the login tab and 1 the create-account tab, matching the order in which
        // onViewCreated adds them.
        loginFragment.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
        //LogInTab
        createAccountFragment.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
        // Create an Account Tab
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before any tab is added, so the first tab's selection on add already runs
        // onTabSelected and sets both containers' visibility.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText(ResourceHelper.getString(R.string.login)), true);
        tabLayout.addTab(tabLayout.newTab().setText(ResourceHelper.getString(R.string.create_an_account)));
        if (savedInstanceState != null) {
            // A restored index of 0 selects the tab that is already selected, which only reaches
            // the empty onTabReselected; visibility was already set when that tab was added.
            int selectedTabIndex = savedInstanceState.getInt(KEY_SELECTED_TAB);
            tabLayout.getTabAt(selectedTabIndex).select();
        } else if (getArguments().getBoolean("create_account")) {
            tabLayout.getTabAt(1).select();
        }
    }

    @Override
    @Nullable
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_create, container, false);
    }
}
